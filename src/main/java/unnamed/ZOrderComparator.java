/*
 * Orders widgets by descending depth, so sorting puts the greatest depth first.
 */
package unnamed;

import java.util.Comparator;

final class ZOrderComparator implements Comparator
{
   @Override
   public final int compare(final Object child1, final Object child2)
   {
      return ((Widget) child2).getDepth()
            - ((Widget) child1).getDepth();
   }
}
