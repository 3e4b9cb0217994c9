/*
 * Request body for adding a post to a space: the text, the space id, a post type number and a file
 * id. All four are set once by the constructor and have no getters.
 */
package com.jallerio.domain.models.spaces.post;

public class AddPostBodyRequest {
    private String body;
    private String spaceId;
    private int postTypeId;
    private String fileId;

    public AddPostBodyRequest(String body, String spaceId, int postTypeId, String fileId) {
        this.body = body;
        this.spaceId = spaceId;
        this.postTypeId = postTypeId;
        this.fileId = fileId;
    }
}
