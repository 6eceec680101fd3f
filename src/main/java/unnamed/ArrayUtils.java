/*
 * Makes new arrays for a widget list that grows or shrinks by one; the input array is never
 * changed.
 */
package unnamed;

/**
 * Copies of widget arrays one slot longer or shorter.
 */
final class ArrayUtils
{
   /** A copy with one empty slot more: at the end when atEnd, else at index 0. */
   static Widget[] grow(final Widget[] array, final boolean atEnd)
   {
      final Widget[] result = new Widget[array.length + 1];
      // [a, b] becomes [a, b, null] with atEnd and [null, a, b] without.
      System.arraycopy(array, 0, result, atEnd ? 0 : 1, array.length);
      return result;
   }

   /** A copy without the element at index. */
   static Widget[] removeAt(final Widget[] array, final int index)
   {
      // Index must be within the array: [a, b, c] at index 1 gives [a, c]; an empty array or a bad
      // index makes allocation or arraycopy throw.
      final Widget[] result = new Widget[array.length - 1];
      System.arraycopy(array, 0, result, 0, index);
      System.arraycopy(array, index + 1, result, index, array.length - index - 1);
      return result;
   }
}
