/*
 * Implements GameHelper over HTTP: each method posts form fields as UTF-8 to ServerConfig.baseUrl
 * plus an endpoint path, appends the millisecond time as the t query value, and parses the reply
 * body. Network and parse failures are printed and turned into null, or -1 for judge, so callers
 * only need to check for those values. The class keeps no state besides its log tag, so calls are
 * independent and can be made in any order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信辅助类
 * 
 */
public final class RemoteGameHelper implements GameHelper {

	public static String logTag = "GameHttpHelper";

	/**
	 * 结果校验接口
	 */
	@Override
	public final int judge(String uid, int desktopId, String statedata) {
		String result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid)); // 用户唯一标示
		params.add(new BasicNameValuePair("dkid", String.valueOf(desktopId))); // 桌面id
		params.add(new BasicNameValuePair("pd", statedata)); // 消息命令
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ServerConfig.baseUrl);
		stringBuilder.append(ServerConfig.judgePath);
		stringBuilder.append(System.currentTimeMillis());

		try {
			result = HttpUtil.httpPostString(
					stringBuilder.toString(), null, params, "utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// -1 stands for no answer; otherwise the body is read as a number.
		if (result == null) {
			return -1;
		}
		// CRLF is removed before conversion; a non-numeric body also gives -1, so callers cannot
		// tell it from a failed request.
		result = result.replaceAll("\r\n", "");
		Logger.debug(logTag, "jugde result=" + result);
		
		return NumberUtil.toInteger(result, -1);
	}

	/**
	 * 道具信息接口
	 */
	@Override
	public final JSONArray getToolList(String uid, int desktopId,
			String frienduid, int toolId) {
		JSONArray result = null;
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("dkid", String.valueOf(desktopId)));
		params.add(new BasicNameValuePair("fid", frienduid));
		// GameMatchThread passes -1 when it has no item to send; the request is still made so the
		// reply carries incoming items.
		params.add(new BasicNameValuePair("tid", String.valueOf(toolId)));
		StringBuilder _urlSB = new StringBuilder();
		_urlSB.append(ServerConfig.baseUrl);
		_urlSB.append(ServerConfig.sendToolsPath);
		_urlSB.append(System.currentTimeMillis());

		try {
			json = HttpUtil.httpPostString(_urlSB.toString(), null, params,
					"utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "道具列表json=" + json);
		// A body that is not a JSON array leaves result null.
		if (json != null) {
			try {
				result = new JSONArray(json);
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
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
		// The reply is returned as is; GameMatchThread reads desktopId, fighterUid and nickname
		// from it and treats desktopId -1 as not yet matched.
		_urlSB.append(ServerConfig.findUserPath);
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
		// Without a body there is nothing to parse, and GameMatchThread counts the attempt as a
		// retry.
		if (json != null) {
			try {
				result = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} 
		}
		return result;
	}

	/**
	 * 向对手发送状态接口
	 */
	@Override
	public final JSONObject sendState(String uid, int desktopId,
			String frienduid, int msgid, String statedata) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("dkid", String.valueOf(desktopId)));
		params.add(new BasicNameValuePair("fid", frienduid));
		params.add(new BasicNameValuePair("mid", String.valueOf(msgid)));
		// pd carries the local state; the reply is the opponent's state, which GameMatchThread
		// accepts only with a matching desktopId and treats msgid 0 as the final result.
		params.add(new BasicNameValuePair("pd", statedata));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ServerConfig.baseUrl);
		stringBuilder.append(ServerConfig.sendStatePath);
		stringBuilder.append(System.currentTimeMillis());
		Logger.debug(logTag, "我的游戏状态=" + params);
		String json = null;

		try {
			json = HttpUtil.httpPostString(stringBuilder.toString(),null, params,
					"utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "对方的游戏状态json=" + json);
		JSONObject result = null;
		// A missing or non-object body returns null, which GameMatchThread skips.
		if (json != null) {
			try {
				result = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} 
		}
		return result;
	}

	/**
	 * 用户信息接口
	 */
	@Override
	public final JSONObject getUserInfo(String uid, String nickname) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		// The nickname is sent unchanged; no default is substituted here.
		params.add(new BasicNameValuePair("nk", nickname));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ServerConfig.baseUrl);
		stringBuilder.append(ServerConfig.loginPath);
		stringBuilder.append(System.currentTimeMillis());
		Logger.debug(logTag, "用户信息=" + stringBuilder);
		String json = null;

		try {
			json = HttpUtil.httpPostString(stringBuilder.toString(),null, params,
					"utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.debug(logTag, "对方的信息json=" + json);
		JSONObject result = null;
		// The parsed reply is returned without checking its fields.
		if (json != null) {
			try {
				result = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
