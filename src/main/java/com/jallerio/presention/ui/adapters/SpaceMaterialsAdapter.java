/*
 * Lists a folder's space materials, each with a name and a state line. The state reads downloaded
 * when the file for the content's download URL is cached, otherwise "new" if the current user has
 * not seen the material, and otherwise blank. The list is the caller's, held by reference, and
 * taps pass the material and its current adapter position to an ObjectPositionListener.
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
import com.jallerio.domain.controllers.listeners.ObjectPositionListener;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.util.AppUtils;

import java.util.ArrayList;

/**
 * A folder's materials over the caller's list: the name, and whether the file is downloaded or
 * the material not yet opened. A tap goes to the listener with the row's position.
 */
public class SpaceMaterialsAdapter extends RecyclerView.Adapter<SpaceMaterialsAdapter.MaterialHolder> {

    private final Context context;
    private final ArrayList<SpaceMaterial> materials;
    private final ObjectPositionListener listener;

    public SpaceMaterialsAdapter(Context context, ArrayList<SpaceMaterial> materials, ObjectPositionListener listener) {
        this.context = context;
        this.materials = materials;
        this.listener = listener;
    }

    /** The material at this position has its file saved. */
    public void onDownloadFinished(int position, String path, String url) {
        // Only rebinds the row, and onBindViewHolder recomputes the state from the cache check;
        // the label changes only if the file is cached by the time this is called.
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public MaterialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaterialHolder(LayoutInflater.from(context).inflate(R.layout.item_space_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialHolder holder, int position) {
        final SpaceMaterial material = materials.get(position);
        holder.name.setText(material.name);
        // A material with no content object never shows as downloaded and falls through to the
        // seen check.
        if (material.contentObj() != null && AppUtils.isMaterialFileCached(material.contentObj().downloadUrl)) {
            holder.state.setText(R.string.label_material_downloaded);
        } else {
            // The empty string clears any label left on a recycled row.
            holder.state.setText(material.isMaterialSeenByCurrentUser ? "" : context.getString(R.string.label_material_new));
        }
        // getAdapterPosition is read when the tap happens, so the position handed over matches the
        // row's current place.
        holder.itemView.setOnClickListener(v -> listener.onItemAction(material, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    static class MaterialHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        MaterialHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textViewMaterialName);
            state = view.findViewById(R.id.textViewMaterialState);
        }
    }
}
