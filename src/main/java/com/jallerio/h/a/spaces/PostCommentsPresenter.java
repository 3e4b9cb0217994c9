/*
 * Connects a post-comments screen to a comments interactor. Each request method (load, reload,
 * add, update, delete and reflect) passes the context, this object as listener and the given
 * arguments straight to one interactor call, with no checks or changes. The listener methods relay
 * results, progress, errors and unauthorized notices to the screen only while it is set. onDestroy
 * clears it, so callbacks that arrive later are dropped.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.presenters.spaces.CommentsContract;
import com.jallerio.domain.models.spaces.post.AddCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.DeleteCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdateCommentBodyRequest;

import okhttp3.ResponseBody;

public class PostCommentsPresenter implements PostCommentsView, CommentsContract.CommentsView {

    /**
     * Fully qualified because it has the same simple name as this class. The screen field below is
     * likewise the contracts PostCommentsView, not the interface of that name in this package.
     */
    private com.jallerio.presenters.spaces.PostCommentsPresenter interactor;
    private com.jallerio.contracts.PostCommentsView view;
    private Context context;

    public PostCommentsPresenter(com.jallerio.contracts.PostCommentsView commentsView, Context context) {
        this.view = commentsView;
        this.context = context;
        interactor = new com.jallerio.presenters.spaces.PostCommentsPresenter();
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (view != null) {
            view.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Only the screen is released. Requests made afterwards still reach the interactor, but
        // every relay then does nothing.
        this.view = null;
    }

    /**
     * The arguments are forwarded unchanged. This one uses loadPostComments, not the reload call.
     */
    @Override
    public void loadComments(String sortBy, String sortOrder, String postId) {
        interactor.loadPostComments(context, this, sortBy, sortOrder, postId);
    }

    @Override
    public void reloadComments(String sortBy, String sortOrder, String postId) {
        // Same arguments as loadComments, but this goes to reloadPostComments.
        interactor.reloadPostComments(context, this, sortBy, sortOrder, postId);
    }

    @Override
    public void addComment(AddCommentBodyRequest body) {
        interactor.addComment(context, this, body);
    }

    @Override
    public void reflect(ReflectionRequest body) {
        // The interface method is named reflect, but the interactor call is setReflection.
        interactor.setReflection(context, this, body);
    }

    @Override
    public void updateComment(UpdateCommentBodyRequest body) {
        interactor.updateComment(context, this, body);
    }

    @Override
    public void deleteComment(DeleteCommentBodyRequest body) {
        interactor.deleteComment(context, this, body);
    }

    /**
     * Receives a single Comment object, the same type as showReloadedComments. The two reach
     * separate screen methods, so the screen can handle an initial load and a reload differently.
     */
    @Override
    public void showComments(Comment comments) {
        if (view != null) {
            view.showComments(comments);
        }
    }

    /**
     * Add and update results both arrive as PostComments and are relayed to separate screen
     * methods.
     */
    @Override
    public void onCommentAdded(PostComments postComments) {
        if (view != null) {
            view.onCommentAdded(postComments);
        }
    }

    @Override
    public void showReloadedComments(Comment comments) {
        if (view != null) {
            view.showReloadedComments(comments);
        }
    }

    @Override
    public void onCommentUpdated(PostComments postComments) {
        if (view != null) {
            view.onCommentUpdated(postComments);
        }
    }

    /**
     * The response body is forwarded without being read. Interpreting it is up to the screen.
     */
    @Override
    public void onCommentDeleted(ResponseBody body) {
        if (view != null) {
            view.onCommentDeleted(body);
        }
    }

    /**
     * Carries no data; the screen is only told that the reflection was saved.
     */
    @Override
    public void onReflectionSaved() {
        if (view != null) {
            view.onReflectionSaved();
        }
    }
}
