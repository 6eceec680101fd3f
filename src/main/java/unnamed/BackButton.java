/*
 * Text button of the classic result dialog that returns to the menu screen.
 */
package unnamed;

final class BackButton extends Button
{
	final ClassicGameScene scene;
	BackButton(ClassicGameScene scene, String text)
	{
		super(text, 50, 28);
		this.scene = scene;
	}
	@Override
	public final void onClick()
	{
		scene.switchTo(new MenuScreen());
	}
}
