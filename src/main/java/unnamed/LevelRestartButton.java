/*
 * Restart button of the level screen, loaded from an asset path and drawn 50x28; a click replays
 * the level.
 */
package unnamed;

final class LevelRestartButton extends Button
{
    final LevelScreen screen;

    LevelRestartButton(LevelScreen levelScreen, String s)
    {
        super(s, 50, 28);
        screen = levelScreen;
    }

    @Override
    public final void onClick()
    {
        // Replays the level. resetGame hides the result dialog and zeroes the counters.
        screen.resetGame();
    }
}
