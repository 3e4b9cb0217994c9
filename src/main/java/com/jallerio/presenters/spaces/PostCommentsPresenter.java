/*
 * Runs the comment actions for a post (load, reload, add, update, delete, and saving a reflection)
 * through the API client, each call carrying the UserSession auth header, role id and school id.
 * Every public method shows progress, stores its Call in a field of its own and enqueues a
 * dedicated callback. That callback hides progress and sends the result, an unauthorized notice,
 * or an error with retry to the CommentsView. Each callback keeps the original arguments, so its
 * two retry listeners call the same presenter method again. onDestroy cancels the stored calls,
 * and the callbacks ignore cancellations.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.spaces.post.AddCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.DeleteCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdateCommentBodyRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The six Call fields are independent: starting one kind of request never cancels or replaces a
 * call of another kind.
 */
public class PostCommentsPresenter implements CommentsContract {

    /**
     * Latest loadPostComments call. A second load, or a retry of the first, overwrites it, so
     * onDestroy can then cancel only the newer call.
     */
    private Call<Comment> commentCall;
    /**
     * Separate from commentCall, so a reload leaves the load's reference in place and onDestroy
     * can cancel both of them.
     */
    private Call<Comment> postCommentsCall;
    private Call<PostComments> addCall;
    private Call<PostComments> updateCall;
    /**
     * Delete and reflection calls are typed as raw ResponseBody: the delete callback passes the
     * body on unread and the reflection callback never touches it.
     */
    private Call<ResponseBody> deleteCall;
    private Call<ResponseBody> reflectionCall;

    /**
     * Shows progress, then requests the post's comments with the given sort field and order.
     * sortBy, sortOrder and postID go to the API unchanged and are stored in the callback, so a
     * retry sends the identical query.
     */
    public void loadPostComments(Context context, CommentsView listener, String sortBy, String sortOrder, String postID) {
        listener.showProgress();
        // roleId and schoolId are read from UserSession.getCurrentUserInfo(), which must return a
        // user before any method of this class is called; the same holds for every request below.
        this.commentCall = ApiClientProvider.getInstance(context).getController().getPostComments(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                sortBy,
                sortOrder,
                postID
        );
        // A new callback is created per request with that request's own arguments, so overlapping
        // loads each retry their own query.
        commentCall.enqueue(new PostCommentsLoadCallback(this, listener, context, sortBy, sortOrder, postID));
    }

    /**
     * Sends the same request as loadPostComments. The only difference is the callback: success
     * goes to view.showReloadedComments instead of view.showComments.
     */
    public void reloadPostComments(Context context, CommentsView listener, String sortBy, String sortOrder, String postID) {
        listener.showProgress();
        postCommentsCall = ApiClientProvider.getInstance(context).getController().getPostComments(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                sortBy,
                sortOrder,
                postID
        );
        postCommentsCall.enqueue(new PostCommentsReloadCallback(this, listener, context, sortBy, sortOrder, postID));
    }

    /**
     * On success the returned PostComments goes to view.onCommentAdded.
     */
    public void addComment(Context context, CommentsView listener, AddCommentBodyRequest requestBody) {
        listener.showProgress();
        // Retries from AddCommentCallback pass this same requestBody back in, so a retried add
        // sends identical content and replaces addCall with the new call.
        addCall = ApiClientProvider.getInstance(context).getController().addComment(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                requestBody
        );
        addCall.enqueue(new AddCommentCallback(this, listener, context, requestBody));
    }

    /**
     * On success the returned PostComments goes to view.onCommentUpdated.
     */
    public void updateComment(Context context, CommentsView listener, UpdateCommentBodyRequest requestBody) {
        listener.showProgress();
        updateCall = ApiClientProvider.getInstance(context).getController().updateComment(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                requestBody
        );
        updateCall.enqueue(new UpdateCommentCallback(this, listener, context, requestBody));
    }

    /**
     * Shows progress and enqueues the delete; DeleteCommentCallback keeps the request object so
     * its retry listeners can resend it.
     */
    public void deleteComment(Context context, CommentsView listener, DeleteCommentBodyRequest requestBody) {
        listener.showProgress();
        deleteCall = ApiClientProvider.getInstance(context).getController().deleteComment(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                requestBody
        );
        deleteCall.enqueue(new DeleteCommentCallback(this, listener, context, requestBody));
    }

    /**
     * Any 2xx response ends in view.onReflectionSaved. The response body is never read.
     */
    public void setReflection(Context context, CommentsView listener, ReflectionRequest requestBody) {
        listener.showProgress();
        // Uses the controller's setUserReflection endpoint with the same session header, role and
        // school as the comment calls.
        reflectionCall = ApiClientProvider.getInstance(context).getController().setUserReflection(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                requestBody
        );
        reflectionCall.enqueue(new ReflectionCallback(this, listener, context, requestBody));
    }


