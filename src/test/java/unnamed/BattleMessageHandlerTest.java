package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

	static Object field(Object o, Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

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
		for (int i = 0; i < 200 && !scene.matchStarted; i++) {
			host.idleReal(50);
		}
		scene.matchTimer.cancel(); // from here on only this test sends messages
		Thread.sleep(200);
		host.idle(300);

		// 0: the opponent found (sent by the match thread) starts play
		assertTrue(scene.playing);
		assertFalse(scene.matchDialog.isVisible());
		assertNotEquals(-1, scene.localPlayer.getToyId());
		assertEquals(scene.matchClient.getDesktopId(), scene.localPlayer.getToyId());
		assertEquals(scene.matchClient.getOpponentNickname(), scene.localPlayer.getToyTag());

		BattleMessageHandler handler = new BattleMessageHandler(scene);
		// 3: the opponent's props act in order (0 adds one garbage row, 1 two)
		int[][] grid = scene.board.getGrid();
		int bottom = grid.length - 1;
		grid[bottom][0] = 5;
		send(handler, 3, new JSONArray("[{toyId:-1},{toyId:0},{toyId:1}]"));
		assertEquals(5, scene.board.getGrid()[bottom - 3][0]);

		// 4: the opponent's score is shown; after a message our score is queued while not paused
		scene.matchClient.statusQueue.clear();
		send(handler, 4, new JSONObject("{desktopId:1,msgid:1,statedata:'300'}"));
		assertEquals("300", field(scene.opponentScoreValue, Label.class, "text"));
		JSONObject queued = (JSONObject) scene.matchClient.statusQueue.poll();
		assertEquals(GameBoard.scores.getScore(), queued.getInt("statedata"));
		GameConfig.paused = true;
		send(handler, 4, new JSONObject("{statedata:310}"));
		GameConfig.paused = false;
		assertNull(scene.matchClient.statusQueue.poll());

		// 1 and 2: the server's result ends play and shows in the result dialog
		send(handler, 1, null);
		assertFalse(scene.playing);
		assertTrue(scene.resultDialog.isVisible());
		assertEquals("恭喜！赢得胜利！", field(scene.resultDialog, Panel.class, "content"));
		send(handler, 2, null);
		assertEquals("你输了！", field(scene.resultDialog, Panel.class, "content"));
	}

	@Test
	public void aFailedSearchShowsItsResult() throws Exception {
		GameConfig.paused = false;
		GameConfig.gameOver = false;
		Host.server().soloWait = 600000; // nobody is found
		try {
			Host host = Host.launch();
			host.tap(320, 412);
			BattleScene scene = (BattleScene) Host.screen();
			host.idleReal(300);
			scene.matchTimer.cancel();
			Thread.sleep(200);
			send(new BattleMessageHandler(scene), -1, null);
			assertFalse(scene.matchDialog.isVisible());
			assertTrue(scene.resultDialog.isVisible());
			assertEquals("没有找到合适的玩家！", field(scene.resultDialog, Panel.class, "content"));
		} finally {
			Host.server().soloWait = Long.getLong("gamestub.wait", 2500L);
		}
	}
}
