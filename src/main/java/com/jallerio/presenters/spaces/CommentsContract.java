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
         * The show and update methods come in pairs, one for a single comment and one for a whole
         * list.
         */
        void showComment(Comment comment);

        void showComments(PostComments response);

        void updateComment(Comment comment);

        void updateComments(PostComments response);

        void showErrorBody(ResponseBody errorBody);

        void showEmptyState();
    }
}
