/*
 * Adds a grid position, pixel origin, cell size, colour and a vector of sprites to BaseShape so
 * that a shape can be drawn. initBlocks must run before draw, drawAt, setImages, setColor or
 * setRandomBlock, because they all read the vector, and clearBlocks drops it again. Copies made by
 * copy, clone or copyFrom carry only the BaseShape fields.
 */
package com.calbedor.tetris.module.entity;

import java.util.Vector;

import unnamed.AnimatedSprite;
import unnamed.Canvas2;
import unnamed.DataSprite;
import unnamed.DeviceInfo;
import unnamed.Texture2;

public class Shape extends BaseShape {
    private int row;                // 行
    private int col;                // 列
    private int color;              // 颜色
    private Vector blocks;          // 块
    private int cellSize;
    private int pixelX;
    private int pixelY;
    /**
     * Stays -1 until setRandomBlock stores its frame index; only clearBlocks resets it.
     */
    private int lastIndex = -1;

    public Shape(int type, int[][] matrix, int offsetX, int offsetY) {
        super(type, matrix, offsetX, offsetY);
    }

    public Shape(Shape other) {
        super(other);
    }

    /**
     * Expects at least blockCount sprites. Afterward the vector is null, so initBlocks is needed
     * before drawing again. A null or empty vector makes it return at once.
     */
    public final void clearBlocks() {
        if (blocks == null || blocks.size() <= 0)
            return;
        
        for (int i = 0; i < blockCount; i++) {
            AnimatedSprite sprite = (AnimatedSprite) blocks.get(i);
            if (sprite != null) {
                sprite.setPosition(0, 0);
            }
        }
        
        row = 0;
        col = 0;
        blocks.clear();
        blocks = null;
        lastIndex = -1;
    }

    public final void setCol(int col) {
        this.col = col;
    }

    /**
     * Picks a sprite with DeviceInfo.random.nextInt(blockCount) and gives it the frame index and
     * the color as Integer data; the color field itself stays unchanged.
     */
    public final void setRandomBlock(int index, int color) {
        lastIndex = index;
        int randomBlockIndex = DeviceInfo.random.nextInt(blockCount);
        DataSprite sprite = (DataSprite) blocks.get(randomBlockIndex);
        sprite.setFrameIndex(index);
        sprite.setData(Integer.valueOf(color));
        sprite.refresh();
    }

    /**
     * Shares the matrix array; row, col, color, the pixel origin and the sprites stay this shape's
     * own.
     */
    public final void copyFrom(Shape other) {
        this.type = other.type;
        this.matrix = other.matrix;
        this.rotation = other.rotation;
        this.offsetY = other.offsetY;
        this.tick = other.tick;
        this.offsetX = other.offsetX;
        this.blockCount = other.blockCount;
    }

    /**
     * Each nonzero cell, read row by row, takes the next sprite. With cellSize 20, col 3 and
     * pixelX 10, a cell in column 1 lands at x = 10 + (3 + 1) * 20 = 90. The width comes from
     * matrix[0].
     */
    public final void draw(Canvas2 canvas) {
        int seq = 0;
        
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                if (matrix[i][j] != 0) {
                    // Once the sprites run out, each later row stops at its first filled cell, so
                    // no index past the end of the vector is read.
                    if (seq >= blocks.size())
                        break;
                    
                    int ax = (col + j) * cellSize;
                    int bx = pixelX + ax;
                    int ay = (row + i) * cellSize + pixelY + 0;
                    
                    DataSprite sprite = (DataSprite) blocks.get(seq);
                    sprite.setPosition(bx, ay);
                    sprite.draw(canvas);
                    
                    seq++;
                }
            }
        }
    }

    /**
     * Ignores row, col and the pixel origin: cell (i, j) goes to x0 + j * cellSize, y0 + i *
     * cellSize.
     */
    public final void drawAt(Canvas2 canvas, int x0, int y0) {
        int seq = 0;
        
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                if (matrix[i][j] != 0) {
                    if (seq >= blocks.size())
                        break;
                    
                    int x = cellSize * j + x0;
                    int y = cellSize * i + y0;
                    
                    DataSprite sprite = (DataSprite) blocks.get(seq);
                    sprite.setPosition(x, y);
                    sprite.draw(canvas);
                    
                    seq++;
                }
            }
        }
    }

    public final synchronized void setImages(Texture2[] blockTextures) {
        for (int i = 0; i < blockCount; i++) {
            DataSprite sprite = (DataSprite) blocks.get(i);
            sprite.setTextures(blockTextures);
            sprite.setFrameIndex(color);
        }
    }

    /**
     * Each call appends blockCount new sprites at the given origin. Without clearBlocks the vector
     * grows, and draw uses the first ones.
     */
    public final void initBlocks(Texture2[] blockTextures, int blockColor, int offsetX, int offsetY) {
        this.pixelX = offsetX;
        this.pixelY = offsetY;
        this.color = blockColor;
        
        if (blocks == null)
            blocks = new Vector();
        
        for (int i = 0; i < blockCount; i++) {
            DataSprite sprite = new DataSprite(blockTextures);
            sprite.setFrameIndex(blockColor);
            sprite.refresh();
            sprite.setPosition(offsetX, offsetY);
            blocks.add(sprite);
        }
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final void setPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public final int[][] getMatrix() {
        return matrix;
    }

    public final int getType() {
        return type;
    }

    /**
     * Reaches every sprite in the vector, not just the first blockCount, and needs blocks to be
     * non-null.
     */
    public final void setColor(int color) {
        this.color = color;
        for (AnimatedSprite sprite : (Vector<AnimatedSprite>) blocks) {
            sprite.setFrameIndex(color);
        }
    }

    public final void setOffset(int offsetX, int offsetY) {
        this.pixelX = offsetX;
        this.pixelY = offsetY;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public final int getCol() {
        return col;
    }

    public final void setCellSize(int size) {
        this.cellSize = size;
    }

    public final int getRow() {
        return row;
    }

    public final int getColor() {
        return color;
    }

    public final Vector getBlocks() {
        return blocks;
    }

    public final void moveLeft() {
        col--;
    }

    public final void moveRight() {
        col++;
    }

    public final void moveDown() {
        row++;
    }

    /**
     * The new shape shares the matrix array and has row and col 0, no sprites and lastIndex -1;
     * clone returns the same.
     */
    public final Shape copy() {
        return new Shape(this);
    }
}
