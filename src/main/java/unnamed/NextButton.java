/*
 * A 75 by 28 result-dialog button. If the level entity reports no level-up, the round restarts;
 * otherwise the dialog text changes and levelCleared is set, so the next dialog click goes to
 * stage selection. The cache preload runs either way.
 */
package unnamed;

import com.calbedor.tetris.util.lua.AppInitializer;

final class NextButton extends Button
{
    final LevelScreen screen;

    NextButton(LevelScreen levelScreen, String s)
    {
        super(s, 75, 28);
        screen = levelScreen;
    }

    @Override
    public final void onClick()
    {
        if (!screen.levelEntity.checkLevelUp())
        {
            screen.resetGame();
        }
        else
        {
            screen.resultDialog.setContent("关卡全部完成！点击这里解锁下一关！");
            screen.levelCleared = true;
        }
        AppInitializer.preloadGameCache(DeviceInfo.context, 1);
    }
}
