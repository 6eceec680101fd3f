/*
 * Plays a frame animation on an ImageView: the caller's background thread keeps time and the frame
 * changes are posted to the main thread.
 */
package com.calbedor.tetris.view.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 加载动画：依次显示给定的帧图片
 */
public class LoadingView extends ImageView {

	/** 每帧显示的毫秒数 */
	private static final int FRAME_TIME = 150;
	/** 最多播放的帧数（约一分钟） */
	private static final int MAX_FRAMES = 400;

	/**
	 * View changes must happen on the main thread, so each frame change is posted here.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int[] frames;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFrames(int[] resIds) {
		this.frames = resIds;
	}

	/**
	 * Runs on a background thread: shows the frames in turn (the change itself on the main
	 * thread) until the activity finishes, for at most MAX_FRAMES frames.
	 */
	public void runAnimation() {
		Context context = getContext();
		Activity activity = context instanceof Activity ? (Activity) context : null;
		// frames is read on every pass, so setting it to null or empty stops the loop. At 150 ms a
		// frame, 400 frames last about 60 s; with 3 frames the order is 0, 1, 2, 0, ...
		for (int i = 0; i < MAX_FRAMES && frames != null && frames.length > 0; i++) {
			// When the context is not an Activity, only the frame limit or an interrupt ends the
			// loop.
			if (activity != null && activity.isFinishing()) {
				return;
			}
			final int frame = frames[i % frames.length];
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					setImageResource(frame);
				}
			});
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				// An interrupt ends the animation without restoring the thread's interrupt flag.
				return;
			}
		}
	}
}
