/*
 * Sends every request through one helper, which records the Call, shows loading and dispatches the
 * outcome to the presenter. The recorded calls let onDestroy cancel whatever is still pending.
 * Each public method chooses the endpoint and maps the typed body to one presenter method. No
 * result offers a retry: messages come with a null listener.
 */
package com.jallerio.data.interactor.coursecatalogue;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;
import com.jallerio.presenter.coursecatalogue.CourseCatalogueContract;
import com.learningcurve.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports each result to the presenter; the context is read from it at call time.
 */
public class CourseDetailsInteractorImpl implements CourseDetailsInteractor {

    private final CourseCatalogueContract presenter;
    /**
     * The requests that have been enqueued but have not yet finished. run adds each one, either
     * callback removes it, and onDestroy cancels what is left.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    public CourseDetailsInteractorImpl(CourseCatalogueContract presenter) {
        this.presenter = presenter;
    }

    private Controller api() {
        return ApiClientProvider.getInstance(presenter.getContext()).getController();
    }

    private interface Result<T> {
        void deliver(T body);
    }

    private <T> void run(Call<T> call, final Result<T> result) {
        // The context is taken once, before the enqueue, so the error strings come from the
        // context current when the request started.
        final Context context = presenter.getContext();
        // The call is recorded before enqueue, so an onDestroy that comes right after still finds
        // and cancels it.
        calls.add(call);
        presenter.showLoading();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                calls.remove(call);
                presenter.hideLoading();
                // Every unsuccessful status, 401 included, gets the general error with no retry
                // listener.
                if (response.isSuccessful()) {
                    result.deliver(response.body());
                } else {
                    presenter.showMessage(context.getString(R.string.msg_general_error), null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                calls.remove(call);
                // A Call cancelled by onDestroy reaches onFailure too; returning here keeps the
                // presenter from hearing about it.
                if (call.isCanceled()) return;
                // For a real network failure, the presenter gets onRequestFailed and then the
                // connection message, in that order.
                presenter.onRequestFailed();
                presenter.showMessage(context.getString(R.string.msg_error_connection), null);
            }
        });
    }

    @Override
    public void joinCourse(String roundId) {
        // The lambda's parameter type fixes T for run, so it has to match the body type of the
        // Call it goes with.
        run(api().joinCourse("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, roundId), (RequestToJoinCourseResponse body) -> presenter.showJoinResponse(body));
    }

    @Override
    public void loadCourseDetails(String parentId, String roundId) {
        run(api().getCourseDetails("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, parentId, roundId), (CourseCatalogueDetailsResponse body) -> presenter.showCourseDetails(body));
    }

    @Override
    public void leaveCourse(int parentId, int roundId, String reason) {
        // The Boolean body from the leave request goes straight to showJoinButton.
        run(api().leaveCourse("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, parentId, roundId, reason), (Boolean body) -> presenter.showJoinButton(body));
    }

    @Override
    public void updateProgress(int parentId, int roundId) {
        run(api().getCourseProgress("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, parentId, roundId), (CompletionCriterias body) -> presenter.showCompletionCriterias(body));
    }

    @Override
    public void onDestroy() {
        // The loop walks a copy, because callbacks remove their calls from the list, and removals
        // must not disturb the iteration.
        for (Call<?> call : new ArrayList<>(calls)) call.cancel();
    }
}
