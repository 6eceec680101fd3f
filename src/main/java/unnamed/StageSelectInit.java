/*
 * Runs on the UI thread to attach the stage select layout to its StageSelectScreen. It fills the
 * screen's view, flipper and backButton fields from the activity's level view, wires the back
 * button, shows the view and posts message 1. It then hides the overlays of unlocked stages and
 * sets the screen's shared StageClickListener on all seven stage images. StageSelectScreen queues
 * it from its constructor, so those fields stay null until it has run.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.calbedor.tetris.R;

final class StageSelectInit implements Runnable {
	final StageSelectScreen screen;

	StageSelectInit(StageSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {

		// view has to be assigned first, because every later lookup goes through it.
		screen.view = screen.activity.getLevelView();
		screen.flipper = (ViewFlipper) screen.view
				.findViewById(R.id.viewFlipper1);
		screen.backButton = (ImageButton) screen.view
				.findViewById(R.id.imageButtonBack);
		// The back listener gets this runnable and reaches the screen through its screen field.
		screen.backButton.setOnClickListener(new BackClickListener(this));
		screen.view.setVisibility(View.VISIBLE);
		// Message 1 is posted only after the view is made visible.
		screen.activity.handler.sendEmptyMessage(1);
		// hide the overlay of every stage that is already unlocked
		for (int i = 2; i <= GameConfig.unlockedStages; i++) {
			// Overlays are hidden for stages 2 up to unlockedStages. Below 2 nothing is hidden, and
			// values above 7 match no branch.
			if (i == 2) {
				((ImageView) screen.view.findViewById(R.id.imageView2_nodown))
						.setVisibility(View.GONE);
			} else if (i == 3) {
				((ImageView) screen.view.findViewById(R.id.imageView3_nodown))
						.setVisibility(View.GONE);
			} else if (i == 4) {
				((ImageView) screen.view.findViewById(R.id.imageView4_nodown))
						.setVisibility(View.GONE);
			} else if (i == 5) {
				((ImageView) screen.view.findViewById(R.id.imageView5_nodown))
						.setVisibility(View.GONE);
			} else if (i == 6) {
				((ImageView) screen.view.findViewById(R.id.imageView6_nodown))
						.setVisibility(View.GONE);
			} else if (i == 7) {
				((ImageView) screen.view.findViewById(R.id.imageView7_nodown))
						.setVisibility(View.GONE);
			}
		}
		// One listener instance serves all seven images and tells them apart by view id.
		ImageView imageView1 = (ImageView) screen.view
				.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(screen.stageClickListener);
		ImageView imageView2 = (ImageView) screen.view
				.findViewById(R.id.imageView2);
		imageView2.setOnClickListener(screen.stageClickListener);
		ImageView imageView3 = (ImageView) screen.view
				.findViewById(R.id.imageView3);
		imageView3.setOnClickListener(screen.stageClickListener);

		ImageView imageView4 = (ImageView) screen.view
				.findViewById(R.id.imageView4);
		imageView4.setOnClickListener(screen.stageClickListener);
		ImageView imageView5 = (ImageView) screen.view
				.findViewById(R.id.imageView5);
		imageView5.setOnClickListener(screen.stageClickListener);

		ImageView imageView6 = (ImageView) screen.view
				.findViewById(R.id.imageView6);
		imageView6.setOnClickListener(screen.stageClickListener);
		ImageView imageView7 = (ImageView) screen.view
				.findViewById(R.id.imageView7);
		imageView7.setOnClickListener(screen.stageClickListener);
	}
}
