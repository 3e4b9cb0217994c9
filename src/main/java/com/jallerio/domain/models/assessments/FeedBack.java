/*
 * Holds one comment string as a Parcelable, written and read as a single string so it can be
 * passed between Android components.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The teacher's feedback on a submitted assessment.
 */
public class FeedBack implements Parcelable {

    private String comment;

    public FeedBack() {
    }

    /**
     * Reads the comment back in the one-string layout that writeToParcel produces, so the two
     * methods must change together.
     */
    protected FeedBack(Parcel in) {
        comment = in.readString();
    }

    public static final Creator<FeedBack> CREATOR = new Creator<FeedBack>() {
        @Override
        public FeedBack createFromParcel(Parcel in) {
            return new FeedBack(in);
        }

        @Override
        public FeedBack[] newArray(int size) {
            return new FeedBack[size];
        }
    };

    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing but a string is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
    }
}
