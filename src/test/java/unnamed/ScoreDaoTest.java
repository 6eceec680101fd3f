/*
 * Records level results with ScoreDao and reads them back through a fresh ScoreDao, so the values
 * come from the stored tables. It checks per-plot star progress summed from each level's best
 * stars, the game total, the plot stage, the shortest time kept, and that GameDbHelper's upgrade
 * leaves the plot and level tables empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
		// Only the plot, the level and the stars vary; the score of 500, lines, combo, time of
		// 60000 ms and interval are fixed.
		return new CurGameEntity(level, 500, 3, 1, 60000L, 280000L, stars, plot);
	}

	@Test
	public void recordLevelSumsTheBestStarsIntoPlotAndGameAndAdvancesTheStage() {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		// A plot's stage starts at 1, and only a win of the level at the stage moves it on.
		dao.recordLevel(result(1, 2, 3)); // a level above the stage: no advance
		assertEquals(1, dao.getOrCreatePlot(1).getStage());
		dao.recordLevel(result(1, 1, 1));
		dao.recordLevel(result(1, 1, 2)); // a better replay replaces the level's stars
		dao.recordLevel(result(1, 1, 1)); // a worse one keeps them
		dao.recordLevel(result(2, 1, 2));
		dao = new ScoreDao(RuntimeEnvironment.getApplication());
		// Plot 1 holds level 2's 3 stars plus level 1's best of 2, which is 5; plot 2 holds 2; the
		// game total of 7 is read as the game's stage.
		assertEquals(5, dao.getOrCreatePlot(1).getProgress());
		assertEquals(2, dao.getOrCreatePlot(1).getStage());
		assertEquals(2, dao.getOrCreatePlot(2).getProgress());
		assertEquals(7, dao.getOrCreateGame().getStage());
		assertEquals(2, dao.getOrCreateLevel(1, 1).getMaxStars());
	}

	/** A level's first time is kept, a shorter one replaces it, and a 0 (no finished game) never does. */
	@Test
	public void recordLevelKeepsTheShortestTime() {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.recordLevel(result(1, 1, 1));
		assertEquals(60000L, dao.getOrCreateLevel(1, 1).getMinTime());
		dao.recordLevel(new CurGameEntity(1, 500, 3, 1, 30000L, 280000L, 2, 1));
		// A time of 0 is not a finished game, so it does not replace 30000.
		dao.recordLevel(new CurGameEntity(1, 500, 3, 1, 0L, 280000L, 2, 1));
		assertEquals(30000L, dao.getOrCreateLevel(1, 1).getMinTime());
	}

	/** A higher schema version drops the tables and builds them anew. */
	@Test
	public void upgradeRecreatesTheTables() {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.recordLevel(result(1, 1, 3));
		GameDbHelper helper = new GameDbHelper(RuntimeEnvironment.getApplication());
		// The upgrade from version 1 to 2 drops and recreates the tables, so the stored plot and
		// level both read back as null.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertNull(helper.queryPlot(1));
		assertNull(helper.queryLevel(1, 1));
	}
}
