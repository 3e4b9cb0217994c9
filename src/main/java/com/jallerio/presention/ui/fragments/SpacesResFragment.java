/*
 * Lists the resource folders of one space in a vertical list with spacing on all sides. The space
 * id comes from the arguments set by newInstance. SpaceMaterialsPresenter loads folders at
 * creation and on each pull-to-refresh. showResourcesFolders copies the result into the folders
 * list passed to the adapter, then shows or hides the empty label. Tapping a folder arrives
 * through onValue and opens SpaceMaterialsActivity with the folder and space id.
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
import com.jallerio.domain.controllers.listeners.ValueListener;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.h.a.spaces.SpaceMaterialsPresenter;
import com.jallerio.contracts.SpaceMaterialsView;
import com.jallerio.presention.ui.activities.SpaceMaterialsActivity;
import com.jallerio.presention.ui.adapters.SpacesResAdapter;
import com.jallerio.presention.ui.custom.AllSidesSpacingItemDecoration;

import java.util.ArrayList;

public class SpacesResFragment
    extends BaseContentFragment
    implements SpaceMaterialsView, ValueListener<ResourcesFolder>
{
    @BindView(R.id.textViewEmptyRes)
    TextView tvEmpty;

    @BindView(R.id.spacesContainer)
    CoordinatorLayout containerView;

    @BindView(R.id.swipeContainerSpaces)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.listSpacesRes)
    RecyclerView recyclerView;

    private String spaceId;

    /**
     * Fully qualified because the simple name SpaceMaterialsView is already taken by the imported
     * interface this fragment implements.
     */
    private com.jallerio.h.a.spaces.SpaceMaterialsView presenter;

    private SpacesResAdapter adapter;

    private ArrayList<ResourcesFolder> folders;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_spaces_res, container, false);

        ButterKnife.bind(this, view);

        // Expects arguments as newInstance sets them; without them getArguments returns null.
        spaceId = getArguments().getString("SPACE_ID_KEY");

        presenter = new SpaceMaterialsPresenter(this, this, getContext());

        // Adds spacing of dimens_4dp around every item.
        recyclerView.addItemDecoration(new AllSidesSpacingItemDecoration(getContext(), R.dimen.dimens_4dp));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                                              R.color.refreshColor4);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                presenter.loadFolders(spaceId);
            }
        });

        // Handed to the adapter below and only changed in place afterwards.
        folders = new ArrayList<>();

        adapter = new SpacesResAdapter(getActivity(), folders, this);
        recyclerView.setAdapter(adapter);

        presenter.loadFolders(spaceId);

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        presenter.onDestroy();
    }

    @Override
    void onViewStateChanged(int position)
    {

    }

    @Override
    public void showMaterials(ArrayList<SpaceMaterial> materials)
    {

    }

    /**
     * groupId is stored under "SPACE_ID_KEY", which onCreateView reads back.
     */
    public static SpacesResFragment newInstance(String groupId)
    {
        SpacesResFragment fragment = new SpacesResFragment();

        Bundle args = new Bundle();
        args.putString("SPACE_ID_KEY", groupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showLtiLaunch(LtiRequest ltiRequest)
    {

    }

    @Override
    public void showResourcesFolders(ArrayList<ResourcesFolder> resourcesFolders)
    {
        // A null result is treated as empty: folders stays cleared and the empty label is shown.
        folders.clear();
        if (resourcesFolders != null)
            folders.addAll(resourcesFolders);

        adapter.notifyDataSetChanged();

        if (folders.isEmpty()) {
            tvEmpty.setText(R.string.label_empty_space_res);
            tvEmpty.setVisibility(View.VISIBLE);
        } else
            tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onValue(ResourcesFolder folder)
    {
        Intent intent = new Intent(getActivity(), SpaceMaterialsActivity.class);
        // The folder object goes in under "SPACE_FOLDER", so ResourcesFolder must be a type
        // putExtra accepts.
        intent.putExtra("SPACE_FOLDER", folder);
        intent.putExtra("SPACE_ID_KEY", spaceId);

        startActivity(intent);
    }

    @Override
    public void onMaterialSeen(SpaceMaterial material)
    {

    }
}
