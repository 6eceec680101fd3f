/*
 * Defines a fixed table of nineteen shapes and a lookup that maps a shape index through a rotation
 * table. Each entry is a 4x4 matrix with exactly four filled cells, which matches BaseShape's
 * default blockCount of 4, and each entry's type equals its array index. getShape reads order
 * first, so the shape it returns is the rotated successor of the given index, not the shape at
 * that index. The table holds single shared Shape instances.
 */
package com.calbedor.tetris.module.entity;

public class ShapeArray {

    /**
     * The entries are built once, when the class loads. In every matrix the filled cells start at
     * row 0 and column 0. The last two constructor arguments equal four minus the occupied width
     * and four minus the occupied height. The square at index 0 gets 2, 2; the flat bar at 1,
     * which is 4 wide and 1 high, gets 0, 3; the upright bar at 2 gets 3, 0; index 3, which is 2
     * wide and 3 high, gets 2, 1; index 4, which is 3 wide and 2 high, gets 1, 2.
     */
    public static final Shape[] shapes = {
            new Shape(0,
                    new int[][]{
                            {1, 1, 0, 0},
                            {1, 1, 0, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 2),
            new Shape(1,
                    new int[][]{
                            {1, 1, 1, 1},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    0, 3),
            new Shape(2,
                    new int[][]{
                            {1, 0, 0, 0},
                            {1, 0, 0, 0},
                            {1, 0, 0, 0},
                            {1, 0, 0, 0},
                    },
                    3, 0),
            new Shape(3,
                    new int[][]{
                            {1, 0, 0, 0},
                            {1, 0, 0, 0},
                            {1, 1, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(4,
                    new int[][]{
                            {1, 1, 1, 0},
                            {1, 0, 0, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(5,
                    new int[][]{
                            {1, 1, 0, 0},
                            {0, 1, 0, 0},
                            {0, 1, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(6,
                    new int[][]{
                            {0, 0, 1, 0},
                            {1, 1, 1, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(7,
                    new int[][]{
                            {0, 1, 0, 0},
                            {0, 1, 0, 0},
                            {1, 1, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(8,
                    new int[][]{
                            {1, 0, 0, 0},
                            {1, 1, 1, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(9,
                    new int[][]{
                            {1, 1, 0, 0},
                            {1, 0, 0, 0},
                            {1, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(10,
                    new int[][]{
                            {1, 1, 1, 0},
                            {0, 0, 1, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(11,
                    new int[][]{
                            {1, 0, 0, 0},
                            {1, 1, 0, 0},
                            {0, 1, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(12,
                    new int[][]{
                            {0, 1, 1, 0},
                            {1, 1, 0, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(13,
                    new int[][]{
                            {0, 1, 0, 0},
                            {1, 1, 0, 0},
                            {1, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(14,
                    new int[][]{
                            {1, 1, 0, 0},
                            {0, 1, 1, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(15,
                    new int[][]{
                            {0, 1, 0, 0},
                            {1, 1, 1, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(16,
                    new int[][]{
                            {1, 0, 0, 0},
                            {1, 1, 0, 0},
                            {1, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
            new Shape(17,
                    new int[][]{
                            {1, 1, 1, 0},
                            {0, 1, 0, 0},
                            {0, 0, 0, 0},
                            {0, 0, 0, 0}
                    },
                    1, 2),
            new Shape(18,
                    new int[][]{
                            {0, 1, 0, 0},
                            {1, 1, 0, 0},
                            {0, 1, 0, 0},
                            {0, 0, 0, 0}
                    },
                    2, 1),
    };

    /**
     * Always 19, the table length; valid indexes for getShape run from 0 to count minus 1.
     */
    public static final int count = shapes.length;

    // For each shape index, the index of the shape it turns into when rotated
    private static final int order[] = {0, 2, 1, 4, 5, 6, 3, 8, 9, 10, 7, 12, 11, 14, 13, 16, 17, 18, 15};

    /**
     * Follows order to find the shape to return. The cycles are: 0 maps to itself; 1 and 2 swap;
     * 3, 4, 5 and 6 loop back to 3; 7 to 10 loop the same way; 11 and 12 swap; 13 and 14 swap; 15
     * to 18 loop. For example, getShape(6) returns shapes[3], whose type is 3, so repeated calls
     * fed with getType walk one cycle. An index outside 0 to 18 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Shape getShape(int shapeType) {
        // Returns the shared table instance itself, so changing its position, colour or blocks
        // changes it for every caller. copy() gives a new Shape that still shares the same matrix
        // array.
        return shapes[order[shapeType]];
    }
}
