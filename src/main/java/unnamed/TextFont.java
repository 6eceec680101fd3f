/*
 * Wraps an Android Paint set up with a typeface and text size, and caches each instance in a
 * static map keyed by family, style and size, so repeated lookups share one TextFont and its
 * Paint. Measurements and metrics read straight from that Paint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

public final class TextFont
{
   /**
    * Maps lowercased key strings to TextFont; this class only adds entries, never removes them.
    */
   private static final HashMap cache = new HashMap(100);
   private final Rect bounds = new Rect();
   private int textSize;
   private Paint paint;
   
   private TextFont(final Paint paint, final int size)
   {
      this.textSize = size;
      this.paint = paint;
      this.paint.setTextSize(textSize);
   }
   
   public static TextFont getDefault()
   {
      return getCached("Monospaced", 0, 20);
   }
   
   public static TextFont ofSize(final int size)
   {
      return getCached("Monospaced", 0, size);
   }
   
   public static TextFont getCached(String family, final int style,
         final int size)
   {
      // Example: "Monospaced", style 0, size 20 gives the key "monospaced020"; a null family
      // appears as "null".
      final String key = new StringBuilder(String.valueOf(family)).append(style)
            .append(size).toString().toLowerCase();
      Object obj = cache.get(key);
      
      if(obj == null)
      {
         // Maps AWT-style family names to Android generic families; other names pass through
         // unchanged.
         if(family != null)
            if(family.equalsIgnoreCase("Serif") || family.equalsIgnoreCase("TimesRoman"))
               family = "serif";
            else if(family.equalsIgnoreCase("SansSerif") || family.equalsIgnoreCase("Helvetica"))
               family = "sans-serif";
            else if(family.equalsIgnoreCase("Monospaced") || family.equalsIgnoreCase("Courier") ||
                  family.equalsIgnoreCase("Dialog"))
               family = "monospace";

         final Typeface typeface = Typeface.create(family, style);
         final Paint paint = new Paint();
         paint.setTypeface(typeface);
         paint.setTextSize(size);
         paint.setAntiAlias(true);
         cache.put(key, obj = new TextFont(paint, size));
      }
      
      return (TextFont) obj;
   }
   
   public static String getDefaultFamily()
   {
      return "Monospaced";
   }
   
   public final int measureChar(char character)
   {
      final char[] arr = Character.toChars(character);
      // Measures only the first char, one UTF-16 unit, and truncates the width to int.
      return (int) paint.measureText(arr, 0, 1);
   }
   
   public final int measureString(final String text)
   {
      return (int) paint.measureText(text);
   }
   
   public final Paint getPaint()
   {
      return this.paint;
   }
   
   public final float getAscent()
   {
      return paint.ascent();
   }
   
   public final int getTextHeight()
   {
      // Example: ascent -18.4 and descent 4.9 give ceil(23.3) - 2 = 22.
      return (int) Math.ceil(Math.abs(paint.getFontMetrics().ascent)
            + Math.abs(paint.getFontMetrics().descent)) - 2;
   }
   
   /**
    * Bits: 1 bold, 2 italic, 4 underline, so bold italic underlined text yields 7.
    */
   public final int getStyleFlags()
   {
      int flags = 0;
      final Typeface typeface = paint.getTypeface();
      if(typeface.isBold())
         flags |= 1;
      if(typeface.isItalic())
         flags |= 2;
      if(paint.isUnderlineText())
         flags |= 4;
      return flags;
   }
   
   public final int getTextSize()
   {
      return textSize;
   }
   
   public final int getMetricsInt()
   {
      // Fills a fresh FontMetricsInt and returns the Paint's recommended line spacing.
      return paint.getFontMetricsInt(paint.getFontMetricsInt());
   }
}
