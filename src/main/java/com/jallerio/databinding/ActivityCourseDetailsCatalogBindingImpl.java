/*
 * Binds activity_course_details_catalog by letting mapBindings collect the tagged root and the
 * view with id AppBarLayout into a two-slot array. The array's slots then become the fields of
 * CourseDetailsCatalogBinding. The layout has no variables, so construction only looks up the
 * views and sets the root tag.
 */
package com.jallerio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.learningcurve.R;

public class ActivityCourseDetailsCatalogBindingImpl extends CourseDetailsCatalogBinding {
    /** The root (tagged layout/activity_course_details_catalog_0) is binding 0. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with id AppBarLayout goes in slot 1 of the bindings array, and the root in slot
        // 0.
        sViewsWithIds.put(R.id.AppBarLayout, 1);
    }

    public ActivityCourseDetailsCatalogBindingImpl(DataBindingComponent component, View root) {
        // 2 is the size of the bindings array: the root plus the view with id AppBarLayout.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ActivityCourseDetailsCatalogBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow the slots, so slot 1 must be a Toolbar and the root a RelativeLayout.
        super(component, root, (Toolbar) bindings[1], (RelativeLayout) bindings[0]);
        // Tags the root so the binding can be found from the view.
        setRootTag(root);
    }
}
