/*
 * Runs an online two-player round. The constructor builds a GameMatchThread with a local or remote
 * helper, and update shows a searching dialog and schedules MatchSearchTask on matchTimer. When an
 * opponent is found, BattleMessageHandler sets matchStarted and playing. Once playing, each timer
 * tick either shows combos and records the score or, when time runs out, ends the round. Props
 * cleared locally are queued to the match client, while the opponent's props and score arrive
 * through the handler. The package-visible fields are shared with the handler, the timer task and
 * the buttons, which read and write them directly.
 */
package unnamed;

import android.graphics.Point;

import com.calbedor.tetris.R;
import com.calbedor.tetris.util.lua.AppInitializer;

import java.util.Timer;

public final class BattleScene extends GameScreen
{
	private Texture2 cursorImage;
	protected Label scoreValue;
	private Point cursorPosition;
	protected Label playerNameValue;
	protected Label opponentNameValue;
	protected Label opponentScoreValue;
	protected int dropX;
	protected int dropY;
	Panel matchDialog;
	boolean matchStarted = false;
	ToastDialog resultDialog = null;
	ToastDialog exitConfirmDialog = null;
	/**
	 * Counts MatchSearchTask runs since the search dialog was built; from the third run on, each
	 * run also preloads the game cache.
	 */
	int searchCounter = 0;
	/**
	 * Cycles through 0, 1 and 2 to choose how many dots the waiting text shows.
	 */
	int pollCounter = 0;
	private MessageListener messageHandler;
	ToyStateMessage localPlayer;
	Timer matchTimer;
	GameMatchThread matchClient;
	
	public BattleScene()
	{
		super(280000L);
		messageHandler = new BattleMessageHandler(this);
		touchEnabled = false;
		StatHelper.onEvent(DeviceInfo.context, "toFight");
		localPlayer = new ToyStateMessage();
		localPlayer.setNames(GameConfig.playerId, GameConfig.playerName);
		// A new scene has no match client yet, so one is always built here. A playerCount of 1
		// selects the local helper, and any other count selects the remote one.
		if (matchClient == null) {
			GameHelper helper;
			if (GameConfig.playerCount == 1) {
				helper = new LocalGameHelper();
			} else {
				helper = new RemoteGameHelper();
			}
			helper.getUserInfo(localPlayer.getUid(), localPlayer.getNickname());
			matchClient = new GameMatchThread(messageHandler, helper);
			matchClient.init(localPlayer.getUid());
			GameLog.setFile("/sdcard/gamedata" + System.currentTimeMillis() + ".txt");
		}
		matchTimer = new Timer();
		AppInitializer.preloadGameCache(DeviceInfo.context, 3);
	}

	@Override
    public final void load()
    {
        super.load();
        getSound(R.raw.sound_showfight);
        cursorImage = new Texture2(ImagePaths.fightIconImage);
    }
    
    /**
     * Plays the prop effect at the opponent's label column (dropX, dropY from initGameObjects) and
     * queues the prop so the opponent receives it.
     */
    @Override
    protected final void onPropHit(int toyId)
    {
    	comboDisplay.playProp(dropX, dropY);
    	if (GameConfig.soundOn) getSound(R.raw.sound_showfight).play();
		Logger.info(getClass().getSimpleName(), "释放对战道具：" + toyId);
		matchClient.addToyEntry(ToyStateMessage.buildToyJson(toyId));
		GameLog.logToy(progressBar.getTime(), toyId);
    }
	
	@Override
	public final void draw(Canvas2 g)
	{
		super.draw(g);
		if (running)
		{
			g.drawImage(cursorImage, cursorPosition.x, cursorPosition.y);
		}
	}
	
	@Override
	public final void onKey(KeyEvent2 event)
	{
		// 4: back key
		if (event.getKeyCode() == 4)
		{
			// Back cannot pause a match: during one it asks whether to quit. While still searching the
			// exit dialog is not built yet, so back does nothing then (the cancel button leaves).
			if (playing && !GameConfig.paused && !GameConfig.gameOver)
			{
				exitConfirmDialog.setContent("对战中不能暂停，确定退出游戏吗？");
				exitConfirmDialog.setVisible(true);
			}
			if (!matchStarted && exitConfirmDialog != null && GameConfig.paused == false && GameConfig.gameOver == false)
			{
				exitConfirmDialog.setContent("退出游戏匹配吗？");
				exitConfirmDialog.setVisible(true);
			}
		}
	}
	
