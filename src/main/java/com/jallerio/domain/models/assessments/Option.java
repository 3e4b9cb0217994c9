/*
 * An option with three mutable fields, so a screen can record the user's choice on it in place,
 * and the choice survives parcelling because all three fields are written.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a question: its text, whether it is chosen, and (in a matching row) the index of
 * the answer chosen for it.
 */
public class Option implements Parcelable {

    private String title;
    private boolean selected;
    /**
     * Defaults to 0 when never set, the same value as choosing the first answer.
     */
    private int indexSelected;

    public Option() {
    }

    /**
     * Reads the title, the flag byte and the index in the order writeToParcel writes them. A
     * mismatch would shift every later value of any enclosing parcel, such as a QuestionBody list.
     */
    protected Option(Parcel in) {
        title = in.readString();
        selected = in.readByte() != 0;
        indexSelected = in.readInt();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Setters let the title, the choice and the chosen index be changed after creation.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndexSelected() {
        return indexSelected;
    }

    public void setIndexSelected(int indexSelected) {
        this.indexSelected = indexSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Packs the selection as 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(indexSelected);
    }
}
