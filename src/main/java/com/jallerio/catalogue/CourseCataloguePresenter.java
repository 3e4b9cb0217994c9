/*
 * Drives the course catalogue screen. Each request first shows progress on the view, builds a
 * Retrofit call from the API controller with the session's auth header, role and school, and
 * enqueues it. A callback object per request hides progress and routes the outcome: the body on
 * success, onUnauthorized on a 401, and otherwise an error message with a retry listener. Retry
 * listeners re-run the same request with the arguments the callback captured. The two call fields
 * hold the latest in-flight requests, so a new search and onDestroy can cancel them.
 */
package com.jallerio.catalogue;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseCataloguePresenter implements CourseCatalogueContract {

    /**
     * Holds the latest search request, which each searchCourses call replaces after cancelling the
     * earlier one.
     */
    private Call<CourseCatalogueResponse> searchCall;
    /**
     * Holds the latest categories request, which onDestroy cancels; loadCourseCategories
     * overwrites it without cancelling the earlier one.
     */
    private Call<CourseCategoriesResponse> categoriesCall;

    @Override
    public void loadCourseCategories(Context context, CatalogueView view) {
        // The callback undoes this with hideProgress, unless it returns early because the call was
        // cancelled.
        view.showProgress();

        // getCurrentUserInfo() must return a user here, or reading roleId throws before any
        // request is made.
        categoriesCall = ApiClientProvider.getInstance(context).getController()
                .getCourseCategories("ExampleTrainee",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId);
        // The callback keeps the presenter, view and context so a retry can call
        // loadCourseCategories again with the same arguments.
        categoriesCall.enqueue(new CategoriesCallback(this, view, context));
    }

    @Override
    public void searchCourses(Context context, String query, String category, int page, CatalogueView view) {
        view.showProgress();

        // Only the latest search is kept running
        if (searchCall != null) {
            // In Retrofit a cancelled call reports isCanceled() as true, so the old SearchCallback
            // returns without hiding the progress the new search just showed.
            searchCall.cancel();
        }
        searchCall = ApiClientProvider.getInstance(context).getController()
                .searchCourses("ExampleTrainee", UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId,
                        page, query, category);
        // The query, category and page are captured so a retry repeats exactly this request: page
        // 3 of "java" is retried as page 3 of "java".
        searchCall.enqueue(new SearchCallback(this, view, context, query, category, page));
    }

    /**
     * Both callbacks return early on isCanceled(), so a cancelled call no longer reaches the view.
     */
    @Override
    public void onDestroy() {
        if (categoriesCall != null) {
            categoriesCall.cancel();
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * Being static, the class holds no hidden reference to the presenter; everything it needs is
     * passed in explicitly.
     */
    static class CategoriesCallback implements Callback<CourseCategoriesResponse> {
        final CourseCataloguePresenter presenter;
        final CatalogueView view;
        final Context context;

        CategoriesCallback(CourseCataloguePresenter presenter, CatalogueView view, Context context) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFailure(Call<CourseCategoriesResponse> call, Throwable t) {
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new CategoriesConnectionRetryListener(this));
        }

        @Override
        public void onResponse(Call<CourseCategoriesResponse> call, Response<CourseCategoriesResponse> response) {
            // Progress is hidden before the outcome is checked, so every response that reaches
            // this point ends the spinner.
            view.hideProgress();

            if (response.isSuccessful()) {
                view.showCategories(response.body());
            } else {
                // A 401 offers no retry; any other error code, such as a 500, shows the general
                // message with a retry.
                if (response.code() == 401) {
                    view.onUnauthorized();
                } else {
                    view.showErrorWithRetry(context.getString(R.string.msg_general_error), new CategoriesGeneralRetryListener(this));
                }
            }
        }
    }

    static class CategoriesConnectionRetryListener implements View.OnClickListener {
        final CategoriesCallback callback;

        CategoriesConnectionRetryListener(CategoriesCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Going back through loadCourseCategories shows progress again and replaces
            // categoriesCall with the new request.
            callback.presenter.loadCourseCategories(callback.context, callback.view);
        }
    }

    static class CategoriesGeneralRetryListener implements View.OnClickListener {
        final CategoriesCallback callback;

        CategoriesGeneralRetryListener(CategoriesCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Does the same as the connection retry; only the message shown before it differs.
            callback.presenter.loadCourseCategories(callback.context, callback.view);
        }
    }

    /**
     * Handles search results the same way as CategoriesCallback, and also keeps the search
     * arguments for a retry.
     */
    static class SearchCallback implements Callback<CourseCatalogueResponse> {
        final CourseCataloguePresenter presenter;
        final CatalogueView view;
        final Context context;
        final String query;
        final String category;
        final int page;

        SearchCallback(CourseCataloguePresenter presenter, CatalogueView view,
                       Context context, String query, String category, int page) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.query = query;
            this.category = category;
            this.page = page;
        }

        @Override
        public void onFailure(Call<CourseCatalogueResponse> call, Throwable t) {
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new SearchConnectionRetryListener(this));
        }

        @Override
        public void onResponse(Call<CourseCatalogueResponse> call, Response<CourseCatalogueResponse> response) {
            // A response that arrives after a newer search cancelled this call is dropped, so
            // stale results never replace newer ones.
            if (call.isCanceled()) return;
            view.hideProgress();
            if (response.isSuccessful()) {
                view.showCourses(response.body());
            } else {
                if (response.code() == 401) {
                    view.onUnauthorized();
                } else {
                    view.showErrorWithRetry(context.getString(R.string.msg_general_error), new SearchGeneralRetryListener(this));
                }
            }
        }
    }

    static class SearchConnectionRetryListener implements View.OnClickListener {
        final SearchCallback callback;

        SearchConnectionRetryListener(SearchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Routing the retry through searchCourses also cancels whatever search is running,
            // keeping only one search in flight.
            callback.presenter.searchCourses(callback.context, callback.query, callback.category, callback.page, callback.view);
        }
    }

    static class SearchGeneralRetryListener implements View.OnClickListener {
        final SearchCallback callback;

        SearchGeneralRetryListener(SearchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            callback.presenter.searchCourses(callback.context, callback.query, callback.category, callback.page, callback.view);
        }
    }
}
