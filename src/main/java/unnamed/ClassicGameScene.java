/*
 * Runs single-player classic play, with levels that shorten the drop interval. startGame offers to
 * continue a saved game or else asks about prop mode, and the dialog buttons set playing to start
 * the round. Each timer tick shows combos or, once the global paused or gameOver flag is set, ends
 * the round with a result dialog offering back and reset. Back pauses play and shows the exit
 * dialog. release saves an unfinished game under the key startGame reads, then frees the dialogs,
 * textures and caches.
 */
package unnamed;

import com.calbedor.tetris.module.entity.ClassicGameEntity;
import com.calbedor.tetris.util.lua.AppInitializer;

public final class ClassicGameScene extends GameScreen
{
	/**
	 * Static so that button and other classes can reach it. It is loaded in load and used
	 * to centre the level-up effect.
	 */
	public static Texture2 levelUpImage;
	/**
	 * Read and cleared by onRowCleared, which then plays the level-up effect and speeds up the
	 * drop timer; resetGame also clears it.
	 */
	public static boolean leveledUp = false;
	protected Label scoreValue;
	protected Label levelValue;
	protected Label comboValue;
	protected Label linesValue;
	/**
	 * Result dialog, built on the first onRoundEnd and reused afterwards; resetGame hides it, so a
	 * reset expects a round to have ended.
	 */
	private DialogPanel menuDialog = null;
	DialogPanel exitDialog = null;
	/**
	 * Set once the drop interval has reached the 50 ms floor; after that, level-ups no longer
	 * recompute the interval.
	 */
	boolean accelerated = false;
	
	public ClassicGameScene()
	{
		super(0L);
		StatHelper.onEvent(DeviceInfo.context, "toClassic");
		AppInitializer.preloadGameCache(DeviceInfo.context, 3);
	}
	
	/**
	 * Builds a new prop-mode question on each call, with yes and no buttons that set
	 * GameConfig.propMode and start play; called from startGame and ContinueNoButton.
	 */
	final void showToolModeDialog()
	{
		TextFont font = TextFont.ofSize(GameCounters.fontSize);
		DialogPanel dialog = new DialogPanel(this, DeviceInfo.screen.width - 50, 150);
		dialog.setContent("是否启动道具模式？");
		dialog.setFont(font);
		dialog.setPaddingY(GameConfig.cellSize);
		dialog.setPaddingX(GameConfig.cellSize * 2);
    	addChild(dialog);
    	Texture2 yesImg = CacheUtils.load("assets/control/btn_yes.png").getRenderer();
    	Button okBtn = new StartClassicYesButton(this, yesImg, dialog);
    	dialog.alignLeft(okBtn);
    	okBtn.setOffset(okBtn.getX() + okBtn.getWidth(), 45.0F);
    	dialog.addChild(okBtn);
    	Texture2 noImg = CacheUtils.load("assets/control/btn_no.png").getRenderer();
    	Button noBtn = new StartClassicNoButton(this, noImg, dialog);
    	dialog.alignRight(noBtn);
    	noBtn.setOffset(-noBtn.getWidth(), 45.0F);
    	dialog.addChild(noBtn);
    	addDialog(dialog);
	}
	
	@Override
    public final void load()
    {
        super.load();
        levelUpImage = CacheUtils.load("assets/effect/effect_levelup.png").getRenderer();
        // Preloads the background for the result dialog at the same size onRoundEnd later
        // requests: screen width minus 3 cellSize units by 12 units.
        BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", DeviceInfo.screen.width - (GameConfig.cellSize * 3), GameConfig.cellSize * 12);
    }
    
    @Override
    public final void onKey(KeyEvent2 event)
    {
        // 4: back key
        if (event.getKeyCode() == 4) {
			// Back only pauses a round that is playing and not already paused; onStateChanged then
			// shows the exit dialog, whose no button resumes. Other keys go to the base screen.
			if (playing && !paused)
			{
				paused = true;
				playing = false;
				onStateChanged();
			}
        } else {
            super.onKey(event);
        }
    }
    
    @Override
	public final void update(KeyEvent2 time)
	{
		if (!initialized) {
			loadBackground();
			initialized = true;
		}
		// Ticks only while running, not locally paused and playing; the global flags mark a
		// finished round.
		if (running && !paused && playing && timer.tick(time.getElapsed())) {
			if (GameConfig.paused || GameConfig.gameOver) {
				onRoundEnd();
			} else {
				showCombo();
			}
		}
	}
    
