/*
 * Resume button, drawn 64x31 from an asset path. A click hides the pause dialog and sets the
 * screen back to playing.
 */
package unnamed;

final class LevelResumeButton extends Button
{
    final LevelScreen screen;

    LevelResumeButton(LevelScreen screen, String tex)
    {
        super(tex, 64, 31);
        this.screen = screen;
    }

    @Override
    public final void onClick()
    {
        // This resumes without onStateChanged, so the dialog is hidden here directly.
        screen.pauseDialog.setVisible(false);
        screen.paused = false;
        screen.playing = true;
    }
}
