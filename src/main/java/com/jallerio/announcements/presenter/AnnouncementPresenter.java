package com.jallerio.announcements.presenter;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.interactors.events.AnnouncementsCountEvent;
import com.jallerio.domain.models.announcement.AnnouncementItem;
import com.jallerio.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends announcement requests for the current user session and passes each result to the given
 * view. Each request shows progress first, and each callback hides it before anything else.
 */
public class AnnouncementPresenter implements AnnouncementContract {

    /**
     * Each field holds only the latest call of its kind. A new load replaces the reference, so
     * onDestroy can cancel only that latest call.
     */
    private Call<ArrayList<AnnouncementItem>> announcementsCall;
    private Call<Integer> counterCall;
    private Call<Boolean> markSeenCall;
    private Call<ArrayList<AnnouncementItem>> pageCall;

    /**
     * Asks for one page of up to PAGE_SIZE items, filtered by the signed-in user's role and
     * school. The result goes to showLatestAnnouncements.
     */
    public void loadAnnouncements(final Context context, final int page, final AnnouncementContract.AnnouncementsListener view) {

        view.showProgress();
        announcementsCall = ApiClientProvider.getInstance(context).getController().getAnnouncements("ExampleTrainee", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId, page,ApiConfig.PAGE_SIZE);
        announcementsCall.enqueue(new AnnouncementsCallback(this, view, context, page));

    }

    public void loadCounter(Context context, AnnouncementContract.AnnouncementsListener view) {
        view.showProgress();
        counterCall = ApiClientProvider.getInstance(context).getController().getAnnouncementsCounter("ExampleTrainee", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId);
        counterCall.enqueue(new CounterCallback(this, view, context));
    }

    /**
     * Same request as loadAnnouncements, but held in pageCall and delivered to
     * showAnnouncementPage.
     */
    public void loadAnnouncementPage(Context context, int page, AnnouncementContract.AnnouncementsListener view) {
        view.showProgress();
        pageCall = ApiClientProvider.getInstance(context).getController().getAnnouncements("ExampleTrainee", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId, page,ApiConfig.PAGE_SIZE);
        pageCall.enqueue(new AnnouncementPageCallback(this, view, context, page));
    }

    /**
     * The response body goes to showAllSeen unchanged, including null.
     */
    public void markAllSeen(final Context context, final AnnouncementContract.AnnouncementsListener view) {
        view.showProgress();
        markSeenCall = ApiClientProvider.getInstance(context).getController().setAllAnnouncementsToBeSeen("ExampleTrainee", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId);
        markSeenCall.enqueue(new MarkSeenCallback(this, view, context));
    }

    /**
     * A field that is still null means that kind of call was never started, so there is nothing to
     * cancel.
     */
    @Override
    public void onDestroy() {

        if (announcementsCall != null) {
            announcementsCall.cancel();
        }

        if (counterCall != null) {
            counterCall.cancel();
        }

        if (markSeenCall != null) {
            markSeenCall.cancel();
        }

        if (pageCall != null) {
            pageCall.cancel();
        }

    }

    /**
     * Keeps the requested page so that any retry asks for that same page again.
     */
    class AnnouncementsCallback implements Callback<ArrayList<AnnouncementItem>> {

        private final AnnouncementPresenter presenter;
        private final AnnouncementContract.AnnouncementsListener view;
        private final Context context;
        private final int page;

        AnnouncementsCallback(AnnouncementPresenter presenter, AnnouncementContract.AnnouncementsListener view, Context context, int page) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.page = page;
        }

