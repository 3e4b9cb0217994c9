/*
 * Gson maps this class to and from JSON through the SerializedName keys, while parcelling is done
 * by hand: the action, the signature, then a count followed by that many key and value strings.
 * Field is not Parcelable itself, so its two strings are written inline instead of through a
 * CREATOR.
 */
package com.jallerio.domain.models.office_mix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An LTI launch: the tool's address, the signed form fields to post to it and their signature.
 * The JSON names are the ones the launch page reads.
 */
public class LtiRequest implements Parcelable {

    @SerializedName("Action")
    public String action;
    @SerializedName("Signature")
    public String signature;
    @SerializedName("Fields")
    public List<Field> fields = new ArrayList<>();

    public static class Field {
        @SerializedName("Key")
        public String key;
        @SerializedName("Value")
        public String value;
    }

    public LtiRequest() {
    }

    protected LtiRequest(Parcel in) {
        action = in.readString();
        signature = in.readString();
        // The count tells how many pairs follow; for example, a count of 2 means four more
        // strings: key, value, key, value.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // A new Field is built for each pair because Field has no parcel constructor of its
            // own.
            Field field = new Field();
            field.key = in.readString();
            field.value = in.readString();
            fields.add(field);
        }
    }

    public static final Creator<LtiRequest> CREATOR = new Creator<LtiRequest>() {
        @Override
        public LtiRequest createFromParcel(Parcel in) {
            return new LtiRequest(in);
        }

        @Override
        public LtiRequest[] newArray(int size) {
            return new LtiRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(signature);
        // Writes the size first so the reader knows when to stop, and a null fields list would
        // throw here, so it must stay non-null when parcelled.
        dest.writeInt(fields.size());
        for (Field field : fields) {
            dest.writeString(field.key);
            dest.writeString(field.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
