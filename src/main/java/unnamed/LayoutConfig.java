package unnamed;

import android.graphics.Point;

/**
 * 布局配置
 */
public final class LayoutConfig {
	/** 游戏|布局|比率*/
	public static float ratio;
	/** 游戏|布局|关卡格子尺寸*/
	public static int cellSize;
	/** 游戏|布局|星星尺寸*/
	public static int starSize;
	/** 游戏|布局|数字尺寸 */
	public static Point digitSize;
	/** 游戏|布局|格子间距*/
	public static Point cellPitch;
}
