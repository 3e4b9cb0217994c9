/*
 * Callbacks for a messaging screen: loading toggles, loaded course members and unauthorized
 * access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.messaging.CourseMembers;

public interface MessagingView extends ActionMessageView {

    void showLoading();

    void hideLoading();

    void onMembersLoaded(CourseMembers courseMembers);

    void onUnauthorized();
}
