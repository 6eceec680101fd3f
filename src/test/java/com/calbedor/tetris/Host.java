/*
 * Brings the app up as a device would for Robolectric tests. server() starts one shared
 * GameServerStub and routes HTTP through it as a proxy, and launch() runs LoginActivity until it
 * starts MainActivity. idle, idleReal, tap, swipe and key feed input while advancing the main
 * looper and drawing the decor view into a fixed 480 by 800 frame. launch must come first, since
 * the input calls use the activity it sets; screen() reads the GameView's current screen through
 * DeviceInfo.
 */
package com.calbedor.tetris;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.DeviceInfo;
import unnamed.GameView;
import unnamed.Screen;
import unnamed.server.GameServerStub;

/**
 * Test helper: plays the host's part as the README's start does. Starts the game server stand-in
 * (reached through the JVM proxy settings), runs LoginActivity to MainActivity, and lets time pass
 * while drawing the window as a display does. Test classes using it run at 480x800
 * (@Config(qualifiers = "w480dp-h800dp-mdpi")) with @GraphicsMode(NATIVE).
 */
public final class Host {
	/**
	 * Started once and kept for every test in the JVM, so a setting a test changes on it persists
	 * unless that test restores it.
	 */
	public static GameServerStub server;
	public Activity activity;
	/**
	 * Reused for every draw; its size matches the w480dp-h800dp-mdpi qualifier the test classes
	 * use.
	 */
	private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	/** Starts the stand-in once and points the proxy settings at it. */
	public static GameServerStub server() throws java.io.IOException {
		if (server == null) {
			// Port 0 lets the stub take a free port, which is read back through port() below.
			server = GameServerStub.start(0);
		}
		// Set on every call, not just the first, so a test that pointed the proxy elsewhere is
		// undone by the next launch.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Runs LoginActivity until it starts MainActivity, then shows MainActivity (the menu). */
	public static Host launch() throws Exception {
		server();
		// Mounted storage is needed; StartupTest shows LoginActivity toasting and finishing
		// without it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host host = new Host();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		host.activity = login.get();
		Intent next = null;
		// Polls for up to a minute of real time. Each round gives 50 ms of looper time and a 20 ms
		// sleep, so both LoginActivity's background work and its posted tasks progress.
		for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end;) {
			host.idle(50);
			Thread.sleep(20);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// A null intent here means the minute ran out.
		if (next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
			throw new AssertionError("MainActivity was not started: " + next);
		}
		login.pause().stop().destroy();
		// MainActivity is built from the intent LoginActivity started, so whatever that intent
		// carries reaches the menu.
		host.activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		host.idle(500);
		return host;
	}

	/** Lets ms of main-looper time pass, drawing the window each 30 ms. */
	public void idle(long ms) {
		// Steps of at most 30 ms with a draw after each, so drawing-driven animation sees time
		// pass. ms 100 runs 30, 30, 30 and then 10; ms 0 neither advances nor draws.
		for (long t = 0; t < ms; t += 30) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(30, ms - t)));
			activity.getWindow().getDecorView().draw(new Canvas(frame));
		}
	}

	/** As idle, but real time passes too, for threads and timers. */
	public void idleReal(long ms) throws InterruptedException {
		// Rounds up to 50 ms steps: ms 120 runs three steps, which is 150 ms of looper time and
		// 150 ms of sleep.
		for (long t = 0; t < ms; t += 50) {
			idle(50);
			Thread.sleep(50);
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant. The event is recycled only after
		// dispatchTouchEvent has returned.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(30);
		touch(MotionEvent.ACTION_UP, x, y);
		// The 200 ms afterwards lets posted work from the tap run before the caller checks state.
		idle(200);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five evenly spaced moves, 20 ms apart: from x 400 to x 100 they reach 340, 280, 220, 160
		// and 100.
		for (int i = 1; i <= 5; i++) {
			idle(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(200);
	}

	public void key(int code) {
		// Down then up, sent through the activity rather than a view, so the activity's own key
		// handling, such as back, runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(200);
	}

	/** The screen the game view runs now. */
	public static Screen screen() throws ReflectiveOperationException {
		// Read through the static DeviceInfo.gameView rather than through this host's activity.
		Field f = GameView.class.getDeclaredField("screen");
		f.setAccessible(true);
		return (Screen) f.get(DeviceInfo.gameView);
	}
}
