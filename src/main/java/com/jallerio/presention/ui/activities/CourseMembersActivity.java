/*
 * Lists the members of the course whose id arrives under COURSE_ID_KEY. A MembersPresenter loads
 * them, and each result gets a fresh MembersAdapter. The first load runs on create with the
 * checkbox unticked, and every change of the box loads again with its new state. A progress bar
 * shows during loading, an unauthorized reply opens the login dialog, and errors show a snackbar.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.contracts.MessagingView;
import com.jallerio.domain.models.messaging.CourseMembers;
import com.jallerio.h.a.members.MembersPresenter;
import com.jallerio.presention.ui.adapters.MembersAdapter;

/**
 * A course's members (COURSE_ID_KEY), or only its instructors when the box is ticked.
 */
public class CourseMembersActivity extends BaseActivity implements MessagingView {

    private MembersPresenter presenter;
    private RecyclerView recyclerView;
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_members);
        recyclerView = findViewById(R.id.recyclerViewMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to 0 when the extra is missing, and that 0 is passed to the presenter
        // unchanged.
        courseId = getIntent().getIntExtra("COURSE_ID_KEY", 0);
        presenter = new MembersPresenter(this);
        CheckBox instructorsOnly = findViewById(R.id.checkBoxInstructorsOnly);
        // Each tick change starts a new load with checked as the third argument. The fourth stays
        // false, as in the first load.
        instructorsOnly.setOnCheckedChangeListener((button, checked) -> presenter.loadMembers(this, courseId, checked, false));
        presenter.loadMembers(this, courseId, false, false);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }

    @Override
    public void onMembersLoaded(CourseMembers courseMembers) {
        // Every load replaces the adapter, so the list shows only the latest result. The third
        // adapter argument is null.
        recyclerView.setAdapter(new MembersAdapter(this, courseMembers.members, null));
    }

    @Override
    public void showLoading() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showMessageSnackbar(msg, onClickListener);
    }
}
