/*
 * Menu button for stage mode: sets game mode 1 with props on, initialises the limited prop set and
 * opens StageSelectScreen.
 */
package unnamed;

final class StageButton extends Button {
	final MenuScreen menu;

	StageButton(MenuScreen menu, Texture2[] image, int gw, int gh, int x, int y) {
		super(image, gw, gh, x, y);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		GameConfig.gameMode = 1;
		GameConfig.propMode = true;
		PropRegistry.initLimitedProps();
		menu.switchTo(new StageSelectScreen());
	}
}