        @Override
        public void onFailure(Call<ArrayList<AnnouncementItem>> call, Throwable t) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadAnnouncements(context, page, view);
                }
            });

            // Every connection failure except the mark-seen one also sends an
            // AnnouncementsCountEvent carrying null to EventBus.getDefault().post.
            EventBus.getDefault().post(new AnnouncementsCountEvent(null));

        }

        @Override
        public void onResponse(Call<ArrayList<AnnouncementItem>> call, Response<ArrayList<AnnouncementItem>> response) {
            view.hideProgress();
            // Any 2xx status counts as success here. The page, counter and mark-seen callbacks
            // accept only 200 and send any other 2xx to the general error.
            if (response.isSuccessful()) {

                List<AnnouncementItem> items = response.body();
                // Caps the list at PAGE_SIZE. With a PAGE_SIZE of 10, a 12-item body shows items 0
                // to 9. subList is a view backed by the body list, not a copy. A null body reaches
                // the view as null.
                if(response.body() != null && response.body().size() > ApiConfig.PAGE_SIZE)
                    items = response.body().subList(0, ApiConfig.PAGE_SIZE);
                view.showLatestAnnouncements(items);

            } else if (response.code() == 401) {
                // A 401 goes to onUnauthorized rather than an error message, so no retry is
                // offered.
                view.onUnauthorized();
            } else {

                view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadAnnouncements(context, page, view);
                    }
                });
            }
        }
    }

    /**
     * Same handling as AnnouncementsCallback, but for loadAnnouncementPage results, and success
     * requires exactly 200.
     */
    class AnnouncementPageCallback implements Callback<ArrayList<AnnouncementItem>> {

        private final AnnouncementPresenter presenter;
        private final AnnouncementContract.AnnouncementsListener view;
        private final Context context;
        private final int page;

        AnnouncementPageCallback(AnnouncementPresenter presenter, AnnouncementContract.AnnouncementsListener view, Context context, int page) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.page = page;
        }

        @Override
        public void onFailure(Call<ArrayList<AnnouncementItem>> call, Throwable t) {
            if (call.isCanceled()) return;
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadAnnouncementPage(context, page, view);
                }
            });

            EventBus.getDefault().post(new AnnouncementsCountEvent(null));

        }

        @Override
        public void onResponse(Call<ArrayList<AnnouncementItem>> call, Response<ArrayList<AnnouncementItem>> response) {
            view.hideProgress();
            if (response.code() == 200) {

                List<AnnouncementItem> items = response.body();
                if(response.body() != null && response.body().size() > ApiConfig.PAGE_SIZE)
                    items = response.body().subList(0, ApiConfig.PAGE_SIZE);
                view.showAnnouncementPage(items);

            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {

                view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadAnnouncementPage(context, page, view);
                    }
                });
            }
        }
    }

    /**
     * A 200 with an empty body passes null to showCounter.
     */
    class CounterCallback implements Callback<Integer> {

        private final AnnouncementPresenter presenter;
        private final AnnouncementContract.AnnouncementsListener view;
        private final Context context;

        CounterCallback(AnnouncementPresenter presenter, AnnouncementContract.AnnouncementsListener view, Context context) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFailure(Call<Integer> call, Throwable t) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadCounter(context, view);
                }
            });

            EventBus.getDefault().post(new AnnouncementsCountEvent(null));


        }

        @Override
        public void onResponse(Call<Integer> call, Response<Integer> response) {
            view.hideProgress();
            if (response.code() == 200) {
                view.showCounter(response.body());
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {

                view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadCounter(context, view);
                    }
                });
            }
        }
    }

    class MarkSeenCallback implements Callback<Boolean> {

        private final AnnouncementPresenter presenter;
        private final AnnouncementContract.AnnouncementsListener view;
        private final Context context;

        MarkSeenCallback(AnnouncementPresenter presenter, AnnouncementContract.AnnouncementsListener view, Context context) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
        }

        /**
         * A connection failure here does not send the null count event that the other callbacks
         * send.
         */
        @Override
        public void onFailure(Call<Boolean> call, Throwable t) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.markAllSeen(context, view);
                }
            });
        }

        @Override
        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
            view.hideProgress();
            if (response.code() == 200) {
                view.showAllSeen(response.body());
            } else if (response.code() == 401) {
                view.onUnauthorized();
            } else {

                view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.markAllSeen(context, view);
                    }
                });
            }
        }
    }

}
