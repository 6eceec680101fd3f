package unnamed;

import com.calbedor.tetris.module.entity.CurGameEntity;

import java.util.List;

/**
 * 游戏配置信息 包括游戏信息
 * 
 */
public final class GameConfig {

	public static float scale = 1.0f;
	public static String serverUrl = null;
	public static String userToken = null;
	public static int playerCount = 1;
	public static int cellSize = 25;
	public static int tileSize = 64;
	public static int blockPixels = 16;
	public static int gridRows = 21;
	public static int gridColumns = 10;
	public static boolean paused = false;
	public static boolean gameOver = false;
	public static String langDir = null;
	public static boolean propMode = true;
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	public static boolean showGhost = true;
	public static boolean debugMode = false;
	public static CurGameEntity currentGame = new CurGameEntity();
	public static String imageDir;
	public static String fontDir;
	public static String skinDir;
	public static String soundDir;
	public static int lines = 0;
	public static int fpsLimit = 30;
	public static boolean isNetwork = false;
	public static List pendingList = null;

	/**
	 * 当前关卡
	 */
	public static int speedLevel = 0;
	/**
	 * 消除行数
	 */
	public static int linesCleared = 0;
	/**
	 * 分数
	 */
	public static int score = 0;

}
