/*
 * Binds album and photo entries from the caller's list into grid cells, each showing a name and
 * the first picture path loaded by Glide. A click hands the cell's item to a GenericCallback.
 * Glide is bound to the given fragment, so loads follow that fragment's lifecycle. The list is
 * held by reference, not copied.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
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
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.ui.models.photos.PhotoListItem;

import java.util.List;

/**
 * Grid of albums and photos over the caller's list: each cell shows its first picture and its
 * name. A tap goes to the listener.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {

    private final Context context;
    private final List<PhotoListItem> photos;
    private final GenericCallback<PhotoListItem> listener;
    /**
     * Used only as Glide's lifecycle owner; inflation uses context.
     */
    private final Fragment fragment;

    public PhotosAdapter(Context context, List<PhotoListItem> photos, GenericCallback<PhotoListItem> listener, Fragment fragment) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        final PhotoListItem item = photos.get(position);
        holder.name.setText(item.getName());
        // Only the first entry of getPaths is shown, so each item needs at least one path; the
        // same empty_image drawable is shown while loading and on failure.
        Glide.with(fragment).load(item.getPaths().get(0)).placeholder(R.drawable.empty_image)
                .error(R.drawable.empty_image).into(holder.image);
        // The lambda captures the item bound here, and the listener is replaced on every bind, so
        // a recycled cell always reports its current item.
        holder.itemView.setOnClickListener(v -> listener.onResult(item));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageViewPhoto);
            name = view.findViewById(R.id.textViewPhotoName);
        }
    }
}
