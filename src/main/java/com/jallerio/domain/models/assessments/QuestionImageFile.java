/*
 * A drawing question's image id, its base64 image and the base64 drawing given as the solution,
 * parcelled as three strings. Only the solution can be written, so it is where a screen stores the
 * user's drawing before the question is parcelled or sent.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The image of a drawing question (base64) and the drawing sent as its answer.
 */
public class QuestionImageFile implements Parcelable {

    private String id;
    private String imageBase64;
    /**
     * Stays null until a drawing is stored through setImageBase64Solution.
     */
    private String imageBase64Solution;

    public QuestionImageFile() {
    }

    /**
     * Reads the id, the image and the solution in the order writeToParcel writes them, and any of
     * the three may come back null.
     */
    protected QuestionImageFile(Parcel in) {
        id = in.readString();
        imageBase64 = in.readString();
        imageBase64Solution = in.readString();
    }

    public static final Creator<QuestionImageFile> CREATOR = new Creator<QuestionImageFile>() {
        @Override
        public QuestionImageFile createFromParcel(Parcel in) {
            return new QuestionImageFile(in);
        }

        @Override
        public QuestionImageFile[] newArray(int size) {
            return new QuestionImageFile[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getImageBase64Solution() {
        return imageBase64Solution;
    }

    /**
     * Replaces any earlier drawing, and the value is not checked to be valid base64.
     */
    public void setImageBase64Solution(String imageBase64Solution) {
        this.imageBase64Solution = imageBase64Solution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in a fixed order, mirrored by the protected constructor.
        dest.writeString(id);
        dest.writeString(imageBase64);
        dest.writeString(imageBase64Solution);
    }
}
