/*
 * Request body that reports a video's progress for one material of one course. videoCurrentTime is
 * an Integer rather than int so it can be left null.
 */
package com.jallerio.domain.models.video;

/**
 * A video's progress: the time reached, or no time when it was watched to the end.
 */
public class VideoRequestBody {
    public String materialId;
    public String courseId;
    public Integer videoCurrentTime;

    public VideoRequestBody(String materialId, String courseId, Integer videoCurrentTime) {
        this.materialId = materialId;
        this.courseId = courseId;
        this.videoCurrentTime = videoCurrentTime;
    }
}
