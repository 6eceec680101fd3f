/*
 * Implements GameHelper by replaying scripted match data. getPlayerMatch makes one HTTP request,
 * stores the opponent details and splits the reply's "gamedata" into GameDataLine entries, queuing
 * item lines and all others as states. getToolList and sendState then release the head of their
 * queue only once its delay has passed since that request, and judge compares a reported value
 * with the last state released. getPlayerMatch must run first, as it fills the queues and sets
 * lastFetchTime.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGameHelper implements GameHelper {

	private String fighterUid = null;
	private String nickname = null;
	/**
	 * Numeric value of the last state released by sendState; -1 until one is sent.
	 */
	private int lastState = -1;
	private int desktopId = -1;

	protected BlockingQueue statusQueue = null;
	protected BlockingQueue toyQueue = null;
	
	private String logTag = "GameLocalHelper";
	
	/**
	 * Time of the last getPlayerMatch call; script delays are measured from it, not from the
	 * previous entry.
	 */
	long lastFetchTime = 0;

	public LocalGameHelper() {
		// add throws once 200 states or 50 items are queued; getPlayerMatch catches that, which
		// ends its parse loop early.
		statusQueue = new ArrayBlockingQueue(200);
		toyQueue = new ArrayBlockingQueue(50);
	}

	/**
	 * 结果校验接口
	 */
	@Override
	public final int judge(String uid, int desktopId, String statedata) {
		int data = NumberUtil.toInteger(statedata, -1);
		// Returns 1 only when every scripted state has been released and the value is above the
		// last one, e.g. lastState 500 and "620" gives 1; non-numeric input becomes -1 and gives
		// 2.
		if(statusQueue.isEmpty() && data > lastState ) {
			return 1;
		}
		return 2;
	}

	/**
	 * 道具信息接口
	 */
	@Override
	public final JSONArray getToolList(String uid, int desktopId,
			String frienduid, int toolId) {
		JSONArray result = null;
		final GameDataLine data = (GameDataLine)toyQueue.peek();
		// toyQueue only receives type 1 entries, so this check passes for any queued entry.
		if(data != null && data.type == 1) {
			long now = System.currentTimeMillis();
			// Until data.delay ms have passed since the match request, nothing is returned; with
			// delay 5000 and 3000 ms elapsed the result is null.
			if(NumberUtil.timeDiff(now, lastFetchTime) < data.delay ) {
				return null;
			}
			try {
				JSONObject o = new JSONObject();
				o.put("desktopId", this.desktopId);
				o.put("uid", uid);
				o.put("msgid", 1);
				o.put("toyId", NumberUtil.toInteger(data.data, -1));
				// The entry is removed only after the JSON is built, so a failure leaves it queued
				// for the next call.
				toyQueue.poll();
				result = new JSONArray();
				result.put(o);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 俄罗斯方块玩家配对接口
	 */
	@Override
	public final JSONObject getPlayerMatch(String uid, int gameid, int gamemode,
			int actionId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("gid", String.valueOf(gameid)));
		params.add(new BasicNameValuePair("md", String.valueOf(gamemode)));
		params.add(new BasicNameValuePair("aid", String.valueOf(actionId)));
		StringBuilder _urlSB = new StringBuilder();
		_urlSB.append(ServerConfig.baseUrl);
		// The scripted match is fetched from sendStatusPath with the millisecond time as t.
		_urlSB.append(ServerConfig.sendStatusPath);
		_urlSB.append(System.currentTimeMillis());
		String json = null;
		try {
			json = HttpUtil.httpPostString(_urlSB.toString(),null, params,
					"utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONObject result = null;
		Logger.debug(logTag, "玩家配对json=" + json);
		try {
			// A missing field throws after result is built, so a partly filled object may still be
			// returned with the queues unfilled.
			result = new JSONObject(json);
			desktopId = result.getInt("desktopId");
			fighterUid = result.getString("fighterUid");
			nickname = result.getString("nickname");
			String gameData = result.getString("gamedata");
			// Lines are split on CRLF; a line that fails to parse keeps type 0 and so goes to the
			// state queue.
			String [] datas = gameData.split("\r\n");
			for(String item: datas) {
				GameDataLine data = new GameDataLine(this);
				data.parse(item);
				if(data.type == 1) {
					toyQueue.add(data);
				}else {
					statusQueue.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even when the request fails, so delays always restart from the latest call.
		lastFetchTime = System.currentTimeMillis();
		return result;
	}

	/**
	 * 向对手发送状态接口
	 */
	@Override
	public final JSONObject sendState(String uid, int desktopIds,
			String frienduid, int msgid, String statedata) {
		final GameDataLine data = (GameDataLine)statusQueue.peek();
		// Only the head is examined, and an entry of another type there is never removed, so
		// states behind it are not returned.
		if(data != null && data.type == 2) {
			long now = System.currentTimeMillis();
			if(NumberUtil.timeDiff(now, lastFetchTime) < data.delay ) {
				return null;
			}
			try {
				JSONObject result = new JSONObject();
				// The stored desktop id is sent, not the argument, so GameMatchThread's desktop
				// check passes; msgid is always 1, so the end-of-match code 0 never comes from
				// this helper.
				result.put("desktopId", desktopId);
				result.put("uid", uid);
				result.put("msgid", 1);
				result.put("statedata", data.data);
				lastState = NumberUtil.toInteger(data.data, -1);
				statusQueue.poll();
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	/**
	 * 用户信息接口
	 */
	@Override
	public final JSONObject getUserInfo(String uid, String nickname) {
		try {
			JSONObject result = new JSONObject();
			// An empty nickname is replaced by a fixed default; a null one throws inside the try
			// and null is returned.
			result.put("nickname", nickname.length() == 0 ? "player753" : nickname);
			result.put("uid", uid);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
