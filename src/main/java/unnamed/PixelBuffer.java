/*
 * Holds an array of Android ARGB pixel ints, sized to the padded dimensions, read once from a
 * temporary Texture that is disposed during construction. clone builds a same-size copy through
 * copyWithSize, which first composites this buffer's pixels into the new one, skipping pixels
 * equal to the transparent key, then copies the same rows again directly. The logical width, not
 * the padded width, is the row stride for every read and write.
 */
package unnamed;

public final class PixelBuffer extends TanTable
{
   private boolean locked;
   private boolean blendXor;
   private int xorMask;
   private int offsetX;
   private int offsetY;
   private BlendMode compositeMode = BlendMode.NORMAL;
   private int alphaMode = BlendMode.ALPHA.getValue();
   /**
    * Pixels equal to this value are skipped by the keyed copy in copyWithSize; a negative value
    * selects plain row copies instead.
    */
   private int transparentColor = 0;
   private boolean highQuality;
   private int width;
   private int height;
   /**
    * Result of Canvas2.padSize; the pixel array holds paddedWidth times paddedHeight entries.
    */
   private int paddedWidth;
   private int paddedHeight;
   private int[] pixels;
   /**
    * Length of the padded array, so clear covers every entry, not just width times height.
    */
   private int pixelCount;
   private IntRect bounds;
   /**
    * Area of the destination, in row and column terms of the copied block, inside which the keyed
    * copy writes.
    */
   private IntRect clipRect;
   
   /**
    * Creates a PixelBuffer.
    */
   public PixelBuffer(final int width, final int height,
         final boolean highQuality)
   {
      this.highQuality = highQuality;
      this.width = width;
      this.height = height;
      paddedWidth = Canvas2.padSize(this.width);
      paddedHeight = Canvas2.padSize(this.height);
      // The texture's bitmap is ARGB_4444 when highQuality is true and RGB_565 otherwise.
      final Texture tex = new Texture(paddedWidth,
            paddedHeight, highQuality);
      // A non-negative key makes copies from this buffer take the per-pixel path.
      transparentColor = 0x0ffffff;
      pixels = tex.getPixels();
      pixelCount = pixels.length;
      bounds = new IntRect(0, 0, this.width, this.height);
      clipRect = new IntRect(0, 0, this.width, this.height);
      // getPixels filled a new array, so recycling the bitmap here leaves pixels usable.
      tex.dispose();
   }
   
