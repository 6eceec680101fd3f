/*
 * Holds the state shared by every shape: its type, cell matrix, rotation, tick, offsets and block
 * count. A new shape starts with rotation and tick at 0 and four blocks. The copy constructor
 * copies each field but shares the matrix array, so a change to one shape's cells shows in the
 * other.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class BaseShape implements Serializable {
    protected int type;
    protected int[][] matrix;
    protected int rotation;
    protected int offsetY;
    protected int tick;
    protected int offsetX;
    protected int blockCount;

    public BaseShape(int type, int[][] matrix, int offsetX, int offsetY) {
        this.type = type;
        this.matrix = matrix;
        this.rotation = 0;
        this.offsetY = offsetY;
        this.tick = 0;
        this.offsetX = offsetX;
        this.blockCount = 4; // 默认块数量
    }

    // 复制构造函数
    public BaseShape(BaseShape other) {
        this.type = other.type;
        this.matrix = other.matrix;
        this.rotation = other.rotation;
        this.offsetY = other.offsetY;
        this.tick = other.tick;
        this.offsetX = other.offsetX;
        this.blockCount = other.blockCount;
    }
}
