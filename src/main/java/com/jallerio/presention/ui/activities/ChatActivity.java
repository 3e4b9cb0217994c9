/*
 * Shows one chat dialog taken from the intent as a paged message list, and sends and receives its
 * messages and typing notices. onCreate attaches typing, sent and incoming-message listeners to
 * the dialog, then loads history for private dialogs and closes for any other type. History
 * returns through the inherited chat callbacks: with no adapter it builds one, otherwise it adds a
 * page requested at an offset stepping by 50. Messages arriving before an adapter exists are
 * queued and merged in later. The connection listener is registered only while resumed, and a
 * resume after a pause recreates the screen.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.itworx.stickylistheaders.StickyListHeadersListView;
import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.chat.ChatManager;
import com.jallerio.helpers.chat.DialogTitleHelper;
import com.jallerio.helpers.chat.listeners.BaseChatMessageListener;
import com.jallerio.helpers.chat.listeners.ChatConnectionListener;
import com.jallerio.helpers.chat.listeners.LoadMoreCallback;
import com.jallerio.util.storage.local.ChatDialogRepository;
import com.jallerio.presention.ui.adapters.ChatMessageAdapter;
import com.jallerio.utils.messaging.Toaster;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.listeners.QBChatDialogMessageSentListener;
import com.quickblox.chat.listeners.QBChatDialogTypingListener;
import com.quickblox.chat.listeners.QBIsTypingListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ChatActivity extends ChatBaseActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();

    @BindView(R.id.list_chat_messages)
    StickyListHeadersListView messagesListView;
    @BindView(R.id.edit_chat_message)
    EditText messageEditText;
    @BindView(R.id.textViewTyping)
    TextView tvTyping;
    @BindView(R.id.button_chat_send)
    ImageButton btnSend;

    @BindView(R.id.progress_chat)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private QBChatDialog dialog;
    private ConnectionListener connectionListener;
    private ChatMessageAdapter messagesAdapter;
    private ChatMessageListener messageListener;
    /**
     * Set in onPause and checked in onResume: when true, the next resume clears it and recreates
     * the screen instead of registering the connection listener again.
     */
    private boolean paused;
    /**
     * Messages that arrived while messagesAdapter was null; created lazily by addMessage and
     * merged in when the next history result builds the adapter, skipping any the adapter already
     * contains.
     */
    private ArrayList<QBChatMessage> pendingMessages;
    /**
     * Skip passed with the next history page request; loadNextPage moves it forward by 50 after
     * asking, onChatError moves it back by 50, and a reconnection resets it to 0.
     */
    private int messageOffset = 0;

    QBIsTypingListener privateTypingListener = new QBIsTypingListener<QBPrivateChat>() {

        @Override
        public void processUserIsTyping(QBPrivateChat qbPrivateChat, Integer integer) {
            Log.i(TAG, "Typing true");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTyping.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public void processUserStopTyping(QBPrivateChat qbPrivateChat, Integer integer) {
            Log.i(TAG, "Typing false");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTyping.setVisibility(View.GONE);

                }
            });

        }
    };
    /**
     * Marks each sent message markable and redraws the list; the null check covers a send before
     * the first history result has built the adapter or after a reconnection has dropped it.
     */
    QBChatDialogMessageSentListener messageSentListener = new QBChatDialogMessageSentListener() {

        @Override
        public void processMessageFailed(String dialogId, QBChatMessage qbChatMessage) {

        }

        @Override
        public void processMessageSent(String dialogId, QBChatMessage qbChatMessage) {
            qbChatMessage.setMarkable(true);
            if (messagesAdapter != null) {

                messagesAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * Posted and cancelled by the text watcher in setupViews; a failed stop-typing send is only
     * printed.
     */
    private Runnable stopTypingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                dialog.sendStopTypingNotification();
            } catch (XMPPException | SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Registered on the dialog in onCreate and again with each loaded history result; it toggles
     * the typing label, posting each change to the main thread with runOnUiThread.
     */
    QBChatDialogTypingListener typingListener = new QBChatDialogTypingListener() {
        @Override
        public void processUserIsTyping(String dialogId, Integer userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTyping.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void processUserStopTyping(String dialogId, Integer userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTyping.setVisibility(View.GONE);

                }
            });
        }
    };

    /**
     * Builds a message with the text, saved to history, stamped in whole seconds and carrying the
     * current user's full name as sender_name, then sends it through the dialog. Only private
     * dialogs add the sent message to the list here; on success the input is cleared and the
     * method returns, while any exception falls through to the error toast.
     */
    private void sendMessage(String messageText, QBAttachment attachment) {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(messageText);
        chatMessage.setSaveToHistory(true);
        // Milliseconds divided down to seconds, e.g. 1700000000987 becomes 1700000000.
        chatMessage.setDateSent(System.currentTimeMillis() / 1000);

        chatMessage.setProperty("sender_name", UserSession.getCurrentUserInfo().basicProfileInfo.fullName);
        try {
            dialog.sendMessage(chatMessage);

            if (dialog.getType() == QBDialogType.PRIVATE) {
                addMessage(chatMessage);
            }

            messageEditText.setText("");
            return;
        } catch (SmackException e) {
            Log.e(TAG, "Failed to send a message", e);
        } catch (Exception e) {

        }

        Toaster.shortToast(R.string.error_send_chat);

    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.list_chat_messages);
    }

    /**
     * Detaches the incoming-message listener and sets the dialog id result before the default back
     * handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        removeMessageListener();
        returnDialogResult();

        super.onBackPressed();
    }

    /**
     * Needs the intent to carry a QBChatDialog under "dialog". The dialog is initialised with the
     * shared chat service before any listener is added, and setupViews runs before
     * initByDialogType so the list and title exist when history loading starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        dialog = (QBChatDialog) getIntent().getSerializableExtra("dialog");
        createConnectionListener();
        dialog.initForChat(ChatManager.getInstance().getChatService());
        dialog.addIsTypingListener(typingListener);
        dialog.addMessageSentListener(messageSentListener);

        messageListener = new ChatMessageListener();
        dialog.addMessageListener(messageListener);

        setupViews();
        initByDialogType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * The home item hides the keyboard, sets the same dialog id result as the back key and
     * finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            returnDialogResult();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        onPauseExtra();
        ChatManager.getInstance().removeConnectionListener(connectionListener);
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // The dialog outlives this screen (a recreated screen gets the same one), so the listeners
        // this screen added leave with it, however it is closed.
        removeMessageListener();
        dialog.removeIsTypingListener(typingListener);
        dialog.removeMessageSentListener(messageSentListener);
        super.onDestroy();
    }

    /**
     * Only looks the dialog up by the saved id when none was read from the intent in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (dialog == null) {
            String dialogId = savedInstanceState.getString("dialogId");
            dialog = ChatDialogRepository.getInstance().getDialogById(dialogId);
        }
    }

    /**
     * The first resume after onCreate registers the connection listener; any later resume, which
     * must follow onPause, recreates the screen, and the new instance registers it on its own
     * first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        onResumeExtra();
        if (paused) {
            paused = false;
            recreate();
        } else {
            ChatManager.getInstance().addConnectionListener(connectionListener);
        }
    }

    /**
     * Stores the dialog id under "dialogId" for onRestoreInstanceState before the default state is
     * saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (dialog != null) {
            savedInstanceState.putString("dialogId", dialog.getDialogId());
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Trims the input and ignores it when nothing is left, so "  hi " sends "hi" and a blank field
     * sends nothing.
     */
    public void onSendChatClick(View view) {
        String messageText = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(messageText)) {
            sendMessage(messageText, null);
        }
    }

    private void onResumeExtra() {
    }

    /**
     * Only private dialogs load history; any other type shows the general error text followed by
     * the type's enum name and closes the screen.
     */
    private void initByDialogType() {
        switch (dialog.getType()) {
            case PRIVATE:
                loadFirstPage();
                break;

            default:
                Toaster.shortToast(String.format("%s %s", getString(R.string.msg_general_error), dialog.getType().name()));
                finish();
                break;
        }
    }

    /**
     * Builds the listener that onResume registers and onPause removes; both hooks keep the base
     * behaviour, and a successful reconnection also restarts paging.
     */
    private void createConnectionListener() {
        connectionListener = new ChatConnectionListener(getSnackbarParentView()) {

            @Override
            public void connectionClosedOnError(Exception e) {
                super.connectionClosedOnError(e);
            }

            @Override
            public void reconnectionSuccessful() {
                super.reconnectionSuccessful();

                // Dropping the adapter makes the next history result build a fresh one from the
                // page at offset 0, and messages arriving meanwhile are queued.
                messageOffset = 0;
                messagesAdapter = null;
                switch (dialog.getType()) {
                    case PRIVATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * Sets the toolbar with back navigation, the dialog title and the send button direction, and
     * wires typing notices to the message field.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        String dialogTitle = DialogTitleHelper.getDialogTitle(dialog);
        ((TextView) findViewById(R.id.textViewToolTitle)).setText(dialogTitle);
        String preferredLanguage = UserSession.getCurrentUserInfo().settings.prefferedLanguage;
        // A preferred language of "ar" turns the send icon by 180 degrees; a null preference
        // leaves it as is.
        if (preferredLanguage != null && preferredLanguage.equals("ar"))
            btnSend.setRotation(180);
        // Created on the main thread during onCreate, so the delayed stop notice runs there.
        final Handler typingHandler = new Handler();
        // Each change sends "is typing"; "stop typing" follows one second after the last change
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "Typing ...");
                // Cancelling the pending stop before each change keeps only one queued: typing
                // "abc" quickly sends three typing notices and one stop notice a second after the
                // c.
                typingHandler.removeCallbacks(stopTypingRunnable);
                try {
                    dialog.sendIsTypingNotification();
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    Log.e(TAG, "Typing: Failed!");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                typingHandler.postDelayed(stopTypingRunnable, 1000);
            }
        });

    }

    /**
     * Requests the page at the current offset and then advances it, so successive calls ask for 0,
     * 50, 100.
     */
    private void loadNextPage() {
        chatRepository.loadMessagesPage(dialog, messageOffset);
        messageOffset = messageOffset + 50;
    }

    /**
     * Loads the dialog's messages without touching messageOffset; paging from the offset starts
     * when onChatUsersLoaded calls loadNextPage.
     */
    private void loadFirstPage() {
        chatRepository.loadMessages(dialog);
    }

    private void removeMessageListener() {
        dialog.removeMessageListrener(messageListener);
    }

    private void onPauseExtra() {
    }

    private void scrollToLatest() {
        messagesListView.setSelection(messagesListView.getCount() - 1);
    }

    /**
     * Hands the dialog id back to the caller under "dialogId" with RESULT_OK; it only sets the
     * result, and callers finish the screen.
     */
    private void returnDialogResult() {
        Intent result = new Intent();
        result.putExtra("dialogId", dialog.getDialogId());
        setResult(RESULT_OK, result);
    }

    /**
     * Entry for both received and locally sent messages: with an adapter the message is appended
     * and the list scrolled to the last row, otherwise it is queued until the next adapter is
     * built.
     */
    public void addMessage(QBChatMessage message) {
        if (messagesAdapter != null) {
            messagesAdapter.addMessage(message);
            scrollToLatest();
        } else {
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }

            pendingMessages.add(message);
        }
    }

    /**
     * Undoes the offset step of the failed request, e.g. 100 back to 50, so the next loadNextPage
     * asks for the same page again.
     */
    @Override
    public void onChatError(QBResponseException e) {
        messageOffset = messageOffset - 50;
        showSnackbar(R.string.msg_error_connection);
    }

    /**
     * Reverses the received list in place first. With no adapter, each message is marked markable,
     * the adapter gets a load-more hook that calls loadNextPage, queued messages not already
     * present by equals are appended, and the list replaces the progress bar. With an adapter, the
     * page is added and the list selects the row at the page's size, e.g. 50 for a full page.
     */
    @Override
    public void onChatHistoryLoaded(List<QBChatMessage> chatMessages, Bundle bundle) {
        Collections.reverse(chatMessages);
        dialog.addIsTypingListener(typingListener);

        if (messagesAdapter == null) {
            for (QBChatMessage m : chatMessages) {
                m.setMarkable(true);
            }
            messagesAdapter = new ChatMessageAdapter(ChatActivity.this, chatMessages);
            messagesAdapter.setLoadMoreCallback(new LoadMoreCallback() {
                @Override
                public void loadMore() {
                    loadNextPage();
                }
            });

            if (pendingMessages != null && !pendingMessages.isEmpty()) {
                List<QBChatMessage> messages = messagesAdapter.getMessages();

                for (QBChatMessage m : pendingMessages) {
                    if (!messages.contains(m)) {
                        messagesAdapter.addMessage(m);
                    }
                }
            }

            messagesListView.setAdapter(messagesAdapter);
            messagesListView.setAreHeadersSticky(false);
            messagesListView.setDivider(null);
            progressBar.setVisibility(View.GONE);
        } else {
            messagesAdapter.addMessages(chatMessages);
            messagesListView.setSelection(chatMessages.size());
        }

    }

    /**
     * Shows the general error with a retry action that reloads the first page.
     */
    @Override
    public void onChatDialogError(QBResponseException e) {
        showErrorSnackbar(R.string.msg_general_error, e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }

    /**
     * Starts paging at the current offset once users are reported loaded, 0 on the first call.
     */
    @Override
    public void onChatUsersLoaded(List<QBUser> users) {
        loadNextPage();
    }

    /**
     * Routes every incoming message through addMessage, so messages that arrive before the adapter
     * exists are queued rather than dropped.
     */
    private class ChatMessageListener extends BaseChatMessageListener {

        @Override
        public void processMessage(String dialogId, QBChatMessage qbChatMessage, Integer senderId) {
            addMessage(qbChatMessage);
        }
    }

}
