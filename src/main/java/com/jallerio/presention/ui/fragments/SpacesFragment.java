/*
 * Shows the user's spaces in a two-column grid with a text filter, swipe-to-refresh and a flow for
 * leaving a space. onCreateView builds a SpacePresenter with the fragment as its view. The list is
 * loaded five seconds later, again on each pull-to-refresh, and again after an OK result for
 * request code 1. onSpacesLoaded keeps the full list in allSpaces and runs the current searchText
 * through searchSpaces into the adapter. The query survives recreation in the saved-state bundle.
 * When a leave is confirmed, onSpaceLeft relies on filteredSpaces and the adapter rows sharing the
 * same order.
 */
package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.controllers.listeners.SpaceListener;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.h.a.spaces.SpacePresenter;
import com.jallerio.h.a.spaces.SpaceView;
import com.jallerio.contracts.SpacesListView;
import com.jallerio.presention.ui.activities.SpaceDetailsActivity;
import com.jallerio.presention.ui.activities.SpacesSearchActivity;
import com.jallerio.presention.ui.adapters.SpacesAdapter;
import com.jallerio.presention.ui.custom.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class SpacesFragment
    extends BaseFragment
    implements SpacesListView, SpaceListener, SearchView.OnQueryTextListener
{
    @BindView(R.id.textViewEmptySpaces)
    TextView tvEmpty;

    @BindView(R.id.spacesContainer)
    CoordinatorLayout containerView;

    @BindView(R.id.swipeContainerSpaces)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.listSpaces)
    RecyclerView rvSpaces;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.image_search)
    ImageView imageViewSearch;

    @BindView(R.id.image_cancel)
    ImageView imageViewCancel;

    @BindView(R.id.fab_add_spaces)
    FloatingActionButton fabAddSpaces;

    /**
     * Created in onCreateView; used by the refresh listener, the delayed first load, the leave
     * confirmation and onActivityResult, and told about onDestroy.
     */
    private SpaceView presenter;

    private SpacesAdapter adapter;

    /**
     * Current filter text: set to an empty string on a fresh start, restored from the "searchText"
     * key after recreation, and updated on every query change.
     */
    private CharSequence searchText;

    /**
     * The list last handed to the adapter, so index i here is adapter row i; each searchSpaces
     * call replaces it with a new list.
     */
    private List<Space> filteredSpaces = new ArrayList<>();

    /**
     * Full unfiltered list; every filter pass runs over this, never over filteredSpaces.
     */
    private List<Space> allSpaces;

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        filterByQuery(query);

        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        filterByQuery(query);

        return false;
    }

    /**
     * Records the query, shows the cancel icon only for a non-empty query, and refilters once
     * allSpaces exists. For example, "ab" has length 2, so toggleSearchIcon(false) shows cancel
     * and hides the search icon.
     */
    private void filterByQuery(CharSequence query)
    {
        searchText = query;

        toggleSearchIcon(query.length() == 0);

        // allSpaces is null until onCreateView first assigns it.
        if (allSpaces != null)
            updateSpaceList(searchSpaces(query));
    }

    /**
     * Swaps the adapter's whole content for the given list. A null list leaves the adapter as it
     * was but still shows the empty label.
     */
    private void updateSpaceList(List<Space> spaces)
    {
        if (spaces != null) {
            adapter.clearItems();
            adapter.addItems(spaces);
            adapter.notifyDataSetChanged();
        }

        // Once results are shown, the empty label switches to the search message for later empty results
        if (spaces != null && spaces.size() > 0) {
            tvEmpty.setText(getActivity().getString(R.string.no_data_matched_your_search_criteria));
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getContentView()
    {
        return containerView;
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener retryListener)
    {
        showRetryMessage(message, retryListener);
    }

    @Override
    public void showProgress()
    {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress()
    {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onUnauthorized()
    {
        showLoginDialog(getActivity());
    }

    @Override
    public void onSpacesLoaded(List<Space> spaces)
    {
        // The presenter's list is kept by reference, so onSpaceLeft removes from that same list.
        allSpaces = spaces;
        filteredSpaces = spaces;

        // Reapplies the stored query, so a reload keeps the filter: with searchText "ma" and
        // loaded names "Math" and "Art", only "Math" is shown.
        updateSpaceList(searchSpaces(searchText));
    }

    @Override
    public void onUserBasicsLoaded(List<UserBasic> users)
    {

    }

    @Override
    public void onMembersLoaded(List<UserBasic> users)
    {

    }

    @Override
    public void onUsersLoaded(List<UserBasicInfo> members)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both openSpaceDetails and onAddSpacesClicked use request code 1, so an OK return from
        // either activity reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.loadMySpaces();
        }
    }

    public void openSpaceDetails(Space space)
    {
        Intent intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        // The whole Space goes into the intent under "SPACE_KEY", so Space must be a type that
        // putExtra accepts.
        intent.putExtra("SPACE_KEY", space);
        startActivityForResult(intent, 1);
    }

    /**
     * Only the confirm button leads to presenter.leaveSpace; cancelling the dialog changes
     * nothing.
     */
    public void confirmLeaveSpace(final Space space)
    {
        new ConfirmDialog(getActivity(), R.string.leave, R.string.dialog_msg_leave_space, R.string.yes, R.string.no,
                          new ConfirmListener()
                          {
                              @Override
                              public void onCancel()
                              {

                              }

                              @Override
                              public void onConfirm()
                              {
                                  presenter.leaveSpace(space);
                              }
                          }).show();
    }

    @Override
    public void onResult(Space item)
    {
        openSpaceDetails(item);
    }

    @Override
    public void onSpaceSelected(Space space, boolean isChecked, int position)
    {
        // Whatever isChecked and position are, selection always leads to the leave confirmation.
        confirmLeaveSpace(space);
    }

    @Override
    public void onSpaceLoaded(Space space)
    {

    }

    @Override
    public void onSpaceJoined(Space space)
    {
        // Only the passed object is marked as a member; the shown list is not reloaded here.
        space.setIsMember(true);
    }

    @Override
    public void onSpaceLeft(Space space)
    {
        // The row is found by the left space's id, as another leave may have been asked for before
        // this answer came; the space leaves the shown list, allSpaces and the adapter.
        for (int i = 0; i < filteredSpaces.size(); i++) {
            if (filteredSpaces.get(i).getSpaceId().equals(space.getSpaceId())) {
                // remove(i) returns the removed Space, which allSpaces then drops through
                // List.remove(Object). The same i is the adapter row, because the adapter was
                // filled from filteredSpaces.
                allSpaces.remove(filteredSpaces.remove(i));
                adapter.removeItem(i);
                // Stops at the first match, so at most one row is removed per call.
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_spaces, container, false);

        ButterKnife.bind(this, view);

        // setQuery runs before the listener is attached on the next lines, so it only fills the
        // box. The filter takes effect when onSpacesLoaded reads searchText.
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getCharSequence("searchText");
            searchView.setQuery(searchText, true);
        } else
            searchText = "";

        searchView.setOnQueryTextListener(this);

        presenter = new SpacePresenter(this, getActivity());

        rvSpaces.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                                              R.color.refreshColor4);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                presenter.loadMySpaces();
            }
        });

        // Starts empty, so a query typed before the first load filters nothing and shows the empty
        // label.
        allSpaces = new ArrayList<>();

        adapter = new SpacesAdapter(getActivity(), this);
        rvSpaces.setAdapter(adapter);

        // Initial load runs after a five second delay
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                presenter.loadMySpaces();
            }
        }, 5000);

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        presenter.onDestroy();
    }

    @OnClick(R.id.fab_add_spaces)
    public void onAddSpacesClicked()
    {
        Intent intent = new Intent(getActivity(), SpacesSearchActivity.class);
        // Uses request code 1, so an OK result from the search screen reloads the list.
        startActivityForResult(intent, 1);
    }

    /**
     * setQuery("", false) also fires onQueryTextChange with an empty query, which refills the full
     * list. The keyboard is then hidden and focus dropped.
     */
    @OnClick(R.id.image_cancel)
    protected void onClickCancel()
    {
        searchView.setQuery("", false);
        toggleSearchIcon(true);

        hideKeyboard();
        searchView.clearFocus();
    }

    @OnClick(R.id.search_close_btn)
    protected void onClickClose()
    {
        // Goes through the same empty-query path via onQueryTextChange, but leaves keyboard and
        // focus alone.
        searchView.setQuery("", false);
    }

    /**
     * true shows the search icon and hides cancel; false does the reverse. INVISIBLE keeps each
     * icon's space in the layout.
     */
    void toggleSearchIcon(boolean isSearch)
    {
        if (isSearch) {
            imageViewCancel.setVisibility(View.INVISIBLE);
            imageViewSearch.setVisibility(View.VISIBLE);
        } else {
            imageViewCancel.setVisibility(View.VISIBLE);
            imageViewSearch.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideKeyboard()
    {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // hideSoftInputFromWindow needs a window token from a focused view. With
            // HIDE_NOT_ALWAYS, the keyboard is not hidden if it was shown explicitly by the user.
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The key must match the one read back in onCreateView.
        outState.putCharSequence("searchText", searchText);

        super.onSaveInstanceState(outState);
    }

    /**
     * Case-insensitive substring match on the space name. An empty query matches every space,
     * since contains("") is true. For example, name "Art" and query "ar" become "art" and "ar",
     * which matches.
     */
    protected List<Space> searchSpaces(CharSequence query)
    {
        filteredSpaces = new ArrayList<>();

        if (allSpaces != null) {

            for (Space space : allSpaces)
                if (space.getName().toLowerCase().contains(query.toString().toLowerCase()))
                    filteredSpaces.add(space);
        }

        return filteredSpaces;
    }
}
