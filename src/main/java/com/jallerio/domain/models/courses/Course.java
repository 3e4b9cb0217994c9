/*
 * A plain model whose toString returns the name, so any view that shows objects through toString
 * displays the round's name, or null if none is set.
 */
package com.jallerio.domain.models.courses;

/**
 * A course round the user follows; its parent is the course group.
 */
public class Course {
    public int id;
    public int parentId;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
