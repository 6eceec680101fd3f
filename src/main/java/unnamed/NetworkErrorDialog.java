/*
 * Menu's network error panel, built at the given width with a dialog background, 0.8 alpha and
 * depth 999, and centred on screen at construction.
 */
package unnamed;

public final class NetworkErrorDialog extends Panel {
	final MenuScreen menu;

	public NetworkErrorDialog(MenuScreen menu, int width) {
		super(width, 150);
		this.menu = menu;
		setBackground(BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", width,
				150));
		setPaint(Paint2.DIALOG);
		centerOnScreen();
		setAlpha(0.8f);
		setDepth(999);
		setFont(TextFont.ofSize(GameCounters.fontSize));
	}

	@Override
	public final void release() {
		super.release();
	}
}
