/*
 * One activity's id, title, due date and section title, Parcelable so it can travel in the lists
 * of Activities. The Parcel constructor reads the four strings in the order writeToParcel writes
 * them. A new field has to go in at the same place in both.
 */
package com.jallerio.domain.models.unitsessionsandactivities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity of a course, with its due date; the lists of the progress tab give the first item
 * of each group a section title.
 */
public class CourseActivity implements Parcelable {
    public String id;
    public String title;
    public String dueDate;
    public String sectionTitle;

    public CourseActivity() {
    }

    protected CourseActivity(Parcel in) {
        // Order must match writeToParcel: id, title, due date, section title; a null written as a
        // string is read back as null.
        id = in.readString();
        title = in.readString();
        dueDate = in.readString();
        sectionTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(dueDate);
        dest.writeString(sectionTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseActivity> CREATOR = new Creator<CourseActivity>() {
        @Override
        public CourseActivity createFromParcel(Parcel in) {
            return new CourseActivity(in);
        }

        @Override
        public CourseActivity[] newArray(int size) {
            return new CourseActivity[size];
        }
    };
}