	@Override
	public final void update(KeyEvent2 gameTime)
	{
		if (!initialized) {
			loadBackground();
			initialized = true;
		}
		// matchDialog is null only until the first ready update, so the search dialog and its
		// repeating task are set up once; the task first runs after 500 ms and then every 3000 ms.
		if (isReady() && matchDialog == null)
		{
			if (matchDialog == null) {
				matchDialog = new Panel(BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png", DeviceInfo.screen.width - 50, 150));
				matchDialog.setContent("玩家匹配中...");
				matchDialog.setPaddingY(10);
		    	addChild(matchDialog);
		    	Button backBtn = new CancelMatchButton(this, "assets/control/btn_no.png");
		    	addDialog(matchDialog);
		    	matchDialog.alignCenter(backBtn);
		    	backBtn.setOffset(0.0F, 45.0F);
		    	matchDialog.addChild(backBtn);
		    	searchCounter = 0;
			}
			matchTimer.schedule(new MatchSearchTask(this), 500L, 3000L);
		}
		// The result dialog is built hidden before the round runs (a failed search shows it too);
		// touch is enabled once the match has started. The message handler and onRoundEnd show it.
		if (!running)
		{
			touchEnabled = matchStarted;
			if (resultDialog == null) {
				resultDialog = new ToastDialog(this, DeviceInfo.screen.width - 50);
				addChild(resultDialog);
				addDialog(resultDialog);
				Button okBtn = new ReturnToMenuButton(this, "assets/control/btn_yes.png");
				resultDialog.alignCenter(okBtn);
				okBtn.setOffset(0.0F, 40.0F);
				resultDialog.addChild(okBtn);
				resultDialog.setVisible(false);
				TextFont font = TextFont.ofSize(GameCounters.fontSize);
				resultDialog.setPaddingX(10);
				resultDialog.setPaddingY(10);
				resultDialog.setFont(font);
			}
		}
		if (running && matchStarted && playing && timer.tick(gameTime.getElapsed()))
		{
			// the round time limit has run out
			if (progressBar.isTimeUp())
			{
				// Running out of time sets the global paused flag, so the branch just below ends
				// the round on the same tick.
				playing = false;
				matchStarted = false;
				GameConfig.paused = true;
			}
			if (GameConfig.paused) {
				playing = false;
				matchStarted = false;
				onRoundEnd();
			} else {
				// Otherwise the combo display updates and the score is copied into the state that
				// the handler sends to the opponent.
				showCombo();
				localPlayer.setState(GameBoard.scores.getScore());
			}
		}
		
	}
	
	@Override
	protected final void initGameObjects()
    {
		super.initGameObjects();
    	// The battle layout is built only when touch is on and the round is not yet running, which
    	// happens after update has enabled touch for a started match.
    	if (touchEnabled && !running) {
    		btnPause.setVisible(false);
    		board.resetGrid();
    		TextFont font = TextFont.ofSize(GameConfig.cellSize);
    		// Player labels sit on the left half and opponent labels start at boardCenter +
    		// cellSize. With width 480 and cellSize 20, the opponent captions are at x = 280 and
    		// the values at x = 340, on rows y = 40 and 60.
    		int boardCenter = DeviceInfo.screen.width / 2;
    		Label dk1 = new Label(font, "昵称:", GameConfig.cellSize, GameConfig.cellSize * 2);
    		playerNameValue = new Label(font, localPlayer.getNickname(), GameConfig.cellSize + GameConfig.cellSize * 3, GameConfig.cellSize * 2);
    		Label dk2 = new Label(font, "积分:", GameConfig.cellSize, GameConfig.cellSize * 2 + GameConfig.cellSize);
    		scoreValue = new Label(font, "" + GameBoard.scores.getScore(), GameConfig.cellSize * 4, GameConfig.cellSize * 3);
    		cursorPosition = new Point(boardCenter - (cursorImage.getWidth() / 2), GameConfig.cellSize);
    		int xf = boardCenter + GameConfig.cellSize;
    		Label dk3 = new Label(font, "对手:", xf + GameConfig.cellSize, GameConfig.cellSize * 2);
    		opponentNameValue = new Label(font, localPlayer.getOpponentName(), xf + GameConfig.cellSize * 4, GameConfig.cellSize * 2);
    		dropX = xf + GameConfig.cellSize;
        	dropY = GameConfig.cellSize * 2;
    		Label dk4 = new Label(font, "积分:", xf + GameConfig.cellSize, GameConfig.cellSize * 2 + GameConfig.cellSize);
    		opponentScoreValue = new Label(font, "" + localPlayer.getState(), xf + GameConfig.cellSize * 4, GameConfig.cellSize * 3);
    		addChild(dk2);
    		addChild(dk3);
    		addChild(dk4);
    		addChild(dk1);
    		addChild(playerNameValue);
    		addChild(opponentNameValue);
    		addChild(opponentScoreValue);
    		addChild(scoreValue);
    		// exitConfirmDialog exists only from this point on; the search-time back check in
    		// onKey tests it for null.
    		exitConfirmDialog = new ToastDialog(this, DeviceInfo.screen.width - 50);
    		exitConfirmDialog.setContent("对战中不能暂停，确定退出游戏吗？");
    		exitConfirmDialog.setFont(font);
    		exitConfirmDialog.setPaddingY(20);
    		exitConfirmDialog.setPaddingX(5);
        	addChild(exitConfirmDialog);
        	exitConfirmDialog.setVisible(false);
        	Button okBtn = new QuitBattleButton(this, "assets/control/btn_yes.png");
        	exitConfirmDialog.alignLeft(okBtn);
        	okBtn.setOffset(okBtn.getX() + okBtn.getWidth(), 45.0F);
        	exitConfirmDialog.addChild(okBtn);
        	Button noBtn = new ResumeButton(this, "assets/control/btn_no.png");
        	exitConfirmDialog.alignRight(noBtn);
        	noBtn.setOffset(-noBtn.getWidth(), 45.0F);
        	exitConfirmDialog.addChild(noBtn);
        	addDialog(exitConfirmDialog);
    	}
    }
	
	@Override
	protected final void onRowCleared()
    {
		// Keeps the shown score and the state sent to the opponent in step after each cleared row.
		scoreValue.setNumber(GameBoard.scores.getScore());
		localPlayer.setState(GameBoard.scores.getScore());
    }
	
	@Override
	protected final void onRoundEnd()
    {
		resultDialog.setVisible(true);
		resultDialog.setContent("等待游戏结果判定中...");
		// The judge compares this player's score with the opponent's.
		int judgeCode = matchClient.getGameHelper().judge(localPlayer.getUid(), localPlayer.getDesktopId(), "" + GameBoard.scores.getScore());
		// With one player, the local helper's code decides the result: 1 is a win, any other code
		// a loss, and the search timer is cancelled. With more players, only 0 and 2 show a loss
		// here; other codes leave the waiting text for the handler's win or loss message.
		if (GameConfig.playerCount == 1)
		{
			matchTimer.cancel();
			if (judgeCode == 1)
			{
				resultDialog.setContent("恭喜！赢得胜利！");
			} else {
				resultDialog.setContent("你输了！");
			}
		} else {
			if (judgeCode == 0 || judgeCode == 2)
			{
				resultDialog.setContent("你输了！");
			}
		}
		GameLog.logJudge(progressBar.getTime(), localPlayer.getState());
    }

	@Override
	public final void onStateChanged()
	{}
    
    @Override
    public final void release()
    {
    	super.release();
    	if (resultDialog != null)
    		resultDialog.release();
    	resultDialog = null;
    	removeAllChildren();
		CacheUtils.clear();
		Texture.recycleAll();
		DeviceInfo.freeMemory();
		// Asks the match thread to stop, then waits for it. join is retried until it returns
		// without throwing, so release blocks until the thread ends.
		matchClient.requestStop();
		boolean retry = true;
		while (retry)
		{
			try {
				matchClient.join();
				retry = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
    }
}
