package com.jallerio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_course_info: the course's description, dates and seats, and the leave
 * button. The layout binds no variables.
 */
public abstract class FragmentCourseInfoBinding extends ViewDataBinding {
    public final TextView textViewDescription;
    public final TextView textViewDates;
    public final TextView textViewSeats;
    public final Button btnLeaveCourse;

    protected FragmentCourseInfoBinding(Object component, View root, TextView textViewDescription, TextView textViewDates,
                                        TextView textViewSeats, Button btnLeaveCourse) {
        super(component, root, 0);
        this.textViewDescription = textViewDescription;
        this.textViewDates = textViewDates;
        this.textViewSeats = textViewSeats;
        this.btnLeaveCourse = btnLeaveCourse;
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
