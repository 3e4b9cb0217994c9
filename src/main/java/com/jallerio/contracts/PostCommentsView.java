package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.PostComments;

public interface PostCommentsView extends BaseView {

    void showComments(PostComments comments);

    void showMoreComments(PostComments comments);

    /**
     * Receives a raw okhttp3.c0, unlike the typed comment callbacks around it.
     */
    void showResponseBody(okhttp3.c0 body);

    void showCommentAdded(Comment comment);

    void clearCommentField();

    void showCommentUpdated(Comment comment);

}
