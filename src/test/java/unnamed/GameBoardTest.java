/*
 * Exercises GameBoard's rules directly on a new board per test. The board is built in setUp after
 * the static GameConfig and GameScreen settings it reads are fixed, and those settings are put
 * back in tearDown because they are shared across tests. The grids used have 21 rows and 10
 * columns. setGrid keeps the array it is given, so tests check the map they passed in. piece turns
 * the board's one falling shape into a chosen type, and the move methods return true when the move
 * is blocked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calbedor.tetris.module.entity.Shape;
import com.calbedor.tetris.module.entity.ShapeArray;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The board's rules: moves, rotation, drop, locking and clearing, props' row actions, maps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBoardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GameBoard board;
	private boolean propMode;

	@Before
	public void setUp() {
		// Saved so tearDown can put back whatever an earlier test set.
		propMode = GameConfig.propMode;
		// As the game view does: the board's textures come through DeviceInfo.context.
		DeviceInfo.context = RuntimeEnvironment.getApplication();
		GameConfig.propMode = false; // no prop blocks in the pieces
		GameConfig.debugMode = false;
		GameConfig.gameMode = 0;
		GameScreen.comboDisplay = new EffectPlayer();
		board = new GameBoard(0, 0);
		board.resetGrid();
		board.reset();
	}

	@After
	public void tearDown() {
		GameConfig.propMode = propMode;
		GameConfig.gameMode = 0;
		GameScreen.dangerRow = 0;
		GameBoard.scores = null; // as a released board leaves it: the next board clears GameConfig.gameOver
	}

	/** Turns the falling piece into shape type at (col, row). */
	private Shape piece(int type, int col, int row) {
		// The board's own falling shape is changed in place, so a Shape kept from an earlier call
		// stays the same object.
		Shape s = board.getCurrentShape();
		s.copyFrom(ShapeArray.shapes[type]);
		s.setPosition(col, row);
		return s;
	}

	@Test
	public void movesStopAtTheWallsAndAtCells() {
		int[][] grid = board.getGrid();
		Shape s = piece(1, 0, 5); // horizontal I over columns 0..3
		// At column 0 moving left is blocked, so the call returns true.
		assertTrue(board.moveShapeLeft());
		grid[5][4] = 1;
		assertTrue(board.moveShapeRight());
		assertEquals(0, s.getCol());
		grid[5][4] = 0;
		for (int i = 0; i < 6; i++) {
			assertFalse(board.moveShapeRight());
		}
		assertTrue(board.moveShapeRight());
		assertEquals(6, s.getCol());
		// 001/111 at column 3: its top row starts at column 5, so a cell at column 4 blocks it.
		grid[5][4] = 1;
		piece(6, 3, 5);
		assertTrue(board.moveShapeLeft());
		assertEquals(3, s.getCol());
	}

	@Test
	public void rotationShiftsOffTheRightEdgeAndStopsWhenBlocked() {
		int[][] grid = board.getGrid();
		Shape s = piece(2, 9, 5); // vertical I in the last column
		board.rotateShape();
		assertEquals(1, s.getType());
		assertEquals(6, s.getCol());
		// Blocked after the shift: neither the column nor the shape changes.
		piece(2, 9, 5);
		grid[5][6] = 1;
		board.rotateShape();
		assertEquals(2, s.getType());
		assertEquals(9, s.getCol());
		// Blocked by a cell below, and by the bottom edge.
		piece(1, 0, 5);
		grid[7][0] = 1;
		board.rotateShape();
		assertEquals(1, s.getType());
		piece(1, 4, 19);
		board.rotateShape();
		assertEquals(1, s.getType());
	}

	@Test
	public void hardDropLocksAndAFullRowClearsWithTheRowsAboveShiftingDown() {
		int[][] map = new int[21][10];
		for (int c = 4; c < 10; c++) {
			map[20][c] = 1;
		}
		map[19][9] = 2;
		board.setGrid(map);
		AnimatedSprite above = board.getCells()[19][9];
		Shape s = piece(1, 0, 3);
		// Settling a piece that can still fall only moves it down one row.
		assertEquals(0, board.settleAndClearLines()); // not blocked: one row down
		assertEquals(4, s.getRow());
		board.hardDrop();
		assertEquals(20, s.getRow());
		assertEquals(0, map[20][0]); // the drop only moves the piece
		// The lock fills columns 0 to 3 of row 20 and completes it, so the clear returns 1. Row 19
		// then drops into row 20, moving both its value and its sprite.
		assertEquals(1, board.settleAndClearLines());
		assertEquals(2, map[20][9]);
		assertSame(above, board.getCells()[20][9]);
		assertEquals(0, map[20][0]);
		assertEquals(0, map[19][9]);
		assertEquals(1, GameBoard.scores.getLinesCleared());
	}

	@Test
	public void consecutiveClearsBuildTheComboAndALockWithoutAClearEndsIt() {
		int[][] grid = board.getGrid();
		for (int round = 1; round <= 2; round++) {
			for (int c = 4; c < 10; c++) {
				grid[20][c] = 1;
			}
			piece(1, 0, 3);
			board.hardDrop();
			// The first clear returns 1 and the second returns 2, counting consecutive locks that
			// clear.
			assertEquals(round, board.settleAndClearLines());
		}
		assertEquals(1, GameBoard.scores.getCombo()); // combo 0, then 1, passed to the scores
		piece(1, 0, 3);
		board.hardDrop();
		assertEquals(0, board.settleAndClearLines());
	}

	@Test
	public void garbageRowsPushTheStackUpAndFillTheBottom() {
		int[][] map = new int[21][10];
		map[20][0] = 3;
		map[19][5] = 4;
		board.setGrid(map);
		AnimatedSprite moved = board.getCells()[20][0];
		// Two rows are added: row 20 goes to row 18 and row 19 to row 17, with the sprites moving
		// along.
		board.addGarbageRows(2);
		int[][] grid = board.getGrid();
		assertEquals(3, grid[18][0]);
		assertEquals(4, grid[17][5]);
		assertSame(moved, board.getCells()[18][0]);
		// The new rows hold values from 0 to 8, with a sprite exactly where a value is non-zero.
		for (int r = 19; r < 21; r++) {
			for (int c = 0; c < 10; c++) {
				assertTrue(grid[r][c] >= 0 && grid[r][c] <= 8);
				assertEquals(grid[r][c] != 0, board.getCells()[r][c] != null);
			}
		}
	}

	@Test
	public void removeTopRowsClearsFromTheTopAndEndsAStageAtTheDangerRow() {
		GameConfig.gameMode = 1;
		GameScreen.dangerRow = 18;
		int[][] map = new int[21][10];
		for (int r = 15; r < 21; r++) {
			// A diagonal with one cell in each of rows 15 to 20, at columns 4 to 9.
			map[r][r - 11] = 1;
		}
		board.setGrid(map);
		// The two topmost occupied rows, 15 and 16, are emptied in place. Lower rows do not move,
		// so row 17 still holds its cell.
		board.removeTopRows(2);
		assertEquals(0, map[15][4]);
		assertEquals(0, map[16][5]);
		assertNull(board.getCells()[16][5]);
		assertEquals(1, map[17][6]);
		assertFalse(GameConfig.gameOver);
		board.removeTopRows(1); // the stack now starts at the danger row
		// With row 17 gone, the top occupied row is 18, the danger row.
		assertTrue(GameConfig.gameOver);
		assertEquals(1, map[18][7]);
	}

	@Test
	public void aPieceLockedAtTheDangerRowEndsAStage() {
		GameConfig.gameMode = 1;
		GameScreen.dangerRow = 18;
		piece(3, 0, 3); // an L three rows tall lands on rows 18..20
		board.hardDrop();
		board.settleAndClearLines();
		assertTrue(GameConfig.gameOver);
	}

	@Test
	public void theBlastClearsFourByFourFromTheTopRow() {
		int[][] map = new int[21][10];
		for (int r = 10; r < 21; r++) {
			for (int c = 0; c < 10; c++) {
				// Row 10 is empty up to column 6, so its first block is at column 7.
				map[r][c] = r == 10 && c < 7 ? 0 : 1;
			}
		}
		board.setGrid(map);
		board.blastTopBlocks(); // top block at column 7: columns 3..6 of rows 10..13
		for (int r = 10; r < 14; r++) {
			for (int c = 3; c < 7; c++) {
				assertEquals(0, map[r][c]);
				assertNull(board.getCells()[r][c]);
			}
		}
		// The cells just outside the 4 by 4 area, to the left, right and below, stay.
		assertEquals(1, map[11][2]);
		assertEquals(1, map[11][7]);
		assertEquals(1, map[14][3]);
		// A stack lower than four rows is cleared to the bottom.
		map = new int[21][10];
		map[20][1] = 1;
		map[20][5] = 1;
		board.setGrid(map);
		// With only row 20 occupied, the blast reaches column 1 but not column 5.
		board.blastTopBlocks();
		assertEquals(0, map[20][1]);
		assertNull(board.getCells()[20][1]);
		assertEquals(1, map[20][5]);
	}

	@Test
	public void loadGridReadsThePlotsTetMap() throws Exception {
		String mapDir = GameConfig.mapDir;
		try {
			File dir = tmp.newFolder();
			// The trailing slash is needed because paths such as plot-9/map1.tet are appended
			// directly.
			GameConfig.mapDir = dir.getPath() + "/";
			new File(dir, "plot-9").mkdirs();
			StringBuilder text = new StringBuilder("\n");
			for (int r = 0; r < 20; r++) {
				text.append("0,0,0,0,0,0,0,0,0,0,\n");
			}
			// The last line starts with an empty field, has a spaced field and holds only nine
			// values. The asserts show 5 going to column 0 and 7 to column 8, with column 9 left
			// at 0. The blank lines before and after the rows are not read as rows.
			text.append(",5, 0,0,0,0,0,0,0,7\n\n");
			try (FileWriter out = new FileWriter(new File(dir, "plot-9/map1.tet"))) {
				out.write(text.toString());
			}
			board.loadGrid(9, 1);
			assertTrue(board.isLoaded());
			assertEquals(5, board.getGrid()[20][0]);
			assertEquals(7, board.getGrid()[20][8]);
			assertEquals(0, board.getGrid()[20][9]);
			// Sprites are made only for non-zero cells.
			assertNotNull(board.getCells()[20][0]);
			assertNull(board.getCells()[20][1]);
			// A missing map file leaves the board marked as not loaded rather than throwing.
			board.loadGrid(9, 2); // no such map
			assertFalse(board.isLoaded());
		} finally {
			// Restored even when an assert fails, since mapDir is static and shared by later
			// tests.
			GameConfig.mapDir = mapDir;
		}
	}
}
