/*
 * Defines the server calls a match needs, namely matchmaking, item and state exchange, result
 * judging and user info, so GameMatchThread can run against RemoteGameHelper over HTTP or
 * LocalGameHelper's scripted data.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public interface GameHelper {
	int judge(String uid, int desktopId, String statedata);
	JSONArray getToolList(String uid, int desktopId, String frienduid, int toolId);
	JSONObject getPlayerMatch(String uid, int gameid, int gamemode, int actionId);
	JSONObject sendState(String uid, int desktopId,	String frienduid, int msgid, String statedata);
	JSONObject getUserInfo(String uid, String nickname);
}
