/*
 * Drives the game app end to end under Robolectric, acting as the host for a scripted session. run
 * reads the step list, clears the output folder, starts the local game server and points the JVM's
 * HTTP proxy at it, then builds LoginActivity and polls until it starts MainActivity. Each step
 * goes through play, which sends touches or keys to the showing dialog or else to the activity,
 * lets time pass with idle and ends with snap. The activity field is shared state: idle, touch,
 * key and snap all act on whichever activity is current.
 */
package com.calbedor.tetris;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.server.GameServerStub;

/**
 * The start (not a test): plays the host's part under Robolectric. Starts the game server stand-in,
 * launches LoginActivity, follows it to MainActivity, plays the steps of -Dsteps="tap:x,y;swipe:x1,y1,x2,y2;
 * key:N;wait:ms" (or of the file -DstepsFile, one step a line) and writes a PNG of the window after
 * each step to target/steps/NN-step.png. A showing dialog is drawn centred over the window and takes
 * the taps and keys, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
	/**
	 * Cleared at the start of each run, so every PNG in it comes from the last run.
	 */
	private final File out = new File("target/steps");
	/**
	 * Running shot number, used as the two-digit prefix of each PNG so the files sort in step
	 * order.
	 */
	private int shot;
	/**
	 * Toast count already reported, so play prints only toasts that appeared during the last step.
	 */
	private int toasts;
	/**
	 * Set to LoginActivity first and to MainActivity once it starts; every input and drawing call
	 * uses it.
	 */
	private Activity activity;

	@Test
	public void run() throws Exception {
		// A stepsFile wins over steps; with neither set the run ends after the login and menu
		// pictures.
		String steps = System.getProperty("stepsFile") != null
				? new String(Files.readAllBytes(new File(System.getProperty("stepsFile")).toPath()), "UTF-8")
				: System.getProperty("steps", "");
		out.mkdirs();
		for (File f : out.listFiles()) f.delete();
		// Reports external storage as mounted so the app finds it available under Robolectric.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameServerStub server = GameServerStub.start(0);
		// HTTP connections that honour these system properties now go through the local server at
		// server.port().
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
			activity = login.get();
			snap("login");
			Intent next = null;
			// Polls every 50 ms for up to 60 s and drops any started intent that is not for
			// MainActivity, so only the hand-over from login ends the wait.
			for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end;) {
				idle(50);
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(MainActivity.class.getName()))) next = null;
			}
			if (next == null) throw new AssertionError("MainActivity was not started; toast: " + ShadowToast.getTextOfLatestToast());
			// Tears down the login controller only when the activity asked to finish itself.
			if (login.get().isFinishing()) login.pause().stop().destroy();
			activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// Gives MainActivity a second of main-looper time and real time before the menu
			// picture.
			idle(1000);
			snap("menu");
			// Steps are split on runs of semicolons or newlines, so "tap:10,20;;wait:500" gives
			// two steps and blank entries are skipped.
			for (String step : steps.split("[;\\n]+")) {
				step = step.trim();
				if (step.length() > 0) play(step);
			}
		} finally {
			server.stop();
		}
	}

	private void play(String step) throws Exception {
		// Splits at the first colon only; the arguments are comma-separated with optional spaces,
		// so "tap:120, 300" gives ["120", "300"].
		String[] kv = step.split(":", 2);
		String[] a = kv.length > 1 ? kv[1].trim().split("\\s*,\\s*") : new String[0];
		if (kv[0].equals("tap")) {
			touch(MotionEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			idle(50);
			touch(MotionEvent.ACTION_UP, f(a[0]), f(a[1]));
			idle(200);
		} else if (kv[0].equals("swipe")) {
			touch(MotionEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			// Five evenly spaced moves: for swipe:0,0,100,50 they land at (20,10), (40,20),
			// (60,30), (80,40) and (100,50), each after 20 ms.
			for (int i = 1; i <= 5; i++) {
				idle(20);
				touch(MotionEvent.ACTION_MOVE, f(a[0]) + (f(a[2]) - f(a[0])) * i / 5, f(a[1]) + (f(a[3]) - f(a[1])) * i / 5);
			}
			touch(MotionEvent.ACTION_UP, f(a[2]), f(a[3]));
			idle(200);
		} else if (kv[0].equals("key")) {
			int code = Integer.parseInt(a[0]);
			key(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			key(new KeyEvent(KeyEvent.ACTION_UP, code));
			idle(200);
		} else if (kv[0].equals("wait")) {
			idle(Long.parseLong(a[0]));
		} else {
			throw new IllegalArgumentException("unknown step " + step);
		}
		// Compares with the count from the previous step, so at most the latest new toast is
		// printed.
		if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		snap(step);
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** Lets ms pass on the main looper and in real time (threads and timers), drawing the window each 50 ms as a display does. */
	private void idle(long ms) throws InterruptedException {
		// Offscreen target of the same size as the qualifiers' screen; it only makes the views run
		// their draw code and is never saved.
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		for (long t = 0; t < ms; t += 50) {
			// Time passes in slices of at most 50 ms, the last one shorter: 120 ms gives 50, 50
			// and 20. The looper is idled and the thread sleeps, so posted work and background
			// threads both move on.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
			activity.getWindow().getDecorView().draw(new Canvas(frame));
			Thread.sleep(Math.min(50, ms - t));
		}
	}

	/**
	 * Only the most recent dialog is looked at, and only while it is showing.
	 */
	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Lays the dialog out and returns where it is drawn: centred on the screen. */
	private Rect place(Dialog d, int w, int h) {
		View v = d.getWindow().getDecorView();
		// The dialog may take the screen size less 40 px in each direction, leaving at least 20 px
		// on every side.
		v.measure(View.MeasureSpec.makeMeasureSpec(w - 40, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(h - 40, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		// Example: a 300 px wide dialog on a 480 px screen gets left = (480 - 300) / 2 = 90.
		int left = (w - v.getWidth()) / 2, top = (h - v.getHeight()) / 2;
		return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		Dialog d = dialog();
		View target = activity.getWindow().getDecorView();
		if (d != null) {
			Rect r = place(d, target.getWidth(), target.getHeight());
			target = d.getWindow().getDecorView();
			// Moves the point into the dialog's own coordinates: a tap at (200,400) with the
			// dialog at (90,250) reaches it as (110,150).
			x -= r.left;
			y -= r.top;
		}
		// Down time and event time are both now, with no meta state.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		target.dispatchTouchEvent(e);
		// The event is handed back to the pool once dispatched, so it must not be kept.
		e.recycle();
	}

	private void key(KeyEvent e) {
		Dialog d = dialog();
		// A showing dialog takes every key, as it holds focus on a device.
		if (d != null) d.dispatchKeyEvent(e);
		else activity.dispatchKeyEvent(e);
	}

	private void snap(String step) throws Exception {
		View v = activity.getWindow().getDecorView();
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		// Lays the window out at exactly the display size before drawing, so the picture does not
		// rely on a pending layout pass.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		v.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			Rect r = place(d, w, h);
			// Darkens the window with half-transparent black, as behind a dialog on a device,
			// before drawing the dialog at its centred place.
			canvas.drawARGB(0x80, 0, 0, 0);
			canvas.translate(r.left, r.top);
			d.getWindow().getDecorView().draw(canvas);
		}
		// Runs of characters other than letters and digits become "_": step "tap:120,300" as the
		// fourth picture is saved as "03-tap_120_300.png".
		File file = new File(out, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_")));
		try (FileOutputStream os = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("step " + step + " -> " + file);
	}
}
