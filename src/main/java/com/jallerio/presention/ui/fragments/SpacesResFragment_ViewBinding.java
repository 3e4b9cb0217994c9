/*
 * Looks up the four required views of SpacesResFragment in source and assigns them to the
 * fragment's fields. It keeps the fragment in target so that unbind can later set those same
 * fields back to null.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpacesResFragment_ViewBinding
    implements Unbinder
{

    /**
     * Held only so that unbind can reach the fragment's fields.
     */
    private SpacesResFragment target;

    public SpacesResFragment_ViewBinding(SpacesResFragment fragment, View source)
    {
        this.target = fragment;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is of another type.
        fragment.tvEmpty = Utils.findRequiredViewAsType(source, R.id.textViewEmptyRes, "field 'tvEmpty'",
                                                        TextView.class);

        fragment.containerView = Utils.findRequiredViewAsType(source, R.id.spacesContainer, "field 'containerView'",
                                                              CoordinatorLayout.class);

        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerSpaces,
                                                              "field 'refreshLayout'", SwipeRefreshLayout.class);

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.listSpacesRes, "field 'recyclerView'",
                                                             RecyclerView.class);
    }

    /**
     * Clears the fields, so the fragment no longer holds the views it was bound to.
     */
    @Override
    public void unbind()
    {
        target.tvEmpty = null;
        target.containerView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
