/*
 * onCreateView reads the space id, builds an EventsPresenter with this fragment as its view, sets
 * a RecyclerView over the fragment's own events list and starts the first load; each swipe starts
 * the same load again. The presenter answers through the EventsView methods: onEventsLoaded
 * replaces the list's contents in place, the progress calls drive the swipe spinner, errors become
 * snackbars with retry and an unauthorized answer asks the host to sign in. The presenter is
 * released in onDestroy.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.learningcurve.R;
import com.jallerio.contracts.EventsView;
import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.domain.models.spaces.GetEventsRequest;
import com.jallerio.h.a.spaces.EventsPresenter;
import com.jallerio.presention.ui.adapters.EventsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A space's events. The space id comes from the arguments set by newInstance; a swipe loads the
 * events again.
 */
public class EventsFragment extends BaseFragment implements EventsView {

    /**
     * Snackbars anchor on the eventsContainer view inside the layout, not on the root.
     */
    private View containerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvEmpty;

    /**
     * Written with its full name because it shares the simple name EventsView with the interface
     * this fragment implements.
     */
    private com.jallerio.h.a.spaces.EventsView presenter;
    private EventsAdapter adapter;
    /**
     * Final and handed to the adapter once; onEventsLoaded edits this same list and then notifies,
     * so the adapter always sees the current contents.
     */
    private final List<EventResponse.Event> events = new ArrayList<>();
    private String spaceId;

    public static EventsFragment newInstance(String spaceId) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString("SPACE_ID_KEY", spaceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        containerView = view.findViewById(R.id.eventsContainer);
        refreshLayout = view.findViewById(R.id.swipeContainerEvents);
        tvEmpty = view.findViewById(R.id.textViewEmptyEvents);
        // Read once per view; the same id serves the first load and every swipe.
        spaceId = getArguments().getString("SPACE_ID_KEY");

        presenter = new EventsPresenter(this, getContext());

        RecyclerView recyclerView = view.findViewById(R.id.listEvents);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EventsAdapter(getContext(), events);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                R.color.refreshColor4);
        // Each swipe sends a new GetEventsRequest for the same space.
        refreshLayout.setOnRefreshListener(() -> presenter.loadEvents(new GetEventsRequest(spaceId)));

        presenter.loadEvents(new GetEventsRequest(spaceId));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView ever having run, which leaves presenter null,
        // hence the check.
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    public void onEventsLoaded(EventResponse eventResponse) {
        events.clear();
        // A null response or a null events list leaves the list empty, and the empty message
        // shows.
        if (eventResponse != null && eventResponse.events != null) events.addAll(eventResponse.events);
        // notifyDataSetChanged redraws every row, since the whole contents were replaced.
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        // setRefreshing(true) shows the spinner also for loads that no swipe started, such as the
        // first one.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }
}
