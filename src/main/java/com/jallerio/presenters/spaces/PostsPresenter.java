/*
 * Starts five post operations through the API controller from ApiClientProvider: loading the wall,
 * adding, updating and deleting a post, and saving a reflection. Each of these methods first shows
 * progress on the view and builds a Call with the fixed "ExampleApp" string and the session's auth
 * header, role id and school id. It then stores that Call in the operation's field and enqueues a
 * callback carrying the same arguments. The callbacks hide progress and hand results or errors
 * back to the view. Their retry listeners call the same method again, so each retry is a brand-new
 * call and callback.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;
import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Class that presents data that reaches on network callbacks to the views.
 */
public class PostsPresenter implements PostsContract {
    /**
     * There is one field per operation, each holding only the most recently enqueued call;
     * starting the same operation again replaces it, so onDestroy cancels that latest call.
     */
    private Call<Post> getPostsCall;
    private Call<PostsList> addPostCall;
    private Call<PostsList> updatePostCall;
    private Call<ResponseBody> deletePostCall;
    private Call<ResponseBody> reflectionCall;

    public void addPost(Context context, PostsView view, AddPostBodyRequest addPostBodyRequest) {
        // Shown before the request is built; the AddPostCallback hides it on any reply or on a
        // failure that was not cancelled.
        view.showProgress();
        // ApiClientProvider is looked up with the caller's context on every call rather than
        // cached.
        addPostCall = ApiClientProvider.getInstance(context)
                .getController()
                .addPost("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        addPostBodyRequest);
        // The callback keeps this presenter, view, context and body so a retry can call addPost
        // with identical arguments.
        addPostCall.enqueue(new AddPostCallback(this, view, context, addPostBodyRequest));
    }

    public void deletePost(Context context, PostsView view, DeletePostBodyRequest deletePostBodyRequest) {
        view.showProgress();
        deletePostCall = ApiClientProvider.getInstance(context)
                .getController()
                .deletePost("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        deletePostBodyRequest);
        // Passing the request body on lets a failed delete be resent unchanged.
        deletePostCall.enqueue(new DeletePostCallback(this, view, context, deletePostBodyRequest));
    }

    /**
     * The reflection callback treats any 2xx as saved.
     */
    public void setUserReflection(Context context, PostsView view, ReflectionRequest body) {
        view.showProgress();
        reflectionCall = ApiClientProvider.getInstance(context)
                .getController()
                .setUserReflection("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        body);
        // SetReflectionCallback keeps this body so a failed save can be sent again.
        reflectionCall.enqueue(new SetReflectionCallback(this, view, context, body));
    }

    /**
     * Update shares the PostsList response with add, but its callback reports through
     * showUpdatedPost.
     */
    public void updatePost(Context context, PostsView view, UpdatePostBodyRequest updatePostBodyRequest) {
        view.showProgress();
        updatePostCall = ApiClientProvider.getInstance(context)
                .getController()
                .updatePost("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        updatePostBodyRequest);
        // Update responses reach UpdatePostCallback, which keeps the body for a retry.
        updatePostCall.enqueue(new UpdatePostCallback(this, view, context, updatePostBodyRequest));
    }

    /**
     * The response is one Post holding the whole wall, which is shown through showPosts.
     */
    public void loadPosts(Context context, PostsView view, String spaceId) {
        view.showProgress();
        getPostsCall = ApiClientProvider.getInstance(context)
                .getController()
                .getPosts("ExampleApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        spaceId);
        // GetPostsCallback keeps the spaceId so its retry listeners can reload the same space.
        getPostsCall.enqueue(new GetPostsCallback(this, view, context, spaceId));
    }

    /**
     * Calls that were never started are null and skipped. Retrofit reports each cancelled call
     * through its callback's onFailure, which then leaves the view alone.
     */
    @Override
    public void onDestroy() {
        if (getPostsCall != null) {
            getPostsCall.cancel();
        }
        if (addPostCall != null) {
            addPostCall.cancel();
        }
        if (updatePostCall != null) {
            updatePostCall.cancel();
        }
        if (deletePostCall != null) {
            deletePostCall.cancel();
        }
        if (reflectionCall != null) {
            reflectionCall.cancel();
        }
    }
}
