/*
 * No button of the exit dialog: hides it and resumes play by clearing paused and setting playing.
 */
package unnamed;

final class ExitNoButton extends Button
{
	final ClassicGameScene scene;
	ExitNoButton(ClassicGameScene scene, Texture2 img)
	{
		super(img, 64, 31, 0, 0);
		this.scene = scene;
	}
	@Override
	public final void onClick()
	{
		scene.exitDialog.setVisible(false);
		scene.paused = false;
		scene.playing = true;
	}
}
