/*
 * Holds no course data of its own: everything it shows is read from a CourseDetailsListener at the
 * moment it is shown. refreshInfo fills the description and dates and then calls showEnrolment,
 * which fills the learner or seat count and sets the leave button. Both return early until the
 * binding exists and the listener has details, so the host can call them again when data arrives
 * or enrolment changes. Leaving goes through LeaveCourseSheet and the listener's leaveCourse with
 * the listener's course id.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jallerio.databinding.FragmentCourseInfoBinding;
import com.jallerio.domain.controllers.listeners.CourseDetailsListener;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.presention.ui.dialog.LeaveCourseSheet;
import com.jallerio.util.AppUtils;
import com.learningcurve.R;

/**
 * The course details' "Info" tab: what the course is about, its dates and seats, and for a member
 * the way out of it.
 */
public class CourseInfoFragment extends BaseFragment {

    /**
     * Set by newInstance; a fragment the system rebuilds gets it in onAttach.
     */
    private CourseDetailsListener listener;
    private FragmentCourseInfoBinding binding;

    public static CourseInfoFragment newInstance(CourseDetailsListener listener) {
        CourseInfoFragment fragment = new CourseInfoFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates takes its host as the listener again
        if (listener == null) listener = (CourseDetailsListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_info, container, false);
        binding.btnLeaveCourse.setOnClickListener(v ->
                new LeaveCourseSheet(getContext(), () -> listener.leaveCourse(listener.getCourseId())).show());
        // Run once the binding is set, so the first layout already shows the course if the
        // listener has it.
        refreshInfo();
        return binding.getRoot();
    }

    @Override
    protected View getContentView() {
        // binding is set in onCreateView; before that this call throws.
        return binding.getRoot();
    }

    /** Shows the course's description and dates, then its enrolment state. */
    public void refreshInfo() {
        // The listener is called before the null checks, so it must already be set.
        CourseCatalogueDetailsResponse course = listener.getCourseDetails();
        if (binding == null || course == null) return;
        binding.textViewDescription.setText(course.courseGroupPreview.description);
        binding.textViewDates.setText(getString(R.string.label_course_dates,
                AppUtils.formatDateDayMonthYear(course.coursePreview.startDate), AppUtils.formatDateDayMonthYear(course.coursePreview.endDate)));
        showEnrolment();
    }

    /** Shows what depends on the enrolment: the learners and seats, and only a member may leave. */
    public void showEnrolment() {
        CourseCatalogueDetailsResponse course = listener.getCourseDetails();
        if (binding == null || course == null) return;
        // With no maxCapacity only the learners count fills the learners string; otherwise the
        // learners count and the capacity, e.g. 12 and 30, fill the seats string.
        binding.textViewSeats.setText(course.coursePreview.maxCapacity == null
                ? getString(R.string.label_course_learners, course.coursePreview.learnersCount)
                : getString(R.string.label_course_seats, course.coursePreview.learnersCount, course.coursePreview.maxCapacity));
        // The leave button shows only for a member, and GONE takes it out of the layout for
        // everyone else.
        binding.btnLeaveCourse.setVisibility(course.coursePreview.isIsMember() ? View.VISIBLE : View.GONE);
    }
}
