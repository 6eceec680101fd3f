/*
 * Stores a three-star win of plot 1's level 1 and then opens plot 1 through stage select. It
 * checks the screen's 16 cells and its star total of 3, and that a tap on a locked cell leaves the
 * screen as it is. It then checks that back returns to stage select, and that the second cell,
 * unlocked by stage 2, opens level 2 of plot 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.tetris.Host;
import com.calbedor.tetris.module.entity.CurGameEntity;

import java.util.Arrays;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the plot's cells, locked above its stage, its star total, back, and a cell opening its level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotScreenTest {

	@Test
	public void cellsAboveThePlotsStageAreLockedAndAnUnlockedOneOpensItsLevel() throws Exception {
		Host host = Host.launch();
		// level 1 of plot 1 won with 3 stars: the plot's stage goes to 2
		new ScoreDao(host.activity).recordLevel(new CurGameEntity(1, 500, 3, 0, 1000L, 0L, 3, 1));
		PlotScreen.cellCount = 2; // as a plot of two levels, opened before, leaves it
		host.tap(327, 298);
		host.tap(240, 400);
		host.idle(300);
		PlotScreen plot = (PlotScreen) Host.screen();
		// Only the non-null entries of the private cells array are counted, and there are 16 even
		// with cellCount set to 2.
		assertEquals(16, Arrays.stream((Object[]) Probe.field(plot, "cells")).filter(Objects::nonNull).count());
		assertEquals(3, Probe.field(plot, "stars"));
		// The third cell's level is above stage 2, so the tap is refused and the plot screen
		// stays.
		host.tap(288, 228);
		assertTrue(Host.screen() == plot);
		// The back button at the bottom left returns to stage select.
		host.tap(80, 745);
		assertTrue(Host.screen() instanceof StageSelectScreen);
		host.tap(240, 400);
		host.idle(300);
		host.tap(178, 228);
		host.idle(100);
		LevelScreen level = (LevelScreen) Host.screen();
		assertEquals(2, level.levelEntity.getNumber());
		assertEquals(1, level.levelEntity.getPlotId());
	}
}
