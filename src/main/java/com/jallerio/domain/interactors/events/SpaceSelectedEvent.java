/*
 * Carries the shown Space in a final public field that the constructor sets once, and it has no
 * getter.
 */
package com.jallerio.domain.interactors.events;

import com.jallerio.domain.models.spaces.Space;

/**
 * Posted on the default EventBus when a space's details are shown.
 */
public class SpaceSelectedEvent {

    public final Space space;

    public SpaceSelectedEvent(Space space) {
        this.space = space;
    }
}
