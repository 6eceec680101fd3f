/*
 * Menu button that starts classic mode: game mode 3, props off, then a new ClassicGameScene.
 */
package unnamed;

final class RankingButton extends Button {
	final MenuScreen menu;

	RankingButton(MenuScreen menu, Texture2[] image, int gw, int gh, int x, int y) {
		super(image, gw, gh, x, y);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		GameConfig.gameMode = 3;
		GameConfig.propMode = false;
		menu.switchTo(new ClassicGameScene());
	}
}
