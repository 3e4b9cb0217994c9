/*
 * Tests the chat screens against the chat service, which setUp resets and then signs three users
 * in to, the last through the app so the app acts as that user. Tests create private dialogs, send
 * messages as the other side through a joined copy of a dialog, and check what the list and chat
 * activities show and what history the REST side keeps. await() turns the SDK's callbacks into
 * blocking calls by running the main looper until one answers. Every chat activity opened goes
 * into opened, so tearDown can destroy it before the next test.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jallerio.chat.ChatManager;
import com.jallerio.presention.ui.activities.ChatActivity;
import com.jallerio.presention.ui.activities.ChatListActivity;
import com.jallerio.presention.ui.activities.HomeActivity;
import com.jallerio.util.PreferenceStore;
import com.learningcurve.R;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Static because openChat is static; emptied after every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private QBUser lina;
    private QBUser sara;

    /** Answers a chat stand-in request, letting the main looper run. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<QBEntityCallback<T>> request) {
        // Slot 0 holds the value and slot 1 is the flag, so a success that returns null still
        // counts as answered.
        Object[] result = {null, null};
        request.accept(new QBEntityCallback<T>() {
            @Override
            public void onSuccess(T value, Bundle bundle) {
                result[0] = value;
                result[1] = true;
            }

            @Override
            public void onError(QBResponseException e) {
                // Any error from the service fails the test.
                throw new AssertionError(e);
            }
        });
        Backend.waitFor(() -> result[1] != null);
        return (T) result[0];
    }

    /** Signs the app user in, then in to chat as the app does. */
    private static QBUser chatUser(String email, String password) throws Exception {
        Backend.signIn(email, password);
        QBUser user = UserSession.getInstance().getQBUser();
        // Chat login uses the QBUser that the session built during the app sign-in.
        return await(cb -> ChatManager.getInstance().login(user, cb));
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Dialogs and messages from earlier tests are cleared before any login.
        QBRestChatService.reset();
        // Omar's licence has expired, so the app would not sign him in: he is a chat user only
        QBUser omar = new QBUser("omar.khan@school.test", "secret2", "omar.khan@school.test");
        omar.setFullName("Omar Khan");
        // Logged in to chat directly, so the user exists for the list and for dialogs.
        ChatTest.<QBUser>await(cb -> ChatManager.getInstance().login(omar, cb));
        lina = chatUser("lina.park@school.test", "secret3");
        // Signed in last, so this is the app's current user, whom the chat list leaves out.
        sara = chatUser("sara.lee@school.test", "secret1");
    }

    /** Leaves the chats the test opened, so they hear no more of the chat connection. */
    @After
    public void tearDown() {
        // Each opened chat goes through pause, stop and destroy in that order.
        for (ActivityController<?> chat : opened) chat.pause().stop().destroy();
        opened.clear();
    }

    private QBChatDialog dialogWith(QBUser other) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        // Only the other user's id is given as occupant.
        dialog.setOccupantsIds(Collections.singletonList(other.getId()));
        return await(cb -> QBRestChatService.createChatDialog(dialog, cb));
    }

    /** The same dialog as the other side holds it. */
    private static QBChatDialog joined(QBChatDialog dialog) {
        QBChatDialog other = new QBChatDialog(dialog.getDialogId());
        // initForChat binds the copy to the same chat service instance, so its sendMessage reaches
        // the dialog the app has open.
        other.initForChat(QBChatService.getInstance());
        return other;
    }

    private static void send(QBChatDialog dialog, QBUser from, String body, long date) throws Exception {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        // The test sets the sender itself, so one process can send as either user.
        message.setSenderId(from.getId());
        // Saved to history so that REST history and reopened chats include it.
        message.setSaveToHistory(true);
        // The send date fixes the order messages are listed in.
        message.setDateSent(date);
        dialog.sendMessage(message);
    }

    private static List<String> history(QBChatDialog dialog) {
        List<String> bodies = new ArrayList<>();
        // The typed lambda parameter fixes T as a list of messages for await.
        for (QBChatMessage m : await((QBEntityCallback<ArrayList<QBChatMessage>> cb) -> QBRestChatService.getDialogMessages(dialog, null, cb))) {
            bodies.add(m.getBody());
        }
        return bodies;
    }

    private static ActivityController<ChatActivity> openChat(Intent intent) {
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(chat);
        // The progress view going GONE marks the end of the chat's first load.
        Backend.waitFor(() -> chat.get().findViewById(R.id.progress_chat).getVisibility() == View.GONE);
        return chat;
    }

    private static ActivityController<ChatActivity> openChat(QBChatDialog dialog) {
        return openChat(new Intent().putExtra("dialog", dialog));
    }

    private static void tapRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched by equals against their item, so only rows whose item is exactly
            // that string can match.
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // Failing here names the missing row, instead of a null child failing later.
        throw new AssertionError("no row " + text);
    }

    private static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_chat_message)).setText(text);
        chat.findViewById(R.id.button_chat_send).performClick();
    }

    @Test
    public void listShowsDialogsAndStartsPrivateChat() throws Exception {
        // The list row's text is the name, a newline, then the last message, which is checked
        // below.
        send(joined(dialogWith(lina)), lina, "See you at nine", 1000);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.buttonChats).performClick();
        // The tap starts the list synchronously, so no wait is needed before taking the Intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ChatListActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(list, "Lina Park\nSee you at nine") && shows(list, "Omar Khan"));
        assertFalse(shows(list, "Sara Lee"));

        tapRow(list, R.id.listChatUsers, "Omar Khan");
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity chat = openChat(shadowOf(list).getNextStartedActivity()).get();
        assertTrue(shows(chat, "Omar Khan"));
        QBChatDialog opened = (QBChatDialog) chat.getIntent().getSerializableExtra("dialog");
        assertEquals(QBDialogType.PRIVATE, opened.getType());
        assertTrue(opened.getOccupants().contains(sara.getId()));
    }

    @Test
    public void openChatShowsHistoryAndEarlierPages() throws Exception {
        QBChatDialog dialog = dialogWith(lina);
        QBChatDialog linaSide = joined(dialog);
        // 60 messages go in before opening, alternating senders, dated 1001 to 1060; all 60 must
        // show with the oldest first.
        for (int i = 1; i <= 60; i++) send(linaSide, i % 2 == 0 ? sara : lina, "Message " + i, 1000 + i);
        ChatActivity chat = openChat(dialog).get();
        ListView messages = chat.findViewById(R.id.list_chat_messages);
        Backend.waitFor(() -> messages.getCount() == 60);
        assertEquals("Message 1", ((QBChatMessage) messages.getItemAtPosition(0)).getBody());
        assertEquals("Message 60", ((QBChatMessage) messages.getItemAtPosition(59)).getBody());
        assertTrue(shows(chat, "Lina Park"));
    }

    @Test
    public void sentMessageShowsAndIsStoredButEmptyIsNot() {
        QBChatDialog dialog = dialogWith(lina);
        ChatActivity chat = openChat(dialog).get();
        sendText(chat, "Hello Lina");
        Backend.waitFor(() -> shows(chat, "Hello Lina"));
        // The message box is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_chat_message)).getText().toString());
        assertEquals(Collections.singletonList("Hello Lina"), history(dialog));

        // A message of only spaces is not sent.
        sendText(chat, "   ");
        // 100 ms of looper time gives any send time to run before history is checked again.
        Backend.advance(100);
        assertEquals(Collections.singletonList("Hello Lina"), history(dialog));
    }

    @Test
    public void sendingWhileSignedOutOfChatShowsError() {
        ChatActivity chat = openChat(dialogWith(lina)).get();
        // Logging out of chat under the open screen makes the next send fail.
        ChatManager.getInstance().logout();
        sendText(chat, "Hello Lina");
        // The toast is already there when performClick returns, so no wait is needed.
        assertEquals(chat.getString(R.string.error_send_chat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The unsent text stays in the box.
        assertEquals("Hello Lina", ((EditText) chat.findViewById(R.id.edit_chat_message)).getText().toString());
    }

    @Test
    public void incomingMessageAndTypingNoticeShow() throws Exception {
        QBChatDialog dialog = dialogWith(lina);
        ChatActivity chat = openChat(dialog).get();
        QBChatDialog linaSide = joined(dialog);
        View typing = chat.findViewById(R.id.textViewTyping);

        // The typing notice shows before the message arrives, and the stop notice hides it again.
        linaSide.sendIsTypingNotification();
        Backend.waitFor(() -> typing.getVisibility() == View.VISIBLE);
        // The date is given in seconds.
        send(linaSide, lina, "Are you there?", System.currentTimeMillis() / 1000);
        linaSide.sendStopTypingNotification();
        Backend.waitFor(() -> shows(chat, "Are you there?") && typing.getVisibility() == View.GONE);
    }

    @Test
    public void aRebuiltOrClosedChatHearsNoMoreOfTheDialog() throws Exception {
        QBChatDialog dialog = dialogWith(lina);
        ActivityController<ChatActivity> chat = openChat(dialog);
        ChatActivity first = chat.get();
        chat.pause().resume(); // away and back: the screen is built again
        Backend.waitFor(() -> chat.get() != first && chat.get().findViewById(R.id.progress_chat).getVisibility() == View.GONE);
        QBChatDialog linaSide = joined(dialog);
        send(linaSide, lina, "Are you there?", 1000);
        Backend.waitFor(() -> shows(chat.get(), "Are you there?"));
        // The old instance's adapter stays empty, proving it no longer receives the dialog's
        // messages.
        assertEquals(0, ((ListView) first.findViewById(R.id.list_chat_messages)).getAdapter().getCount());

        ChatActivity second = chat.get();
        // The Up button finishes the screen.
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
        chat.pause().stop().destroy();
        // Removed from opened because it is already destroyed, so tearDown does not destroy it
        // twice.
        opened.remove(chat);
        send(linaSide, lina, "Hello?", 1001);
        Backend.advance(100);
        // The count stays at 1, so the destroyed screen ignored "Hello?".
        assertEquals(1, ((ListView) second.findViewById(R.id.list_chat_messages)).getAdapter().getCount());
    }

    @Test
    public void reconnectReloadsHistory() throws Exception {
        QBChatDialog dialog = dialogWith(lina);
        ChatActivity chat = openChat(dialog).get();
        QBChatMessage away = new QBChatMessage();
        away.setId("away");
        away.setDialogId(dialog.getDialogId());
        away.setBody("Sent while away");
        away.setDateSent(1000);
        // Saved straight to history without a live message, so only a reload can show it; the
        // reconnect that follows triggers that reload.
        QBRestChatService.saveMessage(away);
        ChatManager.getInstance().getChatService().reconnect();
        Backend.waitFor(() -> shows(chat, "Sent while away"));
    }

    @Test
    public void leavingChatShowsDialogInList() {
        Activity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        Backend.waitFor(() -> shows(list, "Lina Park"));
        tapRow(list, R.id.listChatUsers, "Lina Park");
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ChatActivity chat = openChat(intent).get();
        sendText(chat, "Hi Lina");
        // Going back finishes the chat and sets the result the list reads.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());

        Intent result = shadowOf(chat).getResultIntent();
        // Hands the chat's result to the list as the result of the Intent it started.
        shadowOf(list).receiveResult(intent, shadowOf(chat).getResultCode(), result);
        Backend.waitFor(() -> shows(list, "Lina Park\nHi Lina"));
        // The dialogId extra in the result names the dialog whose history is checked.
        QBChatDialog dialog = new QBChatDialog(result.getStringExtra("dialogId"));
        assertEquals(Collections.singletonList("Hi Lina"), history(dialog));
    }

    @Test
    public void storedQuickBloxKeysSetTheAccountKey() {
        PreferenceStore store = PreferenceStore.getInstance();
        // The keys are stored before HomeActivity is created, so its setup reads them.
        store.put("quickBloxAppId", "1001");
        store.put("quickBloxAuthKey", "stored-auth-key");
        store.put("quickBloxAuthSecret", "stored-auth-secret");
        store.put("quickBloxAccountKey", "stored-account-key");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("stored-account-key", QBSettings.getInstance().getAccountKey());
    }
}
