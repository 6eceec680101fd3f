/*
 * Reads the active network from the system ConnectivityManager; a missing manager or no active
 * network counts as no network, giving type 0 and not connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public final class NetworkUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 1 for wifi, 2 for a mobile or other network, 0 when none is active.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return 0;
		}
		// Every type other than wifi, mobile or otherwise, maps to 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}
}
