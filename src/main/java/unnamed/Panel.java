/*
 * Text layout is built lazily: every setter that changes content, font, padding, spacing or mode
 * clears the cached TypeText, and the next paint rebuilds it at the panel's size. setVisible
 * restarts the fade clock only on a hidden-to-shown change, update advances it and paint scales
 * the canvas alpha by it. Buttons are placed through the align helpers, which make their positions
 * relative to the panel. touch returns true for every action, so a touch that reaches the panel
 * never falls through to the screen.
 */
package unnamed;

/**
 * A dialog: starts centred on the screen, draws its background image and its text (colour tags as
 * TypeText reads them) and holds buttons. When shown it fades in over the fade time; with the mask
 * on, its paint is laid over the whole screen behind it. A touch on it, off its buttons, is
 * onDialogClick.
 */
public class Panel extends WidgetGroup
{
   /**
    * A paint of its own, so setting the text colour leaves the canvas paint and the mask paint
    * untouched.
    */
   private final Paint2 textPaint = new Paint2(0xFFFFFFFF);
   private Texture2 background;
   private Paint2 paint;
   private TextFont font = TextFont.getDefault();
   private String content = "";
   private TypeText text;
   /**
    * mode 1 picks wide spacing; any other value keeps TypeText's default layout.
    */
   private int paddingX, paddingY, lineSpacing, mode, fadeTime;
   /**
    * Milliseconds since the panel was last shown, compared against fadeTime in paint.
    */
   private long shownFor;
   private boolean mask;

   public Panel(final int width, final int height)
   {
      super(0, 0, width, height);
      centerOnScreen();
   }

   public Panel(final Texture2 background)
   {
      this(background, background.getWidth(), background.getHeight());
   }

   public Panel(final Texture2 background, final int width, final int height)
   {
      this(width, height);
      this.background = background;
   }

   public void centerOnScreen()
   {
      // Integer division: a 300x200 panel on a 480x800 screen goes to (90, 300); a panel larger
      // than the screen gets a negative position.
      setPosition((DeviceInfo.screen.width - width) / 2, (DeviceInfo.screen.height - height) / 2);
   }

   public void setBackground(final Texture2 background)
   {
      this.background = background;
   }

   /** The paint of the mask. */
   public void setPaint(final Paint2 paint)
   {
      this.paint = paint;
   }

   public void enableMask()
   {
      mask = true;
   }

   public void setContent(final String content)
   {
      this.content = content;
      // Dropping the cached layout makes the next paint rebuild it from the new values.
      text = null;
   }

   public void setFont(final TextFont font)
   {
      this.font = font;
      text = null;
   }

   public void setPaddingX(final int padding)
   {
      paddingX = padding;
      text = null;
   }

   public void setPaddingY(final int padding)
   {
      paddingY = padding;
      text = null;
   }

   /** Moves the lines down by spacing. */
   public void setLineSpacing(final int spacing)
   {
      lineSpacing = spacing;
      text = null;
   }

   /** 0 lays the text out in short lines, 1 in wide ones (for long texts). */
   public void setMode(final int mode)
   {
      this.mode = mode;
      text = null;
   }

   /** Milliseconds the panel takes to fade in when shown. */
   public void setFadeTime(final int fadeTime)
   {
      this.fadeTime = fadeTime;
   }

   public void alignLeft(final Button button)
   {
      align(button, 0);
   }

   public void alignCenter(final Button button)
   {
      // A 100-wide button in a 300-wide panel sits at x 100.
      align(button, (width - button.getWidth()) / 2);
   }

   public void alignRight(final Button button)
   {
      align(button, width - button.getWidth());
   }

   /** Places the button in this panel at x, centred vertically. */
   private void align(final Button button, final int x)
   {
      // Only the parent link is set, which makes the position relative to the panel; it does not
      // put the button among the panel's children.
      button.setParent(this);
      // A 40-tall button in a 200-tall panel lands at y 80.
      button.setPosition(x, (height - button.getHeight()) / 2);
   }

   public void releaseChild(final int index)
   {
      // index follows the order of getChildren(); an index outside the array throws.
      getChildren()[index].release();
   }

   /** A touch ended on the panel off its buttons. */
   public void onDialogClick()
   {
   }

   @Override
   public void setVisible(final boolean visible)
   {
      // Only a hidden-to-shown change restarts the fade, so calling setVisible(true) on a shown
      // panel does not make it flash.
      if(visible && !isVisible())
         shownFor = 0;
      super.setVisible(visible);
   }

   /** The panel's area takes in its buttons. */
   @Override
   public boolean contains(final int px, final int py)
   {
      if(super.contains(px, py))
         return true;
      // Buttons count only while the panel itself is visible.
      for(int i = 0; visible && i < getChildCount(); i++)
         if(getChildren()[i].contains(px, py))
            return true;
      return false;
   }

   @Override
   public boolean touch(final int action, final int x, final int y)
   {
      // Only an UP inside contains, which takes in the buttons, calls onDialogClick.
      if(action == UP && contains(x, y))
         onDialogClick();
      return true;
   }

   @Override
   public void update(final long elapsed)
   {
      super.update(elapsed);
      // shownFor keeps growing past fadeTime; paint stops fading once it gets there.
      shownFor += elapsed;
   }

   @Override
   protected void paint(final Canvas2 canvas)
   {
      final int sx = getScreenX(), sy = getScreenY();
      // Alpha scales linearly: with fadeTime 300, 150 ms after showing, an alpha of 1 becomes 0.5.
      // Widget.draw restores the alpha after paint, so it is not reset here.
      if(fadeTime > 0 && shownFor < fadeTime)
         canvas.setAlpha(canvas.getAlpha() * shownFor / fadeTime);
      // The canvas paint is saved so the mask and text paints do not carry over to later widgets.
      final Paint2 old = canvas.getPaint();
      if(mask && paint != null)
      {
         canvas.setPaint(paint);
         // The mask covers the whole screen from (0, 0), not just the panel, and is drawn before
         // the background so the panel lies on top of it.
         canvas.fillRect(0, 0, DeviceInfo.screen.width, DeviceInfo.screen.height);
      }
      if(background != null)
         canvas.drawImage(background, sx, sy, width, height);
      TypeText typeText = text;
      // With empty content no layout is built or drawn.
      if(content.length() > 0)
      {
         if(typeText == null)
         {
            // Built once and cached in text until a setter clears it; the padding becomes the
            // TextBox offset.
            text = typeText = new TypeText(new TextBox(paddingX, paddingY), font, width, height);
            typeText.setLineOffset(lineSpacing);
            if(mode == 1)
               typeText.setWideSpacing();
            typeText.loadText(content, font, true);
         }
         final TextFont oldFont = canvas.getFont();
         textPaint.setColor(TextColor.DEFAULT.argb);
         canvas.setPaint(textPaint);
         canvas.setFont(font);
         // The text is drawn relative to the origin, so the canvas is shifted to the panel's
         // corner and shifted back afterwards.
         canvas.translate(sx, sy);
         typeText.draw(canvas, TextColor.DEFAULT);
         canvas.translate(-sx, -sy);
         canvas.setFont(oldFont);
      }
      canvas.setPaint(old);
   }

   @Override
   public void release()
   {
      // Only references are dropped; the background's pixels are not recycled here, and the empty
      // content keeps paint from building text.
      background = null;
      content = "";
      text = null;
   }
}
