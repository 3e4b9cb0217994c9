// Stand-in for QuickBlox's user service: chat users are kept in this process, by login.
package com.quickblox.users;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.LinkedHashMap;
import java.util.Map;

public class QBUsers {

    private static final Map<String, QBUser> users = new LinkedHashMap<>();

    /** Stores the user's new details; answers on the main thread as the SDK does. */
    public static void updateUser(QBUser user, QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user.getLogin() == null) {
                callback.onError(new QBResponseException("No such user"));
                return;
            }
            synchronized (QBUsers.class) {
                users.put(user.getLogin(), user);
            }
            callback.onSuccess(user, new Bundle());
        });
    }
}
