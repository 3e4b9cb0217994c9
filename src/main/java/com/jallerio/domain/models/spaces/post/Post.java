/*
 * Wraps a wall's posts; getPostsList returns the list itself, not a copy.
 */
package com.jallerio.domain.models.spaces.post;

import java.util.List;

/**
 * A space's wall: its posts, newest first.
 */
public class Post {
    private List<PostsList> postsList;

    public List<PostsList> getPostsList() {
        return postsList;
    }
}
