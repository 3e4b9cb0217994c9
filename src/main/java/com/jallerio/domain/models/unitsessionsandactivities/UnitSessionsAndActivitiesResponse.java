/*
 * Units, the final assessment, grouped activities and certificates side by side. The final
 * assessment reuses CourseActivity, so it has the same id, title and due date fields.
 */
package com.jallerio.domain.models.unitsessionsandactivities;

import java.util.ArrayList;

/**
 * What the server sends for a course: the parts asked for (units, activities, certificates).
 */
public class UnitSessionsAndActivitiesResponse {
    public ArrayList<UnitSessions> unitSessions;
    public CourseActivity finalAssessment;
    public Activities activities;
    public ArrayList<Certificate> certificates;
}
