/*
 * Inflates its layout with data binding and wires two buttons: stay only closes the sheet, while
 * leave closes it and then runs the action. The caller shows the sheet.
 */
package com.jallerio.presention.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jallerio.databinding.SheetLeaveCourseBinding;
import com.learningcurve.R;

/**
 * Asks whether to leave the course; leaving runs the given action.
 */
public class LeaveCourseSheet extends BottomSheetDialog {

    public LeaveCourseSheet(Context context, Runnable onLeave) {
        super(context);
        SheetLeaveCourseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sheet_leave_course, null, false);
        setContentView(binding.getRoot());
        binding.btnLeave.setOnClickListener(v -> {
            // Dismissing first means the sheet is already closed when onLeave runs, so the action
            // can open its own dialog or end the screen.
            dismiss();
            onLeave.run();
        });
        binding.btnStay.setOnClickListener(v -> dismiss());
    }
}
