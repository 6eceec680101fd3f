package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbedor.tetris.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.server.GameServerStub;

/**
 * The helpers against the game server stand-in: RemoteGameHelper's judge and its refusal; the game
 * it judged is then the recorded opponent LocalGameHelper replays and judges against.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

	@Test
	public void remoteGameIsReadThenReplayedAndJudgedLocally() throws Exception {
		GameServerStub server = Host.server();
		long soloWait = server.soloWait;
		server.soloWait = 0;
		RemoteGameHelper remote = new RemoteGameHelper();
		JSONObject desk;
		try {
			desk = remote.getPlayerMatch("t5-remote", ServerConfig.gameId, 1, 1);
		} finally {
			server.soloWait = soloWait;
		}
		int id = desk.getInt("desktopId");
		String fid = desk.getString("fighterUid");
		// Waits so that the prop and the score are stamped at least a second into the game; the
		// local replay later waits for those same times.
		Thread.sleep(1000);
		remote.getToolList("t5-remote", id, fid, 1); // BattleTest reads these answers through the app
		remote.sendState("t5-remote", id, fid, 1, "150");
		assertEquals(1, remote.judge("t5-remote", id, "100000"));
		assertEquals(-1, remote.judge("t5-remote", -5, "1")); // no such desk: the server refuses

		// the judged game (a prop 1 and a score 150, at least 1 s in) is the next recorded opponent
		LocalGameHelper local = new LocalGameHelper();
		JSONObject match = local.getPlayerMatch("t5-local", ServerConfig.gameId, 1, 1);
		int localDesk = match.getInt("desktopId");
		// Before any recorded time has passed, the replay has neither a prop nor a state to give,
		// so both return null.
		assertNull(local.getToolList("t5-local", localDesk, null, -1));
		assertNull(local.sendState("t5-local", localDesk, null, 1, "0"));
		assertEquals(2, local.judge("t5-local", localDesk, "100000")); // its game is not over yet
		long due = 0;
		// Each gamedata line starts with its time before a "|", and the largest of these is when
		// the last recorded event is due; 300 ms more makes sure it has passed.
		for (String line : match.getString("gamedata").split("\r\n")) {
			due = Math.max(due, Long.parseLong(line.split("\\|")[0]));
		}
		Thread.sleep(due + 300);
		JSONArray prop = local.getToolList("t5-local", localDesk, null, -1);
		assertEquals(1, prop.getJSONObject(0).getInt("toyId"));
		// Each replayed prop is handed out once, so a second read returns null; the same holds for
		// the state at 62.
		assertNull(local.getToolList("t5-local", localDesk, null, -1));
		JSONObject state = local.sendState("t5-local", localDesk, null, 1, "0");
		assertEquals(localDesk, state.getInt("desktopId"));
		assertEquals(150, state.getInt("statedata"));
		assertNull(local.sendState("t5-local", localDesk, null, 1, "0"));
		// Once the replay is done, a tie with the recorded 150 still returns 2, and only a higher
		// score returns 1.
		assertEquals(2, local.judge("t5-local", localDesk, "150"));
		assertEquals(1, local.judge("t5-local", localDesk, "151"));
	}
}
