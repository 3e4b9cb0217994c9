/*
 * Binds spaces from the adapter's own list, with name, member count and membership box per row,
 * and sends both row taps and box taps to one SpaceListener. clearItems and addItems change the
 * list without notifying the RecyclerView, while removeItem notifies by itself. A box tap never
 * keeps its new state: the box is reset to the bound space's member flag, and the state the user
 * asked for goes to the listener with the row's current position.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.SpaceListener;
import com.jallerio.domain.models.spaces.Space;

import java.util.ArrayList;
import java.util.List;

/**
 * Spaces with their member check box. A tap on a row opens it (onResult); a tap on the box asks to
 * join (checked) or leave (unchecked) with onSpaceSelected, and the box keeps showing the space's
 * state until the screen changes it.
 */
public class SpacesAdapter extends RecyclerView.Adapter<SpacesAdapter.SpaceHolder> {

    private final Context context;
    private final SpaceListener listener;
    private final List<Space> items = new ArrayList<>();

    public SpacesAdapter(Context context, SpaceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Calls no notify method, so the view keeps showing the old rows until the caller notifies it.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<Space> spaces) {
        items.addAll(spaces);
    }

    /**
     * position must be a valid index into items; notifyItemRemoved animates the row away and moves
     * each later row up by one position.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public SpaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpaceHolder(LayoutInflater.from(context).inflate(R.layout.item_space, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SpaceHolder holder, int position) {
        final Space space = items.get(position);
        holder.name.setText(space.getName());
        // String.format puts the space's members count into the placeholder of the resource
        // string.
        holder.count.setText(String.format(context.getString(R.string.space_details_info_members_count),
                space.getMembersCount()));
        holder.member.setChecked(space.isIsMember());
        holder.itemView.setOnClickListener(v -> listener.onResult(space));
        holder.member.setOnClickListener(v -> {
            // The CheckBox has already toggled itself when this listener runs, so checked is the
            // state the user asked for.
            boolean checked = holder.member.isChecked();
            // Putting the box back to the space's flag means it changes only when the space itself
            // changes and the row is bound again.
            holder.member.setChecked(space.isIsMember());
            // getAdapterPosition is read at tap time, so it follows earlier removals; it is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            listener.onSpaceSelected(space, checked, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SpaceHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final CheckBox member;

        SpaceHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textViewSpaceName);
            count = view.findViewById(R.id.textViewSpaceMembers);
            member = view.findViewById(R.id.checkBoxSpaceMember);
        }
    }
}
