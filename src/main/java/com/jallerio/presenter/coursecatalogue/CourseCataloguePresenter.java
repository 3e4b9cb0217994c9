/*
 * Presenter for the course details screen. Details, join, leave and completion-criteria requests
 * go to CourseDetailsInteractorImpl, which is built with this presenter so it can report back.
 * Session materials go to JoinRequestInteractorImpl, which gets this presenter as its listener on
 * each call. Callbacks reach CourseDetailsView only while the view is set. onDestroy clears the
 * view and then tears down the course interactor.
 */
package com.jallerio.presenter.coursecatalogue;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactor.coursecatalogue.CourseDetailsInteractor;
import com.jallerio.data.interactor.coursecatalogue.CourseDetailsInteractorImpl;
import com.jallerio.data.interactor.joinrequest.JoinRequestInteractor;
import com.jallerio.data.interactor.joinrequest.JoinRequestInteractorImpl;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;
import com.jallerio.contracts.CourseDetailsView;

import java.util.ArrayList;

public class CourseCataloguePresenter implements CourseCatalogueContract {

    private CourseDetailsView view;
    private Context context;

    /**
     * This interactor is constructed with this presenter during field initialisation, before the
     * constructor assigns view and context.
     */
    private CourseDetailsInteractor courseInteractor = new CourseDetailsInteractorImpl(this);
    private JoinRequestInteractor joinRequestInteractor = new JoinRequestInteractorImpl();

    public CourseCataloguePresenter(CourseDetailsView view) {
        this.view = view;
        // Context is captured once; getContext and loadSessionMaterials keep using it even after
        // onDestroy clears the view.
        context = view.getContext();
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void showCompletionCriterias(CompletionCriterias completionCriterias) {
        if (view != null) view.showCompletionCriteria(completionCriterias);
    }

    @Override
    public void showCourseDetails(CourseCatalogueDetailsResponse course) {
        if (view != null) view.showCourseDetails(course);
    }

    @Override
    public void showJoinResponse(RequestToJoinCourseResponse requestToJoinCourseResponse) {
        if (view != null) view.showJoinRequest(requestToJoinCourseResponse);
    }

    @Override
    public void showResult(Object result) {
        // result must be an ArrayList or null, because any other type throws ClassCastException at
        // the raw cast.
        if (view != null) view.showMaterials((ArrayList) result);
    }

    @Override
    public void joinCourse(String roundId) {
        courseInteractor.joinCourse(roundId);
    }

    @Override
    public void showMessage(String title, View.OnClickListener onClickListener) {

    }

    @Override
    public void loadCourseDetails(String parentId, String roundId) {
        courseInteractor.loadCourseDetails(parentId, roundId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showJoinButton(Boolean join) {
        // The join flag is forwarded as the argument of the view's onCourseLeft.
        if (view != null) view.onCourseLeft(join);
    }

    @Override
    public void leaveCourse(String parentId, String roundId, String reason) {
        // Both ids are parsed before the call. For example, "42" becomes 42, while "" or "4a"
        // throws NumberFormatException and the interactor is never reached.
        courseInteractor.leaveCourse(Integer.parseInt(parentId), Integer.parseInt(roundId), reason);
    }

    @Override
    public void onRequestFailed() {
        // A failed join-request call only hides the progress indicator. No message is shown.
        if (view != null) view.hideProgress();
    }

    @Override
    public void loadSessionMaterials(String roundId, String sessionId) {
        // Uses the Context captured at construction, and parses roundId the same way leaveCourse
        // does, while sessionId is passed on as a string.
        joinRequestInteractor.loadSessionMaterials(context, Integer.parseInt(roundId), sessionId, this);
    }

    @Override
    public void loadCompletionCriteria(String parentId, String roundId) {
        // Loading completion criteria calls the interactor's updateProgress with both ids parsed
        // as integers.
        courseInteractor.updateProgress(Integer.parseInt(parentId), Integer.parseInt(roundId));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so callbacks made from here on, including any during
        // interactor teardown, are not forwarded.
        this.view = null;
        courseInteractor.onDestroy();
    }

}
