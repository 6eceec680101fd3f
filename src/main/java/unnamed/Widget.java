/*
 * Position and size are plain fields that subclasses set directly; getScreenX and getScreenY walk
 * up the parent chain, so moving a group moves every descendant. draw saves the canvas alpha,
 * multiplies in the widget's own, calls paint and restores it, so alphas compound: 0.5 under 0.5
 * draws at 0.25. The other methods are no-op hooks for subclasses to override.
 */
package unnamed;

/**
 * The base of every widget: a rectangle placed relative to its parent group, with a depth (higher
 * depths are drawn on top), visibility and alpha. Screen coordinates add up the parents' positions.
 */
public abstract class Widget
{
   /** Touch kinds passed to touch. */
   public static final int DOWN = 0, MOVE = 1, UP = 2;

   protected int x, y, width, height;
   protected boolean visible = true;
   protected boolean clipped;
   protected float alpha = 1f;
   /**
    * Depth only orders drawing within a parent; setDepth asks the parent to resort.
    */
   private int depth;
   private WidgetGroup parent;

   public Widget(final int x, final int y, final int width, final int height)
   {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   /** Called once when the widget is built. */
   public void init()
   {
   }

   public int getX()
   {
      return x;
   }

   public int getY()
   {
      return y;
   }

   public int getWidth()
   {
      return width;
   }

   public int getHeight()
   {
      return height;
   }

   public void setPosition(final float x, final float y)
   {
      this.x = (int) x;
      this.y = (int) y;
   }

   public int getScreenX()
   {
      // A widget at x 10 in a group at x 100 is at screen x 110.
      return parent == null ? x : parent.getScreenX() + x;
   }

   public int getScreenY()
   {
      return parent == null ? y : parent.getScreenY() + y;
   }

   /** True when the widget is shown and the screen point lies inside it. */
   public boolean contains(final int px, final int py)
   {
      final int sx = getScreenX(), sy = getScreenY();
      // The right and bottom edges are exclusive: a 50-wide widget at 0 contains 49 but not 50. A
      // hidden widget contains nothing.
      return visible && px >= sx && py >= sy && px < sx + getWidth() && py < sy + getHeight();
   }

   public boolean isVisible()
   {
      return visible;
   }

   public void setVisible(final boolean visible)
   {
      this.visible = visible;
   }

   public void setAlpha(final float alpha)
   {
      this.alpha = alpha;
   }

   public int getDepth()
   {
      return depth;
   }

   /** Changes the depth and resorts the parent, so the widget moves to its new place. */
   public void setDepth(final int depth)
   {
      this.depth = depth;
      if(parent != null)
         parent.moveChildToFront(this);
   }

   public WidgetGroup getParent()
   {
      return parent;
   }

   public void setParent(final WidgetGroup parent)
   {
      this.parent = parent;
   }

   /** Draws the widget at the current alpha times its own. */
   public void draw(final Canvas2 canvas)
   {
      if(!visible)
         return;
      final float old = canvas.getAlpha();
      // Alpha compounds with the canvas alpha and is restored afterwards, so siblings drawn later
      // are not affected.
      canvas.setAlpha(old * alpha);
      paint(canvas);
      canvas.setAlpha(old);
   }

   /** The widget's own drawing, at its screen position. */
   protected void paint(final Canvas2 canvas)
   {
   }

   /** Advances the widget by the elapsed milliseconds of a frame. */
   public void update(final long elapsed)
   {
   }

   /**
    * Handles a touch (DOWN, MOVE or UP) at the screen point; true when the widget takes it, so the
    * screen does not see it. The widget that takes DOWN receives the MOVE and UP that follow.
    */
   public boolean touch(final int action, final int x, final int y)
   {
      // The default false lets the touch fall through to the screen's handlers.
      return false;
   }

   /** A plain widget takes no focus. */
   public boolean requestFocus()
   {
      return false;
   }

   public boolean isGroup()
   {
      return false;
   }

   /** True while the widget is pressed. */
   public boolean isAnyChildHit()
   {
      return false;
   }

   protected void refreshChildren()
   {
   }

   public void updateLayout()
   {
   }

   /** Frees what the widget holds. */
   public void release()
   {
   }
}
