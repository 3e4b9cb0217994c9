// Stand-in for QuickBlox's dialog update request: the users to add.
package com.quickblox.chat.request;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

public class QBDialogRequestBuilder {
    private final List<Integer> addedUserIds = new ArrayList<>();

    public QBDialogRequestBuilder addUsers(QBUser... users) {
        for (QBUser user : users) addedUserIds.add(user.getId());
        return this;
    }

    public List<Integer> getAddedUserIds() {
        return addedUserIds;
    }
}
