package com.calbedor.tetris.module.entity;

import java.io.Serializable;

/**
 * Per-player record of best results plus the current game state.
 */
public class CurGameEntity implements Serializable {
    /**
     * Game status
     */
    private int state;

    /**
     * Max Score
     */
    private int maxScore;

    /**
     * Max line
     */
    private int maxLines;

    /**
     * Min time
     */
    private long minTime;

    /**
     * Max combo
     */
    private int maxCombo;

    /**
     * Max level
     */
    private int maxLevel;

    /**
     * Rank
     */
    private int rank;

    private long startTime;

    public CurGameEntity() {
    }

    /**
     * The parameter order differs from the field order: maxLevel comes before maxLines and
     * maxScore, and combo fills maxCombo. Match positions carefully when calling.
     */
    public CurGameEntity(int state, int maxLevel, int maxLines, int maxScore, long minTime, long startTime, int combo, int rank) {
        this.state = state;
        this.maxLevel = maxLevel;
        this.maxLines = maxLines;
        this.maxScore = maxScore;
        this.minTime = minTime;
        this.startTime = startTime;
        this.maxCombo = combo;
        this.rank = rank;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * Keeps the best of both records: higher score, lines, combo and level, and lower minTime.
     * Rank and startTime are left unchanged. A minTime of 0 means no finished game and never wins
     * against a real time.
     */
    public final void merge(CurGameEntity other) {
        // 最高分
        if (other.maxScore > this.maxScore)
            this.maxScore = other.maxScore;

        // 消除最高行
        if (other.maxLines > this.maxLines)
            this.maxLines = other.maxLines;

        // 执行最高连击
        if (other.maxCombo > this.maxCombo)
            this.maxCombo = other.maxCombo;

        // 最高等级
        if (other.maxLevel > this.maxLevel)
            this.maxLevel = other.maxLevel;

        // 最短时长
        if (other.minTime > 0 && (this.minTime == 0 || other.minTime < this.minTime))
            this.minTime = other.minTime;

        // State is not a best-of value; it always ends up equal to other's state.
        if (other.state != this.state)
            this.state = other.state;
    }

    public final int getMaxLevel() {
        return maxLevel;
    }

    public final void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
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

    public final void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public final int getMaxScore() {
        return maxScore;
    }

    public final void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public final int getMaxCombo() {
        return maxCombo;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return rank;
    }
}
