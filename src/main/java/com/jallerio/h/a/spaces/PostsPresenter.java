/*
 * Connects a space's posts screen to a posts interactor. Requests to load, add, update and delete
 * posts or to set a reflection pass the context, this object as listener and the caller's argument
 * straight to one interactor call. Results, progress, errors and unauthorized notices are relayed
 * to the posts screen while it is set. The progress view given to the constructor goes only to the
 * DownloadPresenter superclass.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.presenters.spaces.PostsContract;
import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;
import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.ProgressView;

import okhttp3.ResponseBody;

/**
 * The unqualified PostsView is this package's request interface. PostsContract.PostsView is the
 * listener side, whose methods are relayed to the screen.
 */
public class PostsPresenter extends DownloadPresenter implements PostsView, PostsContract.PostsView {

    /**
     * Fully qualified because it has the same simple name as this class; the screen field is the
     * contracts PostsView.
     */
    private com.jallerio.presenters.spaces.PostsPresenter interactor;
    private com.jallerio.contracts.PostsView postsView;
    private Context context;

    public PostsPresenter(com.jallerio.contracts.PostsView postsView, Context context, ProgressView progressView) {
        super(progressView);
        this.postsView = postsView;
        this.context = context;

        interactor = new com.jallerio.presenters.spaces.PostsPresenter();
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showProgress() {
        if (postsView != null) {
            postsView.showProgress();
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (postsView != null) {
            postsView.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (postsView != null) {
            postsView.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (postsView != null) {
            postsView.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Only the posts screen is released, after which each relay does nothing.
        this.postsView = null;
    }

    @Override
    public void reflect(ReflectionRequest body) {
        // The reflection body goes unchanged to setUserReflection, with this presenter as the
        // listener.
        interactor.setUserReflection(context, this, body);
    }

    /**
     * This is a separate entry point from showAddedPost, although both carry a PostsList. The
     * screen receives each through its own method.
     */
    @Override
    public void showUpdatedPost(PostsList post) {
        if (postsView != null) {
            postsView.showUpdatedPost(post);
        }
    }

    /**
     * Receives a Post model, while added and updated posts arrive as PostsList.
     */
    @Override
    public void showPosts(Post post) {
        if (postsView != null) {
            postsView.showPosts(post);
        }
    }

    @Override
    public void onReflectionSaved() {
        if (postsView != null) {
            postsView.onReflectionSaved();
        }
    }

    @Override
    public void loadPosts(String spaceId) {
        interactor.loadPosts(context, this, spaceId);
    }

    @Override
    public void addPost(AddPostBodyRequest body) {
        interactor.addPost(context, this, body);
    }

    @Override
    public void deletePost(DeletePostBodyRequest body) {
        // The delete body is forwarded unchanged; no confirmation or local removal happens in this
        // class.
        interactor.deletePost(context, this, body);
    }

    /**
     * The raw response body is passed on without being read here.
     */
    @Override
    public void showDeleteResult(ResponseBody body) {
        if (postsView != null) {
            postsView.showDeleteResult(body);
        }
    }

    @Override
    public void showAddedPost(PostsList post) {
        if (postsView != null) {
            postsView.showAddedPost(post);
        }
    }

    @Override
    public void updatePost(UpdatePostBodyRequest body) {
        // Follows the same pattern as addPost and deletePost: one interactor call with this object
        // as listener.
        interactor.updatePost(context, this, body);
    }

}
