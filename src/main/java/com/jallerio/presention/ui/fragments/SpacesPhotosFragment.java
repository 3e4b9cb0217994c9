/*
 * Shows the photos and albums of one space in a grid whose column count comes from a resource.
 * newInstance stores the space id in the arguments, and onCreateView reads it back.
 * PhotosPresenter loads albums at creation and on each pull-to-refresh. Results arrive through
 * onAlbumLoaded or onPhotosLoaded. Both rewrite the photos list that was passed to the adapter and
 * then notify it. onResult opens album details for album items and photo details for any other
 * item.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.domain.models.spaces.photos.PhotoDetails;
import com.jallerio.h.a.spaces.PhotosPresenter;
import com.jallerio.h.a.spaces.PhotosView;
import com.jallerio.contracts.AlbumsView;
import com.jallerio.presention.ui.activities.AlbumDetailsActivity;
import com.jallerio.presention.ui.activities.PhotoDetailsActivity;
import com.jallerio.presention.ui.adapters.PhotosAdapter;
import com.jallerio.ui.models.photos.PhotoListItem;

import java.util.ArrayList;
import java.util.List;

public class SpacesPhotosFragment
    extends BaseContentFragment
    implements AlbumsView, GenericCallback<PhotoListItem>
{
    @BindView(R.id.containerView)
    RelativeLayout containerView;

    @BindView(R.id.swipeContainerPhoto)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PhotosView presenter;

    private PhotosAdapter adapter;

    private String spaceId;

    /**
     * The same list object is handed to the adapter. The callbacks change it in place with clear
     * and add, then notify, rather than assigning a new list.
     */
    private List<PhotoListItem> photos;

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
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);

        ButterKnife.bind(this, view);

        // The presenter is created before the refresh listener and the initial loadAlbums below,
        // which both use it.
        attachPresenter(presenter = new PhotosPresenter(this, getActivity(), this));

        // Expects arguments set as newInstance sets them; without them getArguments returns null.
        spaceId = getArguments().getString("SPACE_ID_KEY");

        photos = new ArrayList<>();

        recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.max_column_number)));

        attachAdapter(adapter = new PhotosAdapter(getContext(), photos, this, this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                                              R.color.refreshColor4);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                presenter.loadAlbums(spaceId);
            }
        });

        // Unlike the spaces list, the first load here starts at once, with no delay.
        presenter.loadAlbums(spaceId);

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    void onViewStateChanged(int position)
    {

    }

    @Override
    public void onAlbumLoaded(Album album)
    {

        // The album replaces what was shown rather than adding to it; an album with no images
        // leaves the grid empty.
        photos.clear();
        for (PhotoDetails albumImage : album.albumImages)
            photos.add(new PhotoListItem(albumImage));

        adapter.notifyDataSetChanged();
    }

    /**
     * groupId is stored under "SPACE_ID_KEY", the key onCreateView reads into spaceId.
     */
    public static SpacesPhotosFragment newInstance(String groupId)
    {
        SpacesPhotosFragment fragment = new SpacesPhotosFragment();

        Bundle args = new Bundle();
        args.putString("SPACE_ID_KEY", groupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResult(PhotoListItem item)
    {
        if (item.isAlbum()) {
            Intent intent = new Intent(getActivity(), AlbumDetailsActivity.class);
            intent.putExtra("SPACE_ID_KEY", spaceId);
            // The album screen gets the space id as well as the album id and title.
            intent.putExtra("SPACE_ALBUM_ID_KEY", item.getId());
            intent.putExtra("SPACE_ALBUM_TITLE_KEY", item.getName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PhotoDetailsActivity.class);
            // Only the first path is passed as the photo URL, so a non-album item needs at least
            // one path.
            intent.putExtra("KEY_URL", item.getPaths().get(0));
            intent.putExtra("KEY_TITLE", item.getName());
            intent.putExtra("KEY_SIZE", item.getSize());
            startActivity(intent);
        }
    }

    @Override
    public void onPhotosLoaded(List<PhotoListItem> photoList)
    {
        photos.clear();
        photos.addAll(photoList);

        adapter.notifyDataSetChanged();
    }
}