    @Override
    protected final void initGameObjects()
    {
    	super.initGameObjects();
    	TextFont font = TextFont.ofSize(GameCounters.fontSize);
    	// Screen layout uses cellSize as the unit. For example, with width 480 and cellSize 20,
    	// labels sit at x = 20, 120, 240 and 360, on rows y = 30 and 60.
    	int boardCenter = (DeviceInfo.screen.width) / 2;
    	Label dk1 = new Label(font, "等级：", GameConfig.cellSize, GameConfig.cellSize + GameConfig.cellSize / 2);
    	levelValue = new Label(font, "" + GameBoard.scores.getLevel(), boardCenter / 2, GameConfig.cellSize + GameConfig.cellSize / 2);
    	Label dk2 = new Label(font, "积分：", GameConfig.cellSize, GameConfig.cellSize * 2 + GameConfig.cellSize);
    	scoreValue = new Label(font, "" + GameBoard.scores.getScore(), boardCenter / 2, GameConfig.cellSize * 2 + GameConfig.cellSize);
    	Label dk3 = new Label(font, "连击：", boardCenter, GameConfig.cellSize + GameConfig.cellSize / 2);
    	comboValue = new Label(font, "" + GameBoard.scores.getCombo(), boardCenter / 2 + boardCenter, GameConfig.cellSize + GameConfig.cellSize / 2);
    	Label dk4 = new Label(font, "消行：", boardCenter, GameConfig.cellSize * 2 + GameConfig.cellSize);
    	linesValue = new Label(font, "" + GameBoard.scores.getLinesCleared(), boardCenter + boardCenter / 2, GameConfig.cellSize * 2 + GameConfig.cellSize);
    	addChild(dk2);
    	addChild(dk3);
    	addChild(dk4);
    	addChild(dk1);
    	addChild(comboValue);
    	addChild(linesValue);
    	addChild(levelValue);
    	addChild(scoreValue);
    	board.resetGrid();
		// The exit dialog is created hidden; onStateChanged shows or hides it to match paused.
		exitDialog = new DialogPanel(this, DeviceInfo.screen.width - 50, 150);
		exitDialog.setContent("游戏暂停中，退出游戏吗？");
		exitDialog.setFont(font);
		exitDialog.setPaddingY(GameConfig.cellSize);
		exitDialog.setPaddingX(GameConfig.cellSize * 2);
    	addChild(exitDialog);
    	exitDialog.setVisible(false);
    	Texture2 yesImg = CacheUtils.load("assets/control/btn_yes.png").getRenderer();
    	Button okBtn = new ExitYesButton(this, yesImg);
    	exitDialog.alignLeft(okBtn);
    	okBtn.setOffset(okBtn.getX() + okBtn.getWidth(), 45.0F);
    	exitDialog.addChild(okBtn);
    	Texture2 noImg = CacheUtils.load("assets/control/btn_no.png").getRenderer();
    	Button noBtn = new ExitNoButton(this, noImg);
    	exitDialog.alignRight(noBtn);
    	noBtn.setOffset(-noBtn.getWidth(), 45.0F);
    	Logger.info(getClass().getSimpleName(), "" + noBtn.getX() + "---" + noBtn.getHeight());
    	exitDialog.addChild(noBtn);
    	addDialog(exitDialog);
    }
    
    @Override
	protected final void startGame()
    {
		// Resets the speed flag and brings in the first piece, then sets running. Play itself
		// waits until a dialog button sets playing.
		accelerated = false;
		board.refillNextShapes();
		board.spawnNextShape();
		// Uses the same key release saves under. If a saved game exists, the player is offered to
		// continue it; otherwise the prop-mode question is asked.
		ClassicGameEntity gameData = (ClassicGameEntity) ObjectStore.load(GameConfig.dataDir + "gameData");
    	if (gameData != null) {
				TextFont font = TextFont.ofSize(GameCounters.fontSize);
				DialogPanel continueDialog = new DialogPanel(this, DeviceInfo.screen.width - 50, 150);
				continueDialog.setContent("继续上次的游戏吗？");
				continueDialog.setFont(font);
				continueDialog.setPaddingY(GameConfig.cellSize);
				continueDialog.setPaddingX(GameConfig.cellSize * 2);
		    	addChild(continueDialog);
		    	Texture2 yesImg = CacheUtils.load("assets/control/btn_yes.png").getRenderer();
		    	Button okBtn = new ContinueYesButton(this, yesImg, continueDialog, gameData);
		    	continueDialog.alignLeft(okBtn);
		    	okBtn.setOffset(okBtn.getX() + okBtn.getWidth(), 45.0F);
		    	continueDialog.addChild(okBtn);
		    	Texture2 noImg = CacheUtils.load("assets/control/btn_no.png").getRenderer();
		    	Button noBtn = new ContinueNoButton(this, noImg, continueDialog);
		    	continueDialog.alignRight(noBtn);
		    	noBtn.setOffset(-noBtn.getWidth(), 45.0F);
		    	continueDialog.addChild(noBtn);
		    	addDialog(continueDialog);
		} else {
			showToolModeDialog();
		}
    	running = true;
	}
    
