package unnamed;

/**
 * 计算游戏板得分
 *
 */
public final class ScoreTracker {
	/**基础单笔消除积分*/
	private static int baseScore = 50;

	/** 总分数 */
	private int score = 0;

	/** 距离升级剩余需要消除的行数,为0时等级+1并重新赋值 */
	private int linesToNextLevel = 0;

	/** 总游戏消除行数 */
	private int linesCleared = 0;

	/** 当前的连击 */
	private int combo = 0;

	/** 当前的等级 */
	private int level = 0;

	/**
	 * 使用适当的起始值构造新的ScoreTracker。
	 */
	public ScoreTracker() {
		reset();
	}

	/**
	 * 重置游戏状态为默认的游戏开始状态
	 */
	public final void reset() {
		// This also clears the global paused and gameOver flags, so building a tracker resumes
		// play.
		GameConfig.paused = false;
		GameConfig.gameOver = false;
		score = 0;
		level = 0;
		linesToNextLevel = 25;
		linesCleared = 0;
		combo = 0;
	}

	/**
	 * 直接添加300的奖励积分
	 */
	public final void addBonus() {
		score += 300;
	}

	/**
	 * 设置连击
	 * @param combo 连击数
	 */
	public final void setCombo(int combo) {
		this.combo = combo;
	}

	/**
	 * 添加新线(消除行数和连击数)到方块中
	 * @param newLines 新消除行数
	 * @param combo 连击数
	 * @return 等级提升时返回true
	 */
	public final boolean addLines(int newLines, int combo) {
		boolean result = false;
		// Add to lines.
		linesCleared += newLines;
		// extraLines uses the count after this decrement. With 2 left and 4 lines: 2 - 4 = -2, so
		// extra = 4 - (-2) = 6. With 25 left and 4 lines, it is 0.
		linesToNextLevel -= newLines;
		// The combo total accumulates across calls; reset() zeroes it.
		this.combo += combo;
		int extraLines = newLines - linesToNextLevel;
		if (extraLines <= 0) {
			extraLines = 0;
		}

		// Adjust the score.
		score = (int) (((newLines + 1) + combo) * baseScore * (1f + ((newLines + 1) + combo) * 0.15f) * (1f + extraLines * 0.2f)) + score;

		// Adjust the level.
		if (linesToNextLevel <= 0) {
			level++;
			// Surplus lines are not carried over; the count restarts at 25.
			linesToNextLevel = 25;
			result = true;
		}
		return result;
	}

	/**
	 * 返回当前的游戏分数
	 *
	 * @return the actual score
	 */
	public final int getScore() {
		return score;
	}

	/**
	 * 设置当前的分数
	 *
	 * @param v 得分
	 */
	public final void setScore(int v) {
		score = v;
	}

	/**
	 * 获取消除的方块行数
	 *
	 * @return 总消除行数
	 */
	public final int getLinesCleared() {
		return linesCleared;
	}

	/**
	 * 设置消除的方块行数
	 *
	 * @param linesCleared 总消除行数
	 */
	public final void setLinesCleared(int linesCleared) {
		this.linesCleared = linesCleared;
	}

	/**
	 * 设置距离升级需要消除的行数
	 *
	 * @param linesToNextLevel 距离升级需要消除的行数
	 */
	public final void setLinesToNextLevel(int linesToNextLevel) {
		this.linesToNextLevel = linesToNextLevel;
	}

	/**
	 * 返回当前连击数
	 *
	 * @return the combo count if and when one has been achieved
	 */
	public final int getCombo() {
		return combo;
	}

	/**
	 * 重置当前等级
	 *
	 * @param level 等级
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 获取距离升级需要消除的行数
	 *
	 * @return 剩余行数
	 */
	public final int getLinesToNextLevel() {
		return linesToNextLevel;
	}

	/**
	 * 获取当前游戏等级
	 *
	 * @return 当前等级
	 */
	public final int getLevel() {
		return level;//等级从0开始
	}

}
