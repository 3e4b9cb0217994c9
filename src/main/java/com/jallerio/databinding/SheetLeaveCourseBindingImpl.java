/*
 * Binds the leave-course sheet. The public constructor collects the views into a three-slot array,
 * and the private constructor hands the two Buttons up to SheetLeaveCourseBinding.
 */
package com.jallerio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.learningcurve.R;

public class SheetLeaveCourseBindingImpl extends SheetLeaveCourseBinding {
    /** The root (tagged layout/sheet_leave_course_0) is binding 0. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnLeave, 1);
        sViewsWithIds.put(R.id.btnStay, 2);
    }

    public SheetLeaveCourseBindingImpl(DataBindingComponent component, View root) {
        // mapBindings fills 3 slots: slot 0 is the tagged root, and slots 1 and 2 are btnLeave and
        // btnStay from the id map; a slot stays null if no view has that id.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private SheetLeaveCourseBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (Button) bindings[1], (Button) bindings[2]);
        // Tags the root view with this binding, so a later lookup on the root returns it.
        setRootTag(root);
    }
}
