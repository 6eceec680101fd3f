/*
 * Button on the menu's network error dialog; clicking it hides that dialog again.
 */
package unnamed;

final class ConfirmButton extends Button {
	final MenuScreen menu;

	ConfirmButton(MenuScreen menu, String btnimg) {
		super(btnimg, 64, 32);
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		menu.dialog.setVisible(false);
	}
}
