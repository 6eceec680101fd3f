package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Map;

public final class Texture
{
   /**
    * Registry of every texture created, so recycleAll can release them. Entries stay until dispose
    * or recycleAll.
    */
   private static final ArrayList allTextures = new ArrayList(100);
   private Map attributes;
   private BitmapGraphics graphics;
   private boolean recycled;
   private boolean graphicsDirty;
   private Texture2 renderer;
   private boolean ownsRenderer = true;
   private FilterMode filter = FilterMode.DEFAULT;
   private int width;
   private int height;
   private Bitmap bitmap;
   
   /**
    * Creates an empty Texture with the desired configuration.
    * 
    * @param width
    *            the width of the Texture
    * @param height
    *            the height of the Texture
    */
   public Texture(int width, int height, final Bitmap.Config config)
   {
      setBitmap(bitmap = Bitmap.createBitmap(width, height, config));
      
      if (!allTextures.contains(this))
         allTextures.add(this);
   }
   
   /**
    * Alpha textures use ARGB_4444 and opaque ones use RGB_565. If creation throws an Exception,
    * caches are cleared and creation is retried once. If that also fails, bitmap stays null and
    * width and height keep the requested values. The texture is still registered and reports
    * itself disposed.
    */
   public Texture(int width, int height, boolean hasAlpha)
   {
      try
      {
         DeviceInfo.ensureFreeMemory(100);
         this.width = width;
         this.height = height;
         
         if(hasAlpha)
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
         else
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      }
      catch(Exception ex)
      {
         try
         {
            Texture2.flushCache();
            CacheUtils.clear();
            DeviceInfo.collectGarbage();
            this.width = width;
            this.height = height;
            
            if(hasAlpha)
               bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            else
               bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
         }
         catch(Exception e)
         {
            DeviceInfo.collectGarbage();
         }
      }
      
      if (!allTextures.contains(this)) {
         allTextures.add(this);
      }
   }
   
   public Texture(final Bitmap original)
   {
      setBitmap(original);
      
      if (!allTextures.contains(this)) {
         allTextures.add(this);
      }
   }
   
   public Texture(final String path)
   {
      // A leading slash is stripped, so "/img/a.png" loads "img/a.png".
      setBitmap(BitmapLoader.load(
            path.startsWith("/") ? path.substring(1) : path));
      
      if (!allTextures.contains(this)) {
         allTextures.add(this);
      }
   }
   
   /**
    * Creates a Texture from a file.
    * 
    * @param path
    *            path of the file
    */
   public Texture(final String path, float addPercent)
   {
      final Bitmap origin = BitmapLoader.load(
               path.startsWith("/") ? path.substring(1) : path);
      // Scales both sides by the factor, truncating: 200x100 at 1.5 gives 300x150. The loaded
      // source is recycled afterwards, unless the scaling returned it as it was.
      setBitmap(Bitmap.createScaledBitmap(origin, (int) 
            (origin.getWidth() * addPercent), (int) 
               (origin.getHeight() * addPercent), true));
      if (bitmap != origin)
         origin.recycle();
      
      if (!allTextures.contains(this)) {
         allTextures.add(this);
      }
   }

   public static Texture createTransparent(int width, int height) {
      return new Texture(width, height, true);
   }

   public static Texture createWithConfig(int width, int height, Bitmap.Config config) {
      return new Texture(width, height, config);
   }
   
   private void setBitmap(final Bitmap bitmap)
   {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
      this.bitmap = bitmap;
   }
   
   /**
    * Releases this Texture.
    * 
    * @param isDisposed
    *            {@code true} to also remove this Texture from the list of
    *            all textures
    */
   private void release(final boolean isDisposed)
   {
      // Marked recycled first, so isDisposed is true from here on. The renderer is released only
      // while this texture still owns it.
      recycled = true;
      attributes = null;
      if(bitmap != null)
      {
         bitmap.recycle();
         bitmap = null;
      }
      if(renderer != null && ownsRenderer)
      {
         renderer.recycle();
         renderer = null;
      }
      
      // recycleAll passes false, so the list is not changed while it is walked by index.
      if(isDisposed) allTextures.remove(this);
   }
   
