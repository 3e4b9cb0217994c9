/*
 * Five lists of course activities, grouped by how the user stands with them, made Parcelable so
 * they can pass between Android components. The Parcel constructor and writeToParcel must handle
 * the lists in the same order, because a Parcel is read back by position, not by name. Each list
 * is written and read through CourseActivity's own parceling and CREATOR.
 */
package com.jallerio.domain.models.unitsessionsandactivities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A course's activities as the user stands with them: not started yet, open, and handed in on
 * time, missed or handed in late.
 */
public class Activities implements Parcelable {
    public ArrayList<CourseActivity> upcomingActivities;
    public ArrayList<CourseActivity> openDateActivities;
    public ArrayList<CourseActivity> submittedOnTimeActivities;
    public ArrayList<CourseActivity> missedActivities;
    public ArrayList<CourseActivity> submittedLateActivities;

    public Activities() {
    }

    protected Activities(Parcel in) {
        // Reads in exactly the order writeToParcel writes; swapping two lines would put, say,
        // missed activities into the open list.
        upcomingActivities = in.createTypedArrayList(CourseActivity.CREATOR);
        openDateActivities = in.createTypedArrayList(CourseActivity.CREATOR);
        submittedOnTimeActivities = in.createTypedArrayList(CourseActivity.CREATOR);
        missedActivities = in.createTypedArrayList(CourseActivity.CREATOR);
        submittedLateActivities = in.createTypedArrayList(CourseActivity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and createTypedArrayList returns null for it, so an
        // empty list and an absent one stay distinct.
        dest.writeTypedList(upcomingActivities);
        dest.writeTypedList(openDateActivities);
        dest.writeTypedList(submittedOnTimeActivities);
        dest.writeTypedList(missedActivities);
        dest.writeTypedList(submittedLateActivities);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an Activities from a Parcel.
     */
    public static final Creator<Activities> CREATOR = new Creator<Activities>() {
        @Override
        public Activities createFromParcel(Parcel in) {
            return new Activities(in);
        }

        @Override
        public Activities[] newArray(int size) {
            return new Activities[size];
        }
    };
}
