package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.PostComments;

public interface PostCommentsView extends BaseView {

    void showComments(PostComments comments);

    void updateComments(PostComments comments);

    /**
     * Receives a raw okhttp3.ResponseBody, unlike the typed comment callbacks around it.
     */
    void showErrorBody(okhttp3.ResponseBody body);

    void showComment(Comment comment);

    void showEmptyState();

    void updateComment(Comment comment);

}
