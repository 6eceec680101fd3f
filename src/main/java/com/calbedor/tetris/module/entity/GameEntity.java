/*
 * Tracks a named game's progress, stage and total through plain getters and setters.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class GameEntity implements Serializable {
    private int progress;

    // Name
    private String name;

    /**
     * The total, stage and progress are independent ints, and the setters store any value,
     * including a progress above the total.
     */
    private int total;

    private int stage;

    /**
     * Leaves total at 0 and name null, while the named constructor sets total to 1.
     */
    public GameEntity() {
    }

    /**
     * A named game starts at progress 0 and stage 0 with total 1.
     */
    public GameEntity(String name) {
        this.progress = 0;
        this.name = name;
        this.stage = 0;
        this.total = 1;
    }

    public final String getName() {
        return name;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getStage() {
        return this.stage;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getTotal() {
        return this.total;
    }
}
