/*
 * Holds the views of activity_course_details_catalog that its subclass finds, as final fields set
 * once in the constructor.
 */
package com.jallerio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of activity_course_details_catalog: its toolbar and its root. The layout binds no
 * variables.
 */
public abstract class CourseDetailsCatalogBinding extends StaticViewsBinding {
    /**
     * Holds the Toolbar whose id is AppBarLayout. The field keeps that id's name.
     */
    public final Toolbar AppBarLayout;
    /**
     * Holds the layout's root view.
     */
    public final RelativeLayout rlParent;

    protected CourseDetailsCatalogBinding(Object component, View root, Toolbar appBarLayout, RelativeLayout rlParent) {
        super(component, root);
        this.AppBarLayout = appBarLayout;
        this.rlParent = rlParent;
    }
}
