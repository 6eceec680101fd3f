// Stand-in of the game engine's activity (the engine itself cannot be had): a plain Activity whose
// content is one FrameLayout. The game puts its own views in it with addView; b() is the game's
// init hook, a() its resume hook; the other engine settings are no-op hooks here.
package org.loon.framework.android.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

public abstract class LGameAndroid2DActivity extends Activity {
	private FrameLayout frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frame = new FrameLayout(this);
		setContentView(frame);
		b();
	}

	@Override
	protected void onResume() {
		super.onResume();
		a();
	}

	/** The game's resume hook. */
	public abstract void a();

	/** The game's init hook, called once the content frame exists. */
	public abstract void b();

	/** Window fit mode. */
	public void a(q mode) {
	}

	/** Shows the frame rate. */
	public void a(boolean showFps) {
	}

	/** Releases the engine's canvas. */
	public void b(boolean release) {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	public void addView(View view) {
		frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeView(View view) {
		frame.removeView(view);
	}

	/** Called when an overlay closes and the game goes on. */
	public void resumeGame() {
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