    @Override
	protected final void onRowCleared()
    {
    	comboValue.setNumber(GameBoard.scores.getCombo());
    	linesValue.setNumber(GameBoard.scores.getLinesCleared());
    	scoreValue.setNumber(GameBoard.scores.getScore());
    	if (leveledUp)
    	{
    		board.resetGrid();
    		board.clearCells();
    		leveledUp = false;
    		levelValue.setText("" + GameBoard.scores.getLevel());
    		// Centres the effect on screen: with a 480x800 screen and a 200x100 image it plays at
    		// (140, 350).
    		int xPos = (getScreenWidth() - levelUpImage.getWidth()) / 2;
    		int yPos = (getScreenHeight() - levelUpImage.getHeight()) / 2;
    		comboDisplay.playLevelUp(xPos, yPos);
    		if (!accelerated) {
    			// The interval is 800 minus 100 per level: level 3 gives 500 ms, and level 8 gives
    			// 0, which the check below clamps.
    			dropInterval = 800 - (100 * GameBoard.scores.getLevel());
    			timer.setInterval(dropInterval);
    		}
    		// past the fastest level the interval is clamped to 50 ms
    		if (dropInterval <= 0)
    		{
    			accelerated = true;
    			dropInterval = 50;
    			timer.setInterval(dropInterval);
    		}
    	}
    }
    
    @Override
    public final void onStateChanged()
    {
    	if (paused) {
			exitDialog.setVisible(true);
		} else {
			exitDialog.setVisible(false);
		}
    }
    
    @Override
    protected final void resetGame()
	{
		// playing is cleared while the state is rebuilt and set again at the end, so update drops
		// no pieces midway; the interval returns to 800 ms before the base reset.
		playing = false;
		timeLimit = 0;
		accelerated = false;
		leveledUp = false;
		dropInterval = 800;
		timer.setInterval(dropInterval);
		super.resetGame();
		// menuDialog has to exist here, which holds when the reset comes from its own button.
		menuDialog.setVisible(false);
		board.resetGrid();
		levelValue.setNumber(0);
    	comboValue.setNumber(0);
    	linesValue.setNumber(0);
    	scoreValue.setNumber(0);
		playing = true;
		paused = false;
	}
    
    @Override
    protected final void onRoundEnd()
    {
    	// When the global paused flag is set, the round counts as lost: gameOver is cleared and
    	// the lose text and sound are used. Otherwise the round counts as a win.
    	playing = false;
		SaveChecker.hasSaveData();
		String resultText = "";
		if (GameConfig.paused) {
			GameConfig.gameOver = false;
			resultText = "游戏失败！";
			playLoseSound();
		} else {
			resultText = "游戏胜利！";
			playWinSound();
		}
		// The <r.../> and <g.../> tags mark the numbers for the dialog's markup: level and score
		// use one tag, combo and lines the other.
		String desc = resultText + "\n游戏等级：<r" + GameBoard.scores.getLevel() + "/>\n得分：<r" + GameBoard.scores.getScore() + "/>\n连击数：<g" + GameBoard.scores.getCombo() + "/>\n消行数：<g" + GameBoard.scores.getLinesCleared() + "/>";
		if (menuDialog == null) {
			menuDialog = new DialogPanel(this, DeviceInfo.screen.width - (GameConfig.cellSize * 3), GameConfig.cellSize * 12);
			menuDialog.setPaddingX(GameConfig.cellSize);
			menuDialog.setMode(1);
			addChild(menuDialog);
	    	// Buttons sit half the dialog height plus dialogButtonY down. For example, if
	    	// getHeight returns 240 and dialogButtonY is 30, then y = 150.
	    	int btnDisY = menuDialog.getHeight() / 2 + GameConfig.dialogButtonY;
	    	Button backBtn = new BackButton(this, "assets/control/text_back.png");
	    	menuDialog.alignLeft(backBtn);
	    	backBtn.setPosition(menuDialog.getX() + 10, btnDisY);
	    	menuDialog.addChild(backBtn);
	    	Button resetBtn = new ResetButton(this, "assets/control/text_resete.png");
	    	menuDialog.alignRight(resetBtn);
	    	resetBtn.setPosition(resetBtn.getParentWidth() - GameConfig.cellSize, btnDisY);
	    	menuDialog.addChild(resetBtn);
	    	addDialog(menuDialog);
		}
		menuDialog.setContent(desc);
		menuDialog.setVisible(true);
    }
    
    @Override
    public final void release()
    {
		// an unfinished game is saved so it can be continued later
		if (!GameConfig.paused && !GameConfig.gameOver) {
			// The state is saved before super.release, while the board grid is still available. It
			// uses the key startGame reads back.
			ClassicGameEntity gameData = new ClassicGameEntity(GameBoard.scores.getLevel(), GameBoard.scores.getLinesCleared(), GameBoard.scores.getLevel(), GameBoard.scores.getScore(), board.getGrid(), GameConfig.propMode);
			ObjectStore.save(gameData, GameConfig.dataDir + "gameData");
    	}
    	super.release();
    	if (menuDialog != null)
    	{
    		// Each child of the result dialog is released before the dialog itself; the exit
    		// dialog releases only its first child.
    		for (int i = 0; i < menuDialog.getChildCount(); i++)
    		{
    			menuDialog.releaseChild(i);
    		}
    		menuDialog.release();
    		menuDialog = null;
    	}
		if (exitDialog != null) {
			exitDialog.releaseChild(0);
			exitDialog.release();
			exitDialog = null;
		}
		comboValue = null;
		linesValue = null;
		levelValue = null;
		scoreValue = null;
		removeAllChildren();
		CacheUtils.clear();
		Texture.recycleAll();
		DeviceInfo.freeMemory();
    }
}
