/*
 * Settings screen with two on/off rows, music above and sound below. On its first update it loads
 * the background, back button and image frames and lays the rows out around the screen centre, and
 * until then draw and touch handling do nothing. A touch release inside a row's box toggles the
 * matching GameConfig flag and saves it to shared preferences. draw then picks the box frame from
 * that flag.
 */
package unnamed;

import com.calbedor.tetris.util.lua.AppInitializer;

public final class SettingScreen extends Screen {
	private Texture2[] titleImages;
	private Texture2[] boxImages;
	private IntRect soundText;
	private IntRect musicText;
	private IntRect soundBox;
	private IntRect musicBox;
	/**
	 * Shared x of both boxes: just right of the titles plus a 20 px gap.
	 */
	private int boxX;

	@Override
	public final void onEnter() {

	}

	@Override
	public final void draw(Canvas2 graphics) {
		if (isReady() && loaded) {
			graphics.drawImageInRect(this.titleImages[0], this.musicText);
			// musicOn drives the upper row, which is stored under "gameMusic". Frame 0 is drawn
			// when the flag is on, frame 1 when off.
			if (GameConfig.musicOn) {
				graphics.drawImageInRect(this.boxImages[0], this.musicBox);
			} else {
				graphics.drawImageInRect(this.boxImages[1], this.musicBox);
			}
			graphics.drawImageInRect(this.titleImages[1], this.soundText);
			// soundOn drives the lower row, which is stored under "gameSound".
			if (GameConfig.soundOn) {
				graphics.drawImageInRect(this.boxImages[0], this.soundBox);
			} else {
				graphics.drawImageInRect(this.boxImages[1], this.soundBox);
			}
		}
	}

	@Override
	public final void onTouchDown(TouchEvent event) {

	}

	@Override
	public final void update(KeyEvent2 event) {
		// All setup runs on the first update instead of in the constructor, and loaded stops it
		// from repeating.
		if (!loaded) {
			Texture2 bg_level = new Texture2("assets/style-1/images/bg_level.jpg");
			setBackground(bg_level.scaleTo(DeviceInfo.screen.width, DeviceInfo.screen.height));
			bg_level.recycle();
			Texture2[] btnimg = ImageLoader.loadScaledFrames("assets/style-1/images/btn_back.png", 100, 77, LayoutConfig.ratio);
			// The y passed is 15 px above the bottom. setPosition then sets x to 30 with the same y.
			backButton = new SettingBackButton(this, btnimg, btnimg[0].getWidth(), btnimg[0].getHeight(), getScreenHeight() - 15 - btnimg[0].getHeight());
			backButton.setPosition(30, getScreenHeight() - 15 - backButton.getHeight());
			addChild(backButton);

			boxImages = ImageLoader.loadFrames("assets/style-1/images/setting_box.png", 48, 42);
			titleImages = ImageLoader.loadFrames("assets/style-1/images/setting_text.png", 150, 33);
			// A row is title width + 20 + box width. For example, with a 150 wide title and a 48
			// wide box, the row is 218, and a 480 wide screen gives startX (480 - 218) / 2 = 131.
			int width = titleImages[0].getWidth() + 20 + boxImages[0].getWidth();
			int startY = (getScreenHeight() - boxImages[0].getHeight()) / 2;
			int startX = (getScreenWidth() - width) / 2;
			
			
			boxX = startX + 20 + titleImages[0].getWidth();
			// The music row sits 50 px above startY and the sound row 50 px below it.
			musicText = new IntRect(startX, startY - 50, titleImages[0].getWidth(), titleImages[0].getHeight());
			soundText = new IntRect(startX, startY + 50, titleImages[1].getWidth(), titleImages[1].getHeight());
			
			// Each box is drawn 5 px higher than its text so the taller box lines up with the
			// title.
			soundBox = new IntRect(boxX, soundText.y - 5, boxImages[0].getWidth(), boxImages[0].getHeight());
			musicBox = new IntRect(boxX, musicText.y - 5, boxImages[0].getWidth(), boxImages[0].getHeight());
			this.loaded = true;
		}
	}

	@Override
	public final void onTouchMove(TouchEvent event) {

	}

	@Override
	public final void onTouchUp(TouchEvent event) {
		if (this.loaded) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (musicBox.contains(x, y)) {
				// The saved value, defaulting to true, is read and inverted rather than the
				// in-memory flag, then written back, so the preference always holds the new state.
				GameConfig.musicOn = PreferenceUtil.getBoolean(DeviceInfo.activity, "com.calbedor.tetris_preferences", "gameMusic", true);
				if (GameConfig.musicOn) {
					GameConfig.musicOn = false;
				} else {
					GameConfig.musicOn = true;
				}
				PreferenceUtil.putBoolean(DeviceInfo.activity, "com.calbedor.tetris_preferences", "gameMusic", GameConfig.musicOn);
			} else if (soundBox.contains(x, y)) {
				// Same read, invert and save sequence as music, under the "gameSound" key.
				GameConfig.soundOn = PreferenceUtil.getBoolean(DeviceInfo.activity, "com.calbedor.tetris_preferences", "gameSound", true);
				if (GameConfig.soundOn) {
					GameConfig.soundOn = false;
				} else {
					GameConfig.soundOn = true;
				}
				PreferenceUtil.putBoolean(DeviceInfo.activity, "com.calbedor.tetris_preferences", "gameSound", GameConfig.soundOn);
			}
		}
	}

	private Button backButton;
	/**
	 * Stays false until the first update completes; draw and onTouchUp check it before touching
	 * the rects.
	 */
	private boolean loaded = false;

	@Override
	public final void release() {
		// Release only clears CacheUtils.
		CacheUtils.clear();
	}

	public SettingScreen() {
		AppInitializer.preloadGameCache(DeviceInfo.activity, 3);
	}
}
