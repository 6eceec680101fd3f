package unnamed;

/**
 * Starts play with GameConfig.propMode set and limited props and effects prepared.
 */
final class StartClassicYesButton extends Button
{
	final ClassicGameScene scene;
	private final DialogPanel dialog;
	StartClassicYesButton(ClassicGameScene scene, Texture2 img, DialogPanel dialog)
	{
		super(img, 64, 32, 0, 0);
		this.scene = scene;
		this.dialog = dialog;
	}
	@Override
	public final void onClick()
	{
		dialog.setVisible(false);
		GameConfig.propMode = true;
		PropRegistry.initLimitedProps();
		ClassicGameScene.loadEffects();
		scene.playing = true;
	}
}
