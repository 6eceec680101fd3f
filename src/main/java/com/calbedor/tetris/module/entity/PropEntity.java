/*
 * Holds one prop as three values fixed at construction; getActionId hands back the number, which
 * doubles as the action the prop triggers.
 */
package com.calbedor.tetris.module.entity;

/**
 * 道具：编号（也是它触发的动作）、类型（0、2 作用于本方棋盘，1 发给对手）、图片路径
 */
public class PropEntity {
    private final int id;

    private final int type;

    private final String imagePath;

    public PropEntity(int id, int type, String imagePath) {
        this.id = id;
        this.type = type;
        this.imagePath = imagePath;
    }

    public final int getActionId() {
        return this.id;
    }

    public final int getType() {
        return this.type;
    }

    public final String getImagePath() {
        return this.imagePath;
    }
}
