/*
 * Records a plot's id, stage and progress; advance moves the stage forward by one.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class PlotEntity implements Serializable {
    // Plot ID
    private int id;

    // Plot stage
    private int stage;

    // Plot progress
    private int progress;

    public PlotEntity() {
    }

    /**
     * Stage starts at 1 and progress at 0, while the no-argument constructor leaves all three
     * fields at 0.
     */
    public PlotEntity(int id) {
        this.id = id;
        this.progress = 0;
        this.stage = 1;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getStage() {
        return stage;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Has no upper bound, so the stage keeps growing with each call.
     */
    public final void advance() {
        stage++;
    }
}
