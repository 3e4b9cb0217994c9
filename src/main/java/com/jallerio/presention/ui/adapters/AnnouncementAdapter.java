/*
 * Binds a caller-owned list of AnnouncementItem to rows inflated from the hosting Activity,
 * copying title, author and date as given. Each bind attaches a fresh click listener that holds
 * that row's item. The ObjectListener receives the item itself, not its position.
 */
package com.jallerio.presention.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.announcement.AnnouncementItem;

import java.util.ArrayList;

/**
 * Rows of the announcements list: title, author and date. A tap hands the announcement to the
 * listener.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Owned by the caller; changes show only after the caller notifies the adapter.
     */
    private final ArrayList<AnnouncementItem> announcements;
    private final ObjectListener listener;

    public AnnouncementAdapter(Activity activity, ArrayList<AnnouncementItem> announcements, ObjectListener listener) {
        this.activity = activity;
        this.announcements = announcements;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater rather than the parent's context, so rows take the
        // activity's theme.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AnnouncementItem item = announcements.get(position);
        holder.textViewTitle.setText(item.title);
        holder.textViewAuthor.setText(item.author);
        holder.textViewDate.setText(item.date);
        // Replaced on every bind, so a recycled row reports the item it now shows, never the one
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read at each call from the caller's list, so the list must not change without a notify
        // call.
        return announcements.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewTitle;
        final TextView textViewAuthor;
        final TextView textViewDate;

        ViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewAuthor = view.findViewById(R.id.textViewAuthor);
            textViewDate = view.findViewById(R.id.textViewDate);
        }
    }
}
