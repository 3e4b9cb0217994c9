/*
 * A certificate's name and its issue date as text; Serializable for Java serialization.
 */
package com.jallerio.domain.models.unitsessionsandactivities;

import java.io.Serializable;

/**
 * A certificate the user earned in a course.
 */
public class Certificate implements Serializable {
    public String name;
    public String issueDate;
}
