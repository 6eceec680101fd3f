/*
 * Drives the stage picker into a locked second stage whose maps are missing and checks that the
 * download dialog fetches them from the GameServerStub and unlocks the stage. A progress of 30 on
 * stage 1 is written to the database first, and plot-2's files are deleted so a download is
 * needed. The lock image is then polled in real time, because the download finishes off the main
 * thread.
 */
package com.calbedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.calbedor.tetris.module.entity.PlotEntity;

import unnamed.GameConfig;
import unnamed.GameDbHelper;
import unnamed.PlotScreen;
import unnamed.ScoreDao;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapDownloadTest {

	/** Stage 2 with 30 stars of stage 1 but no maps: the dialog downloads them and the stage opens. */
	@Test
	public void lockedStageDownloadsItsMapsAndUnlocks() throws Exception {
		Host host = Host.launch();
		ScoreDao dao = new ScoreDao(host.activity);
		PlotEntity stars = dao.getOrCreatePlot(1);
		stars.setProgress(30);
		new GameDbHelper(host.activity).updatePlot(stars);
		// listFiles gives null when the folder does not exist, which the loop's guard covers.
		File[] old = new File(GameConfig.mapDir + "plot-2").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		File map = new File(GameConfig.mapDir + "plot-2/map1.tet");
		// Kept to check that the game total grows by exactly one stage after the download.
		int unlocked = GameConfig.unlockedStages;

		// Opens the stage list, swipes left once and taps the centre, which must show the download
		// dialog.
		host.tap(327, 298);
		host.idle(500);
		host.swipe(400, 400, 100, 400);
		host.idle(800);
		host.tap(240, 400);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Found before the click so its visibility can be followed across the download.
		View lock = host.activity.findViewById(R.id.imageView2_nodown);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the button's listener
		// it returns at once: the download runs off the UI thread, the unlock comes after
		assertEquals(View.VISIBLE, lock.getVisibility());
		// Up to ten seconds of real time, since only real time lets the download thread finish;
		// the asserts below fail if it never does.
		for (long end = System.currentTimeMillis() + 10000; lock.getVisibility() != View.GONE && System.currentTimeMillis() < end;) {
			host.idleReal(50);
		}

		assertTrue(map.exists());
		// the stand-in serves plot-1's maps for a stage it lacks
		assertEquals(Files.readAllLines(new File(GameConfig.mapDir + "plot-1/map1.tet").toPath()), Files.readAllLines(map.toPath()));
		// getTotal of the game record must be the unlocked count read before, plus one.
		assertEquals(unlocked + 1, dao.getOrCreateGame().getTotal());
		assertEquals(View.GONE, lock.getVisibility());
		// With the lock gone, the same tap now opens the stage's PlotScreen.
		host.tap(240, 400);
		host.idle(300);
		assertTrue(Host.screen() instanceof PlotScreen);
	}
}
