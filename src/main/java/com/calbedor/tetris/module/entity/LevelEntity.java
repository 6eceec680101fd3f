package com.calbedor.tetris.module.entity;

import java.io.Serializable;

import unnamed.PlotScreen;

public class LevelEntity implements Serializable {
    // 当前等级消行总数
    private int lines;
    // 游戏等级
    private int level;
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
    public LevelEntity(int lines, int level, int speed) {
        this.lines = lines;
        this.level = level;
        this.height = 18;
        this.interval = 280000;
        this.speed = speed;
    }

    public final int getLines() {
        return lines;
    }

    /**
     * Counts one line, then compares. Lines is never reset here, so once the count passes
     * PlotScreen.cellCount every later call also returns true.
     */
    public final boolean checkLevelUp() {
        lines++;
        return lines > PlotScreen.cellCount;
    }

    public final int getHeight() {
        return height;
    }

    public final long getInterval() {
        return this.interval;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getSpeed() {
        return this.speed;
    }
}
