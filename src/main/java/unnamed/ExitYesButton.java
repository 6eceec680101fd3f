/*
 * Yes button of the classic exit dialog; leaves the game for the menu screen.
 */
package unnamed;

final class ExitYesButton extends Button
{
	final ClassicGameScene scene;
	ExitYesButton(ClassicGameScene scene, Texture2 img)
	{
		super(img, 64, 32, 0, 0);
		this.scene = scene;
	}
	@Override
	public final void onClick()
	{
		scene.switchTo(new MenuScreen());
	}
}
