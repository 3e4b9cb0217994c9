/*
 * Renders a wall as one header row followed by the posts, with the two view types chosen only by
 * position. The header always exists; for non-members its write-post link is hidden. getItemCount
 * is therefore the number of posts plus one, and every post row reads posts at position minus one.
 * Binding fills in the owner, picture, plain-text body, reflection counts and comment count, then
 * wires each control to its PostsListListener method with the bound post. The posts list is held
 * by reference.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.PostsListListener;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.Reflection;
import com.jallerio.util.AppUtils;

import java.util.List;

/**
 * A space's wall: a "write a post" row first (shown to members), then the posts, so a post's
 * position is its index + 1. Each control of a post goes to the listener method of its job:
 * reflectUseful / reflectExtremelyUseful, showUsefulReflectors / showExtremelyUsefulReflectors
 * (who did), openComments, editPost and deletePost (the last two for the post's owner only).
 */
public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;

    private final List<PostsList> posts;
    private final boolean isMember;
    private final PostsListListener listener;
    private final Fragment fragment;
    private final Context context;

    public PostsAdapter(List<PostsList> posts, boolean isMember, PostsListListener listener, Fragment fragment, Context context) {
        this.posts = posts;
        this.isMember = isMember;
        this.listener = listener;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and every other position is a post.
        return position == 0 ? TYPE_HEADER : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER)
            return new HeaderHolder(inflater.inflate(R.layout.item_post_header, parent, false));
        return new PostHolder(inflater.inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class decides the branch, and it matches the position because
        // onCreateViewHolder built the holder from the same view type.
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) viewHolder;
            header.writePost.setVisibility(isMember ? View.VISIBLE : View.GONE);
            // writePost gets null, so no post is passed. When isMember is false the view is GONE
            // and receives no taps.
            header.writePost.setOnClickListener(v -> listener.writePost(null));
            return;
        }
        final PostHolder holder = (PostHolder) viewHolder;
        // Header offset example: with 3 posts there are 4 rows, and row 2 shows posts.get(1).
        final PostsList post = posts.get(position - 1);
        holder.owner.setText(post.getOwnerName());
        // Glide is tied to the fragment. dontAnimate shows the picture without a transition, and
        // empty_person covers both loading and failure.
        Glide.with(fragment).load(post.getOwnerPictureUrl())
                .placeholder(R.drawable.empty_person).error(R.drawable.empty_person)
                .dontAnimate().into(holder.ownerPicture);
        holder.body.setText(AppUtils.htmlToPlainText(post.getBody()));

        Reflection reflection = post.getReflection();
        // Counts go through String.valueOf so that setText receives text rather than an int, which
        // it would read as a resource id.
        holder.usefulCount.setText(String.valueOf(reflection.getReflectionsCount().getUseful()));
        holder.extremelyUsefulCount.setText(String.valueOf(reflection.getReflectionsCount().getExtremelyUseful()));
        // The user's own reflection shows in bold.
        holder.useful.setTypeface(null, reflection.getReflectionState() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        // The two comparisons use different values, so at most one label is bold; any other state
        // leaves both normal.
        holder.extremelyUseful.setTypeface(null, reflection.getReflectionState() == 2 ? Typeface.BOLD : Typeface.NORMAL);
        // label_post_comments is a format string filled with the post's comment count.
        holder.comments.setText(context.getString(R.string.label_post_comments, post.getCommentsCount()));

        // Every listener is set on each bind, replacing the ones left by the post this recycled
        // holder showed before.
        holder.useful.setOnClickListener(v -> listener.reflectUseful(post));
        holder.extremelyUseful.setOnClickListener(v -> listener.reflectExtremelyUseful(post));
        holder.usefulCount.setOnClickListener(v -> listener.showUsefulReflectors(post));
        holder.extremelyUsefulCount.setOnClickListener(v -> listener.showExtremelyUsefulReflectors(post));
        holder.comments.setOnClickListener(v -> listener.openComments(post));

        // isOwner shows or hides both controls together; a GONE view receives no taps, even though
        // its listener is still attached.
        holder.edit.setVisibility(post.isOwner() ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(post.isOwner() ? View.VISIBLE : View.GONE);
        // getAdapterPosition counts the header, so the post's index in posts is this value minus
        // one. It is read when the tap happens, so it stays current after inserts or removals.
        holder.edit.setOnClickListener(v -> listener.editPost(post, holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> listener.deletePost(post, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row, which is present even when posts is empty.
        return posts.size() + 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView writePost;

        HeaderHolder(View view) {
            super(view);
            writePost = view.findViewById(R.id.textViewWritePost);
        }
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        final TextView owner;
        final ImageView ownerPicture;
        final TextView body;
        final TextView useful;
        final TextView usefulCount;
        final TextView extremelyUseful;
        final TextView extremelyUsefulCount;
        final TextView comments;
        final TextView edit;
        final TextView delete;

        PostHolder(View view) {
            super(view);
            owner = view.findViewById(R.id.textViewPostOwner);
            ownerPicture = view.findViewById(R.id.imageViewPostOwner);
            body = view.findViewById(R.id.textViewPostBody);
            useful = view.findViewById(R.id.buttonUseful);
            usefulCount = view.findViewById(R.id.textViewUsefulCount);
            extremelyUseful = view.findViewById(R.id.buttonExtremelyUseful);
            extremelyUsefulCount = view.findViewById(R.id.textViewExtremelyUsefulCount);
            comments = view.findViewById(R.id.buttonComments);
            edit = view.findViewById(R.id.buttonEditPost);
            delete = view.findViewById(R.id.buttonDeletePost);
        }
    }
}