    /**
     * Cancels whichever calls are still referenced. Retrofit reports a cancelled call through
     * onFailure, which then returns at once and leaves the view alone.
     */
    @Override
    public void onDestroy() {
        // Each field is checked because a method that was never called leaves its field null. A
        // request started after this runs is stored and sent as usual.
        if (commentCall != null) {
            commentCall.cancel();
        }
        if (postCommentsCall != null) {
            postCommentsCall.cancel();
        }
        if (addCall != null) {
            addCall.cancel();
        }
        if (updateCall != null) {
            updateCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (reflectionCall != null) {
            reflectionCall.cancel();
        }
    }

    /**
     * Keeps every argument of loadPostComments so either retry listener can replay the load
     * unchanged; the Context and view stay referenced for as long as this callback is.
     */
    class PostCommentsLoadCallback implements Callback<Comment> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final String sortBy;
        final String sortOrder;
        final String postID;

        PostCommentsLoadCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                String sortBy,
                String sortOrder,
                String postID
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.sortBy = sortBy;
            this.sortOrder = sortOrder;
            this.postID = postID;
        }

        @Override
        public void onResponse(Call<Comment> call, Response<Comment> response) {
            // Progress is hidden before branching, so every response, whatever its status, ends
            // with the indicator off before the view is told the outcome.
            view.hideProgress();
            // Only exactly 200 counts as success: a 201 or 204 takes the general error branch
            // below, and a 401 goes to onUnauthorized.
            if (response.code() == 200) {
                // The converted Comment body is handed to showComments as is.
                Comment result = response.body();
                view.showComments(result);
            } else if (response.code() == 401) {
                // A 401 only notifies the view; no retry listener is built, so nothing here
                // repeats the request.
                view.onUnauthorized();
            } else {
                // Any other status, such as 404 or 500, shows the general error message; its retry
                // repeats loadPostComments with the stored sort and post arguments.
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        /**
         * Called for transport errors, body-conversion errors and cancelled calls. All but the
         * cancelled ones get the connection message and a retry.
         */
        @Override
        public void onFailure(Call<Comment> call, Throwable t) {
            if (call.isCanceled()) return;
            // Reached only for live calls; the early return above skips hideProgress, so a
            // cancelled load leaves the indicator as it was.
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        /**
         * Holds the whole callback and reads its final fields on each click. Every click starts a
         * new request, so two clicks give two requests and commentCall keeps only the second.
         */
        class ConnectionRetryListener implements View.OnClickListener {
            final PostCommentsLoadCallback callback;

            ConnectionRetryListener(PostCommentsLoadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // Restarts the whole load, including showProgress. The result is still delivered
                // through showComments.
                callback.presenter.loadPostComments(callback.context, callback.view, callback.sortBy, callback.sortOrder, callback.postID);
            }
        }

        /**
         * Does the same as ConnectionRetryListener; the two differ only in which path creates
         * them, a bad status or a transport failure.
         */
        class ServerErrorRetryListener implements View.OnClickListener {
            final PostCommentsLoadCallback callback;

            ServerErrorRetryListener(PostCommentsLoadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.loadPostComments(callback.context, callback.view, callback.sortBy, callback.sortOrder, callback.postID);
            }
        }
    }

    /**
     * Same as the load callback except that success calls view.showReloadedComments. Retries call
     * reloadPostComments, not loadPostComments.
     */
    class PostCommentsReloadCallback implements Callback<Comment> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final String sortBy;
        final String sortOrder;
        final String postID;

        PostCommentsReloadCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                String sortBy,
                String sortOrder,
                String postID
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.sortBy = sortBy;
            this.sortOrder = sortOrder;
            this.postID = postID;
        }

        @Override
        public void onResponse(Call<Comment> call, Response<Comment> response) {
            // Same status rules as the load callback: 200 to showReloadedComments, 401 to
            // onUnauthorized, anything else to a retryable error.
            view.hideProgress();
            if (response.code() == 200) {
                Comment result = response.body();
                view.showReloadedComments(result);
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<Comment> call, Throwable t) {
            // As in the load callback, a cancelled reload returns before hideProgress and before
            // any error is shown.
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        /**
         * Holds the reload callback; each click issues one more reload with the stored sort and
         * post arguments.
         */
        class ConnectionRetryListener implements View.OnClickListener {
            final PostCommentsReloadCallback callback;

            ConnectionRetryListener(PostCommentsReloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // The retried result still reaches showReloadedComments, and the new call is
                // stored in postCommentsCall, leaving commentCall untouched.
                callback.presenter.reloadPostComments(callback.context, callback.view, callback.sortBy, callback.sortOrder, callback.postID);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final PostCommentsReloadCallback callback;

            ServerErrorRetryListener(PostCommentsReloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.reloadPostComments(callback.context, callback.view, callback.sortBy, callback.sortOrder, callback.postID);
            }
        }
    }

    /**
     * Maps the add response: 401 to onUnauthorized, other non-200 codes and transport failures to
     * an error whose retry resends the stored AddCommentBodyRequest through addComment.
     */
    class AddCommentCallback implements Callback<PostComments> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final AddCommentBodyRequest request;

        AddCommentCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                AddCommentBodyRequest request
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onResponse(Call<PostComments> call, Response<PostComments> response) {
            view.hideProgress();
            // A 201 reply would not count as success here; only 200 delivers the PostComments body
            // to onCommentAdded.
            if (response.code() == 200) {
                PostComments result = response.body();
                view.onCommentAdded(result);
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<PostComments> call, Throwable t) {
            // Cancelled adds return silently; a live transport failure gets the connection message
            // and a retry that resends the add.
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        class ConnectionRetryListener implements View.OnClickListener {
            final AddCommentCallback callback;

            ConnectionRetryListener(AddCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // Calls addComment again, which shows progress anew and replaces addCall with the
                // retried request.
                callback.presenter.addComment(callback.context, callback.view, callback.request);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final AddCommentCallback callback;

            ServerErrorRetryListener(AddCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.addComment(callback.context, callback.view, callback.request);
            }
        }
    }

    /**
     * Success is routed to view.onCommentUpdated. Retries resend the same update body.
     */
    class UpdateCommentCallback implements Callback<PostComments> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final UpdateCommentBodyRequest request;

        UpdateCommentCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                UpdateCommentBodyRequest request
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onResponse(Call<PostComments> call, Response<PostComments> response) {
            view.hideProgress();
            // The 200-only rule holds here too; the response model is PostComments, the same type
            // the add call returns.
            if (response.code() == 200) {
                PostComments result = response.body();
                view.onCommentUpdated(result);
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<PostComments> call, Throwable t) {
            // Cancelled updates stop here; other failures hide progress and offer a retry through
            // ConnectionRetryListener.
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        class ConnectionRetryListener implements View.OnClickListener {
            final UpdateCommentCallback callback;

            ConnectionRetryListener(UpdateCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // Sends the stored UpdateCommentBodyRequest again through updateComment, which
                // replaces updateCall.
                callback.presenter.updateComment(callback.context, callback.view, callback.request);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final UpdateCommentCallback callback;

            ServerErrorRetryListener(UpdateCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.updateComment(callback.context, callback.view, callback.request);
            }
        }
    }

    /**
     * Success means exactly 200. The raw ResponseBody is then passed unread to view.onCommentDeleted.
     */
    class DeleteCommentCallback implements Callback<ResponseBody> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final DeleteCommentBodyRequest request;

        DeleteCommentCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                DeleteCommentBodyRequest request
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            view.hideProgress();
            // A 204 reply does not equal 200, so it ends in the general error with a retry rather
            // than in onCommentDeleted.
            if (response.code() == 200) {
                ResponseBody result = response.body();
                view.onCommentDeleted(result);
            } else if (response.code() == 401) {
                // A 401 goes to onUnauthorized with no retry; any other non-200 status shows the
                // general error.
                view.onUnauthorized();
            } else {
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A cancelled delete returns here, so onCommentDeleted and the error view are both
            // skipped.
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        class ConnectionRetryListener implements View.OnClickListener {
            final DeleteCommentCallback callback;

            ConnectionRetryListener(DeleteCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // A retry resends the same delete body through deleteComment, replacing
                // deleteCall.
                callback.presenter.deleteComment(callback.context, callback.view, callback.request);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final DeleteCommentCallback callback;

            ServerErrorRetryListener(DeleteCommentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.deleteComment(callback.context, callback.view, callback.request);
            }
        }
    }

    /**
     * Keeps the ReflectionRequest only for retries: onResponse never reads it, and both retry
     * listeners pass it back to setReflection.
     */
    class ReflectionCallback implements Callback<ResponseBody> {
        final PostCommentsPresenter presenter;
        final Context context;
        final PostCommentsPresenter.CommentsView view;
        final ReflectionRequest request;

        ReflectionCallback(
                PostCommentsPresenter presenter,
                PostCommentsPresenter.CommentsView view,
                Context context,
                ReflectionRequest request
        ) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            view.hideProgress();
            // isSuccessful accepts 200 through 299, so a 204, which the delete callback treats as
            // an error, counts as saved here. A 401 is never successful, so the next branch still
            // catches it.
            if (response.isSuccessful()) {
                view.onReflectionSaved();
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {
                // Any other failure status, say 400 or 503, shows the general message with a retry
                // of the same reflection.
                view.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (call.isCanceled()) return;
            // Transport failures of a live call get the connection message instead of the general
            // one.
            view.hideProgress();
            view.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        /**
         * Built only for transport failures of a live call; its click and
         * ServerErrorRetryListener's click run the same setReflection.
         */
        class ConnectionRetryListener implements View.OnClickListener {
            final ReflectionCallback callback;

            ConnectionRetryListener(ReflectionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.setReflection(callback.context, callback.view, callback.request);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final ReflectionCallback callback;

            ServerErrorRetryListener(ReflectionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // Re-enters setReflection, which replaces reflectionCall and shows progress again
                // before resending.
                callback.presenter.setReflection(callback.context, callback.view, callback.request);
            }
        }
    }
}
