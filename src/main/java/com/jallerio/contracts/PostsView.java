package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;

public interface PostsView extends BaseView {

    void showAddedPost(PostsList post);

    void showUpdatedPost(PostsList post);

    /**
     * Receives a raw okhttp3.ResponseBody, alongside the typed post callbacks.
     */
    void showDeleteResult(okhttp3.ResponseBody responseBody);

    void showPosts(Post post);

    void onReflectionSaved();

}
