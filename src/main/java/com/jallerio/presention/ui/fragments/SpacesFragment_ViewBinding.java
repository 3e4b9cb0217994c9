/*
 * Connects SpacesFragment to its inflated layout. The constructor looks up each required view in
 * source by id and assigns it to the matching fragment field. It also attaches click listeners
 * that call the fragment's cancel, add-space and search-close handlers. Each
 * DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick double
 * tap does not run a handler twice.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.learningcurve.R;

public class SpacesFragment_ViewBinding
    implements Unbinder
{
    public SpacesFragment_ViewBinding(final SpacesFragment fragment, View source)
    {

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is of another type.
        fragment.tvEmpty = Utils.findRequiredViewAsType(source, R.id.textViewEmptySpaces, "field 'tvEmpty'",
                                                        TextView.class);

        fragment.containerView = Utils.findRequiredViewAsType(source, R.id.spacesContainer, "field 'containerView'",
                                                              CoordinatorLayout.class);

        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainerSpaces,
                                                              "field 'refreshLayout'", SwipeRefreshLayout.class);

        fragment.rvSpaces = Utils.findRequiredViewAsType(source, R.id.listSpaces, "field 'rvSpaces'",
                                                         RecyclerView.class);

        fragment.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'",
                                                           SearchView.class);

        fragment.imageViewSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageViewSearch'",
                                                                ImageView.class);

        // One lookup serves both the field and the click listener, so the failure message names
        // both.
        View view = Utils.findRequiredView(source, R.id.image_cancel,
                                           "field 'imageViewCancel' and method 'onClickCancel'");

        // castView checks that the view found above really is an ImageView before it is stored.
        fragment.imageViewCancel = Utils.castView(view, R.id.image_cancel, "field 'imageViewCancel'", ImageView.class);

        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                fragment.onClickCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.fab_add_spaces,
                                      "field 'fabAddSpaces' and method 'onAddSpacesClicked'");

        fragment.fabAddSpaces = Utils.castView(view, R.id.fab_add_spaces, "field 'fabAddSpaces'",
                                               FloatingActionButton.class);

        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                fragment.onAddSpacesClicked();
            }
        });

        // search_close_btn gets a listener but no field. It is looked up in source, so the close
        // button must be reachable from the fragment's inflated view.
        Utils.findRequiredView(source, R.id.search_close_btn, "method 'onClickClose'").setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View clicked)
                    {
                        fragment.onClickClose();
                    }
                });
    }

    @Override
    public void unbind()
    {

    }
}
