/*
 * A response model with two plain flags, a boxed validity flag and a public error message.
 * isIsValid returns the boxed value, so it is null when no validity was set and must be checked
 * before unboxing.
 */
package com.jallerio.domain.models.course_catalogue;

/**
 * The answer to an enrolment: the user was added, or the request waits for approval, or an error
 * message says why not.
 */
public class RequestToJoinCourseResponse {
    private boolean isRequested;
    private boolean addedToCourseGroup;
    private Boolean isValid;
    public String errorMsg;

    public boolean isIsRequested() {
        return isRequested;
    }

    public boolean isAddedToCourseGroup() {
        return addedToCourseGroup;
    }

    public Boolean isIsValid() {
        return isValid;
    }
}
