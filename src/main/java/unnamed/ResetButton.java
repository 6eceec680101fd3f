/*
 * Text button of the classic result dialog that resets and restarts the round.
 */
package unnamed;

final class ResetButton extends Button
{
	final ClassicGameScene scene;
	ResetButton(ClassicGameScene scene, String text)
	{
		super(text, 50, 28);
		this.scene = scene;
	}
	@Override
	public final void onClick()
	{
		scene.resetGame();
	}
}
