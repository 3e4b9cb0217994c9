package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.spaces.post.PostsList;

/**
 * Selection and likes carry the list position; the other post actions pass only the post. Errors
 * arrive as a string.
 */
public interface PostsListListener {
    void onPostSelected(PostsList post, int position);
    void onPostLiked(PostsList post,int position);
    void onPostShared(PostsList post);
    void onPostDeleted(PostsList post);
    void onPostPinned(PostsList post);
    void onPostHidden(PostsList post);
    void onPostReported(PostsList post);
    void onError(String s);
}
