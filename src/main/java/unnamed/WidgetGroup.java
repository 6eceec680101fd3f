package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A container that keeps its children in a Widget array sorted by descending depth, so index 0 holds
 * the highest depth. childCount tracks the children in use, and draw, update and hit tests loop
 * only up to it.
 */
public abstract class WidgetGroup extends Widget
{
   private static final Comparator depthOrder = 
	   new ZOrderComparator();

   /**
    * Each group has its own comparator, which defaults to the shared depth order. Every add and
    * every move resorts with it.
    */
   private Comparator comparator = WidgetGroup.depthOrder;
   
   private Widget[] children = new Widget[0];
   
   private int childCount = 0;
   
   private Widget lastAdded = null;
   
   protected boolean active;
   
   public WidgetGroup(final int x, final int y, final int width, final int height)
   {
      super(x, y, width, height);
      init();
   }

   private void sortChildren()
   {
      // Arrays.sort on objects is stable, so children of equal depth keep their relative order.
      Arrays.sort(children, this.comparator);
   }
   
   /**
    * Matches by equals, while detachChild matches by identity. A null child is never contained.
    */
   private synchronized boolean containsChild(final Widget child)
   {
      boolean contains = false;
      if(child == null || children == null)
         return false;
      
      for(int i = 0, size = childCount; i < size; i++)
      {
         if(children[i] != null && child.equals(children[i]))
         {
            contains = true;
            break;
         }
      }
      return contains;
   }
   
   /**
    * Removes all children.
    */
   public final void clearChildren()
   {
      // Children are detached before their parent link is cleared. Afterwards the group holds an
      // empty array.
      WidgetUtils.detachAll(children);
      for(int i = 0; i < childCount; i++)
         children[i].setParent(null);
      children = new Widget[0];
      childCount = 0;
   }
   
   /**
    * Makes the children be clipped to the bounds of this group when drawn.
    */
   public final void markDirty()
   {
      clipped = true;
   }
   
   /**
    * Returns the number of children.
    */
   public final int getChildCount()
   {
      return this.childCount;
   }
   
   /**
    * Returns the array of all children.
    */
   public final Widget[] getChildren()
   {
      return this.children;
   }
   
   /**
    * Removes the child at the desired index.
    * 
    * @param index
    *            the index of the desired child
    * @return the removed child
    */
   public final synchronized Widget removeChild(final int index)
   {
      // An index outside 0 to childCount - 1 throws here, before anything is detached.
      final Widget child = children[index];
      WidgetUtils.detach(child, false);
      child.setParent(null);
      children = ArrayUtils.removeAt(children, index);
      childCount--;
      return child;
   }
   
   /**
    * Adds the desired child.
    * 
    * @param child
    *            the desired child
    */
   public final synchronized void addChild(final Widget child)
   {
      // Adding a child that is already present (by equals) does nothing. The child must not be
      // null.
      if(!containsChild(child))
      {
         // Any existing parent link is cleared before this group is set as parent.
         if(child.getParent() != null)
            child.setParent(null);
         child.setParent(this);
         children = ArrayUtils.grow(children, false);
         // The new child goes into slot 0, and the resort then moves it to its depth position.
         children[0] = child;
         childCount++;
         WidgetUtils.attach(child);
         sortChildren();
         lastAdded = child;
      }
   }
   
   @Override
   public void draw(final Canvas2 canvas)
   {
      if(!isVisible())
         return;
      
      super.draw(canvas);
      
      // Only the children are clipped. This group's own drawing above happens before the clip is
      // pushed.
      if(clipped)
         canvas.pushClip(getScreenX(), getScreenY(), getWidth(), getHeight());
      // Drawn from the last index back, so lower depths are painted first and the highest depth
      // ends on top.
      for(int i = childCount - 1; i >= 0; i--)
         children[i].draw(canvas);
      
      if(clipped)
         canvas.popClip();
   }
   
   /**
    * Updates this group and its children.
    */
   @Override
   public void update(final long time)
   {
      if(!isVisible())
         return;
      
      super.update(time);
      for(int i = 0; i < childCount; i++)
      {
         final Widget widget = children[i];
         if(widget != null)
            widget.update(time);
      }
   }

