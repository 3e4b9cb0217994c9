/*
 * Shows a list of users for a post or a space, with the count in the toolbar title. onCreate reads
 * the intent extras and creates the presenter. Depending on type, onCreate and swipe-to-refresh
 * run the same load. Two presenter callbacks refill the one list that the adapter shares: one gets
 * UserBasicInfo items directly, the other wraps each UserBasic. Both then retitle the screen and
 * show or hide the empty text.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.h.a.spaces.SpacePresenter;
import com.jallerio.h.a.spaces.SpaceView;
import com.jallerio.contracts.SpacesListView;
import com.jallerio.presention.ui.adapters.MembersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists users for the id in POST_ID_KEY. TYPE_KEY 2 loads a space's members, and TYPE_KEY 1 those
 * who gave a post the reflection refTypeId. Any other type loads nothing.
 */
public class SpaceMembersActivity extends BaseActivity implements SpacesListView {

    @BindView(R.id.containerView)
    CoordinatorLayout containerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerViewMembers)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.textViewEmptyMembers)
    TextView tvEmpty;

    /**
     * Shared with the adapter and never reassigned; it is only cleared and refilled.
     */
    private List<UserBasicInfo> members;

    private MembersAdapter adapter;

    private SpaceView presenter;

    // argument values
    private String postId;
    /**
     * Defaults to 0 when the extra is missing, and then nothing is loaded.
     */
    private int type;
    /**
     * Picks the title wording for type 1 and is sent to the presenter as text.
     */
    private int refTypeId;
    /**
     * Sent unchanged to loadPostReflectors.
     */
    private int usersCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_members);

        ButterKnife.bind(this);

        //read arguments from intent extras
        postId = getIntent().getStringExtra("POST_ID_KEY");
        type = getIntent().getIntExtra("TYPE_KEY", 0);
        refTypeId = getIntent().getIntExtra("REF_TYPE_ID_KEY", 0);
        getIntent().getStringExtra("TITLE_KEY");
        usersCount = getIntent().getIntExtra("USERS_COUNT_KEY", 0);

        presenter = new SpacePresenter(this, this);

        initViews();

        members = new ArrayList<>();
        adapter = new MembersAdapter(this, members, null);

        recyclerView.setAdapter(adapter);

        // refTypeId goes as a string, so 2 becomes "2". The swipe listener repeats this same
        // branch.
        if (type == 2)
            presenter.loadSpaceMembers(postId);
        else if (type == 1)
            presenter.loadPostReflectors(postId, refTypeId + "", usersCount);
    }

    /**
     * initialize views
     */
    private void initViews() {
        //setup toolbar
        setSupportActionBar(toolbar);

        //setup title
        ((TextView) findViewById(R.id.textViewToolTitle)).setText("");

        //set back arrow function
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        //set up layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        //set refresh controls colors
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2,
                R.color.refreshColor3, R.color.refreshColor4);

        //set refresh action
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (type == 2)
                    presenter.loadSpaceMembers(postId);
                else if (type == 1)
                    presenter.loadPostReflectors(postId, String.valueOf(refTypeId), usersCount);
            }
        });
    }

    /**
     * Example: type 2 with 12 users gives "12", a tab, then the members-joined text. Type 1 with a
     * refTypeId other than 1 or 2 leaves the title unchanged.
     */
    private void showCountTitle(String count) {
        if (type == 2)
            getSupportActionBar().setTitle(count + "\t" + getString(R.string.members_joined_this_space));
        else if (type == 1) {
            if (refTypeId == 1) // Useful
                getSupportActionBar().setTitle(count + "\t" + getString(R.string.users_see_this_post_useful));
            else if (refTypeId == 2) // Extremely Useful
                getSupportActionBar().setTitle(count + "\t" + getString(R.string.users_see_this_post_extremely_useful));
        }
    }

    @Override
    protected View getSnackbarParentView() {
        return containerView;
    }

    //region SpacesListView

    @Override
    public void onSpaceJoined(Space space) {

    }

    @Override
    public void onSpaceLeft(Space space) {

    }

    @Override
    public void onUsersLoaded(List<UserBasicInfo> members) {
        // Clearing first means a null result ends in the empty state rather than keeping the old
        // rows.
        this.members.clear();

        if (members != null)
            this.members.addAll(members);
        // The count is the list size after the refill, so a null result shows "0".
        showCountTitle("" + this.members.size());

        adapter.notifyDataSetChanged();

        // Unlike the materials screen, the list stays visible when it is empty.
        if (this.members.isEmpty()) {
            tvEmpty.setText(R.string.label_empty_members);
            tvEmpty.setVisibility(View.VISIBLE);
        } else
            tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onMembersLoaded(List<UserBasic> users) {
        this.members.clear();

        if (users != null)
            for (UserBasic userBasic : users) {
                // Each UserBasic is wrapped so both load callbacks fill the same list of
                // UserBasicInfo.
                UserBasicInfo member = new UserBasicInfo();
                member.userBasic = userBasic;
                this.members.add(member);
            }
        showCountTitle("" + this.members.size());

        adapter.notifyDataSetChanged();

        if (this.members.isEmpty()) {
            tvEmpty.setText(R.string.label_empty_members);
            tvEmpty.setVisibility(View.VISIBLE);
        } else
            tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onSpaceLoaded(Space space) {
        // NO-OP
    }

    @Override
    public void onUserBasicsLoaded(List<UserBasic> users) {
        // NO-OP
    }

    @Override
    public void onSpacesLoaded(List<Space> spaces) {
        // NO-OP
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
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showMessageSnackbar(message, listener);
    }

    @Override
    public void onUnauthorized() {
        // A rejected sign-in opens the login dialog.
        showLoginDialog(this);
    }
    //endregion


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the base class teardown.
        presenter.onDestroy();
    }
}
