/*
 * toString returns the name plus a fixed suffix; an unset name prints as null.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class RankingEntity implements Serializable {
    private String name;

    @Override
    public String toString() {
        return this.name + "/r/teval";
    }
}
