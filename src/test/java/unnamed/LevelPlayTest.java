/*
 * Launches the app on a 480x800 mdpi screen, taps through to plot 1's first level, and checks the
 * board against its map file. It then moves, rotates, pauses and resumes the current piece by taps
 * and keys. A planted grid lets a dropped piece fill row 20, and the test checks the score and the
 * best result ScoreDao stores. Next then loads level 2; the test leaves it, wins it again and goes
 * back by the dialog's BACK. A second test checks LevelEntity's level-up on a plot's last map.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.tetris.Host;
import com.calbedor.tetris.module.entity.CurGameEntity;
import com.calbedor.tetris.module.entity.LevelEntity;
import com.calbedor.tetris.module.entity.Shape;
import com.calbedor.tetris.module.entity.ShapeArray;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: a level of plot 1 played by taps, swipes and keys to its result, which is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelPlayTest {

	@Test
	public void aLevelLoadsItsMapMovesPiecesClearsARowAndRecordsTheResult() throws Exception {
		Host host = Host.launch();
		// The stage button, then stage 1 on stage select, open plot 1's screen.
		host.tap(327, 298);
		host.tap(240, 400);
		host.idle(300);
		DeviceInfo.random.setSeed(3); // the first piece is not the square, so rotating shows
		GameBoard.scores = null; // as a released board leaves it, whatever ran before in this JVM
		// The first cell of the plot screen opens level 1.
		host.tap(68, 228);
		host.idle(100);
		LevelScreen level = (LevelScreen) Host.screen();
		GameBoard board = level.board;
		assertArrayEquals(MapFileReader.read(GameConfig.mapDir + "plot-1/map1.tet"), board.getGrid());
		Shape shape = board.getCurrentShape();
		int row = shape.getRow(), col = shape.getCol(), type = shape.getType();
		assertNotEquals(0, type);
		host.idle(1000);
		// After a second of play, the piece has fallen one row.
		assertEquals(row + 1, shape.getRow());
		// The bottom row holds the controls: a tap at 163 moves the piece left one column, a tap
		// at 283 moves it right, and a tap at 55 rotates it to the type ShapeArray.getShape gives
		// for its old type.
		host.tap(163, 700);
		assertEquals(col - 1, shape.getCol());
		host.tap(283, 700);
		host.tap(283, 700);
		assertEquals(col + 1, shape.getCol());
		host.tap(55, 700);
		assertEquals(ShapeArray.getShape(type).getType(), shape.getType());

		// Key 4 is Android's BACK key; it pauses the game, so the piece holds its row through 1.5
		// s and the pause dialog shows.
		host.key(4);
		row = shape.getRow();
		host.idle(1500);
		assertEquals(row, shape.getRow());
		assertTrue(level.pauseDialog.isVisible());
		Probe.tap(host, LevelResumeButton.class);
		assertFalse(level.pauseDialog.isVisible());
		assertTrue(level.playing);

		// row 20 full but under the piece, and a column above the danger row that stays after the clear
		int[][] grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
		grid[17][0] = grid[18][0] = grid[19][0] = 1;
		Arrays.fill(grid[20], 1);
		// These steps find the piece's lowest non-empty matrix row and empty the row-20 cells
		// under it, so only the dropped piece completes that row. For example, a bottom row of
		// {0,1,1} at column 4 empties columns 5 and 6.
		int[][] m = shape.getMatrix();
		int bottom = m.length - 1;
		while (Arrays.stream(m[bottom]).allMatch(v -> v == 0)) {
			bottom--;
		}
		for (int c = 0; c < m[bottom].length; c++) {
			grid[20][shape.getCol() + c] -= m[bottom][c] == 0 ? 0 : 1;
		}
		board.clearCells();
		board.setGrid(grid);
		// The downward swipe drops the piece at once until its lowest row rests on row 20, so its
		// row becomes 20 - bottom.
		host.swipe(240, 300, 240, 420);
		assertEquals(20 - bottom, shape.getRow());
		// Right after the drop the score still reads 0; the clear and the score show only after
		// the next second of play.
		assertEquals("0", Probe.field(level.scoreText, "text"));
		host.idle(1000);
		assertEquals(1, GameBoard.scores.getLinesCleared());
		int score = GameBoard.scores.getScore();
		assertTrue(score > 0);
		assertEquals(String.valueOf(score), Probe.field(level.scoreText, "text"));

		// After another second the level ends with 3 stars; the best score and stars are stored,
		// and plot 1's stage goes to 2.
		host.idle(1000);
		assertTrue(level.resultDialog.isVisible());
		ScoreDao dao = new ScoreDao(host.activity);
		CurGameEntity best = dao.getOrCreateLevel(1, 1);
		assertEquals(score, best.getMaxScore());
		assertEquals(3, best.getMaxStars());
		assertEquals(2, dao.getOrCreatePlot(1).getStage());

		Probe.tap(host, NextButton.class);
		assertFalse(level.resultDialog.isVisible());
		assertEquals(2, level.levelEntity.getNumber());
		assertArrayEquals(MapFileReader.read(GameConfig.mapDir + "plot-1/map2.tet"), board.getGrid());
		assertTrue(level.playing);
		// BACK pauses the game, and Exit in the pause dialog returns to the plot screen.
		host.key(4);
		Probe.tap(host, ExitButton.class);
		assertTrue(Host.screen() instanceof PlotScreen);

		// level 2 again, won with one cell left below the danger row: BACK sits at the dialog's left
		host.tap(178, 228);
		host.idle(100);
		level = (LevelScreen) Host.screen();
		grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
		grid[20][0] = 1;
		level.board.clearCells();
		level.board.setGrid(grid);
		host.idle(1000);
		assertTrue(level.resultDialog.isVisible());
		// This tap lands on the result dialog's BACK button.
		host.tap(109, 524);
		assertTrue(Host.screen() instanceof PlotScreen);
	}

	@Test
	public void nextAfterThePlotsLastMapCompletesThePlot() {
		int cells = PlotScreen.cellCount; // sizes the next PlotScreen's cells in this JVM
		PlotScreen.cellCount = 5;
		try {
			// Level 4 of plot 1: with five cells, the first level-up goes to level 5 and returns
			// false, and at level 5, the last map, it returns true.
			LevelEntity entity = new LevelEntity(4, 1, 1000);
			assertFalse(entity.checkLevelUp());
			assertEquals(5, entity.getNumber());
			assertTrue(entity.checkLevelUp());
		} finally {
			PlotScreen.cellCount = cells;
		}
	}
}
