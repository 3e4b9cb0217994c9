/*
 * An immutable event that carries one boxed count, set once by the constructor.
 */
package com.jallerio.domain.interactors.events;

/**
 * The user's unseen announcements; a null count means it is unknown.
 */
public class AnnouncementsCountEvent {
    private final Integer count;

    public AnnouncementsCountEvent(Integer count) {
        this.count = count;
    }

    /**
     * Returns the boxed value as given, so callers must check for null before unboxing it.
     */
    public Integer getCount() {
        return count;
    }
}
