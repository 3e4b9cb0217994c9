/*
 * Carries out every chat request through the QuickBlox REST and chat APIs and ChatManager. Results
 * go to the ChatCallback given with the request. Dialogs loaded, created or updated on the server
 * are written to ChatDialogRepository before the callback hears of them. A dialog that is left is
 * removed from it only after the server confirms. Requests that show progress are responsible for
 * hiding it on every path. Dialog creation shares one request path, create, and each caller passes
 * a DialogCreated continuation that finishes the work.
 */
package com.jallerio.data.interactors.chat;

import android.os.Bundle;

import com.jallerio.chat.ChatManager;
import com.jallerio.util.storage.local.ChatDialogRepository;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBDialogRequestBuilder;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat requests to QuickBlox for the user signed in to chat; each result goes to the callback given
 * with the request.
 */
public class ChatUserServiceImpl implements ChatUserService {

    /**
     * Used as the page limit in loadMessagesPage. Paging back by this size gives skip 0, 50, 100,
     * and skip 100 returns the 101st to 150th newest messages.
     */
    private static final int MESSAGES_PAGE_SIZE = 50;

    /**
     * The user's dialogs, then the other chat users, with whom the user can start a private chat.
     */
    @Override
    public void loadDialogs(final ChatCallback callback) {
        getDialogs(new QBRequestGetBuilder(), callback, true);
    }

    /**
     * Goes through the same dialog path as loadDialogs, with withUsers false, so one page of
     * dialogs produces only onDialogsLoaded or onLoadError.
     */
    @Override
    public void loadDialogsPage(QBRequestGetBuilder requestBuilder, ChatCallback callback) {
        getDialogs(requestBuilder, callback, false);
    }

