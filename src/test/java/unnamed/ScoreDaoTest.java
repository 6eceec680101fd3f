package unnamed;

import static org.junit.Assert.assertEquals;

import com.calbedor.tetris.module.entity.CurGameEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored results: stars summed per plot and over the game, and the plot's stage. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDaoTest {

	/** A result as LevelScreen records it: level number, score, lines, combo, time, interval, stars, plot. */
	private static CurGameEntity result(int plot, int level, int stars) {
		return new CurGameEntity(level, 500, 3, 1, 60000L, 280000L, stars, plot);
	}

	@Test
	public void recordLevelSumsTheBestStarsIntoPlotAndGameAndAdvancesTheStage() {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.recordLevel(result(1, 2, 3)); // a level above the stage: no advance
		assertEquals(1, dao.getOrCreatePlot(1).getStage());
		dao.recordLevel(result(1, 1, 1));
		dao.recordLevel(result(1, 1, 2)); // a better replay replaces the level's stars
		dao.recordLevel(result(1, 1, 1)); // a worse one keeps them
		dao.recordLevel(result(2, 1, 2));
		dao = new ScoreDao(RuntimeEnvironment.getApplication());
		assertEquals(5, dao.getOrCreatePlot(1).getProgress());
		assertEquals(2, dao.getOrCreatePlot(1).getStage());
		assertEquals(2, dao.getOrCreatePlot(2).getProgress());
		assertEquals(7, dao.getOrCreateGame().getStage());
		assertEquals(2, dao.getOrCreateLevel(1, 1).getMaxCombo());
	}
}
