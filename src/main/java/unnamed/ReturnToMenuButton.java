package unnamed;

/**
 * On tap, switches the parent scene to a new menu screen.
 */
final class ReturnToMenuButton extends Button {
	final BattleScene parent;
	ReturnToMenuButton(BattleScene s,String p){
		super(p,64,32);
		parent=s;
	}
	@Override
	public final void onClick() {
		parent.switchTo(new MenuScreen());
	}
	 
	
}
