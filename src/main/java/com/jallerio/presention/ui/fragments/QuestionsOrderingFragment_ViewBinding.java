/*
 * Fills the ordering fragment's bound fields from the inflated view after the base binding has
 * filled its own.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.learningcurve.R;

public class QuestionsOrderingFragment_ViewBinding extends QuestionBaseFragment_ViewBinding {
  public QuestionsOrderingFragment_ViewBinding(QuestionsOrderingFragment target, View source) {
    super(target, source);

    // Each lookup throws an error naming the field when the id is missing or the view has another
    // type, so the layout must contain all five views.
    target.textViewScore = Utils.findRequiredViewAsType(source, R.id.textViewScore, "field 'textViewScore'", TextView.class);
    target.textViewQNo = Utils.findRequiredViewAsType(source, R.id.textViewQNo, "field 'textViewQNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_ordering, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.questionTypeTextView = Utils.findRequiredViewAsType(source, R.id.questionTypeTextView, "field 'questionTypeTextView'", TextView.class);
  }
}
