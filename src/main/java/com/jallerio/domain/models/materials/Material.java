/*
 * A Serializable material record with public fields, where fileSize is a float and
 * isMaterialSeenByCurrentUser records whether this user has viewed the material.
 */
package com.jallerio.domain.models.materials;

import java.io.Serializable;

/**
 * A session's material. Its type decides how it opens: a file downloads, a link opens in the
 * browser, a video plays, an LTI tool or an assessment launches.
 */
public class Material implements Serializable {
    public String materialId;
    public String title;
    public String materialType;
    public String url;
    public String downloadUrl;
    public float fileSize;
    public String submissionType;
    public String submissionStatus;
    public boolean isMaterialSeenByCurrentUser;
}
