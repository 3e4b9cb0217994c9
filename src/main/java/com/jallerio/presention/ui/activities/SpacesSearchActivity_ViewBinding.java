/*
 * Finds each view that SpacesSearchActivity binds by its id and assigns it to the matching field,
 * cast to the field's type. A missing view, or one of the wrong type, makes the lookup throw with
 * the quoted field description. The cancel image is also given a click listener that calls
 * onClickCancel. A DebouncingOnClickListener ignores clicks that come too soon after one it has
 * just handled.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SpacesSearchActivity_ViewBinding implements Unbinder {
    public SpacesSearchActivity_ViewBinding(final SpacesSearchActivity activity, View view) {
        activity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.textViewEmptySpaces, "field 'tvEmpty'", TextView.class);
        activity.containerView = Utils.findRequiredViewAsType(view, R.id.spacesContainer, "field 'containerView'", RelativeLayout.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeContainerSpaces, "field 'refreshLayout'", SwipeRefreshLayout.class);
        activity.rvSpaces = Utils.findRequiredViewAsType(view, R.id.listSpaces, "field 'rvSpaces'", RecyclerView.class);
        activity.searchView = Utils.findRequiredViewAsType(view, R.id.search_view, "field 'searchView'", SearchView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.imageViewSearch = Utils.findRequiredViewAsType(view, R.id.image_search, "field 'imageViewSearch'", ImageView.class);

        // One lookup serves both the field and the click listener, so the description names both
        // of them.
        View view1 = Utils.findRequiredView(view, R.id.image_cancel, "field 'imageViewCancel' and method 'onClickCancel'");
        activity.imageViewCancel = Utils.castView(view1, R.id.image_cancel, "field 'imageViewCancel'", ImageView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
