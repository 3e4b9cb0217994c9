/*
 * Shows one space's details, its name, type and subject area, member count and description, and
 * lets the user join or leave it. newInstance puts the space and a group-assembly flag into the
 * arguments. onCreateView binds the views, builds the presenter with this fragment as its view,
 * reads the arguments and asks for the space by id. onSpaceLoaded replaces the shared space field,
 * redraws the views and posts a SpaceSelectedEvent; the click handlers and pull-to-refresh all
 * read that same field. A successful join or leave sets RESULT_OK and finishes the host activity.
 */
package com.jallerio.presention.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.interactors.events.SpaceSelectedEvent;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.h.a.spaces.SpacePresenter;
import com.jallerio.h.a.spaces.SpaceView;
import com.jallerio.contracts.SpacesListView;
import com.jallerio.presention.ui.activities.SpaceMembersActivity;
import com.jallerio.presention.ui.custom.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpaceInfoFragment extends BaseFragment implements SpacesListView {

    @BindView(R.id.containerView)
    CoordinatorLayout containerView;

    @BindView(R.id.swipeContainerInfo)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.space_name)
    TextView name;

    @BindView(R.id.space_type)
    TextView type;

    @BindView(R.id.space_members_count)
    TextView count;

    @BindView(R.id.space_description)
    TextView description;

    @BindView(R.id.textViewSpaceJoin)
    TextView textViewSpaceJoin;

    /**
     * Created in onCreateView, so it is null until the view exists; onDestroy checks for that.
     */
    private SpaceView presenter;
    /**
     * Starts as the parceled copy from the arguments and is replaced by each onSpaceLoaded, so the
     * join label, the join/leave click and the member click act on the latest loaded state.
     */
    private Space space;
    private boolean isGroupAssembly;

    private void updateViews() {
        name.setText(space.getName());
        // With no subject area the label is just the type name, or "N/A" when there is no type
        // either; with a subject area it joins both, e.g. type "Course" and area "Math" give
        // "Course - Math".
        type.setText(space.getSpaceSubjectArea() == null
                ? (space.getSpaceType() != null ? space.getSpaceType().getName() : "N/A")
                : space.getSpaceType().getName() + " - " + space.getSpaceSubjectArea().getName());
        // The string resource serves as the format pattern, and the member count fills it.
        count.setText(String.format(getString(R.string.space_details_info_members_count), space.getMembersCount()));
        description.setText(space.getDescription() != null ? space.getDescription() : "N/A");
        // The label follows the same isIsMember flag that onClickSpaceJoin branches on, so the
        // text and the action agree.
        textViewSpaceJoin.setText(space.isIsMember() ? getString(R.string.leave) : getString(R.string.join));
    }

    public static SpaceInfoFragment newInstance(Space space, boolean isGroupAssembly) {
        SpaceInfoFragment instance = new SpaceInfoFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putParcelable("SPACE_KEY", space);
        args.putBoolean("KEY_IS_GROUP_ASM", isGroupAssembly);
        instance.setArguments(args);
        return instance;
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
    public void onSpaceLoaded(Space space) {
        this.space = space;
        updateViews();
        // Posted on every load, including pull-to-refresh reloads, so subscribers on the default
        // bus get the latest space.
        EventBus.getDefault().post(new SpaceSelectedEvent(space));
    }

    /**
     * The list callbacks of SpacesListView have nothing to show on this single-space screen, so
     * they are left empty.
     */
    @Override
    public void onSpacesLoaded(List<Space> items) {

    }

    @Override
    public void onMembersLoaded(List<UserBasic> items) {

    }

    @Override
    public void onUsersLoaded(List<UserBasicInfo> items) {

    }

    @Override
    public void onUserBasicsLoaded(List<UserBasic> users) {

    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    @Override
    public void onSpaceJoined(Space space) {
        // Joining and leaving end the same way: the result code tells an activity that started the
        // host for a result that membership changed, and the screen closes instead of redrawing.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onSpaceLeft(Space space) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @OnClick
    void onClickSpaceJoin() {
        // Leaving asks for confirmation first, while joining calls joinSpace at once.
        if (space.isIsMember())
            confirmLeave(space);
        else
            presenter.joinSpace(space);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_info, container, false);
        ButterKnife.bind(this, view);
        presenter = new SpacePresenter(this, getActivity());
        space = getArguments().getParcelable("SPACE_KEY");
        isGroupAssembly = getArguments().getBoolean("KEY_IS_GROUP_ASM");
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3
                , R.color.refreshColor4);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads by the id of the current space field, not the original
                // argument.
                presenter.loadSpaceInfo(space.getSpaceId());
            }
        });
        if (isGroupAssembly)
            textViewSpaceJoin.setVisibility(View.INVISIBLE);
        // The first load; until onSpaceLoaded runs, the text views show only what the layout gives
        // them.
        presenter.loadSpaceInfo(space.getSpaceId());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A late answer then touches no detached fragment.
        if (presenter != null) presenter.onDestroy();
    }

    /**
     * presenter.leaveSpace runs only on confirm; cancelling does nothing.
     */
    public void confirmLeave(Space space) {
        new ConfirmDialog(getContext(), R.string.leave, R.string.dialog_msg_leave_space, R.string.yes, R.string.no, new ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                presenter.leaveSpace(space);
            }

        }).show();
    }

    @OnClick
    public void onMemberClick() {
        // An empty space opens nothing. The member screen gets the space id under POST_ID_KEY and
        // TYPE_KEY 2, while SpaceWallFragment's reflector lists send 1.
        if (space.getMembersCount() > 0) {
            Intent membersIntent = new Intent(getActivity(), SpaceMembersActivity.class);
            membersIntent.putExtra("POST_ID_KEY", space.getSpaceId());
            membersIntent.putExtra("TITLE_KEY", space.getName());
            membersIntent.putExtra("TYPE_KEY", 2);
            startActivity(membersIntent);
        }
    }
}
