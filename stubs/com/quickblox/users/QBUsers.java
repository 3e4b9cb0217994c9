// Stand-in for QuickBlox's user service: chat users are kept in this process, by login. An app user
// becomes a chat user (with an id) on first signing in to chat.
package com.quickblox.users;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBUsers {

    /**
     * Users live only in this static map for the process, keyed by login; QuickBlox keeps them on
     * its server.
     */
    private static final Map<String, QBUser> users = new LinkedHashMap<>();
    private static int nextId = 1;

    /** Stores the user's new details; answers on the main thread as the SDK does. */
    public static void updateUser(QBUser user, QBEntityCallback<QBUser> callback) {
        // The user is stored under its login whether or not it ever signed in, and no id or old
        // password is checked; QuickBlox updates an existing user found by its id.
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

    public static void getUser(final int id, QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            QBUser user = findById(id);
            if (user == null) {
                callback.onError(new QBResponseException("No such user"));
                return;
            }
            callback.onSuccess(user, new Bundle());
        });
    }

    public static void getUsers(QBEntityCallback<ArrayList<QBUser>> callback) {
        getUsersByIDs(null, callback);
    }

    /** The users with the given ids (all users for null). */
    public static void getUsersByIDs(final Collection<Integer> ids, QBEntityCallback<ArrayList<QBUser>> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            synchronized (QBUsers.class) {
                for (QBUser user : users.values()) {
                    if (ids == null || ids.contains(user.getId())) found.add(user);
                }
            }
            callback.onSuccess(found, new Bundle());
        });
    }

    /**
     * Stand-in: the chat sign-in of an app user. A new login is kept with a new id; a known one must
     * bring its password. The given user gets its id.
     */
    public static synchronized QBUser chatSignIn(QBUser user) throws QBResponseException {
        QBUser known = users.get(user.getLogin());
        if (known != null && !known.getPassword().equals(user.getPassword())) {
            throw new QBResponseException("Unauthorized");
        }
        user.setId(known != null ? known.getId() : Integer.valueOf(nextId++));
        users.put(user.getLogin(), user);
        return user;
    }

    /** Stand-in: the kept user with this id, or null. */
    public static synchronized QBUser findById(Integer id) {
        for (QBUser user : users.values()) {
            if (user.getId() != null && user.getId().equals(id)) return user;
        }
        return null;
    }
}
