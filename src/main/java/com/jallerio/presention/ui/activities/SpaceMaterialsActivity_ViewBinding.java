/*
 * Fills the five view fields of SpaceMaterialsActivity by looking up each id in the given root
 * view. A missing view, or a view of the wrong class, fails with the quoted field name. unbind
 * does nothing, so the fields keep their views afterwards.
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

public class SpaceMaterialsActivity_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind(this) in onCreate finds this class by name and runs this constructor after
     * setContentView. Every id must therefore exist in activity_materials.
     */
    public SpaceMaterialsActivity_ViewBinding(SpaceMaterialsActivity materialsActivity, View view) {
        materialsActivity.containerView = Utils.findRequiredViewAsType(view, R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
        materialsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        materialsActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        materialsActivity.rvMaterials = Utils.findRequiredViewAsType(view, R.id.recyclerViewMaterials,
                "field 'rvMaterials'", RecyclerView.class);

        materialsActivity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.textViewEmpty, "field 'tvEmpty'", TextView.class);

    }

    /**
     * Leaves every field set, because nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
