/*
 * Course screen outcomes: the course, privacy policy, expired license, required update and
 * unauthorized access.
 */
package com.jallerio.contracts;

public interface CourseView extends ActionMessageView {

    void showCourse();

    void onUnauthorized();

    void showPrivacyPolicy();

    void showLicenseExpired();

    void showUpdateRequired();

}
