/*
 * Holds one player's session fields and turns a toy id or the current state into JSON objects
 * parsed from hand-built strings.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 玩具状态消息 **/
public final class ToyStateMessage {
	/**
	 * 构建包含玩具Id的JSON对象
	 * @return JSON对象，解析失败时为 null
	 */
	public static JSONObject buildToyJson(int toyId) {
		// The key is unquoted, which org.json's lenient parser accepts; toyId 5 gives {toyId:5}.
		String process_String = "{toyId:"+toyId+"}";
		JSONObject process = null;
		try {
			process = new JSONObject(process_String);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return process;
	}
	
	public int getDesktopId() {
		return desktopId;
	}

	public void setDesktopId(int desktopId) {
		this.desktopId = desktopId;
	}

	public void setOpponentName(String opponentName) {
		this.opponentName = opponentName;
	}

	public void setNames(String uid, String nickname) {
		this.uid = uid;
		this.nickname = nickname;
		// Setting names also resets state to 0.
		this.state = 0;
	}
	public int getState(){
		return state;
	}
	public void setState(int toyState) {
		this.state = toyState;
	}
	
	public void setOpponentUid(String opponentUid) {
		this.opponentUid = opponentUid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setOpponentScore(int opponentScore) {
		this.opponentScore = opponentScore;
	}
	
	public String getOpponentName() {
		return opponentName;
	}

	public String getUid() {
		return uid;
	}
	/**
	 * 转换为JSON对象
	 * @return JSON对象
	 */
	public JSONObject toJson() {
		// msgid is always 1 and statedata is the current state; state 3 gives
		// {msgid:1,statedata:3}.
		String state_String = "{msgid:1,statedata:"+state+"}";
		JSONObject stateJson = null;
		try {
			// The nickname and the string are passed to Logger.debug before parsing; on a parse
			// error the method returns null.
			Logger.debug(nickname,state_String);
			stateJson = new JSONObject(state_String);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stateJson;
	}
	/** 桌面Id **/
	private int desktopId;
	/** 用户Id **/
	private String uid;
	/** 昵称 **/
	private String nickname;
	/** 对手昵称 **/
	private String opponentName;
	/** 对手Id **/
	private String opponentUid;
	/** 对手积分 **/
	private int opponentScore;
	/** 游戏状态 */
	private int state;
}
