package unnamed;

public class PopupDialog extends Panel
{
    final LevelScreen screen;

    /**
     * Every popup is a masked overlay panel at alpha 0.8 and z-order 1000, using the font from
     * fontSize.
     */
    public PopupDialog(LevelScreen screen, Texture2 bmp, int bmpWidth, int bmpHeight)
    {
        super(bmp, bmpWidth, bmpHeight);
        this.screen = screen;
        // 填充遮罩
        setPaint(Paint2.overlay);
        enableMask();
        setAlpha(0.8F);
        setDepth(1000);

        setFont(TextFont.ofSize(GameCounters.fontSize));
    }

    @Override
    public final void release()
    {
        super.release();
    }
}
