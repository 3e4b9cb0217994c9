/*
 * Sits between a chat screen and ChatUserService. Each ChatActions call is forwarded to the
 * service with this presenter as its callback, and each ChatCallback result is relayed to ChatView
 * under the same name with the same arguments. The view reference is the only state that changes;
 * every relay checks it for null, so after onDestroy has cleared it, results from requests still
 * in flight are discarded. The service is created per presenter, and its onDestroy is called from
 * this presenter's onDestroy.
 */
package com.jallerio.presentation.presenters.chat;

import android.os.Bundle;
import android.view.View;

import com.jallerio.data.interactors.chat.ChatUserService;
import com.jallerio.data.interactors.chat.ChatUserServiceImpl;
import com.jallerio.contracts.ChatView;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.List;

public class ChatPresenter implements ChatActions, ChatUserService.ChatCallback {

    /**
     * Set in the constructor and never reassigned, so all requests from one presenter share one
     * service instance.
     */
    private ChatUserService chatApi;
    private ChatView view;

    public ChatPresenter(ChatView view) {
        chatApi = new ChatUserServiceImpl();
        this.view = view;
    }

    /**
     * An unauthorized result produces no view call here.
     */
    @Override
    public void onUnauthorized() {

    }

    @Override
    public void loadDialogs() {
        chatApi.loadDialogs(this);
    }

    @Override
    public void loadMessages(QBChatDialog dialog) {
        chatApi.loadMessages(dialog, this);
    }

    @Override
    public void loadMessagesPage(QBChatDialog dialog, int pageNumber) {
        // pageNumber goes to the service unchanged; this presenter keeps no record of which pages
        // have been loaded.
        chatApi.loadMessagesPage(dialog, pageNumber, this);
    }

    @Override
    public void loadDialogsPage(QBRequestGetBuilder requestBuilder) {
        // The caller supplies the prepared QBRequestGetBuilder, and its limits and sort are passed
        // on untouched.
        chatApi.loadDialogsPage(requestBuilder, this);
    }

    @Override
    public void sendMessage(String dialogId, QBChatMessage qbChatMessage) {
        chatApi.sendMessage(dialogId, qbChatMessage, this);
    }

    @Override
    public void addUserToDialog(QBChatDialog dialog, QBUser user) {
        chatApi.addUserToDialog(dialog, user, this);
    }

    @Override
    public void login(QBUser user) {
        chatApi.login(user, this);
    }

    @Override
    public void leaveDialog(String dialogId) {
        chatApi.leaveDialog(dialogId, this);
    }

    @Override
    public void createDialog(String occupantIdsList) {
        // createDialog takes the occupant ids as one String, while createGroupDialog takes a
        // List<Integer>; both pass their argument on as it is.
        chatApi.createDialog(occupantIdsList, this);
    }

    @Override
    public void createGroupDialog(List<Integer> occupantIdsList) {
        chatApi.createGroupDialog(occupantIdsList, this);
    }

    @Override
    public void logoutChat() {
        chatApi.logoutChat(this);
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * Generic data produces no view call; chat results reach ChatView only through the typed
     * callbacks below.
     */
    @Override
    public void showData(Object data) {

    }

    /**
     * The error text and retry listener are not shown; failures reach the view through onFailure
     * and the typed error callbacks.
     */
    @Override
    public void showErrorWithRetry(String error, View.OnClickListener retryClickListener) {

    }

    @Override
    public void onDialogsLoaded(List<QBChatDialog> dialogList, Bundle bundle) {
        if (view != null) {
            // The Bundle that comes with the list is relayed unchanged alongside it.
            view.onDialogsLoaded(dialogList, bundle);
        }
    }

    @Override
    public void onCreateError(QBResponseException e) {
        if (view != null) {
            view.onCreateError(e);
        }
    }

    @Override
    public void onActionCompleted() {
        if (view != null) {
            view.onActionCompleted();
        }
    }

    @Override
    public void onMessagesLoaded(List<QBChatMessage> list, Bundle bundle) {
        if (view != null) {
            view.onMessagesLoaded(list, bundle);
        }
    }

    @Override
    public void onMessageSent(QBChatDialog dialog, QBChatMessage qbChatMessage) {
        if (view != null) {
            view.onMessageSent(dialog, qbChatMessage);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (view != null) {
            view.onFailure(throwable);
        }
    }

    @Override
    public void onUserAdded(QBChatDialog dialog, QBUser user) {
        if (view != null) {
            view.onUserAdded(dialog, user);
        }
    }

    @Override
    public void onLoggedIn(QBUser user) {
        if (view != null) {
            view.onLoggedIn(user);
        }
    }

    /**
     * Relays both the user whose login failed and the service's exception.
     */
    @Override
    public void onLoginError(QBUser qbUser, QBResponseException e) {
        if (view != null) {
            view.onLoginError(qbUser, e);
        }
    }

    @Override
    public void onUserSaved(QBUser user) {
        if (view != null) {
            view.onUserSaved(user);
        }
    }

    @Override
    public void onUserUpdated(QBUser user) {
        if (view != null) {
            view.onUserUpdated(user);
        }
    }

    @Override
    public void onUsersLoaded(List<QBUser> qbUsers) {
        if (view != null) {
            view.onUsersLoaded(qbUsers);
        }
    }

    /**
     * Dialog, leave, load and request errors each keep their own callback, so the view can tell
     * which operation failed instead of getting one generic error.
     */
    @Override
    public void onDialogError(QBResponseException e) {
        if (view != null) {
            view.onDialogError(e);
        }
    }

    @Override
    public void onLeaveError(QBResponseException e) {
        if (view != null) {
            view.onLeaveError(e);
        }
    }

    @Override
    public void onLoadError(QBResponseException e) {
        if (view != null) {
            view.onLoadError(e);
        }
    }

    @Override
    public void onRequestError(QBResponseException e) {
        if (view != null) {
            view.onRequestError(e);
        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the service's onDestroy runs, so any callback fired from
        // inside that call finds a null view and is dropped.
        view = null;
        chatApi.onDestroy();
    }
}
