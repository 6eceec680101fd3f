package unnamed;

final class RestartButton extends Button {
	final BattleScene parent;
	RestartButton(BattleScene bs, String p){
		super(p,64,32);
		parent=bs;
	}
	@Override
	public final void onClick() {
		parent.localPlayer.setScore(GameBoard.scores.getScore());
	    parent.matchClient.submitResult(parent.localPlayer.getResult());
		// The progress bar is null when lines is 3, so the log entry is skipped then.
		if(parent.progressBar!=null){
			GameLog.logStatus(parent.progressBar.getTime(), parent.localPlayer.getScore());
		}
		parent.playing=false;
		parent.switchScreen(new MenuScreen());
	}
	
}
