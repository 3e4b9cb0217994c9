// Stand-in for QuickBlox's chat REST service: dialogs and message histories kept in this process.
// The session's user is the user signed in to QBChatService; answers come on the main thread.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBDialogRequestBuilder;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class QBRestChatService {

    private static final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();
    private static final Map<String, List<QBChatMessage>> histories = new LinkedHashMap<>();
    private static final AtomicLong nextDialogId = new AtomicLong(1);

    private interface Call<T> {
        T run(Integer me) throws QBResponseException;
    }

    /** Runs the request for the session's user on the main thread and answers the callback. */
    private static <T> void answer(final Call<T> call, final QBEntityCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            Bundle bundle = new Bundle();
            try {
                QBUser user = QBChatService.getInstance().getUser();
                if (user == null) throw new QBResponseException("Unauthorized");
                synchronized (QBRestChatService.class) {
                    result = call.run(user.getId());
                }
                if (result instanceof List) bundle.putInt("total_entries", ((List<?>) result).size());
            } catch (QBResponseException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result, bundle);
        });
    }

    /** The user's dialogs, latest message first. */
    public static void getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder,
                                      QBEntityCallback<ArrayList<QBChatDialog>> callback) {
        // Only skip and limit are read from the builder here, while QuickBlox also applies the
        // builder's filters and sorting.
        answer(me -> {
            List<QBChatDialog> mine = new ArrayList<>();
            for (QBChatDialog dialog : dialogs.values()) {
                if (dialog.getOccupants().contains(me) && (type == null || type == dialog.getType())) mine.add(dialog);
            }
            mine.sort(Comparator.comparingLong(QBChatDialog::getLastMessageDateSent).reversed());
            ArrayList<QBChatDialog> page = new ArrayList<>();
            for (QBChatDialog dialog : page(mine, builder)) page.add(copyFor(dialog, me));
            return page;
        }, callback);
    }

    /** A page of the dialog's history, oldest first unless sorted descending by "date_sent". */
    public static void getDialogMessages(final QBChatDialog dialog, final QBRequestGetBuilder builder,
                                         QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        answer(me -> {
            QBChatDialog stored = find(dialog.getDialogId(), me);
            List<QBChatMessage> history = new ArrayList<>(histories.get(stored.getDialogId()));
            history.sort(Comparator.comparingLong(QBChatMessage::getDateSent));
            if (builder != null && "date_sent".equals(builder.getSortDesc())) {
                Collections.reverse(history);
            }
            return new ArrayList<>(page(history, builder));
        }, callback);
    }

    /**
     * Creates a dialog of the session's user with the given occupants; a private dialog of the same
     * two users is found again rather than made twice.
     */
    public static void createChatDialog(final QBChatDialog dialog, QBEntityCallback<QBChatDialog> callback) {
        answer(me -> {
            List<Integer> occupants = new ArrayList<>();
            occupants.add(me);
            for (Integer id : dialog.getOccupants()) {
                if (QBUsers.findById(id) == null) throw new QBResponseException("User not found: " + id);
                if (!occupants.contains(id)) occupants.add(id);
            }
            if (dialog.getType() == QBDialogType.PRIVATE) {
                if (occupants.size() != 2) throw new QBResponseException("A private dialog needs one other user");
                for (QBChatDialog existing : dialogs.values()) {
                    if (existing.getType() == QBDialogType.PRIVATE && existing.getOccupants().containsAll(occupants)) {
                        return copyFor(existing, me);
                    }
                }
            }
            QBChatDialog created = new QBChatDialog(String.format("%024x", nextDialogId.getAndIncrement()));
            created.setType(dialog.getType());
            created.setName(dialog.getName());
            created.setUserId(me);
            created.setOccupantsIds(occupants);
            dialogs.put(created.getDialogId(), created);
            histories.put(created.getDialogId(), new ArrayList<>());
            return copyFor(created, me);
        }, callback);
    }

    public static void updateGroupChatDialog(final QBChatDialog dialog, final QBDialogRequestBuilder builder,
                                             QBEntityCallback<QBChatDialog> callback) {
        answer(me -> {
            QBChatDialog stored = find(dialog.getDialogId(), me);
            if (stored.getType() == QBDialogType.PRIVATE) throw new QBResponseException("A private dialog cannot be changed");
            // Only the added user ids are applied, whereas QuickBlox also applies removals and a
            // new name.
            for (Integer id : builder.getAddedUserIds()) {
                if (!stored.getOccupants().contains(id)) stored.getOccupants().add(id);
            }
            return copyFor(stored, me);
        }, callback);
    }

    /** Removes the dialog from the session's user's list (for everyone once no occupant is left). */
    public static void deleteDialog(final String dialogId, boolean forceDelete, QBEntityCallback<Void> callback) {
        answer(me -> {
            QBChatDialog stored = find(dialogId, me);
            stored.getOccupants().remove(me);
            // Any occupant may force the deletion here, while QuickBlox allows forced deletion
            // only to the dialog's creator.
            if (forceDelete || stored.getOccupants().isEmpty()) {
                dialogs.remove(dialogId);
                histories.remove(dialogId);
            }
            return null;
        }, callback);
    }

    /** Stand-in: keeps a sent message in its dialog's history (called by QBChatDialog.sendMessage). */
    public static synchronized void saveMessage(QBChatMessage message) {
        // No unread count is kept, unlike QuickBlox, which counts unread messages for each
        // occupant.
        List<QBChatMessage> history = histories.get(message.getDialogId());
        if (history == null) return;
        history.add(message);
        QBChatDialog dialog = dialogs.get(message.getDialogId());
        dialog.setLastMessage(message.getBody());
        dialog.setLastMessageDateSent(message.getDateSent());
        dialog.setLastMessageUserId(message.getSenderId());
    }

    /** Stand-in: forgets every dialog and message (a test starts from an empty chat). */
    public static synchronized void reset() {
        dialogs.clear();
        histories.clear();
    }

    private static QBChatDialog find(String dialogId, Integer me) throws QBResponseException {
        QBChatDialog stored = dialogs.get(dialogId);
        if (stored == null || !stored.getOccupants().contains(me)) throw new QBResponseException("Dialog not found");
        return stored;
    }

    private static <T> List<T> page(List<T> list, QBRequestGetBuilder builder) {
        int skip = builder == null ? 0 : builder.getSkip();
        int limit = builder == null ? 100 : builder.getLimit();
        return list.subList(Math.min(skip, list.size()), Math.min(skip + limit, list.size()));
    }

    /** A copy as the user receives it: a private dialog is named after the other user. */
    private static QBChatDialog copyFor(QBChatDialog stored, Integer me) {
        QBChatDialog copy = new QBChatDialog(stored.getDialogId());
        copy.setType(stored.getType());
        copy.setName(stored.getName());
        copy.setUserId(stored.getUserId());
        copy.setOccupantsIds(stored.getOccupants());
        copy.setLastMessage(stored.getLastMessage());
        copy.setLastMessageDateSent(stored.getLastMessageDateSent());
        copy.setLastMessageUserId(stored.getLastMessageUserId());
        if (stored.getType() == QBDialogType.PRIVATE) {
            for (Integer id : stored.getOccupants()) {
                QBUser other = QBUsers.findById(id);
                if (!id.equals(me) && other != null) {
                    copy.setName(other.getFullName() != null ? other.getFullName() : other.getLogin());
                }
            }
        }
        return copy;
    }
}
