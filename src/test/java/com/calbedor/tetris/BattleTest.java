/*
 * Drives full battle rounds through the real menu against the GameServerStub. One test has the
 * server seat a rival and plays the rival's side over HTTP, one lets LocalGameHelper play a
 * recorded opponent, and one cuts the network. The stub is one static object shared by every test
 * in the JVM, so its settings are saved in keep and put back in restore. get reads the scene's
 * private fields by reflection.
 */
package com.calbedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Timer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BattleScene;
import unnamed.GameBoard;
import unnamed.GameConfig;
import unnamed.GameMatchThread;
import unnamed.HttpUtil;
import unnamed.LocalGameHelper;
import unnamed.MenuScreen;
import unnamed.Panel;
import unnamed.server.GameServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {
	private static final String GM = "http://game-server.example/gm/";

	private int players;
	private long soloWait;
	/**
	 * Set only by the remote test, so restore cancels a match timer only for that scene; JUnit
	 * makes a new instance per test, so it is null in the others.
	 */
	private BattleScene scene;

	@Before
	public void keep() throws Exception {
		players = Host.server().players;
		soloWait = Host.server().soloWait;
		GameBoard.scores = null; // as a released board leaves it, whatever ran before in this JVM
	}

	@After
	public void restore() throws Exception {
		Host.server().players = players;
		Host.server().soloWait = soloWait;
		if (scene != null) {
			// a remote scene's search timer outlives the scene and refills the feed in later tests
			((Timer) get(scene, "matchTimer")).cancel();
		}
	}

	/** A field of the object or of its superclasses; null for a null object. */
	static Object get(Object o, String name) throws ReflectiveOperationException {
		// Starts at the runtime class and climbs, so a field declared in a subclass hides one of
		// the same name above it. A null object skips the loop, which lets calls like get(get(b,
		// "x"), "text") chain without a null check.
		for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Also reached when no class declares the name, so a missing field and a null value look
		// the same to callers.
		return null;
	}

	/** Waits in real time until the condition holds. */
	interface Cond {
		boolean ok() throws Exception;
	}

	/**
	 * Checks the condition before the clock, so one already true returns at once. Otherwise each
	 * failed check lets 100 ms of looper and real time pass, and the assertion fails once ms have
	 * elapsed; ms 20000 allows at most about 200 polls. Exceptions from the condition end the
	 * wait.
	 */
	static void await(Host host, long ms, Cond c) throws Exception {
		for (long end = System.currentTimeMillis() + ms; !c.ok();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			host.idleReal(100);
		}
	}

	/**
	 * Counts the non-zero cells of the scene's board grid, so the count grows when garbage rows
	 * arrive.
	 */
	static int blocks(BattleScene b) throws Exception {
		int n = 0;
		for (int[] row : ((GameBoard) get(b, "board")).getGrid()) {
			for (int v : row) {
				n += v != 0 ? 1 : 0;
			}
		}
		return n;
	}

	/** Config 2: a second player on the stand-in is matched, sends its score and a prop, and wins the judge. */
	@Test
	public void remoteBattleMatchesExchangesAndIsJudged() throws Exception {
		GameServerStub s = Host.server();
		// With two players, launch reads this back as GameConfig.playerCount 2, as asserted below.
		s.players = 2;
		s.soloWait = 60000L;
		Host host = Host.launch();
		assertEquals(2, GameConfig.playerCount);
		// This tap opens the BattleScene, which is stored in scene so restore can cancel its match
		// timer.
		host.tap(320, 412);
		BattleScene b = scene = (BattleScene) Host.screen();
		// A one-slot array lets the polling lambda hand out the last finduser reply.
		JSONObject[] desk = new JSONObject[1];
		await(host, 20000, () -> {
			desk[0] = new JSONObject(HttpUtil.httpGetString(GM + "finduser.aspx?uid=rival"));
			// A desktopId of -1 is taken to mean the rival is not seated yet, so polling goes on.
			return desk[0].getInt("desktopId") != -1;
		});
		// A template: %s takes the endpoint name in String.format, and the trailing & lets each
		// call append its own parameter.
		String dk = GM + "%s.aspx?uid=rival&dkid=" + desk[0].getInt("desktopId") + "&";
		await(host, 20000, () -> get(b, "opponentScoreValue") != null);
		assertFalse(((Panel) get(b, "matchDialog")).isVisible());
		// The server paired the rival with this app's player.
		assertEquals(GameConfig.playerId, desk[0].getString("fighterUid"));

		// Counted before the prop, so only cells added after it pass the check below.
		int before = blocks(b);
		// The rival's score of 777 must appear as the opponent score text, and tool 2 must add
		// garbage to this board.
		HttpUtil.httpGetString(String.format(dk, "senduserstate") + "pd=777");
		HttpUtil.httpGetString(String.format(dk, "sendtools") + "tid=2");
		// garbage rows fill about half of 3 rows; no piece lands this early
		await(host, 20000, () -> "777".equals(get(get(b, "opponentScoreValue"), "text")) && blocks(b) > before + 6);

		// Back during a battle asks for confirmation instead of pausing. The tap below closes that
		// dialog and play goes on, since the result dialog later appears on this same scene.
		host.key(KeyEvent.KEYCODE_BACK);
		Object exit = get(b, "exitConfirmDialog");
		assertTrue(((Panel) exit).isVisible());
		assertEquals("对战中不能暂停，确定退出游戏吗？", get(exit, "content"));
		host.tap(359, 445);
		assertFalse(((Panel) exit).isVisible());

		// The judge request with a score of 999999 is answered with 1, after which the scene shows
		// its loss text.
		assertEquals("1", HttpUtil.httpGetString(String.format(dk, "sendToJudge") + "pd=999999"));
		Object result = get(b, "resultDialog");
		await(host, 20000, () -> ((Panel) result).isVisible());
		assertEquals("你输了！", get(result, "content"));
		host.idle(1000);
		// After a second has passed, this tap on the result dialog returns to MenuScreen.
		host.tap(240, 440);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	/** Config 1: LocalGameHelper replays the stand-in's recorded opponent; dropping pieces to the top ends the round. */
	@Test
	public void localBattleReplaysTheRecordedOpponentAndJudgesAtTheTop() throws Exception {
		// With one player, the scene's match client plays through LocalGameHelper, as asserted
		// below.
		Host.server().players = 1;
		Host host = Host.launch();
		host.tap(320, 412);
		BattleScene b = (BattleScene) Host.screen();
		// The opponent's name field exists once the match is set up. Its text must equal the
		// nickname the server returns for the opponent's uid.
		await(host, 20000, () -> get(b, "opponentNameValue") != null);
		assertTrue(get(get(b, "matchClient"), "gameHelper") instanceof LocalGameHelper);
		assertFalse(((Panel) get(b, "matchDialog")).isVisible());
		String uid = ((GameMatchThread) get(b, "matchClient")).getOpponentUid();
		JSONObject login = new JSONObject(HttpUtil.httpGetString(GM + "userlogin.aspx?uid=" + uid));
		assertEquals(login.getString("nickname"), get(get(b, "opponentNameValue"), "text"));

		Object result = get(b, "resultDialog");
		// At most 30 taps, 600 ms apart, on the lower board area, so the round must top out within
		// about 18 s of looper time.
		for (int i = 0; i < 30 && !((Panel) result).isVisible(); i++) {
			host.tap(403, 700);
			host.idle(600);
		}
		assertTrue(((Panel) result).isVisible());
		assertEquals("你输了！", get(result, "content"));
		host.idle(1000);
		host.tap(240, 440);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	/** With no network the fight button shows the menu's error dialog; its confirm button hides it. */
	@Test
	public void withoutNetworkFightShowsTheErrorDialog() throws Exception {
		Host host = Host.launch();
		// Binding port 0 takes a free port, and closing it leaves nothing listening there.
		// Pointing the proxy port at it makes every HTTP request fail to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Not restored here, because Host.server() rewrites both proxy properties each time a
		// later test calls it.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		host.tap(320, 412);
		// The fight tap leaves MenuScreen current and shows its dialog instead of opening a
		// battle.
		assertTrue(Host.screen() instanceof MenuScreen);
		Panel dialog = (Panel) get(Host.screen(), "dialog");
		assertTrue(dialog.isVisible());
		host.tap(57, 386);
		assertFalse(dialog.isVisible());
	}
}
