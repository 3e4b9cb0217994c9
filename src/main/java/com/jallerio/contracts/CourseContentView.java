package com.jallerio.contracts;

/**
 * Unlike most views here, it extends BaseView rather than ActionMessageView.
 */
public interface CourseContentView extends BaseView{

    void showSections();

    void hideLoading();

    void showEmptyState();
}
