package com.jallerio.contracts;

/**
 * Declares an empty-members callback but no method that receives members.
 */
public interface CourseMembersView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showEmptyMembers();

    void onUnauthorized();
}
