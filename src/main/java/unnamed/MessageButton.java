/*
 * Message button on the menu: a click sets the main activity's paused flag and opens the message
 * center on it.
 */
package unnamed;

import com.calbedor.tetris.MainActivity;

final class MessageButton extends Button {
	final MenuScreen menu;

	MessageButton(MenuScreen menu, Texture2 image, int gap) {
		super(image, gap);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		MainActivity context = (MainActivity) DeviceInfo.activity;
		context.paused = true;
		MessageCenter.open(DeviceInfo.activity);
	}
}
