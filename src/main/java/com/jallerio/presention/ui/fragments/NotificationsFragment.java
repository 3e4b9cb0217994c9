/*
 * Shows the user's notifications in a swipe-to-refresh list. It loads them in growing batches from
 * NotificationsPresenter, which reports back through the NotificationsView callbacks. currentPage,
 * totalPages and endReached track how far loading has gone. A refresh or becoming visible resets
 * them, and scrolling asks for the next batch until the end is reached. Becoming visible also
 * marks all notifications read, and an event with a count of 0 is then posted to EventBus
 * subscribers.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.interactors.events.NotificationsCountEvent;
import com.jallerio.domain.models.notifications.NotificationItem;
import com.jallerio.domain.models.notifications.NotificationsResponse;
import com.jallerio.presentation.presenters.notifications.NotificationsActions;
import com.jallerio.presentation.presenters.notifications.NotificationsPresenter;
import com.jallerio.contracts.NotificationsView;
import com.jallerio.presention.ui.adapters.NotificationsAdapter;
import com.jallerio.presention.ui.custom.SpacingItemDecoration;
import com.jallerio.util.ApiConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class NotificationsFragment extends BaseFragment implements NotificationsView {
    @BindView(R.id.listNotifications)
    RecyclerView rvNotifications;
    @BindView(R.id.swipeContainerNotifications)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.textViewEmptyNotifications)
    TextView tvEmptyNotifications;
    @BindView(R.id.notificationsContainer)
    CoordinatorLayout containerView;
    private NotificationsActions presenter;
    private NotificationsAdapter adapter;
    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled in place
     * and never replaced.
     */
    private ArrayList<NotificationItem> notifications;
    private int totalCount;
    /**
     * currentPage is the next page to request; it starts at 1 and is incremented after each
     * successful load.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    private boolean endReached;

    /**
     * Resets paging state before reloading so that a refresh starts again from the first page.
     */
    private void resetPaging() {
        currentPage = 1;
        endReached = false;
        presenter.loadNotifications(getContext());
    }

    private void loadNextPage() {
        // Requests every item up to the end of the current page, not just that page: with a page
        // size of 10 and currentPage 3, the limit is 30.
        int limit = currentPage * ApiConfig.PAGE_SIZE;
        presenter.loadNotificationsPage(getContext(), limit);
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showNotifications(NotificationsResponse response) {
        if (response != null) {
            this.totalCount = response.getNotificationsCount();
            // Rounds the page count up: with a page size of 10 and 25 notifications, totalPages is
            // 2 + 1 = 3. A count of 0 gives 0 pages.
            totalPages = totalCount / ApiConfig.PAGE_SIZE + (totalCount % ApiConfig.PAGE_SIZE > 0 ? 1 : 0);
            if (response.getNotificationItems() != null) {
                notifications.clear();
                // Checked before currentPage is incremented: a first load with totalPages 1 or 0
                // sets endReached at once, so scrolling never requests more.
                if (currentPage >= totalPages) {
                    endReached = true;
                }
                this.notifications.addAll(response.getNotificationItems());
                adapter.notifyDataSetChanged();
            }
            // currentPage advances only when items arrived; an empty or missing list shows the
            // empty label and leaves the page unchanged.
            if (response.getNotificationItems() != null && this.notifications != null && this.notifications.size() > 0) {
                currentPage++;
                tvEmptyNotifications.setVisibility(View.GONE);
            } else {
                tvEmptyNotifications.setText(getActivity().getString(R.string.label_empty_notifications));
                tvEmptyNotifications.setVisibility(View.VISIBLE);
            }
        } else {
            tvEmptyNotifications.setText(getActivity().getString(R.string.label_empty_notifications));
            tvEmptyNotifications.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUnseenCount(Integer count) {

    }

    @Override
    public void showErrorWithRetry(String label, View.OnClickListener listener) {
        showSnackbarWithAction(label, listener);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    @Override
    public void showNotificationsPage(NotificationsResponse response) {
        // Increments before the check: with totalPages 3, the load that moves currentPage from 3
        // to 4 sets endReached.
        currentPage++;
        if (currentPage > totalPages) {
            endReached = true;
        }
        if (response.getNotificationItems() != null) {
            // The response holds every item up to the requested limit, so the list is replaced
            notifications.clear();
            this.notifications.addAll(response.getNotificationItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Any scroll movement, wherever the list is, requests the next page while endReached is false
     * and the refresh spinner is not showing.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            if (!endReached && !refreshLayout.isRefreshing()) {
                loadNextPage();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);

        presenter = new NotificationsPresenter(this);

        rvNotifications.addItemDecoration(new SpacingItemDecoration(getContext()));
        rvNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNotifications.addOnScrollListener(scrollListener);
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2,
                R.color.refreshColor3, R.color.refreshColor4);
        // A pull to refresh resets paging and reloads from the first page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
            }
        });
        // Created before the adapter because the adapter is given this list instance.
        this.notifications = new ArrayList<>();
        adapter = new NotificationsAdapter(getActivity(), this.notifications);

        rvNotifications.setAdapter(adapter);

        // Loads the first page as soon as the view exists.
        resetPaging();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNotificationsMarkedSeen() {
        EventBus.getDefault().post(new NotificationsCountEvent(0));
    }



    /**
     * presenter is null until onCreateView, so a visibility hint before that does nothing. Later,
     * each time the page becomes visible it marks all read and reloads from page one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null) { // refresh on opening
                presenter.markAllRead(getContext());
                resetPaging();
            }
        }
    }
}
