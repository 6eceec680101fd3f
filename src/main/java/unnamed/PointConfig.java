package unnamed;

import android.graphics.Point;

/**
 * 点设置
 */
public final class PointConfig {
	/** 游戏|点|左上 */
	public static Point topLeft;
	/** 游戏|点|右上*/
	public static Point topRight;
	/** 游戏|点|左下*/
	public static Point bottomLeft;
	/** 游戏|点|右下*/
	public static Point bottomRight;

	/** 游戏|点|比率*/
	public static float ratio;
	
}
