/*
 * A feedback form parcelled as a typed list of Question, an answered flag and a course id, in that
 * order. Each question is restored through Question.CREATOR, so its nested bodies and files come
 * along with it.
 */
package com.jallerio.domain.models.courseFeedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallerio.domain.models.assessments.Question;

import java.util.ArrayList;

/**
 * A course's feedback form and whether the user has answered it.
 */
public class CourseFeedBack implements Parcelable {
    public static final Creator<CourseFeedBack> CREATOR = new Creator<CourseFeedBack>() {
        @Override
        public CourseFeedBack createFromParcel(Parcel in) {
            return new CourseFeedBack(in);
        }

        @Override
        public CourseFeedBack[] newArray(int size) {
            return new CourseFeedBack[size];
        }
    };

    public ArrayList<Question> questionsWithoutAspects;
    public boolean isUserReposndedToCourseFeedback;
    /** The round the answers are for. */
    public String courseId;

    public CourseFeedBack() {
    }

    protected CourseFeedBack(Parcel in) {
        // createTypedArrayList returns null if a null list was written, so questionsWithoutAspects
        // may be null after unparcelling.
        questionsWithoutAspects = in.createTypedArrayList(Question.CREATOR);
        // Any nonzero byte reads back as true.
        isUserReposndedToCourseFeedback = in.readByte() != 0;
        courseId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list, then the flag as 1 or 0, then the id, the same order the constructor
        // reads them in.
        dest.writeTypedList(questionsWithoutAspects);
        dest.writeByte((byte) (isUserReposndedToCourseFeedback ? 1 : 0));
        dest.writeString(courseId);
    }
}
