/*
 * Declares the results a posts screen receives: the wall, added or updated posts, the delete reply
 * and a saved reflection, beside progress and error methods from LoadView.
 */
package com.jallerio.presenters.spaces;

import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.mvp.BasePresenter;

import okhttp3.ResponseBody;

public interface PostsContract extends BasePresenter {
    interface PostsView extends BasePresenter.LoadView {
        void showPosts(Post post);
        void showAddedPost(PostsList post);
        void showUpdatedPost(PostsList post);
        void showDeleteResult(ResponseBody response);
        void onReflectionSaved();
    }
}
