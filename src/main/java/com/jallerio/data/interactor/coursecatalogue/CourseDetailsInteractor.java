/*
 * Details, joining, leaving and progress for one course round, reported through the
 * implementation's presenter.
 */
package com.jallerio.data.interactor.coursecatalogue;

/**
 * A course round's details, enrolment, leaving and progress.
 */
public interface CourseDetailsInteractor {

    /** Enrols the user in the round. */
    void joinCourse(String roundId);

    /**
     * Takes the ids as Strings, while leaveCourse and updateProgress take ints.
     */
    void loadCourseDetails(String parentId, String roundId);

    /** Takes the user out of the round. */
    void leaveCourse(int parentId, int roundId, String reason);

    /** Loads what completes the course: its final assessment and its feedback. */
    void updateProgress(int parentId, int roundId);

    /**
     * Cancels every request still pending, so no result arrives after the screen is gone.
     */
    void onDestroy();
}
