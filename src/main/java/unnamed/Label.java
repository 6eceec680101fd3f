/*
 * Text widget whose width is remeasured on every setText and whose height is the font's text
 * height.
 */
package unnamed;

/**
 * A line of white text; y is its baseline.
 */
public class Label extends Widget
{
   private static final Paint2 TEXT = new Paint2(0xFFFFFFFF);
   private final TextFont font;
   private String text;

   public Label(final TextFont font, final String text, final int x, final int y)
   {
      super(x, y, 0, font.getTextHeight());
      this.font = font;
      setText(text);
   }

   public void setText(final String text)
   {
      this.text = text;
      width = font.measureString(text);
   }

   public void setNumber(final int number)
   {
      setText(String.valueOf(number));
   }

   @Override
   protected void paint(final Canvas2 canvas)
   {
      // The canvas's paint and font are saved and restored around drawing, so the label's white
      // paint and font do not carry into later drawing on the same canvas.
      final Paint2 paint = canvas.getPaint();
      final TextFont old = canvas.getFont();
      canvas.setPaint(TEXT);
      canvas.setFont(font);
      canvas.drawText(text, getScreenX(), getScreenY());
      canvas.setFont(old);
      canvas.setPaint(paint);
   }
}