   /**
    * Removes a child from this group.
    * 
    * @param child
    *            the desired child
    * @return the index of the removed child or {@code -1} if it doesn't
    *         exists
    */
   public final synchronized int detachChild(final Widget child)
   {
      for(int i = 0; i < childCount; i++)
      {
         if(children[i] == child)
         {
            removeChild(i);
            return i;
         }
      }
      return -1;
   }

   /**
    * Moves a child to the front of the view.
    * 
    * @param child
    *            the desired child
    */
   public final void moveChildToFront(final Widget child)
   {
      // There is nothing to reorder with fewer than two children, or when the child is already
      // first.
      if(childCount <= 1)
         return;
      if(children[0] == child || children[0] == child)
         return;
      
      for (int i = 0; i < childCount; i++)
         if(children[i] == child)
         {
            // Removing and reinserting keeps childCount unchanged. The child restarts at slot 0
            // and the sort is stable, so it ends first among children of equal depth. Otherwise
            // depth still decides its place.
            children = ArrayUtils.removeAt(children, i);
            children = ArrayUtils.grow(children, false);
            children[0] = child;
            sortChildren();
            break;
         }
   }

   /**
    * Finds the widget located in the specified coordinates.
    * 
    * @param x
    *            the x coordinate
    * @param y
    *            the y coordinate
    * @return the widget located in the specified coordinates
    */
   public final Widget findChildAt(final int x, final int y)
   {
      // Searches from index 0, the topmost child, and descends into groups. Returns the first
      // non-group child hit. Failing that, returns the innermost group hit, which is this group if
      // no child is hit. Returns null when the point is outside this group.
      WidgetGroup searchContext = this;
      Widget lastResult = searchContext;
      search:
      while(searchContext.contains(x, y))
      {
         for(int i = 0; i < searchContext.childCount; i++)
            if(searchContext.children[i].contains(x, y))
               if(!searchContext.children[i].isGroup())
                  return searchContext.children[i];
               else
               {
                  lastResult = searchContext.children[i];
                  searchContext = (WidgetGroup) searchContext.children[i];
                  continue search;
               }
         return lastResult;
      }
      return null;
   }

   /**
    * Tries to focus on the previous child.
    * 
    * @param child
    *           the child that wants to change the focus
    */
   protected final void focusPrevious(final Widget child)
   {
      for(int i = 0; i < childCount; i++)
         if(child == children[i])
         {
            // Walks backward with wrap-around. Stops when a child accepts focus or the walk
            // returns to the starting child. A child not in this group changes nothing.
            for(int index = i; ; )
            {
               if(--index < 0)
                  index = childCount - 1;
               if(index == i || children[index].requestFocus())
                  break;
            }
            return;
         }
   }

   /**
    * Tries to focus on the next child.
    * 
    * @param child
    *           the child that wants to change the focus
    */
   protected final void focusNext(final Widget child)
   {
      for(int i = 0; i < childCount; i++)
         if(child == children[i])
         {
            // Same walk as focusPrevious, but moving forward with wrap-around.
            for(int index = i; ; )
            {
               if(++index >= childCount) index = 0;
               if(index == i || children[index].requestFocus())
                  break;
            }
            return;
         }
   }

   @Override
   public final boolean isGroup()
   {
      return true;
   }

   @Override
   public final boolean isAnyChildHit()
   {
      // True when this widget or any descendant reports a hit, checked recursively.
      if(super.isAnyChildHit())
         return true;
      for(int i = 0; i < childCount; i++)
         if(children[i].isAnyChildHit())
            return true;
      return false;
   }

   @Override
   protected void refreshChildren()
   {
      super.refreshChildren();
      for(int i = 0; i < childCount; i++)
         children[i].refreshChildren();
   }
   
   @Override
   public final void updateLayout()
   {
      super.updateLayout();
      for(int i = 0; i < childCount; i++)
         children[i].updateLayout();
      
      
      // Once any child lies wholly outside 0 to width or height, clipping is switched on and is
      // never switched off here.
      if(!clipped)
         for(int i = 0; i < childCount; i++)
            if (children[i].getX() > getWidth() || children[i].getY() > getHeight() || 
                  children[i].getX() + children[i].getWidth() < 0 || 
                  children[i].getY() + children[i].getHeight() < 0)
            {
               clipped = true;
               return;
            }
   }
}
