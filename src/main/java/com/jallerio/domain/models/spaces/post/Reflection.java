/*
 * Pairs per-type reflection counts with the signed-in user's own state. Serializable, as is
 * ReflectionsCount, so a PostsList holding them can be serialized.
 */
package com.jallerio.domain.models.spaces.post;

import java.io.Serializable;

/**
 * The reflections on a post or comment: how many of each type, and the signed-in user's own type
 * (0 none, 1 useful, 2 extremely useful).
 */
public class Reflection implements Serializable {
    private ReflectionsCount reflectionsCount;
    private int reflectionState;

    public ReflectionsCount getReflectionsCount() {
        return reflectionsCount;
    }

    public int getReflectionState() {
        return reflectionState;
    }
}
