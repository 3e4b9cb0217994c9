/*
 * Wraps the inflated course-info fragment layout in its binding. The public constructor collects
 * the layout's views into an array, and the private constructor passes the three TextViews and the
 * Button from that array up to FragmentCourseInfoBinding.
 */
package com.jallerio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.learningcurve.R;

public class FragmentCourseInfoBindingImpl extends FragmentCourseInfoBinding {
    /** The root (tagged layout/fragment_course_info_0) is binding 0. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index must match a cast position in the private constructor and stay below the
        // array size of 5: slot 0 for the tagged root plus these four ids.
        sViewsWithIds.put(R.id.textViewDescription, 1);
        sViewsWithIds.put(R.id.textViewDates, 2);
        sViewsWithIds.put(R.id.textViewSeats, 3);
        sViewsWithIds.put(R.id.btnLeaveCourse, 4);
    }

    public FragmentCourseInfoBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentCourseInfoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (Button) bindings[4]);
        // Tags the root view with this binding, so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
    }
}
