/*
 * Turns messages from the match client into changes on the BattleScene it was given, choosing the
 * case by the message's what code: 0 for a found opponent, 1 and 2 for a win or a loss, 3 for
 * opponent props to replay, 4 for the opponent's score and -1 for a failed search. It writes
 * straight into the scene's shared fields and dialogs. After every message it also reports the
 * local score. While play is not paused it queues a state entry with the client and logs it. Once
 * play is paused and the game is over, it submits the score for judgement instead.
 */
package unnamed;

import android.os.Message;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

final class BattleMessageHandler implements MessageListener
{
	final BattleScene battle;
	BattleMessageHandler(BattleScene battle)
	{
		this.battle = battle;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// an opponent was found
        	battle.localPlayer.setDesktopId(battle.matchClient.getDesktopId());
        	battle.localPlayer.setOpponentUid(battle.matchClient.getOpponentUid());
        	battle.localPlayer.setOpponentName(battle.matchClient.getOpponentNickname());
        	battle.matchDialog.setVisible(false);
			battle.matchDialog.release();
			battle.matchStarted = true;
			battle.playing = true;
			break;
		case 1:
			battle.playing = false;
			battle.resultDialog.setVisible(true);
			battle.resultDialog.setContent("恭喜！赢得胜利！");
			break;
		case 2:
			battle.playing = false;
			battle.resultDialog.setVisible(true);
			battle.resultDialog.setContent("你输了！");
			break;
		case 3:
			// props released by the opponent
			JSONArray toyArray = (JSONArray) msg.obj;
			JSONObject toyObject;
			try {
				for (int k = 0; k < toyArray.length(); k++) {
					toyObject = toyArray.getJSONObject(k);
					// A toyId of -1 marks an entry with no prop, so it is skipped without any
					// wait.
					if (toyObject.getInt("toyId") != -1)
					{
						Logger.info(battle.getTag(), "释放对战道具：" + toyObject.getInt("toyId"));
						battle.performAction(toyObject.getInt("toyId"));
						// Waits 150 ms after each applied prop before the next one; the wait runs
						// on the thread handling this message.
						SystemClock.sleep(150);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// the opponent's current score
			JSONObject stateJson = (JSONObject) msg.obj;
			try {
				int fightState = stateJson.getInt("statedata");
				Logger.debug("GameCommunicationThread.FIGHT_RECEIVE_STATE", fightState + "");
				battle.localPlayer.setOpponentScore(fightState);
				if (battle.opponentScoreValue != null) battle.opponentScoreValue.setNumber(fightState);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case -1:
			battle.matchDialog.setVisible(false);
			battle.matchDialog.release();
			battle.resultDialog.setVisible(true);
			battle.matchTimer.cancel();
			battle.resultDialog.setContent("没有找到合适的玩家！");
			break;
		}
		if (!GameConfig.paused)
		{
			battle.localPlayer.setState(GameBoard.scores.getScore());
	    	battle.matchClient.addStateEntry(battle.localPlayer.toJson());
	    	if (battle.progressBar != null) GameLog.logStatus(battle.progressBar.getTime(), battle.localPlayer.getState());
		} else if (battle.gameOver) {
	    	battle.matchClient.getGameHelper().judge(battle.localPlayer.getUid(), battle.localPlayer.getDesktopId(), "" + GameBoard.scores.getScore());
	    	GameLog.logJudge(battle.progressBar.getTime(), battle.localPlayer.getState());
		}
	}
}
