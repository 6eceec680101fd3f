/*
 * A 64 by 32 button that, when clicked, moves its level screen to the plot screen for that level's
 * plot.
 */
package unnamed;

final class ExitButton extends Button
{
    final LevelScreen screen;

    ExitButton(LevelScreen screen, String tex)
    {
        super(tex, 64, 32);
        this.screen = screen;
    }

    @Override
    public final void onClick()
    {
        screen.switchTo(new PlotScreen(screen.levelEntity.getPlotId()));
    }
}
