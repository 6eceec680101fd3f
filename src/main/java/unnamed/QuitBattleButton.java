/*
 * A click saves the current score as the local player's state, adds it as JSON to the match
 * client, logs the status, stops play and switches to a new menu screen.
 */
package unnamed;

final class QuitBattleButton extends Button {
	final BattleScene parent;
	QuitBattleButton(BattleScene bs, String p){
		super(p,64,32);
		parent=bs;
	}
	@Override
	public final void onClick() {
		parent.localPlayer.setState(GameBoard.scores.getScore());
	    parent.matchClient.addStateEntry(parent.localPlayer.toJson());
		// The progress bar is null when gameMode is 3, so the log entry is skipped then.
		if(parent.progressBar!=null){
			GameLog.logStatus(parent.progressBar.getTime(), parent.localPlayer.getState());
		}
		parent.playing=false;
		parent.switchTo(new MenuScreen());
	}
	
}
