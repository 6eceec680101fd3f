/*
 * Settings back button placed at x 30 and the given y; a click opens a new MenuScreen.
 */
package unnamed;

final class SettingBackButton extends Button {
	final SettingScreen screen;

	SettingBackButton(SettingScreen screen, Texture2[] image, int gw, int gh,int ft) {
		super(image, gw, gh, 30, ft);
		this.screen = screen;
	}

	@Override
	public final void onClick() {
		screen.switchTo(new MenuScreen());
	}
}
