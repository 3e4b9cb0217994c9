/*
 * Issues the notification requests for the signed-in user and hands each reply to a dedicated
 * callback class that drives the view. Every request shows progress and builds a Retrofit call
 * from ApiClientProvider with the same fixed first argument, the session auth header and the
 * current user's roleId and schoolId. It stores the call in a field of its kind and enqueues it.
 * Retry buttons in the callbacks call back into this presenter, and onDestroy cancels whatever
 * calls the fields still point to.
 */
package com.jallerio.mvp.notifications;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.notifications.NotificationsResponse;
import com.jallerio.util.ApiConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NotificationsPresenter implements NotificationsContract {
    /**
     * Each of these four fields holds only the most recent call of its kind; an earlier in-flight
     * call of the same kind can no longer be cancelled.
     */
    private Call<NotificationsResponse> allNotificationsCall;
    private Call<Integer> unseenCountCall;
    private Call<ResponseBody> markSeenCall;
    private Call<NotificationsResponse> notificationsPageCall;

    @Override
    public void loadNotifications(Context context, NotificationsView view) {
        view.showProgress();
        // Loads the first page, ApiConfig.PAGE_SIZE items. A new call replaces the stored one, so
        // onDestroy cancels only the latest.
        allNotificationsCall = ApiClientProvider.getInstance(context).getController()
            .getNotifications(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                null,
                true,
                ApiConfig.PAGE_SIZE);
        allNotificationsCall.enqueue(new AllNotificationsCallback(this, view, context));
    }

    @Override
    public void markAllNotificationsSeen(Context context, final NotificationsView view) {
        view.showProgress();
        markSeenCall = ApiClientProvider.getInstance(context).getController()
            .setAllNotificationsToBeSeen(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                null);
        markSeenCall.enqueue(new MarkSeenCallback(this, view, context));
    }

    @Override
    public void loadNotificationsPage(Context context, int page, NotificationsView view) {
        view.showProgress();
        // For page 3 this sends getNotifications(..., null, true, 3) and gives the callback page
        // 3, so its retry asks for page 3 again.
        notificationsPageCall = ApiClientProvider.getInstance(context).getController()
            .getNotifications(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                null,
                true,
                page);
        notificationsPageCall.enqueue(new PagedNotificationsCallback(this, view, context, page));
    }

    /**
     * Not declared in NotificationsContract; MarkSeenCallback and NotificationsCounterCallback use
     * it as their retry action.
     */
    public void loadUnseenCount(Context context, NotificationsView view) {
        view.showProgress();
        unseenCountCall = ApiClientProvider.getInstance(context).getController()
            .getNotificationsCounter(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId);
        unseenCountCall.enqueue(new NotificationsCounterCallback(this, view, context));
    }

    @Override
    public void onDestroy() {
        // Each field stays null until its request is first made, hence the checks. Retrofit
        // delivers a cancelled enqueued call to its callback's onFailure.
        if (allNotificationsCall != null)
            allNotificationsCall.cancel();
        if (unseenCountCall != null)
            unseenCountCall.cancel();
        if (markSeenCall != null)
            markSeenCall.cancel();
        if (notificationsPageCall != null)
            notificationsPageCall.cancel();

    }
}
