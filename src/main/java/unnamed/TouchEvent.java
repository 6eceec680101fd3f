/*
 * An immutable touch point kept as floats; Screen builds one from the raw coordinates for its
 * onTouch handlers.
 */
package unnamed;

/**
 * A touch point in screen pixels.
 */
public final class TouchEvent
{
   private final float x, y;

   public TouchEvent(final float x, final float y)
   {
      this.x = x;
      this.y = y;
   }

   public float getX()
   {
      return x;
   }

   public float getY()
   {
      return y;
   }
}
