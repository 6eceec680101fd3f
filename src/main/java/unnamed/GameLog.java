package unnamed;

/**
 * 游戏日志
 */
public final class GameLog {

	public static void setFile(String s) {
		file = s;
	}

	/**
	 * 游戏状态 
	 * 
	 * @param id
	 * @param status
	 */
	public static void logStatus(int id, int status) {
		// Each record is three pipe-separated fields: id, event kind, value. The file stays null
		// until setFile is called.
		String content = "{0}|{1}|{2}";
		Object ss[] = { id, "status", status };
		String message = MessageFormatter.format(content, ss);
		Logger.record(file, message);
	}
	/**
	 * 日志判定
	 * 
	 * @param id
	 * @param judge
	 */
	public static void logJudge(int id, int judge) {
		String content = "{0}|{1}|{2}";
		Object ss[] = { id, "judge", judge };
		String message = MessageFormatter.format(content, ss);
		Logger.record(file, message);
	}

	/**
	 * 日志玩具
	 * 
	 * @param id
	 * @param toy
	 */
	public static void logToy(int id, int toy) {
		String content = "{0}|{1}|{2}";
		Object ss[] = { id, "toy", toy };
		String message = MessageFormatter.format(content, ss);
		Logger.record(file, message);
	}

	/** 日志文件 **/
	static String file = null;
}
