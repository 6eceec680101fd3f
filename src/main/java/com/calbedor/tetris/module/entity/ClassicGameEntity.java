/*
 * Carries a classic game's elapsed time, cleared lines, level, score, grid and pause flag, which
 * are set once in the constructor and read through getters; nothing in this class changes them
 * afterward.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class ClassicGameEntity implements Serializable {
    private int elapsed;
    private int lines;
    private int level;
    private int score;
    /**
     * Always 0 after the full constructor, and has no getter.
     */
    private int bonus;
    private int[][] grid;
    private boolean paused;

    public ClassicGameEntity() {
    }

    public ClassicGameEntity(int elapsed, int lines, int level, int score, int[][] grid, boolean paused) {
        this.elapsed = elapsed;
        this.lines = lines;
        this.level = level;
        this.score = score;
        this.bonus = 0;
        this.grid = grid;
        this.paused = paused;
    }

    public final int getLines() {
        return lines;
    }

    public final int getLevel() {
        return level;
    }

    public final int getScore() {
        return score;
    }

    /**
     * Returns the stored array itself, so writes through it change this entity.
     */
    public final int[][] getGrid() {
        return grid;
    }

    public final int getElapsed() {
        return elapsed;
    }

    public final boolean isPaused() {
        return paused;
    }
}
