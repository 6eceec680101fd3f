/*
 * True when HttpUtil.httpGetString returns a non-null answer for the host's root over http; any
 * exception gives false.
 */
package unnamed;

/**
 * 网络检测工具
 */
public final class NetUtil {

	/**
	 * 向主机发GET请求，返回200时为true
	 */
	public static boolean isNetCodeOk(String host) {
		try {
			return HttpUtil.httpGetString("http://" + host + "/") != null;
		} catch (Exception e) {
			return false;
		}
	}
}
