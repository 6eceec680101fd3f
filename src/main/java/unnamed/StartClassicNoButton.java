package unnamed;

/**
 * Starts play with GameConfig.propMode cleared and skips all prop setup.
 */
final class StartClassicNoButton extends Button
{
	final ClassicGameScene scene;
	private final DialogPanel dialog;
	StartClassicNoButton(ClassicGameScene scene, Texture2 img, DialogPanel dialog)
	{
		super(img, 64, 31, 0, 0);
		this.scene = scene;
		this.dialog = dialog;
	}
	@Override
	public final void onClick()
	{
		dialog.setVisible(false);
		GameConfig.propMode = false;
		scene.playing = true;
	}
}
