/*
 * Back button, 50x28, that leaves the level for the plot screen of the level's plot id.
 */
package unnamed;

final class LevelBackButton extends Button
{
    final LevelScreen screen;

    LevelBackButton(LevelScreen levelScreen, String s)
    {
        super(s, 50, 28);
        screen = levelScreen;
    }

    @Override
    public final void onClick()
    {
        // Returns to the plot screen of this level, like the pause exit.
        screen.switchTo(new PlotScreen(screen.levelEntity.getPlotId()));
    }
}