    /**
     * Shows progress, then hides it on both the success and error paths before reporting. When
     * withUsers is true, the users are fetched only after the dialogs arrive, so a failed dialog
     * load never loads users.
     */
    private void getDialogs(QBRequestGetBuilder requestBuilder, final ChatCallback callback, final boolean withUsers) {
        callback.showProgress();
        QBRestChatService.getChatDialogs(null, requestBuilder, new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> dialogs, Bundle bundle) {
                // Every dialog is cached before onDialogsLoaded, so a listener that reads the
                // repository from that callback already finds them.
                for (QBChatDialog dialog : dialogs) {
                    ChatDialogRepository.getInstance().saveDialog(dialog);
                }
                callback.hideProgress();
                callback.onDialogsLoaded(dialogs, bundle);
                // The user request runs without the progress indicator, and its result comes in a
                // second callback, onUsersLoaded.
                if (withUsers) loadOtherUsers(callback);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.hideProgress();
                callback.onLoadError(e);
            }
        });
    }

    /**
     * Fetches the chat users and drops the signed-in one, comparing by id. With users 3, 7 and 9
     * and current user 7, the result is 3 and 9. When ChatManager has no current user, all users
     * are kept. Errors go to onLoadError.
     */
    private void loadOtherUsers(final ChatCallback callback) {
        QBUsers.getUsers(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle bundle) {
                QBUser me = ChatManager.getInstance().getCurrentUser();
                List<QBUser> others = new ArrayList<>();
                for (QBUser user : users) {
                    // equals compares the Integer ids by value. Using == on boxed ids outside the
                    // small cached range would fail to match the same id.
                    if (me == null || !user.getId().equals(me.getId())) others.add(user);
                }
                callback.onUsersLoaded(others);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onLoadError(e);
            }
        });
    }

    /**
     * Loads the dialog's users; the history itself comes page by page from loadMessagesPage.
     */
    @Override
    public void loadMessages(QBChatDialog dialog, final ChatCallback callback) {
        // Looks up the dialog's occupants by id. Failures are reported as onDialogError rather
        // than onLoadError, so the view can tell them apart from a failed message page.
        QBUsers.getUsersByIDs(dialog.getOccupants(), new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle bundle) {
                callback.onUsersLoaded(users);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onDialogError(e);
            }
        });
    }

    /**
     * Up to 50 messages, latest first, after skipping the given number of latest ones.
     */
    @Override
    public void loadMessagesPage(QBChatDialog dialog, int skip, final ChatCallback callback) {
        // Messages are sorted by date_sent, newest first, then paged. With skip 50 and the limit
        // of 50, the server returns the 51st to 100th newest messages.
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder()
                .setSkip(skip)
                .setLimit(MESSAGES_PAGE_SIZE)
                .sortDesc("date_sent");
        QBRestChatService.getDialogMessages(dialog, requestBuilder, new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> messages, Bundle bundle) {
                callback.onMessagesLoaded(messages, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onLoadError(e);
            }
        });
    }

    @Override
    public void sendMessage(String dialogId, QBChatMessage message, ChatCallback callback) {
        // Builds a dialog from the id alone and binds it to ChatManager's chat service, which
        // sendMessage needs. The send is synchronous and does not go through the REST API.
        QBChatDialog dialog = new QBChatDialog(dialogId);
        dialog.initForChat(ChatManager.getInstance().getChatService());
        try {
            // If chat is not connected, only onFailure is called, and the return skips
            // onMessageSent.
            dialog.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            callback.onFailure(e);
            return;
        }
        callback.onMessageSent(dialog, message);
    }

    @Override
    public void addUserToDialog(QBChatDialog dialog, final QBUser user, final ChatCallback callback) {
        // Adds one user to a group dialog on the server. The updated dialog the server returns
        // replaces the cached copy, and it is also the dialog passed on with the added user.
        QBRestChatService.updateGroupChatDialog(dialog, new QBDialogRequestBuilder().addUsers(user), new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog updated, Bundle bundle) {
                ChatDialogRepository.getInstance().saveDialog(updated);
                callback.onUserAdded(updated, user);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onRequestError(e);
            }
        });
    }

    @Override
    public void login(final QBUser user, final ChatCallback callback) {
        // Delegates to ChatManager. onLoggedIn gets the user the server returned, while
        // onLoginError gets the user that was passed in.
        ChatManager.getInstance().login(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle bundle) {
                callback.onLoggedIn(result);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onLoginError(user, e);
            }
        });
    }

    @Override
    public void leaveDialog(final String dialogId, final ChatCallback callback) {
        // The repository copy is removed only on success, so after an error the dialog stays
        // cached and the view still gets onLeaveError.
        QBRestChatService.deleteDialog(dialogId, false, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                ChatDialogRepository.getInstance().removeDialog(dialogId);
                callback.onActionCompleted();
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onLeaveError(e);
            }
        });
    }

    /**
     * A private dialog with the one user whose id is given (the same dialog if they already have
     * one); the result carries that user.
     */
    @Override
    public void createDialog(String occupantIdsList, final ChatCallback callback) {
        // Parsing happens before any request is sent, so a malformed id list throws from this call
        // without progress ever showing.
        final List<Integer> occupants = parseIds(occupantIdsList);
        // Progress shown by create stays on while the other user is fetched, and is hidden in
        // whichever of the two callbacks ends the flow.
        create(QBDialogType.PRIVATE, occupants, callback, new DialogCreated() {
            @Override
            public void onCreated(final QBChatDialog dialog) {
                // Only the first id is looked up. For "12, 15" the dialog is created with both
                // ids, but the result carries user 12. If the lookup fails, the dialog already
                // exists and is cached, yet the view gets onCreateError.
                QBUsers.getUser(occupants.get(0), new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser user, Bundle bundle) {
                        callback.hideProgress();
                        callback.onUserAdded(dialog, user);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        callback.hideProgress();
                        callback.onCreateError(e);
                    }
                });
            }
        });
    }

    /**
     * A group dialog of the user and the given users; the result has no single user to carry.
     */
    @Override
    public void createGroupDialog(List<Integer> occupantIdsList, final ChatCallback callback) {
        // The group is completed as soon as the server creates it, and onUserAdded gets a null
        // user.
        create(QBDialogType.GROUP, occupantIdsList, callback, new DialogCreated() {
            @Override
            public void onCreated(QBChatDialog dialog) {
                callback.hideProgress();
                callback.onUserAdded(dialog, null);
            }
        });
    }

    /**
     * The continuation create runs after the new dialog is cached. It owns hiding the progress
     * that create showed.
     */
    private interface DialogCreated {
        void onCreated(QBChatDialog dialog);
    }

    /**
     * Sets the type and occupants on a new dialog and shows progress. On success it caches the
     * server's dialog and hands it to the continuation without hiding progress. On error it hides
     * progress and reports onCreateError itself.
     */
    private void create(QBDialogType type, List<Integer> occupants, final ChatCallback callback,
                        final DialogCreated created) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(type);
        dialog.setOccupantsIds(occupants);
        callback.showProgress();
        QBRestChatService.createChatDialog(dialog, new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog result, Bundle bundle) {
                ChatDialogRepository.getInstance().saveDialog(result);
                created.onCreated(result);
            }

            @Override
            public void onError(QBResponseException e) {
                callback.hideProgress();
                callback.onCreateError(e);
            }
        });
    }

    /**
     * Splits on commas and trims each piece, so "4, 8 ,15" gives 4, 8 and 15. A null string, an
     * empty piece or a non-numeric piece throws from here, because Integer.valueOf throws
     * NumberFormatException and nothing catches it.
     */
    private static List<Integer> parseIds(String occupantIdsList) {
        List<Integer> ids = new ArrayList<>();
        for (String id : occupantIdsList.split(",")) {
            ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }

    @Override
    public void logoutChat(ChatCallback callback) {
        // Signing out runs synchronously and has no error path, so onActionCompleted always
        // follows.
        ChatManager.getInstance().logout();
        callback.onActionCompleted();
    }

    /**
     * Chat requests cannot be cancelled; whoever holds the callback drops late results.
     */
    @Override
    public void onDestroy() {
    }
}
