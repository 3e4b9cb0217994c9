/*
 * Two separate counts, one of useful reflections and one of extremely useful ones; Serializable so
 * a post can be written out with them.
 */
package com.jallerio.domain.models.spaces.post;

import java.io.Serializable;

public class ReflectionsCount implements Serializable {
    private int useful;
    private int extremelyUseful;

    public int getUseful() {
        return useful;
    }

    public int getExtremelyUseful() {
        return extremelyUseful;
    }
}
