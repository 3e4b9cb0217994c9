/*
 * Full-screen view of one photo whose URL, title and size come from the launching intent, with a
 * menu icon that offers a single download action. The activity also serves as the albums view of a
 * PhotosPresenter, which it hands to the attachment base class; the album, photo-list and progress
 * callbacks do nothing here. A download request goes through runFileAction, and onItemAction
 * downloads and opens the photo from the stored extras. Errors appear as snackbars that stay until
 * dismissed and carry a retry action.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;
import com.jallerio.ui.models.photos.PhotoListItem;
import com.jallerio.domain.controllers.listeners.ActionMenuListener;
import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.h.a.spaces.PhotosPresenter;
import com.jallerio.h.a.spaces.PhotosView;
import com.jallerio.contracts.AlbumsView;
import com.jallerio.presention.ui.adapters.PopupMenuItem;
import com.jallerio.presention.ui.custom.ActionPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailsActivity extends AttachmentBaseActivity implements
		AlbumsView {

	/**
	 * URL, title and size are read once in onCreate and reused by onItemAction.
	 */
	private String photoUrl;
	private String photoTitle;
	/**
	 * Defaults to 0 when the intent carries no KEY_SIZE.
	 */
	private int photoSize;
	private PhotosView presenter;

	@BindView(R.id.containerView)
	FrameLayout containerView;

	@Override
	protected View getSnackbarParentView() {
		return containerView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_details_activity);
		ButterKnife.bind(this);
		// The activity fills all three presenter arguments, and the same presenter is then given
		// to the base class.
		presenter = new PhotosPresenter(this, this, this);
		setAttachmentPresenter(presenter);

		Intent intent = getIntent();

		photoUrl = intent.getStringExtra("KEY_URL");
		photoTitle = intent.getStringExtra("KEY_TITLE");
		photoSize = intent.getIntExtra("KEY_SIZE", 0);

		ImageView imageView = findViewById(R.id.imageView);
		// The empty-image drawable covers both loading and a failed load.
		Glide.with(this).load(photoUrl).placeholder(R.drawable.empty_image)
				.error(R.drawable.empty_image).into(imageView);
		View menuView = findViewById(R.id.imageViewMenu);
		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built again on each tap and holds only the download entry.
				ArrayList<PopupMenuItem> menuItemList = new ArrayList<PopupMenuItem>();
				// action type 3 is the download action
				menuItemList.add(new PopupMenuItem(getString(
						R.string.action_class_download), 3));
				new ActionPopupMenu(
						getApplicationContext(), v, menuItemList,
						new ActionMenuListener() {
							@Override
							public void onActionSelected(int type) {
								// Type 3 matches the download entry added above; any other type is
								// ignored.
								if (type == 3) {
									runFileAction(null, 0);
								}
							}
						});
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	void onProgressUpdated(int progress) {

	}

	@Override
	public Snackbar showRetrySnackbar(View.OnClickListener onClickListener) {
		// Stays on screen until it is dismissed or its retry action is tapped, which runs the
		// given listener.
		Snackbar snackbar = Snackbar.make(getSnackbarParentView(),
				R.string.msg_error_connection, Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction(R.string.label_retry, onClickListener);
		snackbar.show();
		return snackbar;
	}

	@Override
	public void onUnauthorized() {
		showLoginDialog(this);
	}

	@Override
	public void showProgress() {
		// no op
	}

	@Override
	public void onAlbumLoaded(Album album) {
		// no op
	}

	@Override
	public void onPhotosLoaded(List<PhotoListItem> items) {
		// no op
	}

	@Override
	public void onItemAction(Object item, int position) {
		// Ignores item and position and always acts on this screen's single photo.
		downloadAndOpen(photoUrl, photoTitle, photoSize);
	}

	@Override
	public void hideProgress() {
		// no op
	}

	@Override
	public Snackbar showMessageSnackbar(String message,
			View.OnClickListener onClickListener) {
		// Labels the action as retry for every message, whatever the message says.
		Snackbar snackbar = Snackbar.make(getSnackbarParentView(), message,
				Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction(R.string.label_retry, onClickListener);
		snackbar.show();
		return snackbar;
	}

	@Override
	public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
		showMessageSnackbar(msg, onClickListener);
	}

}
