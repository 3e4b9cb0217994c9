/*
 * Screen for writing a text post in one space. The space id comes from the launching intent. The
 * post button is enabled only while the text box holds at least one character, and tapping it
 * sends the text to the posts presenter as an add request. The activity is also the presenter's
 * view, so progress, retry errors, the unauthorized case and the added-post result come back
 * through the callbacks here. Only the added-post result acts, by closing the screen; the other
 * post-list callbacks of the shared view contract are left empty.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.listeners.PostsListListener;
import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.h.a.spaces.PostsPresenter;
import com.jallerio.h.a.spaces.PostsView;
import com.jallerio.presention.ui.dialog.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.ResponseBody;

public class NewPostActivity extends BaseActivity implements
		com.jallerio.contracts.PostsView, PostsListListener {
	
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.containerView)
	CoordinatorLayout containerView;

	@BindView(R.id.post_button)
	Button btnPost;

	@BindView(R.id.editTextPost)
	EditText etPost;

	@BindView(R.id.imageViewProfile)
	CircleImageView ivProfile;

	private String spaceId;

	/**
	 * Created in onCreate and released in onDestroy; both addPost and writePost send their
	 * requests through it.
	 */
	private PostsView postPresenter;

	/**
	 * Needs ButterKnife.bind to have run first, because it reads the bound toolbar and etPost
	 * fields.
	 */
	private void setupToolbar() {
		setSupportActionBar(toolbar);
		final TextView toolTitle = findViewById(R.id.textViewToolTitle);
		toolTitle.setText(getString(R.string.hint_write_post));
		// The toolbar's navigation icon leaves through onBackPressed, the same path as the system
		// back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		etPost.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a truly empty box disables the button; text such as "  " is not empty, so
				// it leaves the button enabled.
				if (s.toString().isEmpty()) {
					btnPost.setEnabled(false);
				} else {
					btnPost.setEnabled(true);
				}
			}
		});
	}

	@Override
	public void onUnauthorized() {
		showLoginDialog(this);
	}

	@Override
	public void showProgress() {
		LoadingDialog.show(getSupportFragmentManager());
	}

	@Override
	public void hideProgress() {
		LoadingDialog.hide(getSupportFragmentManager());
	}

	@Override
	public void showPosts(Post post) {

	}

	/**
	 * The post has been accepted, so the screen closes. The returned post is not used here.
	 */
	@Override
	public void showAddedPost(PostsList post) {
		finish();
	}

	@Override
	public void showUpdatedPost(PostsList post) {
	}

	@Override
	public void editPost(PostsList posts, int position) {
	}

	@Override
	public void deletePost(PostsList posts, int position) {
	}

	@Override
	public void onReflectionSaved() {

	}

	/**
	 * Sends the given text instead of the box contents, with the same other values as addPost:
	 * this screen's space id, the fixed value 5 and null.
	 */
	@Override
	public void writePost(String text) {
		hideKeyboard();
		AddPostBodyRequest request = new AddPostBodyRequest(text,
				spaceId, 5, null);
		postPresenter.addPost(request);
	}

	/**
	 * Runs when post_button is tapped; the annotation names no id, and the link is made in
	 * NewPostActivity_ViewBinding. The text is read at tap time, so the request carries whatever
	 * is typed then.
	 */
	@OnClick
	public void addPost() {
		hideKeyboard();
		// Add the post text to API
		AddPostBodyRequest request = new AddPostBodyRequest(etPost.getText()
				.toString(), spaceId, 5, null);
		postPresenter.addPost(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_post);
		ButterKnife.bind(this);

		// getStringExtra returns null when the launcher gave no such key, and that null then goes
		// into every request.
		spaceId = getIntent().getStringExtra("SPACE_ID_KEY");

		// The activity fills the first two arguments; the third is null.
		postPresenter = new PostsPresenter(this, this, null);

		// Must come after bind, which fills the fields this call uses.
		setupToolbar();

		// Shows the signed-in user's small profile picture, using the empty-person drawable while
		// loading and on error; dontAnimate turns off Glide's transition.
		Glide.with(this)
				.load(UserSession.getCurrentUserInfo().basicProfileInfo.profilePictureUrlSmall)
				.placeholder(R.drawable.empty_person).error(R.drawable.empty_person)
				.dontAnimate().into(ivProfile);
	}

	/**
	 * Returning true shows the menu_home items in the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the activity's own teardown runs.
		postPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up item hides the keyboard and then closes the screen.
		case android.R.id.home:
			hideKeyboard();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
		// The error becomes a snackbar inside containerView, the parent given by
		// getSnackbarParentView, with the given listener on its action.
		showMessageSnackbar(msg, onClickListener);
	}

	@Override
	protected View getSnackbarParentView() {
		return containerView;
	}

	@Override
	public void showDeleteResult(ResponseBody body) {

	}

	@Override
	public void reflectExtremelyUseful(PostsList posts) {
		//no action
	}	
	
	@Override
	public void showExtremelyUsefulReflectors(PostsList posts) {
		//no action
	}
	
	@Override
	public void reflectUseful(PostsList posts) {
		//no action
	}

	@Override
	public void showUsefulReflectors(PostsList posts) {
		//no action
	}	
	
	@Override
	public void openComments(PostsList posts) {
		//no action
	}	

}
