/*
 * Prepares the game when external storage is mounted: it builds the working directories, recopies
 * bundled maps when needed, records network state, runs first-run setup, updates scripts when the
 * bundled script.xml has a newer version, and starts a script download. It then fills static
 * config in GameConfig, PointConfig, LayoutConfig, ImagePaths, GameCounters and DeviceInfo with
 * values chosen by screen width and with stored player data, and passes 1 to notifyResult. Without
 * mounted storage it passes -1 and sets none of these. Each phase's duration is logged.
 */
package com.calbedor.tetris;

import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.calbedor.commonframework.util.CommonConfig;
import com.calbedor.tetris.util.lua.AppInitializer;
import com.calbedor.tetris.util.lua.ScriptDownloader;
import com.calbedor.tetris.util.lua.ScriptXmlHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import unnamed.Communicator;
import unnamed.FileUtil;
import unnamed.GameConfig;
import unnamed.GameCounters;
import unnamed.HandlerTask;
import unnamed.ImagePaths;
import unnamed.IntRect;
import unnamed.LayoutConfig;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PointConfig;
import unnamed.PreferenceUtil;
import unnamed.ScoreDao;
import unnamed.AppData;
import unnamed.StatHelper;
import unnamed.DeviceInfo;

/**
 * 后台加载任务
 * 
 */
final class StartupTask extends HandlerTask {
	/**
	 * Used as the context for preferences, assets, files, window metrics and the score store.
	 */
	final LoginActivity loginActivity;
	public StartupTask(LoginActivity paramLoginActivity,
			Handler paramHandler) {
		super(paramHandler);
		this.loginActivity = paramLoginActivity;
	}

