/*
 * Signs the UserSession's chat user in through a ChatPresenter and loads the dialog list only
 * after the login succeeds. Two ListViews show dialogs and other users. Each one is backed by a
 * list of model objects kept in the same order as its ArrayAdapter of display strings. Tapping a
 * dialog opens ChatActivity for a result, and returning reloads the dialogs. Tapping a user asks
 * the presenter to create a private dialog, which opens once onUserAdded reports it.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallerio.UserSession;
import com.jallerio.contracts.ChatView;
import com.jallerio.helpers.chat.DialogTitleHelper;
import com.jallerio.presentation.presenters.chat.ChatPresenter;
import com.learningcurve.R;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chats: the dialogs, latest first, and the other chat users to start a private chat
 * with. The user is signed in to chat first; a chosen dialog opens in ChatActivity.
 */
public class ChatListActivity extends BaseActivity implements ChatView {

    /**
     * This is the request code for ChatActivity. Any return with this code refreshes the dialog
     * list.
     */
    private static final int REQUEST_CHAT = 1;

    private ChatPresenter presenter;
    /**
     * Parallel to dialogsAdapter: row i in the ListView is dialogs.get(i), so the two must always
     * be filled together.
     */
    private final List<QBChatDialog> dialogs = new ArrayList<>();
    private final List<QBUser> users = new ArrayList<>();
    private ArrayAdapter<String> dialogsAdapter;
    private ArrayAdapter<String> usersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        dialogsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        usersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView dialogsList = findViewById(R.id.listDialogs);
        dialogsList.setAdapter(dialogsAdapter);
        // The click position indexes the model list. This works only because onDialogsLoaded keeps
        // the list in step with the adapter.
        dialogsList.setOnItemClickListener((parent, view, position, id) -> openChat(dialogs.get(position)));
        ListView usersList = findViewById(R.id.listChatUsers);
        usersList.setAdapter(usersAdapter);
        // Sends the chosen user's id as a string, so id 42 becomes "42".
        usersList.setOnItemClickListener((parent, view, position, id) ->
                presenter.createDialog(String.valueOf(users.get(position).getId())));

        // Created after the click listeners are set. The lambdas read presenter only when clicked,
        // and by then it is assigned.
        presenter = new ChatPresenter(this);
        // Login comes first, and the dialogs are loaded only from onLoggedIn.
        presenter.login(UserSession.getInstance().getQBUser());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled chat also triggers the reload.
        if (requestCode == REQUEST_CHAT) {
            presenter.loadDialogs();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }

    private void openChat(QBChatDialog dialog) {
        // The dialog travels as an extra under the key "dialog", and the receiving screen has to
        // read that same key.
        startActivityForResult(new Intent(this, ChatActivity.class).putExtra("dialog", dialog), REQUEST_CHAT);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.progressChats).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progressChats).setVisibility(View.GONE);
    }

    /**
     * Signed in to chat.
     */
    @Override
    public void onLoggedIn(QBUser user) {
        presenter.loadDialogs();
    }

    @Override
    public void onLoginError(final QBUser user, QBResponseException error) {
        // The retry action sends the same user that failed, captured by the lambda.
        showMessageSnackbar(getString(R.string.msg_chat_login_error), v -> presenter.login(user));
    }

    @Override
    public void onDialogsLoaded(List<QBChatDialog> loaded, Bundle bundle) {
        // Cleared and refilled in the same order as the adapter so click positions keep pointing
        // at the right dialog.
        dialogs.clear();
        dialogs.addAll(loaded);
        dialogsAdapter.clear();
        for (QBChatDialog dialog : loaded) {
            String title = DialogTitleHelper.getDialogTitle(dialog);
            // A dialog with no last message shows only its title. Otherwise the title and the last
            // message appear on two lines, for example "Biology" and "See you" give "Biology\nSee
            // you".
            dialogsAdapter.add(dialog.getLastMessage() == null ? title : title + "\n" + dialog.getLastMessage());
        }
    }

    @Override
    public void onUsersLoaded(List<QBUser> loaded) {
        users.clear();
        users.addAll(loaded);
        usersAdapter.clear();
        for (QBUser user : loaded) {
            // Falls back to the login only when the full name is null. An empty full name is shown
            // as it is.
            usersAdapter.add(user.getFullName() != null ? user.getFullName() : user.getLogin());
        }
    }

    /**
     * The private dialog with the chosen user is ready.
     */
    @Override
    public void onUserAdded(QBChatDialog dialog, QBUser user) {
        openChat(dialog);
    }

    @Override
    public void onLoadError(QBResponseException error) {
        // The retry action reloads the dialogs whatever load failed.
        showMessageSnackbar(getString(R.string.msg_general_error), v -> presenter.loadDialogs());
    }

    @Override
    public void onCreateError(QBResponseException error) {
        // No retry action here: a failed dialog creation only shows the general error.
        showSnackbar(R.string.msg_general_error);
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showMessageSnackbar(msg, onClickListener);
    }

    // This screen signs in, lists and creates dialogs only; the other results do not reach it.

    @Override
    public void onRequestError(QBResponseException error) {
    }

    @Override
    public void onLeaveError(QBResponseException error) {
    }

    @Override
    public void onUserUpdated(QBUser user) {
    }

    @Override
    public void onFailure(Throwable t) {
    }

    @Override
    public void onDialogError(QBResponseException error) {
    }

    @Override
    public void onActionCompleted() {
    }

    @Override
    public void onUserSaved(QBUser user) {
    }

    @Override
    public void onMessageSent(QBChatDialog dialog, QBChatMessage message) {
    }

    @Override
    public void onMessagesLoaded(List<QBChatMessage> messages, Bundle bundle) {
    }
}
