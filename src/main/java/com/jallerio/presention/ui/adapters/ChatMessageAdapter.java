/*
 * Backs a ListView of chat messages held in the caller's list, oldest first. addMessage appends
 * new messages and addMessages prepends earlier pages. Drawing row 0 triggers
 * LoadMoreCallback.loadMore. The loadingMore flag then blocks further requests until addMessages
 * delivers the page, and an empty page drops the callback, which ends paging.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallerio.helpers.chat.listeners.LoadMoreCallback;
import com.learningcurve.R;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;

/**
 * A dialog's messages, oldest first. Showing the first row asks for the earlier page, once per
 * page, until an empty page says the history has no more.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<QBChatMessage> messages;
    private LoadMoreCallback loadMoreCallback;
    /**
     * True from a loadMore request until addMessages delivers its page.
     */
    private boolean loadingMore;

    public ChatMessageAdapter(Context context, List<QBChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    public List<QBChatMessage> getMessages() {
        return messages;
    }

    public void addMessage(QBChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Puts an earlier page before the messages shown.
     */
    public void addMessages(List<QBChatMessage> earlier) {
        // Cleared before the merge, so the next time row 0 is drawn a further page can be
        // requested.
        loadingMore = false;
        if (earlier.isEmpty()) {
            // With no callback left, getView never asks again.
            loadMoreCallback = null;
        }
        // Inserting at index 0 keeps the order: if the list held messages 11 to 20 and the page
        // holds 1 to 10, it becomes 1 to 20.
        messages.addAll(0, earlier);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public QBChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever an earlier page is prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && loadMoreCallback != null && !loadingMore) {
            loadingMore = true;
            loadMoreCallback.loadMore();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chat_message, parent, false);
        }
        QBChatMessage message = getItem(position);
        // The sender's name is a custom property on the message; when it is absent, the sender
        // line is left empty.
        Object sender = message.getProperty("sender_name");
        ((TextView) convertView.findViewById(R.id.textViewSender)).setText(sender == null ? "" : sender.toString());
        ((TextView) convertView.findViewById(R.id.textViewMessage)).setText(message.getBody());
        return convertView;
    }
}
