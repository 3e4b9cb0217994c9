/*
 * An assessment paired with a flag, parcelled as the nested Assessment followed by one byte. The
 * protected constructor and writeToParcel must keep this order, because a parcel is read back in
 * exactly the sequence it was written.
 */
package com.jallerio.domain.models.assessments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An assessment as a material or a course's final assessment opens it.
 */
public class AssessmentResponse implements Parcelable {
    public static final Creator<AssessmentResponse> CREATOR = new Creator<AssessmentResponse>() {
        @Override
        public AssessmentResponse createFromParcel(Parcel in) {
            return new AssessmentResponse(in);
        }

        @Override
        public AssessmentResponse[] newArray(int size) {
            return new AssessmentResponse[size];
        }
    };

    public Assessment assessment;
    public boolean isGroupAssignees;

    public AssessmentResponse() {
    }

    protected AssessmentResponse(Parcel in) {
        // Reads the nested Assessment first. Passing its class loader lets the parcel find the
        // Assessment's CREATOR, and the value comes back null if a null was written.
        assessment = in.readParcelable(Assessment.class.getClassLoader());
        // The flag travels as one byte, and any nonzero byte reads back as true.
        isGroupAssignees = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(assessment, flags);
        // Packs the boolean as 1 or 0, which the constructor turns back into true or false.
        dest.writeByte((byte) (isGroupAssignees ? 1 : 0));
    }
}
