/*
 * Binds a caller-owned list of UserBasicInfo to rows that show each user's full name. When a
 * GenericCallback is given, a tap passes the row's member to it. With a null callback the rows get
 * no click handler.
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
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.UserBasicInfo;

import java.util.List;

/**
 * People by name, over the caller's list. A tap on a row goes to the listener, when there is one.
 */
public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MemberHolder> {

    private final Context context;
    private final List<UserBasicInfo> members;
    /**
     * May be null; each bind checks it.
     */
    private final GenericCallback<UserBasicInfo> listener;

    public MembersAdapter(Context context, List<UserBasicInfo> members, GenericCallback<UserBasicInfo> listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        final UserBasicInfo member = members.get(position);
        holder.name.setText(member.userBasic.fullName);
        // The listener is fixed for this adapter, so either every row gets a handler or none does.
        // When one is given it is replaced on each bind, so a recycled row never points at another
        // member.
        if (listener != null) holder.itemView.setOnClickListener(v -> listener.onResult(member));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView name;

        MemberHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textViewMemberName);
        }
    }
}
