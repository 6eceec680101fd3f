package unnamed;

final class RestartButton2 extends Button
{
    final LevelScreen screen;

    RestartButton2(LevelScreen levelScreen, String s)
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
