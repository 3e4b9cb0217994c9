/*
 * Loads the user's courses once on create through a CoursePresenter and lists them in a ListView
 * whose ArrayAdapter holds the Course objects themselves. Each row's text comes from
 * Course.toString, which ArrayAdapter uses with simple_list_item_1. Tapping a row goes through
 * onCourseSelected, which opens CourseDetailsCatalogActivity with the course's parent id, id and
 * name. An unauthorized reply opens the login dialog, and errors show a snackbar.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallerio.contracts.CoursesView;
import com.jallerio.domain.controllers.listeners.CourseListener;
import com.jallerio.domain.models.courses.Course;
import com.jallerio.domain.models.courses.Courses;
import com.jallerio.h.a.course.CoursePresenter;
import com.learningcurve.R;

import java.util.ArrayList;

/**
 * The courses the user is enrolled in; a course opens its details.
 */
public class MyCoursesActivity extends BaseActivity implements CoursesView, CourseListener {

    private CoursePresenter presenter;
    private ArrayAdapter<Course> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);
        // Backed by a growable ArrayList because showCourses calls clear and addAll. An adapter
        // over a fixed-size list would throw on those calls.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.listMyCourses);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onCourseSelected(adapter.getItem(position)));
        presenter = new CoursePresenter(this, this);
        presenter.loadCourses();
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
    public void showCourses(Courses courses) {
        adapter.clear();
        // The empty label shows only when the loaded list is empty: 0 courses show it, 3 courses
        // hide it.
        adapter.addAll(courses.courses);
        ((TextView) findViewById(R.id.textViewEmptyCourses)).setVisibility(courses.courses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCourseSelected(Course course) {
        Intent intent = new Intent(this, CourseDetailsCatalogActivity.class);
        // Ids are passed as strings by joining them with "", so a parentId of 5 becomes "5".
        intent.putExtra("PARENT_ID", "" + course.parentId);
        intent.putExtra("COURSE_ID", "" + course.id);
        intent.putExtra("COURSE_NAME", course.name);
        startActivity(intent);
    }

    /**
     * This screen has no progress indicator, so the presenter's progress calls do nothing.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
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
