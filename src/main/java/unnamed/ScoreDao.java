package unnamed;

import android.content.Context;

import com.calbedor.tetris.module.entity.CurGameEntity;
import com.calbedor.tetris.module.entity.GameEntity;
import com.calbedor.tetris.module.entity.PlotEntity;

/**
* 分数
 */
public final class ScoreDao {
	/**游戏数据库帮助类*/
	private GameDbHelper database;
	/**
	 * 构造
	 * @param context 上下文
	 */
	public ScoreDao(Context context) {
		database = new GameDbHelper(context);
	}
	/**
	 * 修改全局游戏总分
	 * @param mGame
	 * @return -1 修改失败 else 修改成功
	 */
	public final int updateGame(GameEntity mGame) {
		// Returns -1 for a null game, otherwise the number of rows updated.
		return mGame == null ? -1: database.updateGame(mGame);
	}
	/**
	 * 获取某级某关关卡信息
	 * @param StageNum 关卡编号
	 * @param LevelNum 级编号
	 * @return 关卡信息
	 */
	public final CurGameEntity getOrCreateLevel(int StageNum,int LevelNum) {
		CurGameEntity level = database.queryLevel(StageNum, LevelNum);
		if (level == null) {
			level = new CurGameEntity(LevelNum, 0, 0, 0, 0L, 0L,0, StageNum);
			// The new entry is stored before returning, so a later updateLevel finds a row to
			// change.
			database.insertLevel(level);
		}
		return level;
	}
	/**
	 * 获取关卡信息
	 * @param StageNum 关卡编号
	 * @return 关卡数据
	 */
	public final PlotEntity getOrCreatePlot(int StageNum) {
		PlotEntity level = database.queryPlot(StageNum);
		if (level == null) {
			level = new PlotEntity(StageNum);
			database.insertPlot(level);
		}
		return level;
	}
	/**
	 * 获取游戏名称
	 * @return 游戏名称
	 */
	public final String getGameName() {
		GameEntity game = database.queryGame();
		if (game == null) {
			return GameConfig.playerName;
		} else {
			return game.getName();
		}
	}
	/**
	 * 数据库记录某级某关数据
	 * @param level 某级某关数据
	 */
	public final void recordLevel(CurGameEntity level) {

		// Totals are kept as sums: the old contribution is removed, then the merged one added.
		// Example: plot progress 10, old stars 3, merged stars 5 gives 10 - 3 + 5 = 12.
		PlotEntity oStage = getOrCreatePlot(level.getPlotId());
		Logger.info("GameScoreDAO",oStage.getStage() +"--" + level.getLevel());
		CurGameEntity son = getOrCreateLevel(level.getPlotId(), level.getLevel());
		if(level.getLevel() == oStage.getStage()){
			//达到了当前最高级，关卡前进
			oStage.advance();
		}
		//-- 减所有级数
		GameEntity game = getOrCreateGame();
		// This must run before plot progress changes so the old plot value is what gets
		// subtracted.
		game.setStage(game.getStage() - oStage.getProgress());
		//-- 减某大关数  
		oStage.setProgress(oStage.getProgress() - son.getMaxStars());
		son.merge(level);
		//-- 增加大关数
		oStage.setProgress(oStage.getProgress() + son.getMaxStars());
		//-- 增加入所有级数
		game.setStage(game.getStage() + oStage.getProgress());
		database.updateLevel(son);
		database.updatePlot(oStage);
		database.updateGame(game);
	}
	/**
	 * 获取游戏分数
	 * @return 游戏信息
	 */
	public final GameEntity getOrCreateGame() {
		GameEntity level = database.queryGame();
		if (level == null) {
			level = new GameEntity(GameConfig.playerName);
			database.insertGame(level);
		}
		return level;
	}
}