   /**
    * Copies the contents of this PixelBuffer to a new PixelBuffer.
    * 
    * @param width
    *            the width of the new PixelBuffer
    * @param height
    *            the height of the new PixelBuffer
    * @return a new PixelBuffer or {@code null} if this PixelBuffer is locked
    */
   private PixelBuffer copyWithSize(int width, int height)
   {
      // A locked buffer yields null instead of a copy.
      if(locked)
         return null;
      
      final PixelBuffer buffer = new PixelBuffer(width, height, highQuality);
      buffer.width = width;
      buffer.height = height;
      int srcY = 0;
      if(!buffer.locked)
      {
         // The new buffer's offsets are zero here; a negative offset would trim leading source
         // columns or rows instead of shifting the target.
         int x = 0 + buffer.offsetX;
         int y = 0 + buffer.offsetY;
         final int[] originPixels = pixels;
         final int originTrans = transparentColor;
         int width2;
         int destX;
         int srcX;
         // Example: x = -3 and width 10 give width2 = 7, destX = 0 and srcX = 3, so source columns
         // 3 to 9 land at columns 0 to 6.
         if(x < 0)
         {
            width2 = width + x;
            destX = 0;
            srcX = 0 - x;
         }
         else
         {
            width2 = width;
            destX = x;
            srcX = 0;
         }
         int height2;
         if(y < 0)
         {
            height2 = height + y;
            srcY = 0 - y;
            y = 0;
         }
         else
         {
            height2 = height;
         }
         // Clamps the run to the destination's logical size; a negative result skips the copy.
         if(destX + width2 > buffer.width)
         {
            width2 = buffer.width - destX;
         }
         if(y + height2 > buffer.height)
         {
            height2 = buffer.height - y;
         }
         if(width2 >= 0 && height2 >= 0)
         {
            // A negative key means no pixel counts as transparent, so whole rows go over with
            // arraycopy.
            if(originTrans < 0)
            {
               for(int b1 = 0; b1 < height2; ++b1)
               {
                  System.arraycopy(originPixels, (srcY + b1) * this.width
                     + srcX, buffer.pixels,
                     (y + b1) * buffer.width + destX, width2);
               }
            }
            else
            {
               // b1 and b2 walk the destination and source arrays; after width2 pixels the skips
               // move each to the start of its next row.
               int b1 = buffer.width * y + destX;
               int b2 = srcY * this.width + srcX;
               final int destSkip = buffer.width - width2;
               final int srcSkip = this.width - width2;
               for(int row = 0; row < height2; ++row)
               {
                  int col = 0;
                  while(col < width2)
                  {
                     // Only pixels whose column and row inside the copied block fall in the
                     // destination clip rectangle are written.
                     if(col >= buffer.clipRect.x &&
                           col < buffer.clipRect.x + buffer.clipRect.width &&
                           row >= buffer.clipRect.y &&
                           row < buffer.clipRect.y + buffer.clipRect.height)
                     {
                        if(originPixels[b2] != originTrans)
                        {
                           final int[] pixels = buffer.pixels;
                           final int pixel = originPixels[b2];
                           // XOR mode combines source, current destination and mask, then sets the
                           // alpha byte to 0xFF so the result is opaque.
                           if(buffer.blendXor)
                              pixels[b1] = pixel ^ pixels[b1] ^ buffer.xorMask | 0xFF000000;
                           else
                              pixels[b1] = pixel;
                        }
                        ++col;
                        ++b2;
                        ++b1;
                     }
                  }
                  b1 += destSkip;
                  b2 += srcSkip;
               }
            }
         }
      }
      // Makes width = min(width, this.width); likewise for height below.
      if(width > this.width) width -= width - this.width;
      if(height > this.height) height -= height - this.height;
      // This pass copies rows 0 to height-1 directly, writing this buffer's pixels, transparent
      // key included, over the block the first pass filled.
      for(int b1 = 0; b1 < height; ++b1)
      {
         try
         {
            System.arraycopy(pixels, b1 * this.width, buffer.pixels,
                  buffer.width * b1, width);
         }
         catch(IndexOutOfBoundsException ex)
         {
            // Stops at the first row whose copy would run outside either array.
            break;
         }
      }
      
      return buffer;
   }
   
   /**
    * Clears all pixels of this PixelBuffer.
    */
   public final void clear()
   {
      for(int i = 0; i < pixelCount; i++)
         pixels[i] = 0;
   }
   
   /**
    * Gets the width of this PixelBuffer.
    * 
    * @return the width of this PixelBuffer
    */
   public final int getWidth()
   {
      return width;
   }
   
   /**
    * Gets the height of this PixelBuffer.
    * 
    * @return the height of this PixelBuffer
    */
   public final int getHeight()
   {
      return height;
   }
   
   @Override
   public final Object clone()
   {
      // Same-size copy; null while this buffer is locked.
      return copyWithSize(width, height);
   }

   /**
    * Gets the pixels of this PixelBuffer.
    * 
    * @return the pixels of this PixelBuffer
    */
   public final int[] getPixels()
   {
      // Returns the live array, so writes through it change this buffer.
      return pixels;
   }
   
   /**
    * Gets the padded width of this PixelBuffer.
    * 
    * @return the padded width of this PixelBuffer
    */
   public final int getPaddedWidth()
   {
      return paddedWidth;
   }
   
   /**
    * Gets the padded height of this PixelBuffer.
    * 
    * @return the padded height of this PixelBuffer
    */
   public final int getPaddedHeight()
   {
      return paddedHeight;
   }
   
   public final boolean isHighQuality()
   {
      return this.highQuality;
   }
}
