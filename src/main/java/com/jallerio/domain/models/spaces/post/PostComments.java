/*
 * Read-only view of one comment: its id, text, author's name, whether the signed-in user wrote it,
 * and its reflection counts and state, with a getter for each and no setters.
 */
package com.jallerio.domain.models.spaces.post;

/**
 * One comment on a post, as the signed-in user sees it: isOwner says whether it is theirs.
 */
public class PostComments {
    private String id;
    private String body;
    private String ownerName;
    private boolean isOwner;
    private Reflection reflection;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public Reflection getReflection() {
        return reflection;
    }
}
