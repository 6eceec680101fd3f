/*
 * Menu button that opens a new SettingScreen when clicked.
 */
package unnamed;

final class SettingButton extends Button {
	final MenuScreen menu;

	SettingButton(MenuScreen menu, Texture2 image, int gap) {
		super(image, gap);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		menu.switchTo(new SettingScreen());
	}
}
