/*
 * Adds cells and touch hooks to a widget group. paint draws the cells through drawChildren, then
 * drawOverlay with no tint or textures. touch turns actions into the focus and touch hooks when
 * touchable, and setVisible runs onShow or onHide. update passes the elapsed time on to advance
 * after the group's own update. Cells are found in node coordinates, which the origin and the
 * screen position set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A group that also holds animated cells, drawn by drawChildren before its widgets. It lives on a
 * screen (its stage), whose touch point it reads; touches that hit it go to its hooks and on to the
 * screen.
 */
public abstract class BaseNode extends WidgetGroup
{
   /**
    * Neither is set in this class; touch reacts only when touchable is true.
    */
   protected boolean touchable, paused;
   /** The last time passed to advance. */
   protected long time;
   /**
    * Guarded by its own lock in findCell; code that changes the list from another thread must take
    * the same lock.
    */
   protected final ArrayList<AnimCell> cells = new ArrayList<AnimCell>();
   protected Screen stage;
   private int originX, originY;

   public BaseNode(final int width, final int height)
   {
      super(0, 0, width, height);
   }

   protected abstract void onTouchDown();

   protected abstract void onTouchUp();

   /** The touch point moved. */
   protected abstract void updateInput();

   protected abstract void onFocusGained();

   protected abstract void onFocusLost();

   protected abstract void onShow();

   protected abstract void onHide();

   /** Draws the cells, clipped to the given screen area. */
   public abstract void drawChildren(Canvas2 canvas, int x, int y, int width, int height);

   /** Draws over the cells; tint is an ARGB colour, or null for none. */
   public abstract void drawOverlay(Canvas2 canvas, int x, int y, Integer tint, Texture2[] textures);

   protected void initNode()
   {
      // Start-up state is the reset state, so the time goes back to 0.
      resetState();
   }

   protected void resetState()
   {
      time = 0;
   }

   /** The point of the node that its position names. */
   public void setOrigin(final float x, final float y)
   {
      originX = (int) x;
      originY = (int) y;
   }

   public int getWorldX()
   {
      return getScreenX();
   }

   public int getWorldY()
   {
      return getScreenY();
   }

   /** Screen coordinates minus these are node coordinates. */
   public int getOffsetX()
   {
      // With the node at screen x 100 and originX 20 the offset is 80, so screen x 130 is node x
      // 50.
      return getWorldX() - originX;
   }

   public int getOffsetY()
   {
      return getWorldY() - originY;
   }

   /** Moves the node to a screen position; false when it has no parent to move in. */
   public boolean tryMoveTo(final int x, final int y)
   {
      final WidgetGroup parent = getParent();
      if(parent == null)
         return false;
      // Position is relative to the parent: a parent at screen x 40 and a target of 100 give x 60.
      setPosition(x - parent.getScreenX(), y - parent.getScreenY());
      return true;
   }

   /** The first active cell at the node point. */
   public AnimCell findCell(final int x, final int y)
   {
      // Cells are tried in list order, so an earlier cell wins where cells overlap.
      synchronized(cells)
      {
         for(AnimCell cell : cells)
            if(cell.isActive() && cell.getBounds().contains(x, y))
               return cell;
      }
      return null;
   }

   public void refresh()
   {
      DeviceInfo.refresh();
   }

   public void advance(final long time)
   {
      // Keeps the latest value passed in; update passes the elapsed time of that frame, not a
      // running total.
      this.time = time;
   }

   @Override
   public void setVisible(final boolean visible)
   {
      super.setVisible(visible);
      // Runs the hook on every call, even when visibility does not change.
      if(visible)
         onShow();
      else
         onHide();
   }

   @Override
   public void update(final long elapsed)
   {
      super.update(elapsed);
      // The group updates first, then the node sees the elapsed time.
      advance(elapsed);
   }

   @Override
   protected void paint(final Canvas2 canvas)
   {
      drawChildren(canvas, getScreenX(), getScreenY(), width, height);
      drawOverlay(canvas, getScreenX(), getScreenY(), null, null);
   }

   @Override
   public boolean touch(final int action, final int x, final int y)
   {
      if(touchable)
         if(action == DOWN)
         {
            onFocusGained();
            onTouchDown();
         }
         else if(action == MOVE)
            updateInput();
         else
         {
            onTouchUp();
            onFocusLost();
         }
      // Always false, so the touch is never used up here and goes on to the screen.
      return false;
   }
}
