/*
 * Binds a post's comments to rows showing the owner, the body and two reflection counts, and sends
 * every action back through PostCommentsListener. The adapter changes no data itself. A tap on
 * useful or extremely useful calls likeComment or reportComment with the comment and the row's
 * current position, while edit and delete pass only the comment. The edit and delete controls show
 * only when isOwner is true.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.PostCommentsListener;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.domain.models.spaces.post.Reflection;

import java.util.List;

/**
 * A post's comments. likeComment / reportComment reflect useful / extremely useful; the comment's
 * owner can edit it (openComments) and delete it (deleteComment).
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {

    private final List<PostComments> comments;
    private final PostCommentsListener listener;
    private final Context context;

    public CommentsAdapter(List<PostComments> comments, PostCommentsListener listener, Context context) {
        this.comments = comments;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentHolder holder, int position) {
        final PostComments comment = comments.get(position);
        holder.owner.setText(comment.getOwnerName());
        holder.body.setText(comment.getBody());

        Reflection reflection = comment.getReflection();
        // Both counts come from the comment's Reflection and are formatted into their label
        // strings.
        holder.useful.setText(context.getString(R.string.label_useful_count, reflection.getReflectionsCount().getUseful()));
        holder.extremelyUseful.setText(context.getString(R.string.label_extremely_useful_count,
                reflection.getReflectionsCount().getExtremelyUseful()));
        // The user's own reflection shows in bold.
        holder.useful.setTypeface(null, reflection.getReflectionState() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        // State 1 bolds the useful label and state 2 this one; any other state leaves both normal.
        // Both are reset on each bind because rows are recycled.
        holder.extremelyUseful.setTypeface(null, reflection.getReflectionState() == 2 ? Typeface.BOLD : Typeface.NORMAL);
        // The position is read at tap time, so it matches the row's place even if the list has
        // shifted since bind.
        holder.useful.setOnClickListener(v -> listener.likeComment(comment, holder.getAdapterPosition()));
        holder.extremelyUseful.setOnClickListener(v -> listener.reportComment(comment, holder.getAdapterPosition()));

        // Set on every bind, since a recycled row could otherwise keep the controls from another
        // comment.
        holder.edit.setVisibility(comment.isOwner() ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(comment.isOwner() ? View.VISIBLE : View.GONE);
        // Listeners are attached even when the controls are hidden; a gone view takes no taps.
        holder.edit.setOnClickListener(v -> listener.openComments(comment));
        holder.delete.setOnClickListener(v -> listener.deleteComment(comment));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView owner;
        final TextView body;
        final TextView useful;
        final TextView extremelyUseful;
        final TextView edit;
        final TextView delete;

        CommentHolder(View view) {
            super(view);
            owner = view.findViewById(R.id.textViewCommentOwner);
            body = view.findViewById(R.id.textViewCommentBody);
            useful = view.findViewById(R.id.buttonCommentUseful);
            extremelyUseful = view.findViewById(R.id.buttonCommentExtremelyUseful);
            edit = view.findViewById(R.id.buttonEditComment);
            delete = view.findViewById(R.id.buttonDeleteComment);
        }
    }
}
