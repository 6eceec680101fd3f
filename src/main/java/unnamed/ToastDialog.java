package unnamed;

/**
 * A 160 px tall panel of the given width, centred on screen with a dialog background, 0.8 alpha
 * and a 1000 fade time.
 */
public final class ToastDialog extends Panel{
	final BattleScene parent;
	public ToastDialog(BattleScene bs,int width){
		super(width,160);
		parent=bs;
		setBackground(BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png",width,160));
		setPaint(Paint2.DIALOG);
		centerOnScreen();
		setAlpha(0.8f);
		setFadeTime(1000);
	}
	@Override
	public final void init() {
		super.init();
	}
	 
	
}
