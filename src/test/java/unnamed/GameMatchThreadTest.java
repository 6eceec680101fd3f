/*
 * Drives GameMatchThread one playTurn at a time against an in-memory Server and keeps a copy of
 * every Message the thread posts. The tests show its protocol. It searches until the server
 * answers a desk, which posts message 0. Then each turn asks for tools, which posts 3, and sends
 * at most one queued score, whose answer posts 4. A server result ends the match with message 1,
 * and thirty unanswered searches end it with -1. After the match has ended, turns call nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameMatchThread's protocol steps, driven turn by turn as MatchSearchTask does. */
@RunWith(RobolectricTestRunner.class)
public class GameMatchThreadTest {

	/** Answers as the game server does: a desk after some searches, props and the opponent's score, then a result. */
	static final class Server implements GameHelper {
		/**
		 * Every call is logged as one string, so the tests can assert the exact order and
		 * arguments of the calls.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Searches are answered with desk -1 until calls.size() passes this count. With 2, the
		 * third search sees a size of 3 and gets desk 7, which holds only while searches are the
		 * only calls so far.
		 */
		int searchesBeforeDesk;
		/**
		 * This is the desk named in state answers; any value other than 7 makes the thread drop
		 * the answer.
		 */
		int answerDesk = 7;
		/**
		 * While this is null, state answers carry msgid 1 and an opponent score of 300; once set,
		 * they carry msgid 0 with this result.
		 */
		String result;

		public JSONObject getPlayerMatch(String uid, int gameid, int gamemode, int actionId) {
			calls.add("match " + uid);
			// The desk is always 7 here, whatever answerDesk holds.
			return json("{desktopId:" + (calls.size() > searchesBeforeDesk ? 7 : -1) + ",fighterUid:'f1',nickname:'Ann'}");
		}

		public JSONArray getToolList(String uid, int desktopId, String frienduid, int toolId) {
			calls.add("tools " + uid + " " + desktopId + " " + frienduid + " " + toolId);
			try {
				return new JSONArray("[{toyId:2}]");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}

		public JSONObject sendState(String uid, int desktopId, String frienduid, int msgid, String statedata) {
			calls.add("state " + uid + " " + desktopId + " " + frienduid + " " + msgid + " " + statedata);
			return json("{desktopId:" + answerDesk + ",msgid:" + (result == null ? "1,statedata:300}" : "0,statedata:'" + result + "'}"));
		}

		public int judge(String uid, int desktopId, String statedata) {
			throw new AssertionError("the thread never judges");
		}

		public JSONObject getUserInfo(String uid, String nickname) {
			throw new AssertionError("the thread never asks for user info");
		}
	}

	final List<Message> messages = new ArrayList<>();

	static JSONObject json(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	GameMatchThread thread(Server server) {
		// Keeping a copy means later changes to the posted Message cannot alter what the test
		// recorded.
		GameMatchThread t = new GameMatchThread(m -> {
			Message copy = new Message();
			copy.copyFrom(m);
			messages.add(copy);
		}, server);
		// The uid "me" set here is what appears in every logged call.
		t.init("me");
		return t;
	}

	/**
	 * Builds a score entry in the same JSON form the game queues.
	 */
	static JSONObject score(int score) {
		ToyStateMessage s = new ToyStateMessage();
		s.setState(score);
		return s.toJson();
	}

	@Test
	public void matchesThenSendsPropsAndScoresToTheDesk() {
		Server server = new Server();
		server.searchesBeforeDesk = 2;
		GameMatchThread t = thread(server);
		// The first two searches get desk -1 and post nothing; the third gets desk 7 and posts
		// message 0.
		t.playTurn();
		t.playTurn();
		assertEquals(0, messages.size());
		t.playTurn();
		assertEquals(0, messages.get(0).what);
		assertEquals(7, t.getDesktopId());
		assertEquals("f1", t.getOpponentUid());
		assertEquals("Ann", t.getOpponentNickname());

		server.calls.clear();
		// Prop 4 and score 120 are queued, and one turn sends both to desk 7 with fighter f1, the
		// tools request first.
		t.addToyEntry(ToyStateMessage.buildToyJson(4));
		t.addStateEntry(score(120));
		t.playTurn();
		assertEquals(List.of("tools me 7 f1 4", "state me 7 f1 1 120"), server.calls);
		// Message 3 carries the server's tool list, and message 4 carries the state answer with
		// the opponent's 300.
		assertEquals(3, messages.get(1).what);
		assertEquals("[{\"toyId\":2}]", messages.get(1).obj.toString());
		assertEquals(4, messages.get(2).what);
		assertEquals(300, ((JSONObject) messages.get(2).obj).optInt("statedata"));

		// no prop of ours: toolId -1; no score queued: nothing sent
		server.calls.clear();
		t.playTurn();
		assertEquals(List.of("tools me 7 f1 -1"), server.calls);

		// an answer for another desk is not passed on
		server.answerDesk = 8;
		t.addStateEntry(score(130));
		t.playTurn();
		// Five messages: 0, 3 and 4 from the first turn with a desk, a 3 from the empty turn, and
		// a 3 from this turn; the answer for desk 8 adds no 4.
		assertEquals(5, messages.size());
		assertEquals(3, messages.get(4).what);
	}

	/** Scores sent free their places: two queued after more sends than the queue holds both go out. */
	@Test
	public void aSentScoreFreesItsPlaceInTheQueue() {
		Server server = new Server();
		GameMatchThread t = thread(server);
		t.playTurn();
		// There are more sends than the queue holds, one per turn, so a sent entry that did not
		// free its place would fill the queue before the two below.
		for (int i = 1; i <= ServerConfig.queueCapacity + 1; i++) {
			t.addStateEntry(score(i));
			t.playTurn();
		}
		server.calls.clear();
		t.addStateEntry(score(10));
		t.addStateEntry(score(20));
		t.playTurn();
		t.playTurn();
		// Each turn sends only one queued score, oldest first, after its tools request.
		assertEquals(List.of("tools me 7 f1 -1", "state me 7 f1 1 10", "tools me 7 f1 -1", "state me 7 f1 1 20"), server.calls);
	}

	/** The loss (message 2) is taken by BattleTest against the stand-in. */
	@Test
	public void theServersResultEndsTheMatch() {
		Server server = new Server();
		GameMatchThread t = thread(server);
		t.playTurn();
		// From now on the state answer is msgid 0 with "win", which posts message 1.
		server.result = "win";
		t.addStateEntry(score(50));
		t.playTurn();
		assertEquals(1, messages.get(messages.size() - 1).what);
		int calls = server.calls.size();
		// After the result, a turn makes no server call at all.
		t.playTurn();
		assertEquals(calls, server.calls.size());
	}

	@Test
	public void givesUpAfterThirtySearches() {
		Server server = new Server();
		// The server never answers a desk.
		server.searchesBeforeDesk = Integer.MAX_VALUE;
		GameMatchThread t = thread(server);
		for (int i = 0; i < 30; i++) {
			t.playTurn();
		}
		assertEquals(0, messages.size());
		// The 31st turn makes no search, posts -1 once, and every turn after it does nothing.
		t.playTurn();
		assertEquals(30, server.calls.size());
		assertEquals(1, messages.size());
		assertEquals(-1, messages.get(0).what);
		t.playTurn();
		assertEquals(30, server.calls.size());
		assertEquals(1, messages.size());
	}
}
