package unnamed;

/**
 * A base class holding a table whose entry 65536 at index 45 is tan 45°, which is 1.0.
 */
public abstract class TanTable
{
// Tangent of each whole degree from 0 to 45, in 16.16 fixed point.
private static final int[] tanTable = {
      0, 1144, 2289, 3435, 4583, 5734, 6888, 8047, 9210, 10380,
      11556, 12739, 13930, 15130, 16340, 17560, 18792, 20036, 21294, 22566,
      23853, 25157, 26478, 27818, 29179, 30560, 31964, 33392, 34846, 36327,
      37837, 39378, 40951, 42560, 44205, 45889, 47615, 49385, 51202, 53070,
      54991, 56970, 59009, 61113, 63287, 65536
   };
}
