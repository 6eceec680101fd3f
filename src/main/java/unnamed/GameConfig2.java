package unnamed;

import android.graphics.Point;

/**
 * 游戏设置2
 */
public final class GameConfig2 {
	/** 屏幕尺寸 **/
	public static Point screenSize;
	/** 游戏生命 */
	public static int lives;
	/** 游戏关卡*/
	public static int stage;
	/** 游戏速度*/
	public static float speed;

	/** 精灵区域*/
	public static IntRect sprite;
	/** 格子尺寸*/
	public static Point gridSize;
	/** 屏幕宽度 */
	public static int width;
	/** 屏幕高度 */
	public static int height;
	/** 分辨率缩放*/
	public static float scale;

}
