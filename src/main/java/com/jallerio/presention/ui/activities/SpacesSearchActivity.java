/*
 * Shows the spaces whose names match a typed query and lets the user join or leave each one or
 * open its details. Each text change stores the query, switches the search and cancel icons and
 * asks the presenter to search with the trimmed text. The results come back through
 * onSpacesLoaded, which keeps them, filters them again by name and redraws the list. A join or
 * leave answer removes that space's row. A join, or an OK result from the details screen, marks
 * this activity's own result as OK for its caller.
 */
package com.jallerio.presention.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.learningcurve.R;
import com.jallerio.contracts.SpacesListView;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.controllers.listeners.SpaceListener;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.h.a.spaces.SpacePresenter;
import com.jallerio.h.a.spaces.SpaceView;
import com.jallerio.presention.ui.adapters.SpacesAdapter;
import com.jallerio.presention.ui.custom.ConfirmDialog;
import com.jallerio.presention.ui.custom.AllSidesSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpacesSearchActivity extends BaseActivity implements SpacesListView, SpaceListener, SearchView.OnQueryTextListener {
    @BindView(R.id.spacesContainer)
    RelativeLayout containerView;
    @BindView(R.id.listSpaces)
    RecyclerView rvSpaces;
    @BindView(R.id.swipeContainerSpaces)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.textViewEmptySpaces)
    TextView tvEmpty;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.image_search)
    ImageView imageViewSearch;
    @BindView(R.id.image_cancel)
    ImageView imageViewCancel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in onCreate with this activity passed as both arguments, and released in onDestroy.
     */
    private SpaceView presenter;
    private SpacesAdapter adapter;

    /**
     * Last query the user typed; it is empty on a fresh start, restored from the saved state after
     * recreation, and reused by swipe-refresh and by the details result to search again.
     */
    private CharSequence searchText;
    /**
     * Full result of the last search; it starts as an empty list in onCreate and is replaced in
     * onSpacesLoaded.
     */
    private List<Space> spaces;

    /**
     * Rows currently in the adapter, in the adapter's order; removeSpace depends on its indexes
     * matching adapter positions.
     */
    private List<Space> filteredSpaces = new ArrayList<>();

    /**
     * An empty text shows the search icon and any other text shows the cancel icon; for example ""
     * gives toggleSearchIcon(true).
     */
    private void setSearchText(CharSequence text) {
        // Save query
        searchText = text;
        toggleSearchIcon(text.length() > 0 ? false : true);
    }

    /**
     * A null list leaves the current rows in place but still shows the empty-result message; an
     * empty list clears the rows and shows the message.
     */
    private void refreshSpaceList(List<Space> spaces) {
        if (spaces != null) {
            adapter.clearItems();
            adapter.addItems(spaces);
            adapter.notifyDataSetChanged();
        }
        if (spaces != null && spaces.size() > 0)
            tvEmpty.setVisibility(View.GONE);
        else {
            tvEmpty.setText(getString(R.string.no_data_matched_your_search_criteria));
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by case-insensitive substring of the name, so "art" keeps "Smart Cart", and an empty
     * query keeps every space because contains("") is true. It replaces filteredSpaces so that the
     * list passed to the adapter and the list removeSpace indexes are the same.
     */
    protected List<Space> filterSpaces(CharSequence query) {
        filteredSpaces = new ArrayList<>();
        for (Space space : spaces) {
            if (space.getName().toLowerCase().contains(query.toString().toLowerCase())) filteredSpaces.add(space);
        }
        return filteredSpaces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spaces);
        // Views must be bound before the toolbar and search view are used below, and
        // setSupportActionBar must run before getSupportActionBar is read.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Init presenter
        presenter = new SpacePresenter(this, this);
        searchView.setOnQueryTextListener(this);

        if (savedInstanceState != null) {
            // Restore query
            searchText = savedInstanceState.getCharSequence("searchText");
            // The query listener is already attached, so restoring the query loads its results.
            searchView.setQuery(searchText, true);
        } else
            searchText = "";

        AllSidesSpacingItemDecoration itemDecoration = new AllSidesSpacingItemDecoration(this, R.dimen.dimens_4dp);
        rvSpaces.addItemDecoration(itemDecoration);
        rvSpaces.setLayoutManager(new LinearLayoutManager(this));
        //setup refresh listener which triggers new data loading
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        // A pull re-runs the current trimmed query, and the indicator is turned off later by
        // hideProgress; with no stored query there is nothing to run, so the indicator is stopped
        // at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searchText != null)
                    onQueryTextChange(searchText.toString().trim());
                else refreshLayout.setRefreshing(false);
            }
        });

        spaces = new ArrayList<>();
        adapter = new SpacesAdapter(this, this);
        rvSpaces.setAdapter(adapter);
    }

    /**
     * INVISIBLE rather than GONE keeps both icons' space in the layout, so switching between them
     * does not shift the other views.
     */
    void toggleSearchIcon(boolean close) {
        if (close) {
            imageViewCancel.setVisibility(View.INVISIBLE);
            imageViewSearch.setVisibility(View.VISIBLE);
        } else {
            imageViewCancel.setVisibility(View.VISIBLE);
            imageViewSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save query
        outState.putCharSequence("searchText", searchText);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openSpaceDetails uses, so this handles only a return from the
        // details screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Pass the result on and reload the search results
            setResult(Activity.RESULT_OK);
            onQueryTextChange(searchText.toString().trim());
        }
    }

    /**
     * This has no id here; the binding class attaches it to the cancel image.
     */
    @OnClick
    protected void onClickCancel() {
        // Clearing the text makes the SearchView report a text change, so onQueryTextChange runs a
        // search with an empty query, which matches every space.
        searchView.setQuery("", false);
        toggleSearchIcon(true);
        hideKeyboard();
        searchView.clearFocus();
    }

    /**
     * Runs a presenter search on every text change, so each keystroke starts a new request.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        setSearchText(newText);
        presenter.searchSpaces(searchText.toString().trim());
        return false; // false if the SearchView should perform the default action of showing any suggestions if available
    }

    /**
     * Only stores the query; the search for this text already ran through onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        setSearchText(query);
        return false; // false if the SearchView should perform the default action of showing any suggestions if available
    }

    /**
     * Stores the result, then filters it again by the current query. For example, the query " Art
     * " becomes "art", and from a result holding "Art Club" and "Music", only "Art Club" reaches
     * the adapter.
     */
    @Override
    public void onSpacesLoaded(List<Space> spaces) {
        this.spaces = spaces;
        this.filteredSpaces = spaces;
        // The local filter trims the stored query as the presenter's did.
        refreshSpaceList(filterSpaces(searchText.toString().trim()));
    }

    @Override
    public void onMembersLoaded(List<UserBasic> users) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onResult(Space space) {
        // Open details activity
        openSpaceDetails(space);
    }

    @Override
    public void onSpaceLoaded(Space item) {
    }

    /**
     * A check joins at once, while an uncheck first asks for confirmation in confirmLeaveSpace.
     */
    @Override
    public void onSpaceSelected(Space item, boolean isCheck, int position) {
        if (isCheck)
            presenter.joinSpace(item);
        else
            confirmLeaveSpace(item);
    }

    @Override
    public void onSpaceJoined(Space space) {
        space.setIsMember(true);
        removeSpace(space);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onSpaceLeft(Space space) {
        space.setIsMember(false);
        removeSpace(space);
    }

    /**
     * Removes the shown row of the answered space. It is found by id, as another row may have been
     * toggled before this answer came.
     */
    private void removeSpace(Space space) {
        // Both lists are searched by the same index i, which works only while filteredSpaces and
        // the adapter hold the same rows in the same order. For example, if the answered id is at
        // index 2, that row is removed from filteredSpaces, the same object is removed from
        // spaces, and adapter position 2 is removed. If no row matches, nothing changes.
        for (int i = 0; i < filteredSpaces.size(); i++) {
            if (filteredSpaces.get(i).getSpaceId().equals(space.getSpaceId())) {
                spaces.remove(filteredSpaces.remove(i));
                adapter.removeItem(i);
                return;
            }
        }
    }

    @Override
    public void onUserBasicsLoaded(List<UserBasic> users) {
    }

    @Override
    public void onUsersLoaded(List<UserBasicInfo> users) {
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener clickListener) {
        showMessageSnackbar(msg, clickListener);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    protected View getSnackbarParentView() {
        return containerView;
    }

    /**
     * The Space is sent as an extra, so it must be Parcelable or Serializable. Request code 1
     * routes the result to onActivityResult.
     */
    public void openSpaceDetails(Space space) {
        Intent intent = new Intent(this, SpaceDetailsActivity.class);
        intent.putExtra("SPACE_KEY", space);
        startActivityForResult(intent, 1);
    }

    public void confirmLeaveSpace(Space space) {
        // The space is left only on confirm; cancel does nothing, so the row stays as it is.
        new ConfirmDialog(this, R.string.leave, R.string.dialog_msg_leave_space, R.string.yes, R.string.no, new ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                presenter.leaveSpace(space);
            }
        }).show();
    }

}
