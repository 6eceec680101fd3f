package com.calbedor.tetris.module.entity;

import java.io.Serializable;

/**
 * A level's record of best results, with the level and plot it belongs to.
 */
public class CurGameEntity implements Serializable {
    /**
     * Level number
     */
    private int level;

    /**
     * Max combo
     */
    private int maxCombo;

    /**
     * Max line
     */
    private int maxLines;

    /**
     * Min time
     */
    private long minTime;

    /**
     * Max stars
     */
    private int maxStars;

    /**
     * Max score
     */
    private int maxScore;

    /**
     * Plot id
     */
    private int plotId;

    private long startTime;

    public CurGameEntity() {
    }

    /**
     * The parameter order differs from the field order: maxScore comes before maxLines and
     * maxCombo, and stars fills maxStars. Match positions carefully when calling.
     */
    public CurGameEntity(int level, int maxScore, int maxLines, int maxCombo, long minTime, long startTime, int stars, int plotId) {
        this.level = level;
        this.maxScore = maxScore;
        this.maxLines = maxLines;
        this.maxCombo = maxCombo;
        this.minTime = minTime;
        this.startTime = startTime;
        this.maxStars = stars;
        this.plotId = plotId;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * Keeps the best of both records: higher combo, lines, stars and score, and lower minTime.
     * The plot id and startTime are left unchanged. A minTime of 0 means no finished game and never wins
     * against a real time.
     */
    public final void merge(CurGameEntity other) {
        // 最高连击
        if (other.maxCombo > this.maxCombo)
            this.maxCombo = other.maxCombo;

        // 消除最高行
        if (other.maxLines > this.maxLines)
            this.maxLines = other.maxLines;

        // 最高评价
        if (other.maxStars > this.maxStars)
            this.maxStars = other.maxStars;

        // 最高分
        if (other.maxScore > this.maxScore)
            this.maxScore = other.maxScore;

        // 最短时长
        if (other.minTime > 0 && (this.minTime == 0 || other.minTime < this.minTime))
            this.minTime = other.minTime;

        // The level is not a best-of value; it always ends up equal to other's.
        if (other.level != this.level)
            this.level = other.level;
    }

    public final int getMaxScore() {
        return maxScore;
    }

    public final void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public final int getMaxLines() {
        return maxLines;
    }

    public final void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public final long getMinTime() {
        return minTime;
    }

    public final void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public final int getMaxCombo() {
        return maxCombo;
    }

    public final void setMaxStars(int maxStars) {
        this.maxStars = maxStars;
    }

    public final int getMaxStars() {
        return maxStars;
    }

    public final void setPlotId(int plotId) {
        this.plotId = plotId;
    }

    public final int getPlotId() {
        return plotId;
    }
}
