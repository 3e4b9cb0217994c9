package com.jallerio.contracts;

import android.content.Context;

import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;

import java.util.ArrayList;

/**
 * Supplies a context, plus both the full and the pending activity lists, to its consumers.
 */
public interface ActivitiesProvider {

    Context getContext();

    ArrayList<CourseActivity> getActivities();

    ArrayList<CourseActivity> getPendingActivities();
}
