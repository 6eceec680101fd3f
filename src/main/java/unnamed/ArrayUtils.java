package unnamed;

/**
 * Copies of widget arrays one slot longer or shorter.
 */
final class ArrayUtils
{
   /** A copy with one empty slot more: at the end when atEnd, else at index 0. */
   static Tint[] grow(final Tint[] array, final boolean atEnd)
   {
      final Tint[] result = new Tint[array.length + 1];
      System.arraycopy(array, 0, result, atEnd ? 0 : 1, array.length);
      return result;
   }

   /** A copy without the element at index. */
   static Tint[] removeAt(final Tint[] array, final int index)
   {
      final Tint[] result = new Tint[array.length - 1];
      System.arraycopy(array, 0, result, 0, index);
      System.arraycopy(array, index + 1, result, index, array.length - index - 1);
      return result;
   }
}
