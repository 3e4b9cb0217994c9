package com.jallerio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_course_details_catalog: its toolbar and its root. The layout binds no
 * variables.
 */
public abstract class CourseDetailsCatalogBinding extends ViewDataBinding {
    public final Toolbar AppBarLayout;
    public final RelativeLayout rlParent;

    protected CourseDetailsCatalogBinding(Object component, View root, Toolbar appBarLayout, RelativeLayout rlParent) {
        super(component, root, 0);
        this.AppBarLayout = appBarLayout;
        this.rlParent = rlParent;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
