package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;

public interface PostsView extends BaseView {

    void showAddedPosts(PostsList postsList);

    void showUpdatedPosts(PostsList postsList);

    /**
     * Receives a raw okhttp3.ResponseBody, alongside the typed post callbacks.
     */
    void showDeleteResult(okhttp3.ResponseBody responseBody);

    void showPost(Post postItem);

    void onReflectionSaved();

}
