/*
 * Request body for adding a comment: the post's id and the text, set once by the constructor.
 */
package com.jallerio.domain.models.spaces.post;

public class AddCommentBodyRequest {
    private String postId;
    private String body;

    public AddCommentBodyRequest(String postId, String body) {
        this.postId = postId;
        this.body = body;
    }
}
