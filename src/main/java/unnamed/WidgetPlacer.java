/*
 * Moves a button so it sits one margin in from the right and bottom edges of a width by height
 * area: width 480, button width 100 and margin 10 give x 370.
 */
package unnamed;

/**
 * Placing widgets in an area.
 */
public final class WidgetPlacer
{
   /** Puts the button in the bottom right corner of a width x height area, its margin from the edges. */
   public static void place(final Button button, final int width, final int height)
   {
      button.setPosition(width - button.getWidth() - button.getMargin(), height - button.getHeight() - button.getMargin());
   }
}
