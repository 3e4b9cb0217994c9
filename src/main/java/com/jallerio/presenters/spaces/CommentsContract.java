package com.jallerio.presenters.spaces;

import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.mvp.BasePresenter;

import okhttp3.ResponseBody;

/**
 * Declares no presenter methods of its own; only the view callbacks below.
 */
public interface CommentsContract extends BasePresenter {

    interface CommentsView extends LoadView {

        /**
         * showComments and showReloadedComments carry the whole list, after a load and a reload;
         * the others carry the result of one write.
         */
        void showComments(Comment comments);

        void onCommentUpdated(PostComments response);

        void showReloadedComments(Comment comments);

        void onCommentAdded(PostComments response);

        void onCommentDeleted(ResponseBody body);

        void onReflectionSaved();
    }
}
