/*
 * Base for Runnables that report integer codes to a Handler. A subclass's run calls notifyResult,
 * and stop suppresses later reports through a volatile flag that is read across threads.
 */
package unnamed;

import android.os.Handler;

/**
 * 后台任务：在自己的线程里运行，把结果码作为 Message.what 报给 Handler；stop 之后不再报告。
 */
public abstract class HandlerTask implements Runnable {

	protected final Handler handler;
	protected String tag = getClass().getSimpleName();
	private volatile boolean stopped = false;

	public HandlerTask(Handler handler) {
		this.handler = handler;
	}

	protected final void notifyResult(int code) {
		// A message sent before stop is still delivered.
		if (!stopped) {
			handler.sendEmptyMessage(code);
		}
	}

	public final void stop() {
		stopped = true;
	}
}
