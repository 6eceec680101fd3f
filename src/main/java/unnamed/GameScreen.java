/*
 * Runs one falling-block round. load() loads assets and centres the board, and the first ready
 * draw() builds the board, controls and progress bar and then starts play. update() advances the
 * game on each drop-clock tick and ends the round on time-up or a global game-over or pause flag.
 * Touch handlers turn drags into column moves or hard drops, and turn taps into prop use or
 * rotation. The FrameTicker areas call back into moveLeft, moveRight, hardDrop and the flags:
 * running means objects are built, playing allows input and ticking, and paused is toggled by
 * PauseToggleArea.
 */
package unnamed;

import com.calbedor.tetris.R;
import com.calbedor.tetris.module.entity.PropEntity;
import com.calbedor.tetris.module.entity.Shape;
import com.calbedor.tetris.view.ui.ProgressBar;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public abstract class GameScreen extends Screen{
	/**是否启动*/
	protected boolean running;
	/**游戏是否结束*/
	protected boolean gameOver;
	int firstCount = 0;
	int secondCount = 0;
	/**
	 * Handed to the progress bar as the round length; prop code 9 adds a tenth of it.
	 */
	protected long timeLimit;
	/** 爆破动画*/
	public static Texture2[] blastFrames = null;
	public static Texture2[] propFrames = null;
	/**
	 * Reset to 0 by load() and resetGame(), and decremented each time a tapped prop is used.
	 */
	public static int propCount;
	public static Texture comboEffect;
	public static Texture bigNumFont;
	public static EffectPlayer comboDisplay;
	/**
	 * Three slots, but only the first two are filled; release() skips the null third slot.
	 */
	private Texture2[] nextShapeBgs;		// 下一个砖块背景
	protected ProgressBar progressBar;
	/** 掉落定时器 */
	protected Clock timer = null;
	/** 是否暂停游戏 */
	protected boolean paused = false;
	/** 是否开始游戏 */
	protected boolean playing = false;
	/**触屏按下的坐标**/	
	protected float touchDownX;
	protected float touchDownY;
	/**触屏当前的坐标**/
	protected float touchX;
	protected float touchY;
	/**是否拖动**/
	protected boolean dragged;
	/**是否触屏移动**/
	protected boolean movedLeft;
	protected boolean movedRight;
	protected boolean movedDown;
	/** 死亡线所在行**/
	public static int dangerRow = 0; 
	/** 游戏面板**/
	private IntRect gameArea;
	/**buttons放置**/
	protected Sprite stage;
	protected IntRect nextPanelRect;
	private int nextShapeX = 0;
	/**
	 * Holds PropSprite objects in draw order. It is nulled by release() and recreated by load(),
	 * so draw() and onTouchUp() need load() to have run.
	 */
	public static LinkedList activeProps=null;
	protected Button btnLeft, btnRight,btnRotate, btnDrop,btnPause;
	/**掉落的时间间隔*/
	protected long dropInterval = 800;
	/**
	 * Makes update() load the background only on its first running call.
	 */
	protected boolean initialized = false;
	/**
	 * draw() builds and starts the game only while this is true.
	 */
	protected boolean touchEnabled = true;
	protected Texture2 background;
	protected Texture2 dialogBg,gameAreaBg;
	/**游戏引擎*/
	protected GameBoard board;
	public GameScreen(long timeLimit) {
		this.timeLimit = timeLimit;
		// Each new screen replaces the shared static comboDisplay.
		comboDisplay=new EffectPlayer();
		nextShapeBgs = new Texture2[3];
		nextShapeBgs[0] = new Texture2("assets/style-1/images/nextShape_bg1.png",GameConfig.previewScale);
		nextShapeBgs[1] = new Texture2("assets/style-1/images/nextShape_bg2.png",GameConfig.previewScale);
		// This centres the preview shapes in their background. For example, a width of 100 with
		// cellSize 32 gives (100 - 24) / 2 = 38.
		nextShapeX = (int) (nextShapeBgs[0].getWidth() - GameConfig.cellSize *0.75F) / 2;

	}
	/**
	 * Frames are static and load only while null. Release nulls them, so the next screen reloads
	 * them. Prop frames load only when gameMode is 2.
	 */
	protected static void loadEffects() {
		// With propMode off nothing loads, and both frame arrays stay as they were.
		if(GameConfig.propMode){
			if(blastFrames==null)
				blastFrames = ImageLoader.loadFrames("assets/effect/effect_blast.png", 64, 64);
			if(GameConfig.gameMode==2){
				if(propFrames==null)
					propFrames=ImageLoader.loadFrames("assets/effect/show_fight_prop.png", 48, 48);
			}
		}
	}
	@Override
	public void load() {
		super.load();
		if(GameConfig.musicOn)
			playMusic("style-1/music/music_game.mid");
		// Props start empty for each loaded screen.
		propCount=0;
		activeProps=new LinkedList();
		/** 掉落定时器 */
		timer = new Clock(dropInterval);
		getSound(R.raw.move);
		getSound(R.raw.getscore);
		getSound(R.raw.music_effect_blast);
		getSound(R.raw.rotate);
		getSound(R.raw.leftright);
		getSound(R.raw.lose);
		getSound(R.raw.win);
		getSound(R.raw.adhere);
		getSound(R.raw.sound_prop);
		getSound(R.raw.sound_addtime);
		// Board size is cells times cellSize. For example, 10 columns at 32 gives 320 px; on a
		// 480 px screen, left is (480 - 320) / 2 = 80.
		final int blockWidth=GameConfig.gridColumns * GameConfig.cellSize ;
		final int blockHeight=GameConfig.gridRows * GameConfig.cellSize ;
		gameArea =new IntRect(0, 0, blockWidth, blockHeight);
		gameArea.left = (DeviceInfo.screen.width - gameArea.width) / 2;
		gameArea.top = (DeviceInfo.screen.height - gameArea.height) / 2;
		comboEffect=new Texture("assets/effect/effect_combo.png");
		bigNumFont=new Texture("assets/style-1/font/effect_big_num.png");
		// The frame is one cell larger than the board and is drawn half a cell up and left, so it
		// shows half a cell on each side. For example, a 320x640 board with cell 32 gives 352x672
		// drawn at left - 16.
		dialogBg = BitmapCache.loadBitmap("assets/style-1/images/dialog_bg.png",gameArea.width + GameConfig.cellSize, gameArea.height + GameConfig.cellSize);
		gameAreaBg = new Texture2("assets/style-1/images/bg_gameArea.png",FilterMode.REPEATING);
		nextPanelRect = new IntRect(0, 0, getScreenWidth(), GameConfig.cellSize * 4 + GameConfig.nextPanelExtra);

	}
	/**
	 * 得到道具相应的添加动作
	 * @param num 动作编码
	 */
	protected void onPropHit(int num){}
	@Override
	public void draw(Canvas2 canvas) {
		// startGame sets running, so this setup runs on the first ready frame only.
		if(isReady() && touchEnabled &&! running){
			initGameObjects();
			startGame();
		}
		if(running){
			//为游戏区域添加背景
			canvas.drawImage(dialogBg, gameArea.left-GameConfig.cellSize/2, gameArea.top-GameConfig.cellSize/2);
			// 下一个侧边栏背景
			canvas.drawImageInRect(gameAreaBg, nextPanelRect);
			if (playing) {
				// 画游戏区方块
				canvas.save();
				AnimatedSprite[][] cells = board.getCells();
				// Rows are scanned top to bottom, and isfind limits the dangerRow test to the
				// first occupied cell found. Its result sets the global gameOver flag, which
				// update() acts on at the next tick.
				boolean isfind=false;
				for (int r = 0; r < GameConfig.gridRows; ++r) {
					for (int c = 0; c < GameConfig.gridColumns; ++c) {
						if (cells[r][c] != null) {
							if(!isfind){
								if(GameConfig.gameMode==1 && r>=dangerRow){
									//游戏结束
									GameConfig.gameOver=true;
								}
								isfind=true;
							}
							// Positions come from the grid index on every frame; for example, row
							// 2, column 3 with cell 32 draws at (left + 96, top + 64).
							cells[r][c].setPosition(GameConfig.cellSize * c+gameArea.left, GameConfig.cellSize *  r+gameArea.top);
							cells[r][c].draw(canvas);
						}					
					}
				}
				canvas.restore();
				// 画游戏当前的形状
				canvas.save();
				
				//得到当前形状
				Shape shape = board.getCurrentShape();
				if(shape!=null)
				   shape.draw(canvas);
				canvas.restore();
				
				//下一形状由砖块框和形状组成
				Queue shapes = board.getNextQueue();
				// 画下一个形状的背景
				canvas.save();
				// The four previewOffsets fields act as separate vertical nudges: x, y and width
				// move the three backgrounds, and height moves the shapes.
				canvas.drawImage(nextShapeBgs[0], 10, gameArea.top + GameConfig.previewOffsets.x);
				canvas.drawImage(nextShapeBgs[1], 10, gameArea.top + nextShapeBgs[0].getHeight() + GameConfig.cellSize + GameConfig.previewOffsets.y);
				canvas.drawImage(nextShapeBgs[1], 10, gameArea.top + nextShapeBgs[0].getHeight() * 2+ GameConfig.cellSize  + GameConfig.previewOffsets.width);
				// 画下一个形状
				int idx = 0;
				for (Iterator iter = shapes.iterator(); iter.hasNext();) {
					Shape s = (Shape) iter.next();
					// Queued shapes stack four cells apart; with cell 32 the second sits 128 px
					// below the first.
					s.drawAt(canvas, nextShapeX, idx * 4 * GameConfig.cellSize+ gameArea.top+GameConfig.previewOffsets.height);
					idx++;
				}
				canvas.restore();
				// 调试状态下,画方块底部位置
				if (GameConfig.debugMode) {
					Shape s = board.getGhostShape();
					if (s != null) {
						 s.draw(canvas);
					}
				}
				// 游戏中进度条
				if(GameConfig.gameMode!=3)
				   progressBar.draw(canvas);
				//画动画
				comboDisplay.draw(canvas);
			}
			// The danger line draws whenever the game is running, even while paused, and the
			// previous paint is restored afterwards.
			if(GameConfig.gameMode==1){
				if(dangerRow!=0){
					Paint2 paint2=canvas.getPaint();
					canvas.setPaint(Paint2.DANGER_LINE);
					canvas.drawLine(gameArea.left,gameArea.top+(dangerRow)*GameConfig.cellSize,gameArea.left+gameArea.width,gameArea.top+(dangerRow)*GameConfig.cellSize);
					canvas.setPaint(paint2);
				}
			}
			//画道具
			if(GameConfig.propMode){
				for(int i=0;i<activeProps.size();i++){
					PropSprite ps=(PropSprite) activeProps.get(i);
					// Indices are reassigned every frame, so the remaining props close up after
					// one is removed.
					ps.setIndex(i);
					ps.draw(canvas);
				}
				
			}
		
		}
	}
	@Override
	public final void onTouchDown(TouchEvent event) {
		// Records the gesture start only while playing; onTouchMove and onTouchUp measure their
		// offsets from it.
		if(playing){
			touchX = event.getX();
			touchY = event.getY();
			touchDownX = touchX;
			touchDownY = touchY;
			if(touchY>gameArea.height+gameArea.top)
			{
				
			}
		}
		
	}
	@Override
	public void update(KeyEvent2 event) {
		if (running) {
			if (! initialized) {
				loadBackground();
				initialized = true;
			}
			
			// Keeps the progress bar's pause state in step with the paused and playing flags.
			if (paused && !progressBar.isPaused()) {
				progressBar.pause();
			} else if (playing && progressBar.isPaused()) {
				progressBar.resume();
			}

			if (! paused && playing == true) {
				// Game logic advances only when the clock ticks, not on every frame.
				if (timer.tick(event.getElapsed())) {
					// 计时器
					if(progressBar.isTimeUp()){
						//游戏已经结束
						gameOver = true;
						playing = false;
						GameConfig.paused=true;
					}
					if (! GameConfig.paused && ! GameConfig.gameOver){  
						showCombo();
					}else {
						playing = false;
						onRoundEnd();
					}
					
				}
			}
		}
	}
	
	/**
	 * 加载游戏所需要实体对象
	 */
	protected void initGameObjects() {
		// The board is anchored at the game area's top-left corner.
		board = new GameBoard(gameArea.left,gameArea.top);
		if(GameConfig.gameMode!=3){
			
			//进度条
			progressBar = new ProgressBar();
			progressBar.setBounds(2, nextPanelRect.height - GameConfig.cellSize, DeviceInfo.screen.width-10, 25);
			progressBar.setTime(timeLimit);
			
		}
		
		//新建按钮左、右、下、旋转
		
		Texture2 buttonLeft = new Texture2(ImagePaths.controlLeftImage);
		Texture2 buttonRight = new Texture2(ImagePaths.controlRightImage);
		Texture2 buttonDown = new Texture2(ImagePaths.controlDownImage);
		Texture2 buttonRotate = new Texture2(ImagePaths.controlRotateImage);
		Texture2 btnPauseImage=new Texture2(ImagePaths.controlPauseImage);
		// Buttons take quarter-screen columns. For example, a 480 px screen gives width 120, and a
		// 60 px wide image gives f = 2, so height is twice the image height.
		int width=DeviceInfo.screen.width/4;
		float f=(float)width/buttonLeft.getWidth();
		int height =(int)(buttonLeft.getHeight()*f);
		Logger.debug(getClass().getSimpleName(), "width="+width+"---controlScale="+f+"--height="+height);
		int topy = gameArea.top + gameArea.height ;
		stage=new Sprite(DeviceInfo.screen.width, DeviceInfo.screen.height);
		
		stage.setDepth(301);
		// This puts the row two cells above the screen bottom, but never above the board's bottom
		// edge and never lower than 5 px above the screen bottom. For example, screen 800, height
		// 80 and cell 32 give 656, which is raised to 700 if the board ends at 700.
		int offsetY = DeviceInfo.screen.height - height-GameConfig.cellSize * 2;
		if (offsetY < topy) {
			offsetY = topy;
		}
		if (offsetY > DeviceInfo.screen.height - 5)
			offsetY = DeviceInfo.screen.height - 5;
		// Button sizes come from GameConfig.controlSize; the computed width and height only set
		// spacing and the row's position.
		btnRotate = new RotateArea(this,buttonRotate, GameConfig.controlSize.x, GameConfig.controlSize.y,offsetY);
		// With width 120, x is 12 for rotate, 120 for left, 240 for right and 360 for drop.
		int x=width/10+0;
		btnRotate.setPosition(x, offsetY);
		stage.addChild(btnRotate);
		//
		btnLeft = new LeftArea(this,buttonLeft,GameConfig.controlSize.x, GameConfig.controlSize.y, offsetY);
		 x=width+0;
		btnLeft.setPosition(x, offsetY);
		stage.addChild(btnLeft);
		//
		btnRight = new RightArea(this,buttonRight,GameConfig.controlSize.x, GameConfig.controlSize.y, x,offsetY);
		 x+=width;
		btnRight.setPosition(x, offsetY);
		stage.addChild(btnRight);
		//
		btnDrop = new DropArea(this,buttonDown, GameConfig.controlSize.x, GameConfig.controlSize.y, x,offsetY);
		x+=width;
		btnDrop.setPosition(x, offsetY);
		stage.addChild(btnDrop);
		
		// The pause button sits one cell right of the board and one cell below its top.
		btnPause=new PauseToggleArea(this,btnPauseImage,GameConfig.pauseSize.x, GameConfig.pauseSize.y,gameArea.width + gameArea.left +GameConfig.cellSize, gameArea.top +GameConfig.cellSize);
		stage.addChild(btnPause);
		
		addChild(stage);
		// Frames load after the controls exist, reusing any frames that are still loaded.
		loadEffects();
	}
	
	
	/**
	 * 执行道具动作
	 * 
	 * @param num
	 */
	protected final void performAction(int num){
		// Codes 0 to 2 add 1 to 3 garbage rows. Codes 3 to 5 remove 1 to 3 top rows. Code 7 blasts
		// the top blocks and code 9 adds time. Other codes do nothing.
		switch(num){
		case 0:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.addGarbageRows(1);
			break;
		case 1:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.addGarbageRows(2);
			break;
		case 2:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.addGarbageRows(3);
			break;
		case 3:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.removeTopRows(1);
			break;
		case 4:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.removeTopRows(2);
			break;
		case 5:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_prop).play();
			board.removeTopRows(3);
			break;
		case 7:
			if(GameConfig.soundOn)
				getSound(R.raw.music_effect_blast).play();
			board.blastTopBlocks();
			break;
		case 9:
			if(GameConfig.soundOn)
				getSound(R.raw.sound_addtime).play();
			// Adds a tenth of the limit; for example, 60000 adds 6000. This needs the progress
			// bar, which is absent when gameMode is 3.
			progressBar.addTime(timeLimit/10);
			break;
			default :
				break;
		}
	
	}
	@Override
	public final void onTouchMove(TouchEvent event) {
		//是否播放中
		if(this.playing){
			touchX = event.getX();
			touchY = event.getY();
			// Offsets are measured from touch-down, not from the last move, so a drag keeps its
			// total distance.
			final float offsetX = touchX - touchDownX;
			final float offsetY = touchY - touchDownY;
			// More than 20 px sideways counts as a drag. Each move event then steps one column
			// while the shape is more than two cells from the finger; for example, with cell 32
			// and left 80, a finger at 280 and column 3 give 96 < 136, so the shape moves right.
			if(Math.abs(offsetX)>20)
			{
				dragged = true;
				int p = (int) (offsetX / GameConfig.cellSize);
				if (Math.abs(p) > 1) {
				}
				if (offsetX > 0) {
					movedRight = true;
					movedLeft = false;
					int x=(int)touchX;
					if(board.getCurrentShape().getCol() *GameConfig.cellSize<x - gameArea.left -GameConfig.cellSize * 2)
					   moveRight();
					else
						Logger.debug("toright", "toright");
				} else {
					movedLeft = true;
					movedRight = false;
					int x=(int)touchX;
					if(board.getCurrentShape().getCol() *GameConfig.cellSize>x - gameArea.left + GameConfig.cellSize * 2)
					   moveLeft();
					else
						Logger.debug("toright", "toleft");
				}
			}else
			{
				// A downward pull of over 50 px without a drag hard-drops once; movedDown blocks
				// repeats until onTouchUp clears it.
				if (offsetY > 50 && ! dragged && ! movedDown) {
					movedDown =true;
					hardDrop();
				}
				
			}
		}
		
	}
	
	/**
	 * 开始游戏
	 */
	protected void startGame() {
		// The queue is filled before the first shape spawns. This needs the progress bar, so gameMode
		// must not be 3.
		board.refillNextShapes();
		board.spawnNextShape();
		progressBar.start();
		running = true;
		playing = true;
	}
	
	@Override
	public final void onTouchUp(TouchEvent event) {
		// Runs even when not playing; only prop use and rotation check playing.
		if(gameArea!=null){
			touchX = event.getX();
			touchY = event.getY();
			boolean moved=false;
			dragged = false;
			movedDown=false;
			float offsetX = touchX - touchDownX;
			float offsetY = touchY - touchDownY;
			float absx=Math.abs(offsetX);
			float absy=Math.abs(offsetY);
			//是否移动
			float offsetV=(float) Math.sqrt(offsetX*offsetX+offsetY*offsetY);
			// A tap is a release above the board's bottom edge that moved under 8 px in total; for
			// example, an offset of (3, 4) gives 5.
			if(touchY<gameArea.height+gameArea.top && offsetV<8)//点击
			{
				for(Iterator iter = activeProps.iterator(); iter.hasNext();){
					PropSprite pb=(PropSprite)iter.next();
					if(playing&&pb.contains(touchX, touchY)){
						PropEntity entity=pb.getPropEntity();
						if(entity.getImagePath().equalsIgnoreCase("assets/effect/effect_blast.png")){
							Logger.info(getClass().getSimpleName(), "释放炸弹");
						}
						--propCount;
						// Prop types 0 and 2 act here through performAction, and every other type
						// goes to the subclass through onPropHit.
						if(entity.getType()==0||entity.getType()==2){
							performAction(entity.getActionId());
						}else{
							onPropHit(entity.getActionId());
						}
						// The break right after remove stops the iterator from advancing over a
						// changed list.
						activeProps.remove(pb);
						moved=true;
						break;
					}
				}
				// A tap that hit no prop rotates the current shape instead.
				if(!moved&&playing){
					if(GameConfig.soundOn)
						getSound(R.raw.rotate).play();
				    board.rotateShape();
				}
			}
			else if(playing&&touchY >= gameArea.height + gameArea.top){
			   
			}
		}
	}
	
	/**
	 * Called from showCombo whenever at least one row is cleared.
	 */
	protected abstract void onRowCleared();

	/**
	 * Called by PauseToggleArea after it flips paused and playing.
	 */
	public abstract void onStateChanged();
	/**
	 * Leaves running, playing, paused and the timer unchanged.
	 */
	protected void resetGame() {
		propCount= 0;
		gameOver = false;
		if(activeProps!=null){
			for(int i=0;i<activeProps.size();i++){
				PropSprite ps=(PropSprite) activeProps.get(i);
				ps.release();
			}
			activeProps.clear();
		}
		
		board.reset();
		if(progressBar!=null)
		   progressBar.reset();
	}
	/**
	 * Called from update() on the tick where playing ends.
	 */
	protected abstract void onRoundEnd();
	@Override
	public void release() {
	    // Requires load() to have run, because timer is released below without a null check.
	    // Static frames and activeProps are nulled so that a later screen reloads them.
	    stopMusic();
		if(board!=null){
			board.release();
		}
		board=null;
		paused = false;
		if(progressBar!=null){
			progressBar.release();
			progressBar=null;
		}
		if(activeProps!=null){
			for(int i=0;i<activeProps.size();i++){
				PropSprite ps=(PropSprite) activeProps.get(i);
				ps.release();
			}
			activeProps=null;
		}
		timer.release();
		timer=null;
		if(gameAreaBg!=null){
			gameAreaBg.recycle();
			gameAreaBg=null;
		}
		if(dialogBg!=null){
			dialogBg.recycle();
			dialogBg=null;
		}
		if(btnRotate!=null)
			btnRotate.release();
		if(btnDrop!=null)
			btnDrop.release();
		if(btnLeft!=null)
			btnLeft.release();
		if(btnPause!=null)
			btnPause.release();
		if(btnRight!=null)
			btnRight.release();
		BitmapCache.clearCache();
		if(blastFrames!=null){
			for (Texture2 t2 : blastFrames)
				t2.recycle();
			blastFrames=null;
		}
		if(propFrames!=null){
			for (Texture2 t2 : propFrames)
			    t2.recycle();
			propFrames=null;
		}
		if(comboDisplay!=null){
			comboDisplay.release();
		}
		if(background!=null)
			background.recycle();
		for (Texture2 t2 : nextShapeBgs)
			if(t2!=null)
				t2.recycle();
		Logger.debug(getClass().getSimpleName(), "释放游戏资源");
	}
	/**
	 * 加载背景
	 */
	protected final void loadBackground() {
        background = new Texture2("assets/style-1/images/bg_game.jpg").scaleTo(DeviceInfo.screen.width, DeviceInfo.screen.height);
		setBackground(background);
	}
	/**
	 * 消除行动画显示
	 */
	 protected final void showCombo(){
		// A combo plays only for two or more cleared lines, at level cleared - 1 (three lines give
		// 2) and centred on the screen. onRowCleared runs for any clear.
		int cleared = board.settleAndClearLines();
		if(cleared>0){
			if(cleared>1){
				int cx = (getScreenWidth()-comboEffect.getWidth())/2;
    	    	int cy = (getScreenHeight()-comboEffect.getHeight())/2;
				comboDisplay.playCombo(cx, cy,cleared-1);
			}
			onRowCleared();
		}
	}
	/**
	 * Used both by drag handling and by LeftArea; the sound plays only when soundOn is set.
	 */
	protected final void moveLeft() {
		if(GameConfig.soundOn)
			getSound(R.raw.leftright).play();
		board.moveShapeLeft();
		
	}
	
	protected final void moveRight() {
		if(GameConfig.soundOn)
		  getSound(R.raw.leftright).play();
		board.moveShapeRight();
		
	}
	
	/**
	 * Hard-drops the current shape.
	 */
	protected final void hardDrop() {
		if(GameConfig.soundOn)
		   getSound(R.raw.adhere).play();
		board.hardDrop();

	}
	
	/**
	 * 播放失败
	 */
	protected final void playLoseSound() {
		if(GameConfig.soundOn)
		   getSound(R.raw.lose).play();
	}
	
	/**
	 * 播放胜利
	 */
	protected final void playWinSound() {
		if(GameConfig.soundOn)
		   getSound(R.raw.win).play();
	}
	
	

}
