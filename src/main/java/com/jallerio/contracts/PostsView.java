package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;

public interface PostsView extends BaseView {

    void showPosts(PostsList postsList);

    void showMorePosts(PostsList postsList);

    /**
     * Receives a raw okhttp3.c0, alongside the typed post callbacks.
     */
    void showResponseBody(okhttp3.c0 responseBody);

    void showPostAdded(Post postItem);

    void clearPostField();

}
