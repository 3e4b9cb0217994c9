/*
 * Shows announcements in a paged list with pull-to-refresh and opens one in
 * AnnouncementDetailsActivity when tapped. loadPage asks the presenter for the first page, and the
 * answer arrives in showLatestAnnouncements, which replaces the list. Scrolling calls
 * loadNextPage, and the answer arrives in showAnnouncementPage, which appends. page and isLastPage
 * are the shared paging state, and a page shorter than ApiConfig.PAGE_SIZE ends paging. When the
 * fragment becomes visible to the user it marks everything read and reloads the first page, and
 * showAllSeen posts a zero count on EventBus.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Intent;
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
import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.interactors.events.AnnouncementsCountEvent;
import com.jallerio.domain.models.announcement.AnnouncementItem;
import com.jallerio.ui.presenter.announcements.AnnouncementsContract;
import com.jallerio.ui.presenter.announcements.AnnouncementsPresenter;
import com.jallerio.contracts.AnnouncementsView;
import com.jallerio.presention.ui.activities.AnnouncementDetailsActivity;
import com.jallerio.presention.ui.adapters.AnnouncementAdapter;
import com.jallerio.presention.ui.custom.SpacingItemDecoration;
import com.jallerio.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsFragment extends BaseContentFragment implements AnnouncementsView, ObjectListener {
    @BindView(R.id.swipeContainerAnnouncements)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.listAnnouncements)
    RecyclerView rvAnnouncements;

    @BindView(R.id.textViewEmptyAnnouncements)
    TextView tvEmptyAnnouncements;

    @BindView(R.id.announcementsContainer)
    CoordinatorLayout containerView;

    private ArrayList<AnnouncementItem> announcements;
    private AnnouncementsContract presenter;
    private AnnouncementAdapter adapter;
    /**
     * Pages count from 1. loadPage resets this and loadNextPage increments it.
     */
    private int page = 1;
    /**
     * Set when a page comes back short or null. A new first page decides it again.
     */
    private boolean isLastPage;

    public static AnnouncementsFragment newInstance() {
        return new AnnouncementsFragment();
    }

    // Requests the next page on scroll unless the last page was reached or a refresh is running.
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // No scroll position is checked, so any scroll callback that passes these two flags
            // requests the next page.
            if (!isLastPage && !refreshLayout.isRefreshing()) {
                loadNextPage();
            }
        }
    };



    public AnnouncementsFragment() { }



    @Override
    public void showAllSeen(Boolean isRefreshed) {
        // A count of 0 is posted whatever isRefreshed is, so EventBus subscribers of
        // AnnouncementsCountEvent get zero.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AnnouncementsCountEvent(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcements, container, false);
        ButterKnife.bind(this, view);

        presenter = new AnnouncementsPresenter(this, this);
        rvAnnouncements.addItemDecoration(new SpacingItemDecoration(getContext()));
        rvAnnouncements.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvAnnouncements.addOnScrollListener(scrollListener);

        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts paging from the first page.
                loadPage(1);
            }
        });

        // The adapter gets this list. showAnnouncementPage and showLatestAnnouncements change it in
        // place and then notify.
        announcements = new ArrayList<>();
        adapter = new AnnouncementAdapter(getActivity(), announcements, this);
        rvAnnouncements.setAdapter(adapter);

        loadPage(1);
        return view;
    }

    private void loadNextPage() {
        // The page is incremented before the request. For example, after the first load page is 1,
        // so the first scroll asks for page 2.
        page++;
        presenter.loadAnnouncementPage(getContext(), page);
    }

    private void loadPage(int newPage) {
        // page is always reset to 1 whatever newPage is, and every caller here passes 1.
        page = 1;
        presenter.loadAnnouncements(getContext(), newPage);
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    @Override
    void onViewStateChanged(int viewState) {

    }

    @Override
    public void showCounter(Integer badgeCount) {

    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener retryListener) {
        showMessageSnackbar(message, retryListener);
    }

    @Override
    public void showAnnouncementPage(List<AnnouncementItem> announcements) {
        // A page shorter than PAGE_SIZE, or null, means nothing more is left to fetch.
        if (announcements == null || announcements.size() < ApiConfig.PAGE_SIZE) {
            isLastPage = true;
        }
        if (announcements != null) {
            // The page is appended after the items already shown. A null page adds nothing but
            // still ends paging.
            this.announcements.addAll(announcements);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLatestAnnouncements(List<AnnouncementItem> announcements) {
        if (announcements != null) {
            this.announcements.clear();
            // This is recomputed from the first page, so a refresh can reopen paging that an
            // earlier short page had closed.
            isLastPage = announcements.size() < ApiConfig.PAGE_SIZE;
            this.announcements.addAll(announcements);
            adapter.notifyDataSetChanged();
        }

        // The empty text shows for a null or empty result. A null result also leaves the earlier
        // items in the list because it is never cleared.
        if (announcements == null || announcements.size() <= 0) {
            tvEmptyAnnouncements.setText(getActivity().getString(R.string.label_empty_notifications));
            tvEmptyAnnouncements.setVisibility(View.VISIBLE);
        } else {
            tvEmptyAnnouncements.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenter is null until onCreateView runs, so a visibility hint that arrives earlier is
        // skipped.
        if (isVisibleToUser && presenter != null) {
            presenter.markAllRead(getContext());
            loadPage(1);
        }
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set in onCreateView, so this expects the view to have been created.
        presenter.onDestroy();
    }

    @Override
    public void onItemSelected(Object item) {
        Intent intent = new Intent(getActivity(), AnnouncementDetailsActivity.class);
        // The adapter must pass an AnnouncementItem here, or the cast throws ClassCastException.
        intent.putExtra("announcementItem", (AnnouncementItem)item);
        startActivity(intent);
    }
}
