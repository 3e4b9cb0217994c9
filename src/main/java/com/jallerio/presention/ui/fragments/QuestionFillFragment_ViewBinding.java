/*
 * Binds each @BindView field of QuestionFillFragment to its view in the inflated layout, after the
 * base class has bound its own fields. Utils.findRequiredViewAsType looks up each view by id and
 * casts it to the given class. It fails with an exception naming the field when the view is
 * absent.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.learningcurve.R;

public class QuestionFillFragment_ViewBinding extends QuestionBaseFragment_ViewBinding {

    public QuestionFillFragment_ViewBinding(QuestionFillFragment target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fill, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleTextView'", TextView.class);
        target.questionTypeTextView = Utils.findRequiredViewAsType(source, R.id.questionTypeTextView, "field 'questionTypeTextView'", TextView.class);
        target.textViewScore = Utils.findRequiredViewAsType(source, R.id.textViewScore, "field 'textViewScore'", TextView.class);
        target.textViewQNo = Utils.findRequiredViewAsType(source, R.id.textViewQNo, "field 'textViewQNo'", TextView.class);
    }
}
