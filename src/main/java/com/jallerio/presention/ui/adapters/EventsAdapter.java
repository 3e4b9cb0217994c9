/*
 * Binds a caller-owned list of EventResponse.Event to rows inflated from the given context. Each
 * row shows the title, the location as given, and a date range made of the start and end dates,
 * each formatted by AppUtils.formatDateTime.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.util.AppUtils;

import java.util.List;

/**
 * A space's events over the caller's list: title, start and end, and place.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {

    private final Context context;
    private final List<EventResponse.Event> events;

    public EventsAdapter(Context context, List<EventResponse.Event> events) {
        this.context = context;
        this.events = events;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        EventResponse.Event event = events.get(position);
        holder.title.setText(event.title);
        // The two formatted values are joined with a spaced hyphen, giving text of the form start
        // - end.
        holder.date.setText(AppUtils.formatDateTime(event.startDate) + " - " + AppUtils.formatDateTime(event.endDate));
        holder.location.setText(event.location);
    }

    @Override
    public int getItemCount() {
        // Read live from the caller's list, so any change to it needs a notify call on this
        // adapter.
        return events.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final TextView location;

        EventHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textViewEventTitle);
            date = view.findViewById(R.id.textViewEventDate);
            location = view.findViewById(R.id.textViewEventLocation);
        }
    }
}
