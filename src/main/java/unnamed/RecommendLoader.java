/*
 * A background thread that posts the configured request parameters plus an "app" field to the
 * recommendation address and hands the answer text to a callback. Set the callback before start:
 * it is read only after the request returns, and with none set the answer is only logged. The
 * context is not kept.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 推荐列表加载线程：把请求参数（和应用名）POST 到推荐地址，把回答交给回调。
 * 请求失败时不回调。
 */
public final class RecommendLoader extends Thread {

	private final String url;
	private final String requestParams;
	private final String appName;
	private StringCallback callback;

	public RecommendLoader(Context context, String url, String requestParams, String appName) {
		this.url = url;
		this.requestParams = requestParams;
		this.appName = appName;
	}

	public final void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each pair is split at its first '='; a pair with no '=' or an empty name is dropped, so
		// "a=1&b&=2" yields only a=1.
		for (String pair : requestParams.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.add(new BasicNameValuePair(pair.substring(0, eq), pair.substring(eq + 1)));
			}
		}
		params.add(new BasicNameValuePair("app", appName));
		String answer = null;
		try {
			answer = HttpUtil.httpPostString(url, null, params, "utf-8");
		} catch (IOException e) {
			Logger.error("RecommendLoader", url + ": " + e);
		}
		Logger.debug("RecommendLoader", "answer=" + answer);
		if (answer != null && callback != null) {
			callback.onResult(answer);
		}
	}
}
