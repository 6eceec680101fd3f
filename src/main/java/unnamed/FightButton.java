/*
 * Battle button: if the network check passes it sets mode 2 with props and opens BattleScene,
 * otherwise it shows the menu's network error dialog.
 */
package unnamed;

final class FightButton extends Button {
	final MenuScreen menu;

	FightButton(MenuScreen menu, Texture2[] image, int gw, int gh, int x, int y) {
		super(image, gw, gh, x, y);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		if (NetUtil.isNetCodeOk("wap.baidu.com")) {
			GameConfig.gameMode = 2;
			GameConfig.propMode = true;
			PropRegistry.initAllProps();
			menu.switchTo(new BattleScene());
		} else {
			menu.dialog.setVisible(true);
		}
	}
}
