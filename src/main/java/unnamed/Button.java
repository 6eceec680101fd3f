/*
 * A pressable image widget built around one pressed flag: touch sets and clears it, paint uses it
 * to pick frame 1 over frame 0, and update(elapsed) uses it to call update() on every frame.
 * Letting go calls reset() and, when the touch ends inside the bounds, onClick(). setOffset shifts
 * only the reported screen coordinates, which paint draws at.
 */
package unnamed;

/**
 * A widget showing an image, its second frame (if any) while pressed. A touch that starts on it
 * and ends on it fires onClick; while it is held, update() runs every frame.
 */
public class Button extends Widget
{
   protected Texture2[] frames;
   protected boolean pressed;
   private int margin;
   private int offsetX, offsetY;
   /** The image was loaded by the button, so it is freed with it. */
   private boolean ownsImage;

   /** The image at its own size, kept margin px from the edges it is placed against. */
   public Button(final Texture2 image, final int margin)
   {
      // Delegates to the frame-array constructor at (0, 0). The margin can only be stored
      // afterwards, because this() must be the first statement.
      this(image, image.getWidth(), image.getHeight(), 0, 0);
      this.margin = margin;
   }

   /** The image of the asset path, drawn width x height. */
   public Button(final String path, final int width, final int height)
   {
      this(new Texture2(path), width, height, 0, 0);
      // Set after delegation so that release() recycles frame 0, which this constructor created.
      ownsImage = true;
   }

   public Button(final Texture2 image, final int width, final int height, final int x, final int y)
   {
      this(new Texture2[] { image }, width, height, x, y);
   }

   /** Frame 0 is shown normally, frame 1 while pressed. */
   public Button(final Texture2[] frames, final int width, final int height, final int x, final int y)
   {
      super(x, y, width, height);
      this.frames = frames;
   }

   public void setFrames(final Texture2[] frames)
   {
      this.frames = frames;
   }

   /** Fired when a touch ends on the button. */
   public void onClick()
   {
   }

   /** Runs every frame while the button is held. */
   public void update()
   {
   }

   /** Runs when the button is let go. */
   public void reset()
   {
   }

   /** Shifts the button from its position by (dx, dy). */
   public void setOffset(final float dx, final float dy)
   {
      // Fractions are truncated toward zero, so setOffset(2.7f, -1.5f) stores (2, -1).
      offsetX = (int) dx;
      offsetY = (int) dy;
   }

   public int getMargin()
   {
      return margin;
   }

   /** The width of the group the button is in, or the screen's. */
   public int getParentWidth()
   {
      return getParent() != null ? getParent().getWidth() : DeviceInfo.screen.width;
   }

   @Override
   public int getScreenX()
   {
      return super.getScreenX() + offsetX;
   }

   @Override
   public int getScreenY()
   {
      return super.getScreenY() + offsetY;
   }

   @Override
   protected void paint(final Canvas2 canvas)
   {
      // With only one frame, a pressed button still shows frame 0. A null or empty array draws
      // nothing.
      if(frames != null && frames.length > 0)
         canvas.drawImage(frames[pressed && frames.length > 1 ? 1 : 0], getScreenX(), getScreenY(), width, height);
   }

   @Override
   public void update(final long elapsed)
   {
      // Only the pressed flag gates this. A finger that slides off the button still triggers
      // update() until it is lifted.
      if(pressed)
         update();
   }

   @Override
   public boolean touch(final int action, final int x, final int y)
   {
      // An UP counts only after a DOWN, so a stray UP does nothing. reset() runs before the
      // containment test, so it runs even when the finger slid off and no click fires.
      if(action == DOWN)
         pressed = true;
      else if(action == UP && pressed)
      {
         pressed = false;
         reset();
         if(contains(x, y))
            onClick();
      }
      // Returns true for every action, MOVE included, which changes nothing.
      return true;
   }

   @Override
   public void release()
   {
      pressed = false;
      // Only a self-loaded image is recycled. Clearing pressed also stops later update(elapsed)
      // calls from calling update().
      if(ownsImage && frames != null)
         frames[0].recycle();
   }
}