   /**
    * Disposes of all textures loaded.
    */
   public static void recycleAll()
   {
      if(allTextures.size() > 0)
      {
         final ArrayList list = allTextures;
         for(int i = 0; i < list.size(); i++)
         {
            final Texture texture = (Texture) list.get(i);
            if(texture != null)
               texture.release(false);
         }
         // Cleared only after every texture has been released.
         list.clear();
      }
   }
   
   /**
    * Gets the configuration flag associated with this Texture.
    * 
    * @return the configuration flag associated with this Texture
    */
   public final Bitmap.Config getConfig()
   {
      final Bitmap.Config config = bitmap.getConfig();
      // Bitmap.getConfig returns null for formats without a public config, and those are reported
      // as ARGB_8888.
      if(config == null)
         return Bitmap.Config.ARGB_8888;
      return config;
   }
   
   /**
    * Copies a region of this Texture.
    * 
    * @param x
    *            the x coordinate
    * @param y
    *            the y coordinate
    * @param width
    *            the width of the region
    * @param height
    *            the height of the region
    * @return the region of this Texture
    */
   public final Texture copyRegion(final int x, final int y,
         final int width, final int height)
   {
      return BitmapLoader.createRegion(this, width, height,
            x, y, bitmap.getConfig());
   }
   
   public final boolean hasAlpha()
   {
      if(bitmap == null)
         return false;
      // RGB_565 has no alpha channel, whatever the bitmap's alpha flag says.
      if(bitmap.getConfig() == Bitmap.Config.RGB_565)
         return false;
      return bitmap.hasAlpha();
   }
   
   public final BitmapGraphics getPixmap()
   {
      if(graphics == null || graphics.isDisposed())
      {
         graphics = new BitmapGraphics(bitmap);
         // A fresh pixmap marks the renderer stale, so getRenderer rebuilds it.
         graphicsDirty = true;
      }
      return graphics;
   }
   
   @Override
   public final Object clone()
   {
      // The clone shares this bitmap, so disposing either one recycles the pixels of both.
      return new Texture(bitmap);
   }
   
   /**
    * Gets the Bitmap associated with this Texture.
    * 
    * @return the Bitmap associated with this Texture
    */
   public final Bitmap getBitmap()
   {
      return bitmap;
   }
   
   /**
    * Gets the width of this Texture.
    * 
    * @return the width of this Texture
    */
   public final int getWidth()
   {
      return bitmap.getWidth();
   }
   
   /**
    * Gets the height of this Texture.
    * 
    * @return the height of this Texture
    */
   public final int getHeight()
   {
      return bitmap.getHeight();
   }
   
   public final int[] getPixels()
   {
      // Uses the stored width and height as both the size and the row stride.
      final int[] pixels = new int[width * height];
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      return pixels;
   }
   
   public final Texture2 getRenderer()
   {
      if(this.renderer != null && !graphicsDirty)
         return this.renderer;
      
      // A renderer built here is not owned, so release leaves it alone and isReady turns false.
      // The old renderer is released only after its replacement exists.
      this.ownsRenderer = false;
      final Texture2 old = this.renderer;
      this.renderer = new Texture2(RenderBuilder.build(this), this.filter);
      if(old != null)
         old.recycle();
      graphicsDirty = false;
      return this.renderer;
   }
   
   /**
    * Gets the unique code of this Texture.
    * 
    * @return the unique code of this Texture
    */
   @Override
   public final int hashCode()
   {
      // Textures sharing a bitmap, such as a clone, hash alike.
      return BitmapLoader.hashOf(bitmap);
   }
   
   /**
    * Returns {@code true} if this object has been disposed.
    */
   public final boolean isDisposed()
   {
      if(recycled)
         return true;
      // Disposed when released, never given a bitmap, or when its bitmap was recycled.
      return bitmap == null ? true : (bitmap != null ? bitmap.isRecycled() :
            false);
   }
   
   /**
    * Returns {@code true} if this Texture is ready.
    */
   public final boolean isReady()
   {
      return !isDisposed() && this.ownsRenderer;
   }
   
   public final void dispose()
   {
      release(true);
   }
}
