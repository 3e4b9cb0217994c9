package com.jallerio.contracts;

/**
 * The forgotten-password screen: progress, and the reset e-mail sent.
 */
public interface CourseMembersView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showResetEmailSent();

    void onUnauthorized();
}
