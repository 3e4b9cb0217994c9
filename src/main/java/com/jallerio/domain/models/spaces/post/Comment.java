/*
 * Wraps a post's comments; getComments returns the list itself, so changing it changes this
 * object.
 */
package com.jallerio.domain.models.spaces.post;

import java.util.List;

/**
 * A post's comments.
 */
public class Comment {
    private List<PostComments> comments;

    public List<PostComments> getComments() {
        return comments;
    }
}
