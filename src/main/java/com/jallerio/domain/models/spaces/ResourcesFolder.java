/*
 * A folder's id, name and material count, parcelled as two strings and an int in a fixed order
 * shared by the protected constructor and writeToParcel.
 */
package com.jallerio.domain.models.spaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of a space's resources.
 */
public class ResourcesFolder implements Parcelable {

    public String folderId;
    public String folderName;
    public int materialsCount;

    public ResourcesFolder() {
    }

    /**
     * Reads the id, the name and the count in the order writeToParcel writes them, so a change to
     * either method must be made in both.
     */
    protected ResourcesFolder(Parcel in) {
        folderId = in.readString();
        folderName = in.readString();
        materialsCount = in.readInt();
    }

    public static final Creator<ResourcesFolder> CREATOR = new Creator<ResourcesFolder>() {
        @Override
        public ResourcesFolder createFromParcel(Parcel in) {
            return new ResourcesFolder(in);
        }

        @Override
        public ResourcesFolder[] newArray(int size) {
            return new ResourcesFolder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderId);
        dest.writeString(folderName);
        // The count goes last, as an int, matching the final read in the constructor.
        dest.writeInt(materialsCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
