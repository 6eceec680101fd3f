/*
 * Checks what LoginActivity does at start. With storage present it leaves the plot-1 map on disk,
 * a cell size of 25 at this screen size and the menu showing; without external storage it shows a
 * toast and finishes. The second test builds LoginActivity directly, because Host.launch would
 * mark storage as mounted.
 */
package com.calbedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.GameConfig;
import unnamed.MenuScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

	@Test
	public void loginPreparesTheGameAndOpensTheMenu() throws Exception {
		Host host = Host.launch();
		assertTrue(new File(GameConfig.mapDir + "plot-1/map1.tet").exists());
		assertEquals(25, GameConfig.cellSize);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void withoutExternalStorageItToastsAndCloses() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Up to 500 rounds of a 20 ms sleep and a main-looper idle, about 10 s, so background work
		// can post its result back.
		for (int i = 0; i < 500 && !login.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(login.isFinishing());
		assertEquals("未检测到SD卡！", ShadowToast.getTextOfLatestToast());
	}
}
