/*
 * Shows an alert with one confirm button saying there are no new messages; building it inside
 * runOnUiThread lets open be called from any thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the outside feedback/message service: it cannot be had here, so the message
 * centre is a plain dialog saying there are no messages.
 */
public final class MessageCenter {

	public static void open(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("消息中心").setMessage("暂无新消息")
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
