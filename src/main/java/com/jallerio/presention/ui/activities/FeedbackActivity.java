/*
 * Builds a form from the CourseFeedBack parcel in the intent: a title view and a RadioGroup of
 * options for each question without aspects. Picking an option updates that same model, so submit
 * sends the edited feedBack object to CourseFeedbackPresenter. A confirmed submit sets RESULT_OK
 * and closes the screen. Loading shows and hides a LoadingDialog through the fragment manager.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.contracts.CourseSettingsView;
import com.jallerio.domain.models.assessments.Option;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.domain.models.courseFeedback.CourseFeedBack;
import com.jallerio.presenter.coursefeedback.CourseFeedbackPresenter;
import com.jallerio.presention.ui.dialog.LoadingDialog;

/**
 * A course's feedback questions, each answered by picking one of its options, sent to the server.
 */
public class FeedbackActivity extends BaseActivity implements CourseSettingsView {

    private CourseFeedbackPresenter presenter;
    private CourseFeedBack feedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The intent must carry INTENT_FEEDBACK. The course id is copied in from COURSE_ID_KEY as
        // a string before anything else uses the model.
        feedBack = getIntent().getParcelableExtra("INTENT_FEEDBACK");
        feedBack.courseId = getIntent().getStringExtra("COURSE_ID_KEY");
        presenter = new CourseFeedbackPresenter(this, this);
        LinearLayout list = findViewById(R.id.layoutQuestions);
        for (Question question : feedBack.questionsWithoutAspects) {
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_feedback_question, list, false);
            title.setText(question.getTitle());
            list.addView(title);
            // One group per question, so only one of that question's options can be checked at a
            // time.
            RadioGroup group = new RadioGroup(this);
            for (Option option : question.getBody().getOptions()) {
                RadioButton button = new RadioButton(this);
                button.setText(option.getTitle());
                // Fires for both the newly checked button and the one the group unchecks, so every
                // option's selected flag follows the group. The answer text changes only on the
                // checked one: moving from A to B leaves A false, B true and the answer "B".
                button.setOnCheckedChangeListener((v, checked) -> {
                    option.setSelected(checked);
                    if (checked) question.setAnswerText(option.getTitle());
                });
                group.addView(button);
            }
            list.addView(group);
        }
        // Unanswered questions are not checked here, and the feedback is sent as it stands.
        findViewById(R.id.buttonSubmit).setOnClickListener(v -> presenter.submitFeedback(feedBack));
    }

    @Override
    public void onFeedbackSubmitted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getSupportFragmentManager());
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showMessageSnackbar(msg, onClickListener);
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}
