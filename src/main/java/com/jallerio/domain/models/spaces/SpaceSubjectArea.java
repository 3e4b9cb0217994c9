/*
 * Carries only a subject's name, read through getName; Serializable so Java serialization can
 * write it out.
 */
package com.jallerio.domain.models.spaces;

import java.io.Serializable;

/**
 * The subject a space is about; a space may have none.
 */
public class SpaceSubjectArea implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
