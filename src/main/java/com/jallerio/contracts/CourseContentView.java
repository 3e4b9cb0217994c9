package com.jallerio.contracts;

/**
 * Unlike most views here, it extends BaseView rather than ActionMessageView.
 */
public interface CourseContentView extends BaseView{

    void onSpaceUpdated();

    void onSpaceDeleted();

    void onSpaceNotFound();
}
