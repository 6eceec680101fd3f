/*
 * Timer task that runs while searching for an opponent. Unless the battle is paused, it cycles the
 * dots of the waiting text, polls the match client and, from the third run on, preloads the game
 * cache.
 */
package unnamed;

import com.calbedor.tetris.util.lua.AppInitializer;

import java.util.TimerTask;

final class MatchSearchTask extends TimerTask
{
	final BattleScene battle;
	MatchSearchTask(BattleScene battle)
	{
		this.battle = battle;
	}
	@Override
	public final void run()
	{
		if (!battle.paused) {
			// animate the dots of the waiting text
			if (!battle.matchStarted) {
				switch (battle.pollCounter)
				{
				case 0:
					battle.matchDialog.setContent("玩家匹配中.");
					break;
				case 1:
					battle.matchDialog.setContent("玩家匹配中..");
					break;
				case 2:
					battle.matchDialog.setContent("玩家匹配中...");
					break;
				}
				battle.pollCounter++;
				if (battle.pollCounter > 2) battle.pollCounter = 0;
			}
			battle.searchCounter++;
			// Polling continues after a match starts; only the dot animation stops.
			battle.matchClient.playTurn();
			if (battle.searchCounter >= 3) AppInitializer.preloadGameCache(DeviceInfo.context, 1);
		}
	}
}
