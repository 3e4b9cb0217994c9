// Stand-in for Firebase's instance id (com.google.firebase.iid): no push service here, so deleting the id at sign-out does nothing.
package com.google.firebase.iid;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once with no network call, unlike Firebase's blocking call.
     */
    public void deleteInstanceId() throws IOException {
    }
}
