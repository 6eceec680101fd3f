/*
 * Back-button handler for stage select: posts message -1 to the activity handler, clears the
 * screen's view and switches to a new MenuScreen.
 */
package unnamed;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final StageSelectInit initializer;

	BackClickListener(StageSelectInit screen) {
		initializer = screen;
	}

	@Override
	public final void onClick(View v) {
		initializer.screen.activity.handler.sendEmptyMessage(-1);
		initializer.screen.view = null;
		initializer.screen.switchTo(new MenuScreen());
	}
}
