/*
 * Main menu screen. The first time the screen reports ready, its update hook builds the
 * background, logo, six buttons and a hidden network error dialog, then starts or stops menu music
 * according to GameConfig.musicOn. On later frames it stops the logo once the logo reaches the
 * centred x. Buttons keep a reference to this MenuScreen and call its switchTo or its dialog, and
 * FightButton and ConfirmButton share the dialog field. The back key exits the app, and release
 * frees what update built and clears the global caches.
 */
package unnamed;

public final class MenuScreen extends Screen {
	private Button stageButton;
	private Button fightButton;
	private Button rankingButton;
	private Button settingButton;
	private Button helpButton;
	private Button messageButton;
	private MovingSprite logo;
	/**
	 * Target x for the logo, computed once in update and checked on each later frame.
	 */
	private int logoX;
	/**
	 * Package-visible so FightButton can show it and ConfirmButton can hide it; it stays null
	 * until the first ready update.
	 */
	NetworkErrorDialog dialog;
	/**
	 * Guards the one-time build in update; it is set before the dialog is created.
	 */
	private boolean initialized = false;

	public MenuScreen() {

	}

	@Override
	public final void onEnter() {
		super.onEnter();
		// Entering the menu always clears the pause flag and turns prop mode back on, whatever the
		// previous screen left.
		GameConfig.paused = false;
		GameConfig.propMode = true;
	}

	@Override
	public final void draw(Canvas2 graphics) {

	}

	@Override
	public final void onKey(KeyEvent2 event) {
		// Key code 4 is the value Android uses for the back key. super.onKey still runs after the
		// exit calls.
		if (event.getKeyCode() == 4) {
			setExiting(true);
			DeviceInfo.stopAll();
			DeviceInfo.exit();
		}
		super.onKey(event);
	}

	@Override
	public final void onTouchDown(TouchEvent event) {

	}

	@Override
	public final void update(KeyEvent2 event) {
		// Nothing is built until isReady is true, so early frames leave every field null.
		if (isReady()) {
			if (!this.initialized) {
				Texture2 bg_Menu = new Texture2("assets/style-1/images/bg_Menu.jpg");
				setBackground(bg_Menu.scaleTo(DeviceInfo.screen.width, DeviceInfo.screen.height));
				bg_Menu.recycle();

				logo = new MovingSprite("assets/logo.png", PointConfig.topLeft.x, PointConfig.topLeft.y);
				logo.setAlpha(0.8f);
				// logoX is the x that centres the logo. For example, a screen 480 wide with a 200 wide
				// logo gives 140.
				logoX = (DeviceInfo.screen.width - logo.getWidth()) / 2;
				addChild(logo);
				Texture2[] menu_stage = ImageLoader.loadScaledFrames("assets/style-1/images/menu_stage.png", 160, 96, PointConfig.ratio);
				Texture2[] menu_fight = ImageLoader.loadScaledFrames("assets/style-1/images/menu_fight.png", 120, 48, PointConfig.ratio);
				Texture2[] menu_ranking = ImageLoader.loadScaledFrames("assets/style-1/images/menu_ranking.png", 150, 80, PointConfig.ratio);
				Texture2 menu_help = new Texture2("assets/style-1/images/menu_help.png", PointConfig.ratio);
				Texture2 menu_setting = new Texture2("assets/style-1/images/menu_setting.png", PointConfig.ratio);
				Texture2 menu_msg = new Texture2("assets/style-1/images/menu_msg.png", PointConfig.ratio);

				// Each multi-frame button takes its width and height from its first frame and sits
				// at one of the PointConfig corners.
				this.stageButton = new StageButton(this, menu_stage, menu_stage[0].getWidth(), menu_stage[0].getHeight(), PointConfig.topRight.x, PointConfig.topRight.y);
				this.fightButton = new FightButton(this, menu_fight, menu_fight[0].getWidth(), menu_fight[0].getHeight(), PointConfig.bottomLeft.x, PointConfig.bottomLeft.y);
				this.rankingButton = new RankingButton(this, menu_ranking, menu_ranking[0].getWidth(), menu_ranking[0].getHeight(), PointConfig.bottomRight.x, PointConfig.bottomRight.y);
				this.helpButton = new HelpButton(this, menu_help);
				// Help sits 20 px from the left edge and 10 px above the bottom.
				helpButton.setPosition(20, getScreenHeight() - helpButton.getHeight() - 10);
				// WidgetPlacer positions the message button first. The next line keeps that x
				// minus 30 and puts its bottom 10 px above the screen edge.
				this.messageButton = new MessageButton(this, menu_msg, helpButton.getWidth() + 10);
				WidgetPlacer.place(messageButton, getScreenWidth(), getScreenHeight());
				this.messageButton.setPosition(messageButton.getX() - 30, getScreenHeight() - messageButton.getHeight() - 10);
				this.settingButton = new SettingButton(this, menu_setting, helpButton.getWidth() + 10);
				// The setting button's x is the message button's width plus 80, and its y uses the
				// message button's height, so the two bottoms line up when both heights match.
				this.settingButton.setPosition(messageButton.getWidth() + 80, getScreenHeight() - messageButton.getHeight() - 10);
				addChild(this.messageButton);
				addChild(this.helpButton);
				addChild(this.settingButton);
				addChild(this.rankingButton);
				addChild(this.stageButton);
				addChild(this.fightButton);

				this.initialized = true;
				// error-dialog
				TextFont font = TextFont.ofSize(GameCounters.fontSize);
				this.dialog = new NetworkErrorDialog(this, DeviceInfo.screen.width - 50);
				this.dialog.setContent("请检查网络状态");
				this.dialog.setFont(font);
				this.dialog.setPaddingX(GameConfig.cellSize);
				this.dialog.setPaddingY(GameConfig.cellSize * 2);
				this.addChild(this.dialog);
				// The dialog is added hidden and only appears when FightButton's network check
				// fails.
				this.dialog.setVisible(false);
				Button confirmButton = new ConfirmButton(this, "assets/control/btn_yes.png");
				this.dialog.addChild(confirmButton);

				confirmButton.setOffset(0, 45);
				this.addDialog(this.dialog);

				if (GameConfig.musicOn) {// true表示音乐打开
					playMusic("style-1/music/music_menu.mid");
				} else {
					stopMusic();
				}
			} else if (logo != null && logo.getX() >= logoX) {
				logo.stopMoving();
				logo.resetSpeed();
			}
		}

	}

	@Override
	public final void onTouchMove(TouchEvent event) {

	}

	@Override
	public final void onTouchUp(TouchEvent event) {

	}

	@Override
	public final void release() {
		stopMusic();
		if (this.stageButton != null) {
			this.stageButton.release();
			this.stageButton = null;
		}
		if (this.fightButton != null) {
			this.fightButton.release();
			this.fightButton = null;
		}
		if (this.dialog != null) {
			this.dialog.setMode(0);
			this.dialog.release();
			this.dialog = null;
		}
		if (this.logo != null) {
			this.logo.release();
			this.logo = null;
		}
		removeAllChildren();
		BitmapCache.clearCache();
		CacheUtils.clear();
		Texture.recycleAll();
		DeviceInfo.releaseAll();
	}
}
