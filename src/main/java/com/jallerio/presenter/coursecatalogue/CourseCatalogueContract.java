/*
 * Contract for the course details presenter. It covers requests to join, leave, load details, load
 * session materials and load completion criteria, plus the callbacks that deliver details,
 * criteria and join responses. Because it extends JoinRequestInteractor.Listener, an
 * implementation can be handed to that interactor directly.
 */
package com.jallerio.presenter.coursecatalogue;

import android.content.Context;

import com.jallerio.data.interactor.joinrequest.JoinRequestInteractor;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;

public interface CourseCatalogueContract extends JoinRequestInteractor.Listener {

    /**
     * roundId stays a string here. The presenter passes it to the interactor without parsing it.
     */
    void joinCourse(String roundId);

    void showJoinButton(Boolean join);

    void loadCourseDetails(String parentId, String roundId);

    /**
     * parentId and roundId must be decimal integer strings, because the implementation parses them
     * with Integer.parseInt.
     */
    void leaveCourse(String parentId, String roundId, String reason);

    void loadSessionMaterials(String roundId, String sessionId);

    void loadCompletionCriteria(String parentId, String roundId);

    void onDestroy();

    void showCourseDetails(CourseCatalogueDetailsResponse course);

    Context getContext();

    void showCompletionCriterias(CompletionCriterias completionCriterias);

    void showJoinResponse(RequestToJoinCourseResponse requestToJoinCourseResponse);

}
