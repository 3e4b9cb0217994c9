/*
 * Course content callbacks for joining, leaving or not finding a space.
 */
package com.jallerio.contracts;

public interface CourseContentView extends BaseView{

    void onSpaceJoined();

    void onSpaceLeft();

    void onSpaceNotFound();
}
