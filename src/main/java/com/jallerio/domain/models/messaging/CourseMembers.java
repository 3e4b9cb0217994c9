/*
 * A response model that holds the course's people as one ordered list of UserBasicInfo.
 */
package com.jallerio.domain.models.messaging;

import com.jallerio.domain.models.spaces.UserBasicInfo;

import java.util.List;

/**
 * The people of a course: its instructors first, then its learners.
 */
public class CourseMembers {
    public List<UserBasicInfo> members;
}
