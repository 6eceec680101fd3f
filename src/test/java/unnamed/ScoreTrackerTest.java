/*
 * Checks ScoreTracker's score for each clear from the lines cleared and the combo, the combo
 * count, the level rising after 25 lines with the count to the next level reset to 25, and that
 * reset clears the combo and GameConfig.gameOver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Scoring: the formula, the combo total, the level every 25 lines. */
public class ScoreTrackerTest {

	@Test
	public void scoreGrowsWithLinesComboAndLinesPastTheLevel() {
		ScoreTracker t = new ScoreTracker();
		t.addLines(1, 0); // (1+1+0) * 50 * (1 + 2 * 0.15)
		assertEquals(130, t.getScore());
		// This adds 320 to the earlier 130, giving 450.
		t.addLines(2, 1); // (2+1+1) * 50 * (1 + 4 * 0.15)
		assertEquals(450, t.getScore());
		// Three clears in a row give a combo of 3.
		t.addLines(1, 2);
		assertEquals(3, t.getCombo());
		// Two lines to go and four cleared: 4 - (2 - 4) = 6 extra lines, * (1 + 6 * 0.2).
		t = new ScoreTracker();
		t.setLinesToNextLevel(2);
		t.addLines(4, 0);
		assertEquals(962, t.getScore());
		// GameConfig.gameOver is global, and reset must clear it along with the combo.
		GameConfig.gameOver = true;
		t.reset();
		assertEquals(0, t.getCombo());
		assertFalse(GameConfig.gameOver);
	}

	@Test
	public void theLevelRisesAfterTwentyFiveLines() {
		ScoreTracker t = new ScoreTracker();
		for (int i = 0; i < 6; i++) {
			// Six clears of 4 lines make 24 lines, which is not yet a level; the next single line
			// reaches 25 and returns true.
			assertFalse(t.addLines(4, 0));
		}
		assertEquals(0, t.getLevel());
		assertTrue(t.addLines(1, 0));
		assertEquals(1, t.getLevel());
		assertEquals(25, t.getLinesToNextLevel());
		assertEquals(25, t.getLinesCleared());
	}
}
