/*
 * Lists resource folders by name from the ArrayList passed in, which the adapter keeps by
 * reference, so size and order always come from the caller's list as it is now. Rows are inflated
 * with the Activity's layout inflater, and a tap hands the bound folder to the ValueListener.
 */
package com.jallerio.presention.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ValueListener;
import com.jallerio.domain.models.spaces.ResourcesFolder;

import java.util.ArrayList;

/**
 * A space's resource folders by name, over the caller's list. A tap opens the folder through the
 * listener.
 */
public class SpacesResAdapter extends RecyclerView.Adapter<SpacesResAdapter.FolderHolder> {

    private final Activity activity;
    /**
     * The caller's own list object; changes the caller makes to it appear only after the caller
     * notifies the adapter.
     */
    private final ArrayList<ResourcesFolder> folders;
    private final ValueListener<ResourcesFolder> listener;

    public SpacesResAdapter(Activity activity, ArrayList<ResourcesFolder> folders, ValueListener<ResourcesFolder> listener) {
        this.activity = activity;
        this.folders = folders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(activity.getLayoutInflater().inflate(R.layout.item_resource_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        // The lambda below captures this folder; binding the holder again replaces the listener,
        // so a tap always reports the folder last bound to the row.
        final ResourcesFolder folder = folders.get(position);
        holder.name.setText(folder.folderName);
        holder.itemView.setOnClickListener(v -> listener.onValue(folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FolderHolder(View view) {
            super(view);
            // The item_resource_folder layout must contain textViewFolderName, or name is null and
            // setText in onBindViewHolder throws.
            name = view.findViewById(R.id.textViewFolderName);
        }
    }
}
