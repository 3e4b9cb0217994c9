/*
 * Holds the course-info views found by its subclass (three TextViews and the leave button) as
 * final fields set once in the constructor.
 */
package com.jallerio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding of fragment_course_info: the course's description, dates and seats, and the leave
 * button. The layout binds no variables.
 */
public abstract class FragmentCourseInfoBinding extends StaticViewsBinding {
    public final TextView textViewDescription;
    public final TextView textViewDates;
    public final TextView textViewSeats;
    public final Button btnLeaveCourse;

    /**
     * Subclasses must pass the views in this order. Because the three text views share a type, a
     * swapped order would still compile but bind the wrong views.
     */
    protected FragmentCourseInfoBinding(Object component, View root, TextView textViewDescription, TextView textViewDates,
                                        TextView textViewSeats, Button btnLeaveCourse) {
        super(component, root);
        this.textViewDescription = textViewDescription;
        this.textViewDates = textViewDates;
        this.textViewSeats = textViewSeats;
        this.btnLeaveCourse = btnLeaveCourse;
    }
}
