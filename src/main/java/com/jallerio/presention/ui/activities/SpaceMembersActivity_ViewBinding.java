/*
 * Fills the five view fields of SpaceMembersActivity from the root view that ButterKnife.bind
 * passes in. Each id must exist in activity_space_members with the matching view class, or the
 * lookup fails and names the field.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpaceMembersActivity_ViewBinding implements Unbinder {

    /**
     * Runs during ButterKnife.bind(this) in onCreate, so every field is set before initViews uses
     * it.
     */
    public SpaceMembersActivity_ViewBinding(SpaceMembersActivity activity, View view) {
        activity.containerView = Utils.findRequiredViewAsType(view, R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerViewMembers,
                "field 'recyclerView'", RecyclerView.class);

        activity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.textViewEmptyMembers, "field 'tvEmpty'", TextView.class);

    }

    /**
     * Does nothing, so the views stay referenced until the activity itself is gone.
     */
    @Override
    public void unbind() {
    }
}
