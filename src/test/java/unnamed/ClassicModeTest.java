/*
 * Plays classic mode end to end through the menu. The first test starts a round without props and
 * checks falling, the exit dialog, a topped-out loss and reset; it then leaves a round unfinished
 * and checks that the saved file restores it. The second test writes a save by hand and checks
 * that a prop cell in it still fires when its row clears. Saves live at GameConfig.dataDir +
 * "gameData", which the first test deletes so its round starts fresh.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.tetris.Host;
import com.calbedor.tetris.module.entity.ClassicGameEntity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: classic mode from the ranking button: prop question, play, pause, result, save and continue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassicModeTest {

	@Test
	public void classicGamePlaysEndsAndContinuesWhereItWasLeft() throws Exception {
		Host host = Host.launch();
		new File(GameConfig.dataDir + "gameData").delete();
		GameBoard.scores = null; // as a released board leaves it, whatever ran before in this JVM
		host.tap(310, 547);
		host.idle(300);
		ClassicGameScene scene = (ClassicGameScene) Host.screen();
		Probe.tap(host, StartClassicNoButton.class);
		assertFalse(GameConfig.propMode);
		int row = scene.board.getCurrentShape().getRow();
		host.idle(800);
		// 800 ms of looper time must move the piece down exactly one row.
		assertEquals(row + 1, scene.board.getCurrentShape().getRow());

		host.key(4);
		assertTrue(scene.exitDialog.isVisible());
		Probe.tap(host, ExitNoButton.class);
		assertTrue(scene.playing);

		// a stack up to row 2, no row full: the next step tops out and the round is lost
		int[][] grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
		for (int r = 2; r < GameConfig.gridRows; r++) {
			Arrays.fill(grid[r], 0, 9, 1);
		}
		scene.board.setGrid(grid);
		// Up to 100 steps of 100 ms for the loss to show a dialog, which must be the scene's menu
		// dialog.
		for (int i = 0; i < 100 && Probe.dialog() == null; i++) {
			host.idle(100);
		}
		assertTrue(Probe.dialog() == Probe.field(scene, "menuDialog"));
		Probe.tap(host, ResetButton.class);
		assertTrue(scene.playing);

		// left unfinished, the game is saved; continuing restores score, level, lines, speed and grid
		GameBoard.scores.setScore(1234);
		GameBoard.scores.setLevel(3);
		GameBoard.scores.setLinesCleared(77);
		scene.board.getGrid()[20][4] = 6;
		host.key(4);
		// Leaving through the exit dialog's yes button saves the round.
		Probe.tap(host, ExitYesButton.class);
		assertTrue(Host.screen() instanceof MenuScreen);

		host.tap(310, 547);
		host.idle(300);
		scene = (ClassicGameScene) Host.screen();
		Probe.tap(host, ContinueYesButton.class);
		assertEquals(1234, GameBoard.scores.getScore());
		assertEquals(3, GameBoard.scores.getLevel());
		assertEquals(77, GameBoard.scores.getLinesCleared());
		assertEquals("1234", Probe.field(scene.scoreValue, "text"));
		// At the restored level 3, the drop interval must be 500 ms.
		assertEquals(500, scene.dropInterval);
		assertEquals(6, scene.board.getGrid()[20][4]);
	}

	@Test
	public void aContinuedPropGameFiresARestoredPropCellWhenItsRowClears() throws Exception {
		Host host = Host.launch();
		// saved in prop mode: the bottom row full, with a delete-one-row prop cell (grid value 18)
		int[][] grid = new int[GameConfig.gridRows][GameConfig.gridColumns];
		// Row 20 is full of value 2, with the prop value in its last column.
		Arrays.fill(grid[20], 2);
		grid[20][9] = 18;
		ObjectStore.save(new ClassicGameEntity(0, 0, 0, 0, grid, true), GameConfig.dataDir + "gameData");
		GameBoard.scores = null;
		host.tap(310, 547);
		host.idle(300);
		Probe.tap(host, ContinueYesButton.class);
		// A 120 px downward swipe on the board. Afterwards the full row must have cleared once and
		// fired a prop whose action id is 3.
		host.swipe(240, 300, 240, 420);
		host.idle(1000);
		assertEquals(1, GameBoard.scores.getLinesCleared());
		assertEquals(3, ((PropSprite) GameScreen.activeProps.getLast()).getPropEntity().getActionId());
	}
}
