/*
 * Request body for deleting a comment, carrying only its id.
 */
package com.jallerio.domain.models.spaces.post;

public class DeleteCommentBodyRequest {
    private String commentId;

    public DeleteCommentBodyRequest(String commentId) {
        this.commentId = commentId;
    }
}
