/*
 * Keeps the drawing state of one animated picture; the node owning it reads the public fields when
 * drawing and calls advance to step the frames.
 */
package unnamed;

/**
 * An animated picture of a node: its frames shown in turn, drawn at an offset, scaled, rotated,
 * tinted with an ARGB colour (null for none); it can be pressed and, while pressed, dragged.
 */
public class AnimCell
{
   /**
    * Drawing values read by the owner; getBounds uses only the offsets and the scales.
    */
   public float alpha = 1f, scaleX = 1f, scaleY = 1f, rotation;
   public int offsetX, offsetY;
   public Integer tint;
   public Object marker;
   public boolean pressable = true;
   private final Texture2[] frames;
   private final long delay;
   private int frame;
   private long timer;
   /**
    * Set by startPress and cleared by startRelease; isReady reports it.
    */
   private boolean pressed;

   /** Frames shown delay ms each. */
   public AnimCell(final Texture2[] frames, final long delay)
   {
      this.frames = frames;
      this.delay = delay;
   }

   public boolean isActive()
   {
      // A cell with no frames is inactive and is never offered for pressing.
      return frames.length > 0;
   }

   public boolean canPress()
   {
      return pressable && isActive();
   }

   public void startPress()
   {
      pressed = true;
   }

   public void startRelease()
   {
      pressed = false;
   }

   /** Ready to be dragged: pressed. */
   public boolean isReady()
   {
      return pressed;
   }

   public Texture2 getTexture()
   {
      return frames[frame];
   }

   public IntRect getBounds()
   {
      // Scaled size of the current frame at the offset, without rotation: a 32 x 32 frame with
      // scaleX 1.5 is 48 wide.
      return new IntRect(offsetX, offsetY, (int) (getTexture().getWidth() * scaleX), (int) (getTexture().getHeight() * scaleY));
   }

   public float getRotation()
   {
      return rotation;
   }

   public void setFrame(final int index)
   {
      // Wraps past the end: index 5 with 4 frames shows frame 1.
      frame = index % frames.length;
   }

   public void setOffset(final int x, final int y)
   {
      offsetX = x;
      offsetY = y;
   }

   /** Shows the next frame once delay ms have passed. */
   public void advance(final long elapsed)
   {
      timer += elapsed;
      // A delay of 0 or less never changes frame. With delay 100 and two 60 ms steps, the second
      // step reaches 120, moves on and sets the timer to 0, so the extra 20 ms are dropped.
      if(delay > 0 && timer >= delay)
      {
         timer = 0;
         frame = (frame + 1) % frames.length;
      }
   }

   public void resetTimer()
   {
      timer = 0;
   }

   public void refreshCell()
   {
      DeviceInfo.refresh();
   }
}
