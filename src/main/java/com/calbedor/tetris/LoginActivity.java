/*
 * Shows the login layout and starts a six-frame loading animation on a LoadingThread. After
 * sending statistics and starting preloads, it runs a StartupTask on a plain thread, paired with a
 * LoginHandler tied to this activity. onDestroy releases the drawables of the whole layout tree,
 * stops the task and logs how long the screen was up. Pause and resume are forwarded to
 * StatHelper.
 */
package com.calbedor.tetris;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.calbedor.commonframework.util.UpdateKeeper;
import com.calbedor.tetris.view.ui.LoadingView;

import unnamed.Logger;
import unnamed.StatHelper;

public class LoginActivity extends Activity {
	private StartupTask loginTask;
	private Handler handler = new LoginHandler(this);
	LoadingView loadingView;
	private long startTime;
	private long endTime;
	// 登陆界面根布局（用于unbind资源）
	private View layoutView;

	/**
	 * 清除所占用的资源文件
	 * 
	 * @param view
	 */
	private void unbindDrawables(View view) {
		// Detaches the background drawable from this view so the drawable no longer calls back
		// into it.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because it does not support removeAllViews.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// 将所有的子View都释放完了之后，再将当前的ViewGroup也释放掉
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debugMode = false;
		// 设置无标题
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 友盟统计
		StatHelper.onEvent(this, "toLogin");

		layoutView = getLayoutInflater().inflate(R.layout.login, null);
		setContentView(layoutView);
		loadingView = (LoadingView) layoutView
				.findViewById(R.id.main_imageview);

		// 登录进度条
		int[] loaders = { R.drawable.loader_frame_1, R.drawable.loader_frame_2,
				R.drawable.loader_frame_3, R.drawable.loader_frame_4,
				R.drawable.loader_frame_5, R.drawable.loader_frame_6 };
		loadingView.setFrames(loaders);
		// loadingView must be found and given its frames before this thread starts, since run()
		// reads it.
		new LoadingThread(this).start();

		startTime = System.currentTimeMillis();

		// 初始化更新信息记录器
		UpdateKeeper.getInstance(this);

		// 预先加载友盟反馈数据
		StatHelper.preloadFeedback(this);
		// 预加载用户排行榜
		StatHelper.preloadRanking(this);

		loginTask = new StartupTask(this, this.handler);
		new Thread(loginTask).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(this.layoutView);
		// loginTask is only assigned in onCreate, which always runs before onDestroy.
		loginTask.stop();
		endTime = System.currentTimeMillis();
		// Logs elapsed milliseconds since startTime was taken in onCreate; for example, start 1000
		// and end 3500 logs 2500.
		Logger.log("LoginActivity", "登录耗时：" + (endTime - startTime));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the event; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatHelper.onResume(this);
	}
}
