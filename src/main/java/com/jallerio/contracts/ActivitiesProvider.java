package com.jallerio.contracts;

import android.content.Context;

import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;

import java.util.ArrayList;

/**
 * Supplies a context, plus the listed activities and the sectioned ones, to its consumers.
 */
public interface ActivitiesProvider {

    Context getContext();

    ArrayList<CourseActivity> getActivities();

    ArrayList<CourseActivity> getSectionedActivities();
}
