package com.calbedor.tetris.module.entity;

import java.io.Serializable;

import unnamed.PlotScreen;

public class LevelEntity implements Serializable {
    // 关卡编号
    private int number;
    // 剧情编号
    private int plotId;
    // 方块下落速度
    private int speed;

    // 地图方块高度
    private int height;

    // 时间间隔
    private long interval;

    public LevelEntity() {
    }

    /**
     * Height and interval are fixed at 18 and 280000 whatever the arguments are.
     */
    public LevelEntity(int number, int plotId, int speed) {
        this.number = number;
        this.plotId = plotId;
        this.height = 18;
        this.interval = 280000;
        this.speed = speed;
    }

    public final int getNumber() {
        return number;
    }

    /**
     * Moves to the next level number, then compares. The number is never reset here, so once it
     * passes PlotScreen.cellCount every later call also returns true.
     */
    public final boolean checkLevelUp() {
        number++;
        return number > PlotScreen.cellCount;
    }

    public final int getHeight() {
        return height;
    }

    public final long getInterval() {
        return this.interval;
    }

    public final int getPlotId() {
        return this.plotId;
    }

    public final int getSpeed() {
        return this.speed;
    }
}
