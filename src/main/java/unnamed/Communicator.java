/*
 * Fetches two things from the game server over HTTP: one integer configuration value, and the
 * level maps for one bigid, which it writes as text files into a directory. Both methods build the
 * URL from ServerConfig.baseUrl plus a path, print and swallow network and parse errors, and fall
 * back to a default result: 1 for the value, false for the download. The two methods share no
 * state and can be called in any order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信助手类
 * 
 */
public final class Communicator {
	/**
	 * 读取服务器配置值
	 */
	public final static int getConfigValue() {
		// Default returned when the request fails; NumberUtil.toInteger is also given 1 as its
		// fallback for a body it cannot convert.
		int result = 1;
		String json = null;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ServerConfig.baseUrl);
		stringBuilder.append(ServerConfig.configPath);
		try {
			json = HttpUtil.httpGetString(stringBuilder.toString());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (json != null) {
			// CRLF pairs are stripped so that a trailing line break in the body does not reach
			// NumberUtil.toInteger.
			json = json.replaceAll("\r\n", "");
			result = NumberUtil.toInteger(json, 1);
		}
		return result;
	}

	/**
	 * 下载关卡地图并写入目录
	 */
	public final static boolean downloadMaps(int bigid, String dir) {
		boolean result = false;
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bigid", String.valueOf(bigid)));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ServerConfig.baseUrl);
		stringBuilder.append(ServerConfig.tollgatePath);
		// The path ends in "?t=", so the millisecond time becomes the t query value and each
		// request gets a distinct URL.
		stringBuilder.append(System.currentTimeMillis());
		try {
			json = HttpUtil.httpPostString(
					stringBuilder.toString(), null, params, "utf-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		JSONArray array = null;
		StringBuilder content = new StringBuilder();
		Logger.debug("CommunicateHelper", "积分信息json=" + json);
		// A body shorter than 10 characters is treated as no data, and the result stays false.
		if (json != null && json.length() >= 10) {
			try {
				array = new JSONArray(json);
				FileUtil.makeDirs(dir);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					// content is reused for every map, so it must be cleared here; otherwise each
					// file would also hold all earlier maps.
					content.delete(0, content.length());
					JSONObject o = array.getJSONObject(i);
					int id = o.getInt("uuid");
					JSONArray s = o.getJSONArray("script");
					for (int j = 0; j < s.length(); j++) {
						JSONObject t = s.getJSONObject(j);
						Iterator<String> iter = t.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							// Every "[" is removed and every "]" becomes ",\n", so [[1,2],[3,4]]
							// is written as "1,2,\n,3,4,\n,\n".
							content.append(t.getJSONArray(key).toString()
									.replaceAll("(\\[)*", "")
									.replaceAll("(\\])", ",\n"));
						}
					}
					// No separator is added, so dir must already end with one; the id comes from
					// the entry's uuid.
					FileUtil.writeFile(content.toString(),  dir + "map" + id + ".tet");
				}
				// Set only after every entry is written; an error on any entry leaves false,
				// though files already written stay on disk.
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
