/*
 * Shows the caller's notification list as rows of title, message and date, with no click handling.
 * The list is held by reference, not copied, so whoever changes it must call the adapter's notify
 * methods; getItemCount and onBindViewHolder read it live.
 */
package com.jallerio.presention.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.models.notifications.NotificationItem;

import java.util.ArrayList;

/**
 * Rows of the notifications list: title, message and date. The rows are not clickable.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<NotificationItem> notifications;

    public NotificationsAdapter(Activity activity, ArrayList<NotificationItem> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the held list directly, since rows map one to one to items with no
        // header or offset.
        NotificationItem item = notifications.get(position);
        holder.textViewTitle.setText(item.title);
        holder.textViewMessage.setText(item.message);
        holder.textViewDate.setText(item.date);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewTitle;
        final TextView textViewMessage;
        final TextView textViewDate;

        ViewHolder(View view) {
            super(view);
            // The item_notification layout must contain all three ids; they are looked up once per
            // holder, so each bind only sets text.
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewMessage = view.findViewById(R.id.textViewMessage);
            textViewDate = view.findViewById(R.id.textViewDate);
        }
    }
}
