/*
 * Stage select screen whose UI is an Android layout instead of canvas drawing: the constructor
 * queues StageSelectInit on the UI thread to attach it, and draw and update do nothing. Horizontal
 * swipes flip pages in the ViewFlipper, and release posts message -1 to the activity handler.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.calbedor.tetris.MainActivity;
import com.calbedor.tetris.R;
import com.calbedor.tetris.util.lua.AppInitializer;

public final class StageSelectScreen extends Screen {
	/**
	 * Set by StageSelectInit on the UI thread and nulled by the back button.
	 */
	View view = null;
	ViewFlipper flipper = null;
	MainActivity activity = null;
	private Runnable initTask;
	ImageButton backButton;
	/**
	 * Created here before StageSelectInit is queued, so it exists when the runnable attaches it to
	 * the images.
	 */
	View.OnClickListener stageClickListener;
	boolean ready = false;
	private float touchStartX;
	/**
	 * Set on touch down and cleared on every touch up, so an up without a prior down flips
	 * nothing.
	 */
	private boolean touching = false;

	public StageSelectScreen() {
		initTask = new StageSelectInit(this);
		this.stageClickListener = new StageClickListener(this);
		activity = (MainActivity) DeviceInfo.activity;
		DeviceInfo.runOnUiThread(initTask);
		AppInitializer.preloadGameCache(DeviceInfo.activity, 3);
	}

	@Override
	public final void draw(Canvas2 graphics) {

	}

	@Override
	public final void onTouchDown(TouchEvent event) {
		touching = true;
		touchStartX = event.getX();
	}

	@Override
	public final void update(KeyEvent2 event) {

	}

	@Override
	public final void onTouchMove(TouchEvent event) {

	}

	@Override
	public final void onTouchUp(TouchEvent event) {
		// A swipe needs more than 100 px. For example, down at 400 and up at 250 gives dx -150 and
		// shows the next page, while a dx from -100 to 100 does nothing.
		if (touching) {
			float dx = event.getX() - touchStartX;
			Logger.log("touchup", String.valueOf(dx));
			if (dx < -100) {
				AppInitializer.preloadGameCache(DeviceInfo.activity, 1);
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						DeviceInfo.activity, R.anim.push_left_out));
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						DeviceInfo.activity, R.anim.push_left_in));
				flipper.showNext();
			} else if (dx > 100) {
				AppInitializer.preloadGameCache(DeviceInfo.activity, 1);
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						DeviceInfo.activity, R.anim.push_right_out));
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						DeviceInfo.activity, R.anim.push_right_in));
				flipper.showPrevious();
			}
		}
		touching = false;
	}

	@Override
	public final void release() {
		activity.handler.sendEmptyMessage(-1);
	}
}
