/*
 * Checks that ShapeArray.getShape(i) returns each shape's clockwise quarter turn, as computed
 * independently by turn, and that this turned shape is the very entry stored at its own type
 * index.
 */
package com.calbedor.tetris.module.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ShapeArrayTest {

	/** The matrix turned a quarter clockwise and pushed back to the top-left corner. */
	private static int[][] turn(int[][] m) {
		int[][] t = new int[4][4];
		int top = 4, left = 4;
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				if (m[r][c] != 0) {
					top = Math.min(top, c);
					left = Math.min(left, 3 - r);
				}
			}
		}
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				if (m[r][c] != 0) {
					t[c - top][3 - r - left] = 1;
				}
			}
		}
		return t;
	}

	@Test
	public void eachShapeRotatesAQuarterTurnClockwiseIntoTheShapeOfItsType() {
		for (int i = 0; i < ShapeArray.count; i++) {
			Shape next = ShapeArray.getShape(i);
			assertArrayEquals("shape " + i, turn(ShapeArray.shapes[i].getMatrix()), next.getMatrix());
			assertSame(next, ShapeArray.shapes[next.getType()]);
		}
	}
}
