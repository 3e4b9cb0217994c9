/*
 * Actions on a post comment: report and like carry the list position, while delete and open pass
 * only the comment.
 */
package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.spaces.post.PostComments;

public interface PostCommentsListener {
    void reportComment(PostComments comment, int position);
    void deleteComment(PostComments comment);
    void likeComment(PostComments comment, int position);
    void openComments(PostComments comment);
}
