/*
 * Base for the chat screen. It registers itself as the listener on the shared ChatService for as
 * long as it lives and clears that registration on destroy. ChatCallback results are routed to
 * abstract hooks: loaded messages go to onChatHistoryLoaded, loaded users to onChatUsersLoaded,
 * load errors to onChatError and dialog errors to onChatDialogError. Every other callback has an
 * empty body, so subclasses only supply the hooks and the snackbar parent view.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.jallerio.data.interactors.chat.ChatService;
import com.jallerio.data.interactors.chat.ChatUserService;
import com.jallerio.presentation.presenters.chat.ChatActions;
import com.jallerio.presentation.presenters.chat.ChatRepository;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * Base of the chat screen. Its requests go through ChatRepository (chatRepository), whose results
 * reach the listener registered on ChatService: this screen, while it exists.
 */
public abstract class ChatBaseActivity extends BaseActivity implements ChatUserService.ChatCallback {

    /**
     * Taken from ChatRepository.getInstance() when the activity object is constructed and exposed
     * to subclasses through the ChatActions type.
     */
    protected ChatActions chatRepository = ChatRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen to receive ChatService results. It pairs with the null reset in
        // onDestroy.
        ChatService.getInstance().setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so ChatService no longer holds this destroyed activity as its
        // listener.
        ChatService.getInstance().setListener(null);
        super.onDestroy();
    }

    /** A page of the history could not be loaded. */
    public abstract void onChatError(QBResponseException e);

    public abstract void onChatHistoryLoaded(List<QBChatMessage> chatMessages, Bundle bundle);

    /** The dialog's users could not be loaded. */
    public abstract void onChatDialogError(QBResponseException e);

    public abstract void onChatUsersLoaded(List<QBUser> users);

    /**
     * Resolves the string resource and passes the text, together with the listener, to
     * showMessageSnackbar.
     */
    public void showErrorSnackbar(int messageRes, Exception e, View.OnClickListener listener) {
        showMessageSnackbar(getString(messageRes), listener);
    }

    @Override
    public void onMessagesLoaded(List<QBChatMessage> list, Bundle bundle) {
        // Bridges the ChatCallback name to the subclass hook and passes the bundle through
        // unchanged.
        onChatHistoryLoaded(list, bundle);
    }

    @Override
    public void onUsersLoaded(List<QBUser> qbUsers) {
        // Loaded users go straight to the subclass hook.
        onChatUsersLoaded(qbUsers);
    }

    @Override
    public void onLoadError(QBResponseException e) {
        // A failed history load is reported to the subclass as onChatError.
        onChatError(e);
    }

    @Override
    public void onDialogError(QBResponseException e) {
        // Dialog errors are kept apart from history errors by going to their own hook.
        onChatDialogError(e);
    }

    @Override
    public void showErrorWithRetry(String errorMsg, View.OnClickListener listener) {
        showMessageSnackbar(errorMsg, listener);
    }

    // The chat screen loads its users and history only; the other results do not reach it.

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showData(Object data) {
    }

    @Override
    public void onUnauthorized() {
    }

    @Override
    public void onDialogsLoaded(List<QBChatDialog> dialogList, Bundle bundle) {
    }

    @Override
    public void onMessageSent(QBChatDialog dialog, QBChatMessage qbChatMessage) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onUserAdded(QBChatDialog dialog, QBUser user) {
    }

    @Override
    public void onLoggedIn(QBUser user) {
    }

    @Override
    public void onUserSaved(QBUser user) {
    }

    @Override
    public void onUserUpdated(QBUser user) {
    }

    @Override
    public void onLoginError(QBUser qbUser, QBResponseException e) {
    }

    @Override
    public void onActionCompleted() {
    }

    @Override
    public void onCreateError(QBResponseException e) {
    }

    @Override
    public void onLeaveError(QBResponseException e) {
    }

    @Override
    public void onRequestError(QBResponseException e) {
    }
}
