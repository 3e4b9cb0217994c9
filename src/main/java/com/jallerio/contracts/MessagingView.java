package com.jallerio.contracts;

import com.jallerio.domain.models.messaging.CourseMembers;

/**
 * Delivers course members for messaging, plus progress and unauthorized callbacks.
 */
public interface MessagingView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showCourseMembers(CourseMembers courseMembers);

    void onUnauthorized();
}
