/*
 * Holds process-wide game settings and layout values as mutable static fields that any class reads
 * or overwrites. Defaults describe a 10-column by 21-row grid with 25 px cells, one player, sound,
 * music and the ghost piece on, and prop mode enabled. Screen, directory and layout fields start
 * at 0 or null and must be set before use.
 */
package unnamed;

import android.graphics.Point;

import com.calbedor.tetris.module.entity.CurGameEntity;

import java.util.List;

/**
 * 游戏配置信息 包括游戏信息
 * 
 */
public final class GameConfig {

	public static float scale = 1.0f;
	public static String playerId = null;
	public static String playerName = null;
	public static int playerCount = 1;
	public static int cellSize = 25;
	public static int tileSize = 64;
	public static int blockPixels = 16;
	public static int gridRows = 21;
	public static int gridColumns = 10;
	public static boolean paused = false;
	public static boolean gameOver = false;
	public static String cacheDir = null;
	public static boolean propMode = true;
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	public static boolean showGhost = true;
	public static boolean debugMode = false;
	/**
	 * Created once at class load and shared by every user of GameConfig.
	 */
	public static CurGameEntity currentGame = new CurGameEntity();
	public static String scriptDir;
	public static String mapDir;
	public static String homeDir;
	public static String dataDir;
	/**
	 * Paired with paused and gameOver as global state that is never reset by this class.
	 */
	public static int gameMode = 0;
	public static int starsToUnlock = 30;
	public static boolean isNetwork = false;
	public static List pendingList = null;

	/**
	 * 屏幕宽度
	 */
	public static int screenWidth = 0;
	/**
	 * 已解锁的场景数
	 */
	public static int unlockedStages = 0;
	/**
	 * 屏幕高度
	 */
	public static int screenHeight = 0;

	/** 控制按钮尺寸 **/
	public static Point controlSize;
	/** 道具栏顶部 */
	public static int propTop;
	/** 下一个方块面板的附加高度*/
	public static int nextPanelExtra;
	/** 游戏速度*/
	public static float speed;

	/** 下一个方块背景的偏移*/
	public static IntRect previewOffsets;
	/** 暂停按钮尺寸*/
	public static Point pauseSize;
	/** 屏幕宽度 */
	public static int width;
	/** 对话框按钮行的纵向偏移 */
	public static int dialogButtonY;
	/** 下一个方块背景的缩放*/
	public static float previewScale;

}
