package com.jallerio.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of sheet_leave_course: its two buttons. The layout binds no variables.
 */
public abstract class SheetLeaveCourseBinding extends ViewDataBinding {
    public final Button btnLeave;
    public final Button btnStay;

    protected SheetLeaveCourseBinding(Object component, View root, Button btnLeave, Button btnStay) {
        super(component, root, 0);
        this.btnLeave = btnLeave;
        this.btnStay = btnStay;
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
