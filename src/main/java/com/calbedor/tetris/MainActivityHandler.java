/*
 * Routes main-activity messages by their what code: 1, 2, 3 and 4 show the level view, the
 * overlay, the recommend dialog or a text message, while -1 and -2 take the level view or overlay
 * down.
 */
package com.calbedor.tetris;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import unnamed.DeviceInfo;

/**
 * 主界面消息分发
 * 
 */
final class MainActivityHandler extends Handler {
	final MainActivity mainActivity;

	MainActivityHandler(MainActivity paramMainActivity) {
		this.mainActivity = paramMainActivity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			// An existing level view is reused; otherwise one is inflated from the level layout
			// with no parent.
			if (mainActivity.levelView != null) {
				mainActivity.levelView.setVisibility(View.VISIBLE);
				mainActivity.addView(mainActivity.levelView);
				return;
			}
			mainActivity.levelView = DeviceInfo.activity.getLayoutInflater().inflate(R.layout.level, null);
			mainActivity.levelView.setVisibility(View.VISIBLE);
			mainActivity.addView(mainActivity.levelView);
			return;
		case -1:
			if (mainActivity.levelView != null) {
				mainActivity.unbindDrawables(mainActivity.levelView);
				mainActivity.removeView(mainActivity.levelView);
			}
			// Cleared even when already null, so the next code 1 inflates a fresh view.
			mainActivity.levelView = null;
			return;
		case 2:
			mainActivity.overlayView.setVisibility(View.VISIBLE);
			mainActivity.addView(mainActivity.overlayView);
			return;
		case 3:
			mainActivity.recommendDialog.show();
			return;
		case -2: //回到游戏状态
			if (mainActivity.overlayView != null) {
				mainActivity.unbindDrawables(mainActivity.overlayView);
				mainActivity.removeView(mainActivity.overlayView);
				// The game resumes only when there was an overlay to remove.
				mainActivity.resumeGame();
			}
			return;
		case 4:
			// obj must be non-null here, since toString is called on it.
			mainActivity.showMessage(paramMessage.obj.toString());
		}
	}
}
