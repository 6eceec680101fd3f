/*
 * Holds a recommended game's name and description. toString returns just the name, or null if it
 * was never set, and the name has no getter.
 */
package com.calbedor.tetris.module.entity;

import java.io.Serializable;

public class RecommendGame implements Serializable {
    private String description;

    private String name;

    public final String getDescription() {
        return this.description;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
