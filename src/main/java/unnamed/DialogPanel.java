/*
 * Dialog centred on screen with the shared dialog background scaled to its size. If loading
 * throws, memory is freed and the load is tried once more.
 */
package unnamed;

public final class DialogPanel extends Panel
{
	final ClassicGameScene scene;
	public DialogPanel(ClassicGameScene scene, int width, int height)
	{
		super(width, height);
		this.scene = scene;
		Texture2 img = null;
		try {
			img = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", width, height);
		} catch (Exception e) {
			e.printStackTrace();
			DeviceInfo.freeMemory();
		}
		// retry once after freeing memory
		if (img == null) {
			Logger.info(scene.getTag(), "重新加载dialog资源");
			img = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", width, height);
		}
		setBackground(img);
		setPaint(Paint2.defaultPaint);
		centerOnScreen();
		// Drawn at 80% opacity with a 1000 ms fade.
		setAlpha(0.8f);
		setFadeTime(1000);
		setFont(TextFont.ofSize(GameCounters.fontSize));
	}
	
	@Override
	public final void release()
	{
		super.release();
	}
}
