/*
 * Help button on the menu; a click only posts message 3 to the main activity's handler.
 */
package unnamed;

import com.calbedor.tetris.MainActivity;

final class HelpButton extends Button {
	final MenuScreen menu;

	HelpButton(MenuScreen menu, Texture2 image) {
		super(image, 10);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		MainActivity context = (MainActivity) DeviceInfo.activity;
		context.handler.sendEmptyMessage(3);
	}
}
