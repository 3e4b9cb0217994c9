package com.jallerio.contracts;

/**
 * Adds onFeedbackSubmitted to the usual progress, unauthorized and retry callbacks.
 */
public interface CourseSettingsView extends ActionMessageView{

    void showLoading();

    void hideLoading();

    void onUnauthorized();

    void onFeedbackSubmitted();
}
