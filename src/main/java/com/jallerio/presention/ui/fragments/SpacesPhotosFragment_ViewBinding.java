/*
 * Looks up the three required views of SpacesPhotosFragment in source by id and assigns them to
 * the fragment's fields. No click listeners are attached, and unbind does nothing.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpacesPhotosFragment_ViewBinding
    implements Unbinder
{
    public SpacesPhotosFragment_ViewBinding(SpacesPhotosFragment fragment, View source)
    {

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type.
        fragment.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'",
                                                              RelativeLayout.class);

        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerPhoto,
                                                              "field 'refreshLayout'", SwipeRefreshLayout.class);

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                                                             RecyclerView.class);
    }

    @Override
    public void unbind()
    {

    }
}
