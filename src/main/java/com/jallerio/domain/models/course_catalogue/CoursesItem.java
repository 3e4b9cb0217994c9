/*
 * A read-only catalogue entry in which id and parentId are boxed, so either can be null and
 * unboxing it would throw.
 */
package com.jallerio.domain.models.course_catalogue;

/**
 * A course round in the catalogue; its parent is the course group.
 */
public class CoursesItem {
    private Integer id;
    private Integer parentId;
    private String name;

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
