package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.PostComments;

public interface PostCommentsView extends BaseView {

    void onCommentUpdated(PostComments comment);

    void onCommentAdded(PostComments comment);

    /**
     * Receives a raw okhttp3.ResponseBody, unlike the typed comment callbacks around it.
     */
    void onCommentDeleted(okhttp3.ResponseBody body);

    void showComments(Comment comments);

    void onReflectionSaved();

    void showReloadedComments(Comment comments);

}
