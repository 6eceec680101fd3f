/*
 * A widget drawing one loaded image, sized to that image, whose x advances every frame at a fixed
 * rate until stopMoving is called; release frees the image's pixels.
 */
package unnamed;

/**
 * An image that slides right from where it starts until stopped.
 */
public class MovingSprite extends Widget
{
   /** Pixels per millisecond. */
   private static final float SPEED = 0.3f;
   private final Texture2 image;
   /**
    * Kept as a float so sub-pixel progress builds up across frames; x is its truncation.
    */
   private float position;
   private float speed = SPEED;
   private boolean moving = true;

   public MovingSprite(final String path, final int x, final int y)
   {
      super(x, y, 0, 0);
      image = new Texture2(path);
      width = image.getWidth();
      height = image.getHeight();
      position = x;
   }

   @Override
   public void update(final long elapsed)
   {
      if(moving)
      {
         // At 0.3 pixels per millisecond, a 16 ms frame moves the sprite 4.8 pixels.
         position += speed * elapsed;
         x = (int) position;
      }
   }

   @Override
   protected void paint(final Canvas2 canvas)
   {
      canvas.drawImage(image, getScreenX(), getScreenY());
   }

   public void stopMoving()
   {
      moving = false;
   }

   public void resetSpeed()
   {
      speed = SPEED;
   }

   @Override
   public void release()
   {
      image.recycle();
   }
}
