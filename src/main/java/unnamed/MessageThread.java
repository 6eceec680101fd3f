/*
 * Base thread that reports events by calling its listener directly on this thread; subclasses loop
 * until stopped, which requestStop sets.
 */
package unnamed;

import android.os.Message;

public class MessageThread extends Thread {

	protected String tag = this.getClass().getName();
	protected boolean stopped = false;
	protected MessageListener listener;

	public MessageThread(MessageListener listener) {
		this.listener = listener;
	}

	public final void requestStop() {
		stopped = true;
	}

	/**
	 * With no listener, events are dropped; otherwise handleMessage runs on this thread, not the
	 * UI thread.
	 */
	protected final void sendMessage(int type, Object data) {
		if (listener == null) {
			return;
		}
		Message message = new Message();
		message.what = type;
		message.obj = data;
		listener.handleMessage(message);
	}

}
