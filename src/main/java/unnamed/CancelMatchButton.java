/*
 * Cancel button of the search dialog: pauses the battle, stops the search timer and opens the
 * menu.
 */
package unnamed;

final class CancelMatchButton extends Button
{
	final BattleScene battle;
	CancelMatchButton(BattleScene battle, String text)
	{
		super(text, 64, 31);
		this.battle = battle;
	}
	@Override
	public final void onClick()
	{
		battle.paused = true;
		battle.matchTimer.cancel();
		battle.switchTo(new MenuScreen());
	}
}
