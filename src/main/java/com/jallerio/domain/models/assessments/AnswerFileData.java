/*
 * Holds one URL as a Parcelable, written as a single string so that it can travel nested inside a
 * Question's parcel.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The file the server keeps as a drawing question's submitted answer.
 */
public class AnswerFileData implements Parcelable {

    private String url;

    public AnswerFileData() {
    }

    /**
     * Reads the URL back in the same single-string layout that writeToParcel writes, so both
     * methods must change together.
     */
    protected AnswerFileData(Parcel in) {
        url = in.readString();
    }

    public static final Creator<AnswerFileData> CREATOR = new Creator<AnswerFileData>() {
        @Override
        public AnswerFileData createFromParcel(Parcel in) {
            return new AnswerFileData(in);
        }

        @Override
        public AnswerFileData[] newArray(int size) {
            return new AnswerFileData[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
