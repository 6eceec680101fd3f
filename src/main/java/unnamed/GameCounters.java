/*
 * Holds two mutable static ints with no synchronization.
 */
package unnamed;

/**
 * 游戏计数器
 *
 */
public final class GameCounters {
	
	public static int fontSize;
	public static int slotB;
}
