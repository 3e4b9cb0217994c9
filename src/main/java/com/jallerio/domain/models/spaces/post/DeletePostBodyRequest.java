/*
 * Request body for deleting a post, carrying only its id.
 */
package com.jallerio.domain.models.spaces.post;

public class DeletePostBodyRequest {
    private String postId;

    public DeletePostBodyRequest(String postId) {
        this.postId = postId;
    }
}
