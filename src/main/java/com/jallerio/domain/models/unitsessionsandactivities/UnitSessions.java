/*
 * A unit's id and name, with no behaviour.
 */
package com.jallerio.domain.models.unitsessionsandactivities;

/**
 * A unit of a course, as the combined course reply lists it.
 */
public class UnitSessions {
    public String id;
    public String name;
}
