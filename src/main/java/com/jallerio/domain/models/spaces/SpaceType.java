/*
 * Carries only a space kind's name, read through getName; Serializable for Java serialization.
 */
package com.jallerio.domain.models.spaces;

import java.io.Serializable;

/**
 * The kind of a space (club, study group, ...).
 */
public class SpaceType implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
