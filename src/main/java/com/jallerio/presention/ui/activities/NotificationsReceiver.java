/*
 * Broadcast receiver that, on each broadcast, asks the server for the signed-in user's
 * notification and announcement counts and posts each result on the default EventBus. Both
 * requests run asynchronously through the shared API client and carry the session's auth header,
 * role id and school id. Each request is skipped when no user is signed in. Subscribers such as
 * NotificationsActivity get a count event on success, on other HTTP errors and on network failure.
 * A 401 instead calls BaseActivity.cancelNotifications and posts nothing.
 */
package com.jallerio.presention.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.interactors.events.AnnouncementsCountEvent;
import com.jallerio.domain.interactors.events.NotificationsCountEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsReceiver extends BroadcastReceiver {

	/**
	 * Kept from onReceive so the asynchronous callbacks can still pass it to cancelNotifications
	 * after onReceive has returned.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		// fire the get Count of Notifications
		fetchNotificationsCount();

		// fire the get Count of Announcements
		fetchAnnouncementsCount();
	}

	private void fetchNotificationsCount() {
		if (UserSession.getCurrentUserInfo() == null)
			return;

		Call<Integer> notificationsCall = ApiClientProvider.getInstance(
				MyApplication.getAppContext())
				.getController()
				.getNotificationsCounter("WinjigoTrainee",
						UserSession.getInstance().getAuthHeader(),
						UserSession.getCurrentUserInfo().roleId,
						UserSession.getCurrentUserInfo().schoolId);

		notificationsCall.enqueue(new Callback<Integer>() {
			@Override
			public void onResponse(Call<Integer> call,
					Response<Integer> response) {
				if (response.isSuccessful()) {
					// response.body() may itself be null, which NotificationsActivity handles by
					// removing the badge.
					EventBus.getDefault().post(new NotificationsCountEvent(response.body()));
				} else {
					// A 401 posts no event, so any badge already shown keeps its last value.
					if (response.code() == 401) {
						BaseActivity.cancelNotifications(context);
					} else {
						EventBus.getDefault().post(new NotificationsCountEvent(null));
					}
				}
			}

			@Override
			public void onFailure(Call<Integer> call, Throwable t) {
				// A network failure is reported as a null count, which clears the badge.
				EventBus.getDefault().post(new NotificationsCountEvent(null));

			}
		});

	}

	/**
	 * Mirrors fetchNotificationsCount for announcements and posts AnnouncementsCountEvent instead.
	 */
	private void fetchAnnouncementsCount() {
		if (UserSession.getCurrentUserInfo() == null)
			return;

		Call<Integer> announcementsCall = ApiClientProvider.getInstance(
				MyApplication.getAppContext())
				.getController()
				.getAnnouncementsCounter("WinjigoTrainee",
						UserSession.getInstance().getAuthHeader(),
						UserSession.getCurrentUserInfo().roleId,
						UserSession.getCurrentUserInfo().schoolId);

		announcementsCall.enqueue(new Callback<Integer>() {
			@Override
			public void onResponse(Call<Integer> call,
					Response<Integer> response) {
				if (response.isSuccessful()) {
					EventBus.getDefault().post(new AnnouncementsCountEvent(response.body()));
				} else {
					if (response.code() == 401) {
						BaseActivity.cancelNotifications(context);
					} else {
						EventBus.getDefault().post(
								new AnnouncementsCountEvent(null));
					}
				}
			}

			@Override
			public void onFailure(Call<Integer> call, Throwable t) {
				EventBus.getDefault().post(new AnnouncementsCountEvent(null));

			}
		});

	}
}
