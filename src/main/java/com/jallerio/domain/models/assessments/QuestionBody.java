/*
 * Two lists of Option, parcelled as typed lists in a fixed order. The getters return the live
 * lists, so screens change options in place and the changes are kept when the enclosing Question
 * is parcelled.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's options. In a matching question the fixed options are the rows to match and the
 * options hold the answer chosen for each row.
 */
public class QuestionBody implements Parcelable {

    /**
     * Both lists start empty, so a body built with new never returns null from its getters.
     */
    private List<Option> options = new ArrayList<>();
    private List<Option> fixedOptions = new ArrayList<>();

    public QuestionBody() {
    }

    protected QuestionBody(Parcel in) {
        // These calls replace the initial empty lists, and createTypedArrayList returns null if a
        // null list was written, so the lists are non-null after unparcelling only when they were
        // non-null when written.
        options = in.createTypedArrayList(Option.CREATOR);
        fixedOptions = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Creator<QuestionBody> CREATOR = new Creator<QuestionBody>() {
        @Override
        public QuestionBody createFromParcel(Parcel in) {
            return new QuestionBody(in);
        }

        @Override
        public QuestionBody[] newArray(int size) {
            return new QuestionBody[size];
        }
    };

    /**
     * Returns the list itself, not a copy, so adding, removing or editing options changes this
     * body.
     */
    public List<Option> getOptions() {
        return options;
    }

    public List<Option> getFixedOptions() {
        return fixedOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes options before fixed options, and the constructor reads them back in that same
        // order.
        dest.writeTypedList(options);
        dest.writeTypedList(fixedOptions);
    }
}
