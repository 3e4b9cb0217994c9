/*
 * A Parcelable space whose two type fields are written with writeSerializable and whose other
 * fields use primitive writes. The read order in the protected constructor matches writeToParcel
 * exactly. Only isMember has a setter, so membership can be changed on an existing instance while
 * the other fields stay as received.
 */
package com.jallerio.domain.models.spaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A space as the server sends it, seen by the signed-in user: isMember and membersCount are
 * theirs.
 */
public class Space implements Parcelable {

    private String spaceId;
    private String name;
    private String description;
    private int membersCount;
    private boolean isMember;
    private SpaceType spaceType;
    private SpaceSubjectArea spaceSubjectArea;

    public Space() {
    }

    protected Space(Parcel in) {
        spaceId = in.readString();
        name = in.readString();
        description = in.readString();
        membersCount = in.readInt();
        // Any nonzero byte reads back as true.
        isMember = in.readByte() != 0;
        // readSerializable returns an Object, so each cast must match the type written at the same
        // position, and a null that was written comes back as null.
        spaceType = (SpaceType) in.readSerializable();
        spaceSubjectArea = (SpaceSubjectArea) in.readSerializable();
    }

    public static final Creator<Space> CREATOR = new Creator<Space>() {
        @Override
        public Space createFromParcel(Parcel in) {
            return new Space(in);
        }

        @Override
        public Space[] newArray(int size) {
            return new Space[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(membersCount);
        // Writes the membership as 1 or 0 to match the byte read in the constructor.
        dest.writeByte((byte) (isMember ? 1 : 0));
        // This call compiles only because SpaceType and SpaceSubjectArea are Serializable, and the
        // two must stay in this order to match the casts on read.
        dest.writeSerializable(spaceType);
        dest.writeSerializable(spaceSubjectArea);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public boolean isIsMember() {
        return isMember;
    }

    /**
     * Changes only this instance, so other copies, such as ones already parcelled, keep the old
     * value.
     */
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public SpaceType getSpaceType() {
        return spaceType;
    }

    public SpaceSubjectArea getSpaceSubjectArea() {
        return spaceSubjectArea;
    }
}
