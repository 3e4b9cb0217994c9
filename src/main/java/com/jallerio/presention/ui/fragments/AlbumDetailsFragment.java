/*
 * Shows the photos of one album in a grid with pull-to-refresh. onCreateView reads the space and
 * album ids, creates the presenter with this fragment as both view and callback, and gives the
 * adapter a list that onAlbumLoaded refills in place. A load starts when the view is created and
 * again on every pull. Progress and error calls drive the refresh spinner and a snackbar. Tapping
 * a photo opens PhotoDetailsActivity with its first path, name and size.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jallerio.presention.ui.activities.PhotoDetailsActivity;
import com.jallerio.presention.ui.adapters.PhotosAdapter;
import com.jallerio.ui.models.photos.PhotoListItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsFragment extends BaseContentFragment implements AlbumsView, GenericCallback<PhotoListItem> {

    @BindView(R.id.swipeContainerPhoto)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.containerView)
    RelativeLayout containerView;

    @BindView(R.id.empty_message)
    TextView emptyMessage;


    /**
     * The presenter is held through its PhotosView type and is also registered with the base class
     * through attachPresenter.
     */
    private PhotosView presenter;
    private PhotosAdapter photosAdapter;
    private List<PhotoListItem> photos;
    private String spaceId;
    private String albumId;

    public AlbumDetailsFragment() { }

    public static AlbumDetailsFragment newInstance(String spaceId, String albumId) {
        AlbumDetailsFragment fragment = new AlbumDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SPACE_ID_KEY", spaceId);
        bundle.putString("SPACE_ALBUM_ID_KEY", albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        // Returns the bound container, which is non-null only after onCreateView has bound the
        // views.
        return containerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        ButterKnife.bind(this, view);
        presenter = new PhotosPresenter(this, getActivity(), this);
        attachPresenter(presenter);

        spaceId = getArguments().getString("SPACE_ID_KEY");
        // albumId is null when no album key was stored, and it is passed to loadPhotos as it is.
        albumId = getArguments().getString("SPACE_ALBUM_ID_KEY", null);

        // The adapter keeps this same list, so onAlbumLoaded must change it in place rather than
        // replace it.
        photos = new ArrayList<>();
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.max_column_number)));
        photosAdapter = new PhotosAdapter(getContext(), photos, this, this);
        attachAdapter(photosAdapter);

        recyclerView.setAdapter(photosAdapter);

        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3, R.color.refreshColor4);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same load as creation, and onAlbumLoaded replaces the grid
                // contents.
                presenter.loadPhotos(spaceId, albumId);
            }
        });

        presenter.loadPhotos(spaceId, albumId);
        return view;
    }

    @Override
    public void onPhotosLoaded(List<PhotoListItem> photos) { }

    @Override
    public void onAlbumLoaded(Album album) {
        // The list is cleared first so a reload does not duplicate photos. album.albumImages must
        // be non-null for the loop.
        photos.clear();
        for (PhotoDetails albumImage : album.albumImages) {
            photos.add(new PhotoListItem(albumImage));
        }

        // Example: no images shows the message, and three real images hide it. Only the first item
        // is checked for a placeholder.
        emptyMessage.setVisibility(photos.isEmpty() || photos.get(0).isPlaceholder() ?
                View.VISIBLE : View.GONE);
        photosAdapter.notifyDataSetChanged();
    }

    @Override
    void onViewStateChanged(int viewState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUnauthorized() {
        // An unauthorized result from the presenter shows the login dialog instead of an error.
        showLoginDialog(getActivity());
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
        // The snackbar's action runs the presenter's retry listener.
        showMessageSnackbar(message, listener);
    }

    @Override
    public void onResult(PhotoListItem result) {
        // Tapping an album item does nothing. A photo needs at least one path, and the first path
        // is the one opened.
        if (!result.isAlbum()) {
            Intent intent = new Intent(getActivity(), PhotoDetailsActivity.class);
            intent.putExtra("KEY_URL", result.getPaths().get(0));
            intent.putExtra("KEY_TITLE", result.getName());
            intent.putExtra("KEY_SIZE", result.getSize());
            startActivity(intent);
        }
    }
}