	public final void run() {
		// l1 times the whole run for the last log; l2 times only the directory phase.
		long l1 = System.currentTimeMillis();
		long l2 = System.currentTimeMillis();
		if (Environment.getExternalStorageState().equals("mounted")) {
			// 初始化目录
			String str1 = Environment.getExternalStorageDirectory().getAbsolutePath();

			// Each directory path ends with a slash so names append directly, e.g. a storage root
			// of /mnt/sdcard gives /mnt/sdcard/oliveTetris/maps/.
			GameConfig.homeDir = str1 + "/" + "oliveTetris" + "/"; // 主目录

			GameConfig.mapDir = GameConfig.homeDir + "maps/"; // 关卡目录

			GameConfig.dataDir = GameConfig.homeDir + "data/unit/";

			GameConfig.scriptDir = GameConfig.homeDir + "script/"; // 脚本目录

			GameConfig.cacheDir = GameConfig.homeDir + "tmp/"; // 缓存目录

			FileUtil.makeDirs(GameConfig.dataDir);

			FileUtil.makeDirs(GameConfig.mapDir); // 创建关卡目录

			FileUtil.makeDirs(GameConfig.scriptDir);

			FileUtil.makeDirs(GameConfig.cacheDir); // 创建缓存目录

			// The cache directory is emptied on every startup, so nothing in it outlives a launch.
			FileUtil.clearDir(GameConfig.cacheDir, false);

			// Defaults to false, so an install that never stored the flag counts as a first load.
			boolean bool1 = PreferenceUtil.getBoolean(this.loginActivity, "com.calbedor.tetris_preferences",
					"isFirstLoad", false);

			// Maps are recopied in debug mode, on first load, or when the marker map
			// plot-1/map1.tet is missing, so deleting that file forces a fresh copy.
			if ((Logger.debugMode) || (!bool1) || (!new File(GameConfig.mapDir + "plot-1/map1.tet").exists())) {

				// The flag is set before copying; if copying leaves the marker map missing, the
				// file check still forces another copy next launch.
				PreferenceUtil.putBoolean(this.loginActivity, "com.calbedor.tetris_preferences",
						"isFirstLoad", true);

				// Clearing first keeps maps from an older copy from mixing with the assets copied
				// next.
				FileUtil.clearDir(GameConfig.mapDir, true);

				FileUtil.copyAssets(this.loginActivity, "maps", GameConfig.mapDir);
			}

			long l3 = System.currentTimeMillis();
			Logger.info(tag, "创建目录耗时：" + (l3 - l2));
			long l4 = System.currentTimeMillis();

			if (NetworkUtil.isNetwork(loginActivity)) {

				// Only ever set to true here, so a true value from earlier stays when the check
				// fails.
				GameConfig.isNetwork = true;

			}
			
			long l5 = System.currentTimeMillis();
			Logger.info(tag, "网络判断耗时：" + (l5 - l4));
			
			
			
			long l6 = System.currentTimeMillis();
			AppInitializer appInitializer = new AppInitializer(loginActivity);
			// First-run setup creates the app directories and stores the screen width as text in
			// width.dat, e.g. "480".
			if(AppInitializer.isFirstRun()){
				appInitializer.initAppDirectories();
																										
				DisplayMetrics dm = new DisplayMetrics();
        		loginActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        		int width = dm.widthPixels;
        		String path = AppData.getFilePath(loginActivity, "/files/settings/width.dat");
        		try {
					FileUtil.writeFile(String.valueOf(width), path);
				} catch (IOException e1) {
					// A failed write is only printed; the run is still marked done below, so
					// width.dat is not written again.
					e1.printStackTrace();
				}
        		AppInitializer.setFirstRunDone();
			}
			
			AssetManager.AssetInputStream assetInputStream = FileUtil.openAsset(loginActivity, "script.xml");
			// Without a bundled script.xml the version check is skipped and no bundled files are
			// copied.
			if (assetInputStream != null) {
				Logger.debug("runtime", "AssetInputStream is not null");
				// The stored version defaults to 1, so a fresh install updates whenever the
				// bundled version is 2 or more.
				int localScriptVer = PreferenceUtil.getInt(loginActivity, "ScriptSetting", "stversion", 1);
				InputSource is;
				XMLReader xmlReader;
				SAXParserFactory factory;//"取得SAXParserFactory实例"
				SAXParser saxParser;//"取得SAXParser实例"
				try {
					Logger.debug("runtime", "scriptVer =" + localScriptVer);
					factory = SAXParserFactory.newInstance();//"取得SAXParserFactory实例"
					saxParser = factory.newSAXParser();//"取得SAXParser实例"
					xmlReader = saxParser.getXMLReader();//"从SAXParser中取得XMLReader"
					ScriptXmlHandler scriptXmlHandler = new ScriptXmlHandler();
					xmlReader.setContentHandler(scriptXmlHandler);
					 is = new InputSource(new InputStreamReader(assetInputStream));
					xmlReader.parse( is );
					// Strictly greater only: bundled 3 against stored 2 copies files and updates
					// settings; bundled 2 against stored 2 does nothing.
					if(scriptXmlHandler.scriptInfo.getVersion()>localScriptVer) {
						Logger.debug("runtime", "need to update");
						//需要更新
						appInitializer.copyBundledFiles();
						appInitializer.updateScriptSettings();
					}
				} catch (IOException e) {
					// Parse failures are only printed; startup goes on without an update.
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (FactoryConfigurationError e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing in finally releases the asset stream whether or not parsing
						// succeeded.
						assetInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			ScriptDownloader scriptDownloader = new ScriptDownloader(loginActivity);
			// The download starts whatever the network flag or version check gave.
			scriptDownloader.start();
			
			long l7 = System.currentTimeMillis();
			Logger.info(tag, "初始化系统耗时：" + (l7 - l6));

			StatHelper.onEvent(this.loginActivity, "toInitApp");
			
			GameConfig.playerCount = Communicator.getConfigValue();
			long l9 = System.currentTimeMillis();
			AppInitializer.fetchRecommendGames(loginActivity, CommonConfig.keywordKey);
			long l10 = System.currentTimeMillis();
			Logger.info(tag, "获取关键字的耗时：" + (l10 - l9));
			
			long l8 = System.currentTimeMillis();
			// 获得屏幕像素  
			


			DisplayMetrics dm = new DisplayMetrics();
			// Metrics are read again here, since the first-run block runs only once.
			loginActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// The switch below keys on the width.
			GameConfig.screenWidth = dm.widthPixels;
			GameConfig.screenHeight = dm.heightPixels;
			
			// screenRect must be set before the switch, since the PointConfig points are computed
			// from its width and height.
			DeviceInfo.screenRect = new IntRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					
			// Only 320 and 480 wide screens get a full layout. Any other width sets only cellSize
			// and PointConfig.ratio, and every other field keeps its previous value.
			switch (GameConfig.screenWidth) {
						
				case 320:
						
					GameConfig.cellSize = 16;
					GameConfig.tileSize = 48;
					PointConfig.ratio = 0.75F;
					
					PointConfig.topLeft = new Point(-150, 20);
					// For a 320x480 screen: topRight = (105 + 48 + 8, 240 - 96 + 5) = (161, 149);
					// bottomLeft = (169, 232); bottomRight = (153, 296).
					PointConfig.topRight = new Point((DeviceInfo.screenRect.width - 110) / 2 + GameConfig.cellSize * 3 + GameConfig.cellSize / 2,
							(DeviceInfo.screenRect.height / 2 - GameConfig.cellSize * 6) +5);
					PointConfig.bottomLeft = new Point((DeviceInfo.screenRect.width - 110) / 2 + GameConfig.cellSize * 4, DeviceInfo.screenRect.height / 2 - GameConfig.cellSize / 2);
					PointConfig.bottomRight = new Point((DeviceInfo.screenRect.width - 110) / 2 + GameConfig.cellSize * 3, (int)(DeviceInfo.screenRect.height / 2 + GameConfig.cellSize * 3.5F));
						
					LayoutConfig.ratio = 0.67F;
					LayoutConfig.cellSize = 64;
					LayoutConfig.starSize = 24;
					LayoutConfig.digitSize = new Point(24, 27);
					// Pitch is cell size plus a gap of 10, so 74 here.
					LayoutConfig.cellPitch = new Point(LayoutConfig.cellSize + 10, LayoutConfig.cellSize + 10);
					
					
					ImagePaths.rateStarImage = "assets/style-1/images/rate_star_small.png";
					ImagePaths.levelItemBgImage = "assets/style-1/images/level_item_bg_small.png";
					ImagePaths.levelNumImage = "assets/style-1/font/level_num_image_small.png";
					
					GameConfig.nextPanelExtra = 0;
			
					ImagePaths.controlDownImage = "assets/control/control_down_small.png";
					ImagePaths.controlLeftImage = "assets/control/control_left_small.png";
					ImagePaths.controlRightImage = "assets/control/control_right_small.png";
					ImagePaths.controlRotateImage = "assets/control/control_rotate_small.png";
					ImagePaths.controlPauseImage = "assets/control/control_pause_small.png";
			
					GameConfig.controlSize = new Point(63, 52);
					GameConfig.pauseSize = new Point(56, 43);
					
					// propTop is 2 cells, 32 here, against 5 cells, 125, on 480-wide screens.
					GameConfig.propTop = GameConfig.cellSize * 2;
					
					GameConfig.previewScale = 0.75F;
					GameConfig.speed = 0.75F;
					GameConfig.width = 48;
					GameConfig.previewOffsets = new IntRect(25, 15, 15, 50);
					GameConfig.dialogButtonY = 80;

					ImagePaths.fightIconImage = "assets/style-1/images/fight_icon_small.png";
					break;
			
				case 480:
					
					GameConfig.cellSize = 25;
					GameConfig.tileSize = 64;
					PointConfig.ratio = 1.0F;
					
					PointConfig.topLeft = new Point(-150, 50);
					// For a 480x800 screen: topRight = (160 + 75 + 12, 400 - 150) = (247, 250);
					// bottomLeft = (260, 388); bottomRight = (235, 507), the last y truncated from
					// 507.5.
					PointConfig.topRight = new Point((DeviceInfo.screenRect.width - 160) / 2 + GameConfig.cellSize * 3 + GameConfig.cellSize / 2,
				DeviceInfo.screenRect.height / 2 - GameConfig.cellSize * 6);
					PointConfig.bottomLeft = new Point((DeviceInfo.screenRect.width - 160) / 2 + GameConfig.cellSize * 4,
							DeviceInfo.screenRect.height / 2 - GameConfig.cellSize / 2);
					PointConfig.bottomRight = new Point((DeviceInfo.screenRect.width - 160) / 2 + GameConfig.cellSize * 3,
							(int)(DeviceInfo.screenRect.height / 2 + GameConfig.cellSize * 4.3));
					
					LayoutConfig.ratio = 1.0F;
					LayoutConfig.cellSize = 96;
					LayoutConfig.starSize = 32;
					LayoutConfig.digitSize = new Point(32, 36);
					// Pitch here is 96 + 14 = 110.
					LayoutConfig.cellPitch = new Point(LayoutConfig.cellSize + 14, LayoutConfig.cellSize + 14);
					
					ImagePaths.rateStarImage = "assets/style-1/images/rate_star.png";
					ImagePaths.levelItemBgImage = "assets/style-1/images/level_item_bg.png";
					ImagePaths.levelNumImage = "assets/style-1/font/level_num_image.png";

					GameConfig.nextPanelExtra = 15;
					ImagePaths.controlDownImage = "assets/control/control_down.png";
					ImagePaths.controlLeftImage = "assets/control/control_left.png";
					ImagePaths.controlRightImage = "assets/control/control_right.png";
					ImagePaths.controlRotateImage = "assets/control/control_rotate.png";
					ImagePaths.controlPauseImage = "assets/control/control_pause.png";
			
					GameConfig.controlSize = new Point(86, 70);
					GameConfig.pauseSize = new Point(79, 62);
					GameConfig.previewScale = 1.0F;
					
					GameConfig.propTop = GameConfig.cellSize * 5;
					
					GameConfig.speed = 1.0F;
					GameConfig.width = 64;
					GameConfig.previewOffsets = new IntRect(-15, -15, -5, 10);
					GameConfig.dialogButtonY = 110;
					
					ImagePaths.fightIconImage = "assets/style-1/images/fight_icon.png";
					break;

				default:
					GameConfig.cellSize = 32;
					PointConfig.ratio = 1.5f;
					break;
					
			}
			// fontSize is cellSize capped at 30, giving 16, 25 or 30. slotB is 30 only when
			// cellSize exceeds 30 (the default branch), otherwise 24.
			GameCounters.fontSize = (GameConfig.cellSize > 30 ? 30 : GameConfig.cellSize);
			GameCounters.slotB = (GameConfig.cellSize > 30 ? 30 : 24);

			// playerId is looked up only when not already set, so a value already held in memory
			// is kept.
			if (null == GameConfig.playerId) {
				GameConfig.playerId = AppData.getPlayerId(loginActivity);
			}
			
			ScoreDao localScoreDao = new ScoreDao(loginActivity);
			
			// unlockedStages comes from the total of the game record in the score store.
			GameConfig.unlockedStages = localScoreDao.getOrCreateGame().getTotal();
			
			GameConfig.playerName = localScoreDao.getGameName();
			
			// When no name is stored, the name comes from the session instead.
			if (null == GameConfig.playerName) {
				GameConfig.playerName = AppData.getInstance(loginActivity).getPlayerName();
			}
			// Music and sound default to on when never saved.
			GameConfig.musicOn = PreferenceUtil.getBoolean(loginActivity, "com.calbedor.tetris_preferences", "gameMusic", true);
			GameConfig.soundOn = PreferenceUtil.getBoolean(loginActivity, "com.calbedor.tetris_preferences", "gameSound", true);

			long l11 = System.currentTimeMillis();
			Logger.info(tag, "游戏初始化耗时：" + (l11 - l8));
			
			StatHelper.onEvent(this.loginActivity, "toLoginInitGame");
			// Result 1 is sent only after every config value above is set, so the receiver can
			// read them.
			notifyResult(1);

			long l12 = System.currentTimeMillis();
			Logger.info(tag, "游戏线程初始化耗时：" + (l12 - l1));
		} else {
			// Without storage no directories, config or player data are set before -1 is reported.
			StatHelper.onEvent(this.loginActivity, "noSdcard");
			notifyResult(-1);
		}
	}
}
