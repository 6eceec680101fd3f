/*
 * Opens stage select from the home screen's stage button and checks that its view is shown and
 * attached. It swipes to the second stage, where a tap brings up an alert that at least 30 stars
 * are needed and the screen stays. It then swipes back and opens stage 1's plot screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calbedor.tetris.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the stage button opens stage select; swipes flip; stage 1 opens; a locked stage refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageSelectTest {

	@Test
	public void stageSelectFlipsRefusesALockedStageAndOpensStageOne() throws Exception {
		Host host = Host.launch();
		host.tap(327, 298);
		host.idle(300);
		StageSelectScreen select = (StageSelectScreen) Host.screen();
		assertEquals(View.VISIBLE, select.view.getVisibility());
		assertTrue(select.view.isAttachedToWindow());
		// A right-to-left swipe shows the flipper's next child.
		host.swipe(400, 100, 100, 100);
		assertEquals(1, select.flipper.getDisplayedChild());
		host.tap(240, 400);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最少获取30颗星星才能进入下一关哦!",
				((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		alert.dismiss();
		host.idle(300);
		// Dismissing the alert leaves stage select showing, and no plot screen opens.
		assertTrue(Host.screen() == select);
		host.swipe(100, 100, 400, 100);
		assertEquals(0, select.flipper.getDisplayedChild());
		host.tap(240, 400);
		host.idle(300);
		assertEquals(1, ((PlotScreen) Host.screen()).plotId);
	}
}
