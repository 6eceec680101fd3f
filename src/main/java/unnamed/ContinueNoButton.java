/*
 * No button of the continue dialog: hides it, runs the save check and asks the prop-mode question
 * instead.
 */
package unnamed;

final class ContinueNoButton extends Button
{
	final ClassicGameScene scene;
	private final DialogPanel dialog;
	ContinueNoButton(ClassicGameScene scene, Texture2 img, DialogPanel dialog)
	{
		super(img, 64, 31, 0, 0);
		this.scene = scene;
		this.dialog = dialog;
	}
	@Override
	public final void onClick()
	{
		dialog.setVisible(false);
		SaveChecker.hasSaveData();
		scene.showToolModeDialog();
	}
}
