/*
 * Blocking HTTP GET and form POST over Apache HttpClient. Each call builds a new client with a
 * single-connection manager and sends with a 10 s connect and 20 s read timeout. It returns the
 * body only for status 200 and closes both the response and the client. Non-200 replies give null,
 * while network failures throw. These calls must not run on Android's main thread, which forbids
 * network access.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求工具。代理取自JVM的 http.proxyHost/http.proxyPort。
 */
public final class HttpUtil {

	/**
	 * GET请求，返回内容；状态码不是200时返回null
	 */
	public static String httpGetString(String url) throws ClientProtocolException, IOException {
		// GET always decodes the reply as UTF-8.
		return execute(new HttpGet(url), "utf-8");
	}

	/**
	 * POST表单请求，返回内容；状态码不是200时返回null
	 * @param unused 调用方总是传null
	 */
	public static String httpPostString(String url, String unused, List<NameValuePair> params, String charset)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		// Parameters are URL-encoded in charset, and the same charset decodes the reply.
		post.setEntity(new UrlEncodedFormEntity(params, charset));
		return execute(post, charset);
	}

	private static String execute(HttpRequestBase request, String charset) throws IOException {
		// Only plain http is registered: android-all's old org.apache.http.conn.ssl classes hide
		// httpclient's under Robolectric.
		RequestConfig.Builder config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(20000);
		// A non-empty http.proxyHost turns on the proxy. A missing port defaults to 80, and a
		// non-numeric one throws NumberFormatException.
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			config.setProxy(new HttpHost(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80"))));
		}
		request.setConfig(config.build());
		// Only the http scheme is registered, so an https URL fails with an exception when
		// executed.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
		try {
			CloseableHttpResponse response = client.execute(request);
			try {
				// The body is read whatever the status. A response without an entity gives an
				// empty string, so a 200 with no body returns empty, not null.
				String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
				return response.getStatusLine().getStatusCode() == 200 ? body : null;
			} finally {
				// The response closes before the client, even when reading throws.
				response.close();
			}
		} finally {
			client.close();
		}
	}
}
