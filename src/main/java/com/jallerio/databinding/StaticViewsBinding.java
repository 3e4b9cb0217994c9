/*
 * Turns every ViewDataBinding hook into a no-op, so subclasses only store views and never run or
 * schedule binding work.
 */
package com.jallerio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layouts bind no variables: they only hold views, so there is
 * nothing to execute, invalidate or observe.
 */
public abstract class StaticViewsBinding extends ViewDataBinding {

    protected StaticViewsBinding(Object component, View root) {
        // The 0 means no observable local fields are tracked, so nothing can trigger
        // onFieldChange.
        super(component, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has no work to do.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False for every id, which reports that the layout has no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
