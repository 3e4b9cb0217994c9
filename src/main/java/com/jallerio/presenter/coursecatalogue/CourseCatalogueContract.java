package com.jallerio.presenter.coursecatalogue;

import android.content.Context;

import com.jallerio.data.interactor.joinrequest.JoinRequestInteractor;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;

/**
 * Extending the join-request listener lets the presenter pass itself as the callback to
 * requestJoin.
 */
public interface CourseCatalogueContract extends JoinRequestInteractor.Listener {

    void loadCourse(String courseId);

    void showJoinButton(Boolean join);

    void loadCourseDetails(String authToken, String courseId);

    /**
     * courseId and quizId must be decimal integer strings, because the implementation parses them
     * with Integer.parseInt.
     */
    void enrollCourse(String courseId, String quizId, String password);

    void requestJoin(String courseId, String description);

    void updateProgress(String materialId, String courseId);

    void onDestroy();

    void showCourseDetails(CourseCatalogueDetailsResponse course);

    Context getContext();

    void showCompletionCriterias(CompletionCriterias completionCriterias);

    void showJoinResponse(RequestToJoinCourseResponse requestToJoinCourseResponse);

}
