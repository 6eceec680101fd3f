/*
 * Result popup that leaves for stage selection when clicked, but only once the level screen has
 * set levelCleared; other clicks do nothing.
 */
package unnamed;

final class ResultDialog extends PopupDialog
{
    final LevelScreen screen2;

    ResultDialog(LevelScreen screen2, Texture2 bmp, int bmpWidth, int bmpHeight)
    {
        super(screen2, bmp, bmpWidth, bmpHeight);
        this.screen2 = screen2;
    }

    @Override
    public final void onDialogClick()
    {
        if (screen2.levelCleared)
        {
            screen2.switchTo(new StageSelectScreen());
        }
    }
}
