package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.spaces.post.PostsList;

/**
 * Delete and edit carry the list position; the other post actions pass only the post. Written posts
 * arrive as a string.
 */
public interface PostsListListener {
    void deletePost(PostsList post, int position);
    void editPost(PostsList post,int position);
    void showUsefulReflectors(PostsList post);
    void reflectUseful(PostsList post);
    void openComments(PostsList post);
    void showExtremelyUsefulReflectors(PostsList post);
    void reflectExtremelyUseful(PostsList post);
    void writePost(String text);
}
