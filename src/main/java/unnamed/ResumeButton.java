package unnamed;

/**
 * Hides the parent scene's exit confirmation and resumes play by clearing paused and setting
 * playing.
 */
final class ResumeButton extends Button {
	final BattleScene parent;
	ResumeButton(BattleScene s,String p){
		super(p,64,31);
		parent=s;
	}
	@Override
	public final void onClick() {
		parent.exitConfirmDialog.setVisible(false);
	    parent.paused=false;
	    parent.playing=true;
		
	}
	 
	
}
