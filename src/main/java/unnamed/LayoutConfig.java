package unnamed;

import android.graphics.Point;

/**
 * 布局配置
 */
public final class LayoutConfig {
	/** 游戏|布局|比率*/
	public static float ratio;
	/** 游戏|布局|边框*/
	public static int margin;
	/** 游戏|布局|数量*/
	public static int count;
	/** 游戏|布局|原点 */
	public static Point origin;
	/** 游戏|布局|偏移量*/
	public static Point offset;
}
