/*
 * Holds the leave-course sheet's two buttons in final fields, set once by the constructor from
 * views that a subclass finds in the inflated layout.
 */
package com.jallerio.databinding;

import android.view.View;
import android.widget.Button;

/**
 * Binding of sheet_leave_course: its two buttons. The layout binds no variables.
 */
public abstract class SheetLeaveCourseBinding extends StaticViewsBinding {
    public final Button btnLeave;
    public final Button btnStay;

    protected SheetLeaveCourseBinding(Object component, View root, Button btnLeave, Button btnStay) {
        super(component, root);
        this.btnLeave = btnLeave;
        this.btnStay = btnStay;
    }
}
