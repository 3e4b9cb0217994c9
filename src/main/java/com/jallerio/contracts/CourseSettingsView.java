package com.jallerio.contracts;

/**
 * Adds onSettingsSaved to the usual progress, unauthorized and retry callbacks.
 */
public interface CourseSettingsView extends ActionMessageView{

    void showLoading();

    void hideLoading();

    void onRequestStopped();

    void onFeedbackSubmitted();
}
