package unnamed;

/**
 * 屏幕布局
 */
public final class ScreenLayout {

	/** 道具栏的起始纵坐标：五个方块高 */
	public static int downAreaBeginY = GameConfig.cellSize * 5;
}
