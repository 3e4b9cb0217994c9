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
     * Field initializers run before the constructor body, so the interactor receives this while
     * view and context are still null.
     */
    private CourseDetailsInteractor courseInteractor = new CourseDetailsInteractorImpl(this);
    private JoinRequestInteractor progressInteractor = new JoinRequestInteractorImpl();

    public CourseCataloguePresenter(CourseDetailsView view) {
        this.view = view;
        // Context is captured once; getContext and requestJoin keep using it even after onDestroy
        // clears the view.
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
        if (view != null) view.showMaterials((ArrayList) result);
    }

    @Override
    public void loadCourse(String id) {
        courseInteractor.joinCourse(id);
    }

    @Override
    public void showMessage(String title, View.OnClickListener onClickListener) {

    }

    @Override
    public void loadCourseDetails(String authToken, String courseId) {
        courseInteractor.loadCourseDetails(authToken, courseId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showJoinButton(Boolean join) {
        if (view != null) view.onCourseLeft(join);
    }

    @Override
    public void enrollCourse(String courseId, String quizKey, String token) {
        courseInteractor.leaveCourse(Integer.parseInt(courseId), Integer.parseInt(quizKey), token);
    }

    @Override
    public void onRequestFailed() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void requestJoin(String courseId, String desc) {
        progressInteractor.loadSessionMaterials(context, Integer.parseInt(courseId), desc, this);
    }

    @Override
    public void updateProgress(String materialId, String courseId) {
        courseInteractor.updateProgress(Integer.parseInt(materialId), Integer.parseInt(courseId));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onDestroy() {
        this.view = null;
        courseInteractor.onDestroy();
    }

}
