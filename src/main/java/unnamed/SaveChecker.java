/*
 * Reports a saved game as available when a gameData file exists under GameConfig.dataDir.
 */
package unnamed;

/**
 * 检查保存数据
 * 
 */
public final class SaveChecker {

	/**
	 * 检查保存文件,看看是否有游戏。
	 * 
	 * @return 如果存在游戏可用
	 */
	public static boolean hasSaveData() {
		return FileUtil.exists(GameConfig.dataDir + "gameData");
	}
}
