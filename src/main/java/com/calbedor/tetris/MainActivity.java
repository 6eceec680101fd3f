/*
 * Main game activity built on the LGame 2D activity base. Its initialization callback records the
 * real screen size in DeviceInfo, sets the window fit mode and adds a GameView with a MenuScreen.
 * It then starts a RecommendLoader thread whose address depends on the current network. The resume
 * callback clears the paused flag and notifies StatHelper, key presses are not handled here, and
 * destruction releases DeviceInfo resources. The level view is inflated lazily and cached.
 */
package com.calbedor.tetris;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.tetris.view.ui.RecommendDialog;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.q;

import unnamed.AppInfo;
import unnamed.Logger;
import unnamed.DeviceInfo;
import unnamed.GameView;
import unnamed.MenuScreen;
import unnamed.Screen;
import unnamed.NetworkUtil;
import unnamed.RecommendConfig;
import unnamed.RecommendLoader;
import unnamed.StatHelper;

public class MainActivity extends LGameAndroid2DActivity {
	public boolean paused = false;
	/** 关卡界面 */
	View levelView = null;
	View overlayView = null;

	private View placeholderView = null;
	/** 推荐游戏界面 */
	RecommendDialog recommendDialog;
	/** 从网络获取数据线程 */
	private RecommendLoader loaderThread;

	/**
	 * 清除所占用的资源文件
	 * 
	 * @param view
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is left alone because it rejects removeAllViews; other groups are emptied
		// only after their children are released.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// 将所有的子View都释放完了之后，再将当前的ViewGroup也释放掉
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * 不处理按键事件
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the activity's default key handling is skipped.
		return false;
	}

	/**
	 * LGame画布资源回收调用
	 */
	@Override
	protected void onDestroy() {
		b(true);
		super.onDestroy();
		DeviceInfo.releaseResources();
		DeviceInfo.resetState();
	}

	/**
	 * LGame恢复时调用
	 */
	@Override
	public final void a() {
		// 友盟计时
		StatHelper.onResume(this);
		paused = false;
	}

	/**
	 * LGame初始化调用
	 */
	@Override
	public final void b() {
		// 友盟统计
		StatHelper.onEvent(this, "toMain");

		// 获取屏幕实际分辨率
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The real pixel size is stored in DeviceInfo before the window fit mode is applied.
		int realWidth = displayMetrics.widthPixels;
		int realHeight = displayMetrics.heightPixels;
		DeviceInfo.screenWidth = realWidth;
		DeviceInfo.screenHeight = realHeight;
		// LGame窗体自适应模式
		a(q.FitFill);
		e();
		// 是否显示FPS（调式）
		a(Logger.debugMode);
		f();
		// 设定游戏场景
		addView(new GameView(this));
		Screen screen = new MenuScreen();
		// If DeviceInfo.gameView is still null here, the menu screen is never applied.
		if (DeviceInfo.gameView != null) {
			DeviceInfo.gameView.setScreen(screen);
		}

		d();

		String url;
		// 从网络获取启动游戏串联广告列表
		// 检测当前网络环境
		int type = NetworkUtil.getNetworkType(this);
		if (type == 1) {
			url = RecommendConfig.url;// wifi
		} else {
			// netType becomes the mobile extra info, "wifi" for any other active network, or null
			// when there is no connectivity service or no active network.
			String netType = "";

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				netType = null;
			} else {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null) {
					netType = null;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					netType = info.getExtraInfo();
				} else {
					netType = "wifi";
				}
			}

			// Only extra info containing the listed carrier substrings selects the proxy URL. For
			// example, "CMNET" lowercases to "cmnet", giving 2 and proxyUrl, while null or "wifi"
			// keeps 1 and the normal URL.
			int nType = 1;
			if (netType != null) {
				netType = netType.toLowerCase();
				if (netType.contains("3gnet") || netType.contains("3gwap")
						|| netType.contains("uninet")
						|| netType.contains("uniwap")) {
					nType = 3; // unicom net.
				} else if (netType.contains("cmwap") || netType.contains("cmnet")) {
					nType = 2; // cminet
				}
			}

			if (nType == 1) {
				url = RecommendConfig.url;
			} else {
				url = RecommendConfig.proxyUrl;// 2g/3g
			}
		}
		recommendDialog = new RecommendDialog();
		loaderThread = new RecommendLoader(this,
				url, RecommendConfig.requestParams, AppInfo.appName);
		// The callback is set before start() so the loader thread already has it when it begins
		// running.
		ToolsCallback callback = new ToolsCallback(MainActivity.this);
		loaderThread.setCallback(callback);
		loaderThread.start();
	}

	public final View getLevelView() {
		// Inflated once through DeviceInfo.activity and reused on later calls.
		if (levelView == null) {
			levelView = DeviceInfo.activity.getLayoutInflater().inflate(R.layout.level, null);
		}
		return levelView;
	}

	/**
	 * Created while the activity is constructed, so it exists before any lifecycle callback runs.
	 */
	public Handler handler = new MainActivityHandler(this);
}
