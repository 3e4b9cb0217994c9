/*
 * Shared base of the question pages: it holds the Question a page shows, lets the host read it
 * back through getQuestion, and shows errors as long toasts. Subclasses supply their content view
 * and call bindQuestion when they get their question.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jallerio.domain.models.assessments.Question;

/**
 * Base of the question pages: the question shown, which the host reads the answer from, and
 * errors shown to the user.
 */
public abstract class QuestionBaseFragment extends Fragment {

    private Question question;

    /**
     * The view that holds each subclass's page content.
     */
    protected abstract View getContentView();

    /** The question this page shows; its answer is kept in it as the user answers. */
    protected void bindQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
