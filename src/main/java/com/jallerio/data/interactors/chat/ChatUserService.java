package com.jallerio.data.interactors.chat;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

/**
 * Chat users: results of user requests to the chat service.
 */
public interface ChatUserService {

    interface ChatUserCallback {
        void onSuccess(QBUser user);

        void onError(QBResponseException e);
    }
}
