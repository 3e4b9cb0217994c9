/*
 * Request body for editing a post: new text, post id, whether the attached file was removed, and a
 * file id. Only the text can be read or replaced after construction, through getBody and setBody.
 */
package com.jallerio.domain.models.spaces.post;

public class UpdatePostBodyRequest {
    private String body;
    private String postId;
    private boolean fileRemoved;
    private String fileId;

    public UpdatePostBodyRequest(String body, String postId, boolean fileRemoved, String fileId) {
        this.body = body;
        this.postId = postId;
        this.fileRemoved = fileRemoved;
        this.fileId = fileId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
