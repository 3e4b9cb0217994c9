/*
 * Request body for editing a comment: the comment's id and its new text, set once by the
 * constructor.
 */
package com.jallerio.domain.models.spaces.post;

public class UpdateCommentBodyRequest {
    private String commentId;
    private String body;

    public UpdateCommentBodyRequest(String commentId, String body) {
        this.commentId = commentId;
        this.body = body;
    }
}
