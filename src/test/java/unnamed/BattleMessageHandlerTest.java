/*
 * Reaches a real BattleScene through the menu and feeds a BattleMessageHandler hand-made messages
 * to check what each message code does to the scene. The static GameConfig flags are reset first
 * because they outlive earlier tests. The match timer is cancelled so that no server traffic races
 * the hand-made messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.calbedor.tetris.Host;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What each match message code does to a real BattleScene reached through the fight button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleMessageHandlerTest {

	/**
	 * Looks only in the class passed, not in its superclasses, so a field declared on Panel must
	 * be read with Panel.class.
	 */
	static Object field(Object o, Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Calls handleMessage on the test thread directly, so its effect is complete when send
	 * returns.
	 */
	static void send(BattleMessageHandler handler, int what, Object obj) {
		Message m = new Message();
		m.what = what;
		m.obj = obj;
		handler.handleMessage(m);
	}

	@Test
	public void messageCodesActOnTheScene() throws Exception {
		GameConfig.paused = false;
		GameConfig.gameOver = false;
		Host.server().players = 1;
		Host host = Host.launch();
		host.tap(320, 412);
		BattleScene scene = (BattleScene) Host.screen();
		// Up to 400 steps of 50 ms of real time for the one-player match to start.
		for (int i = 0; i < 400 && !scene.matchStarted; i++) {
			host.idleReal(50);
		}
		scene.matchTimer.cancel(); // from here on only this test sends messages
		// The sleep lets a timer task that is already running end; the idle then runs what it
		// posted.
		Thread.sleep(200);
		host.idle(300);

		// 0: the opponent found (sent by the match thread) starts play on the match's desk
		assertTrue(scene.playing);
		assertEquals(scene.matchClient.getDesktopId(), scene.localPlayer.getDesktopId());

		BattleMessageHandler handler = new BattleMessageHandler(scene);
		// 3: the opponent's props act in order (0 adds one garbage row, 1 two)
		int[][] grid = scene.board.getGrid();
		int bottom = grid.length - 1;
		grid[bottom][0] = 5;
		send(handler, 3, new JSONArray("[{toyId:-1},{toyId:0},{toyId:1}]"));
		// The marker rose three rows, one for prop 0 and two for prop 1, so prop -1 added none.
		assertEquals(5, scene.board.getGrid()[bottom - 3][0]);

		// after a message our score is queued while not paused
		scene.matchClient.statusQueue.clear();
		send(handler, 4, new JSONObject("{desktopId:1,msgid:1,statedata:'300'}"));
		JSONObject queued = (JSONObject) scene.matchClient.statusQueue.poll();
		// The queued state carries this player's score, not the 300 from the received message.
		assertEquals(GameBoard.scores.getScore(), queued.getInt("statedata"));
		GameConfig.paused = true;
		send(handler, 4, new JSONObject("{statedata:310}"));
		GameConfig.paused = false;
		// Nothing may be queued for the message handled while paused.
		assertNull(scene.matchClient.statusQueue.poll());

		// 1: the server's win ends play and shows in the result dialog (BattleTest takes 2, the loss)
		send(handler, 1, null);
		assertFalse(scene.playing);
		assertTrue(scene.resultDialog.isVisible());
		assertEquals("恭喜！赢得胜利！", field(scene.resultDialog, Panel.class, "content"));
	}

	@Test
	public void aFailedSearchShowsItsResult() throws Exception {
		GameConfig.paused = false;
		GameConfig.gameOver = false;
		Host host = Host.launch();
		host.tap(320, 412);
		BattleScene scene = (BattleScene) Host.screen();
		host.idle(300); // the scene builds its dialogs; the search, first due 500 ms later, is stopped
		scene.matchTimer.cancel();
		Thread.sleep(200);
		// Code -1 hides the search dialog and shows the no-player text.
		send(new BattleMessageHandler(scene), -1, null);
		assertFalse(scene.matchDialog.isVisible());
		assertTrue(scene.resultDialog.isVisible());
		assertEquals("没有找到合适的玩家！", field(scene.resultDialog, Panel.class, "content"));
	}
}
