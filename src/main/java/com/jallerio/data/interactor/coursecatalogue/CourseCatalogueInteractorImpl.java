/*
 * Fetches the rounds under a parent course id and hands a successful body to the presenter. The
 * presenter also supplies the Context, which is read when loadCourses runs. The session's header,
 * role and school go with every request. Responses that are not successful, and network failures,
 * reach the presenter through no call.
 */
package com.jallerio.data.interactor.coursecatalogue;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.presenter.coursecatalogue.CourseCatalogueListContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseCatalogueInteractorImpl implements CourseCatalogueInteractor {

    /**
     * Both the source of the Context and the receiver of the rounds.
     */
    private final CourseCatalogueListContract presenter;

    public CourseCatalogueInteractorImpl(CourseCatalogueListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCourses(String parentId) {
        ApiClientProvider.getInstance(presenter.getContext()).getController().getCourseRounds("app",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                parentId).enqueue(new Callback<CourseCatalogueResponse>() {
            @Override
            public void onResponse(Call<CourseCatalogueResponse> call, Response<CourseCatalogueResponse> response) {
                // Any 2xx passes the body on as it is, which may be null for an empty response.
                if (response.isSuccessful()) presenter.showCourses(response.body());
            }

            @Override
            public void onFailure(Call<CourseCatalogueResponse> call, Throwable t) {
            }
        });
    }
}
