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
		// The key is unquoted, which org.json's lenient parser accepts. Returns null if parsing
		// throws.
		String process_String = "{toyId:"+toyId+"}";
		JSONObject process = null;
		try {
			process = new JSONObject(process_String);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return process;
	}
	
	public int getToyId() {
		return toyId;
	}

	public void setToyId(int toyId) {
		this.toyId = toyId;
	}

	public void setToyTag(String toyTag) {
		this.toyTag = toyTag;
	}

	public void setNames(String toyType, String toyName) {
		this.toyType = toyType;
		this.toyName = toyName;
		// Setting names always resets state to 0.
		this.state = 0;
	}
	public int getState(){
		return state;
	}
	public void setState(int toyState) {
		this.state = toyState;
	}
	
	public void setToyExtra(String toyExtra) {
		this.toyExtra = toyExtra;
	}

	public String getToyName() {
		return toyName;
	}

	public void setStage(int toyStage) {
		this.stage = toyStage;
	}
	
	public String getToyTag() {
		return toyTag;
	}

	public String getToyType() {
		return toyType;
	}
	/**
	 * 转换为JSON对象
	 * @return JSON对象
	 */
	public JSONObject toJson() {
		// Only msgid 1 and the current state are sent; the other fields are not included.
		String state_String = "{msgid:1,statedata:"+state+"}";
		JSONObject stateJson = null;
		try {
			Logger.debug(toyName,state_String);
			stateJson = new JSONObject(state_String);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stateJson;
	}
	/** 玩具Id **/
	private int toyId;
	/** 玩具类型 **/
	private String toyType;
	/** 玩具名称 **/
	private String toyName;
	/** 玩具标签 **/
	private String toyTag;
	/** 玩具额外数据 **/
	private String toyExtra;
	/** 游戏进程阶段 **/
	private int stage;
	/** 游戏状态 */
	private int state;
}
