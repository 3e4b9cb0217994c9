/*
 * Shows the posts of one space in a pull-to-refresh list and handles what the user does with each
 * post: edit, delete, reflect, open comments or list the reflectors. onCreateView reads the space
 * id and membership flag, builds the presenter and a PostsAdapter over the posts field, then
 * loads; showPosts and the other view callbacks apply the results. Edits and reflections are
 * followed by a full reload, while a deletion is removed locally at the position saved in
 * deletePost. The posts list is shared with the adapter, so every change is made in place and then
 * announced to the adapter.
 */
package com.jallerio.presention.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.controllers.listeners.PostsListListener;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;
import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;
import com.jallerio.h.a.spaces.PostsPresenter;
import com.jallerio.h.a.spaces.PostsView;
import com.jallerio.presention.ui.activities.NewPostActivity;
import com.jallerio.presention.ui.activities.PostCommentsActivity;
import com.jallerio.presention.ui.activities.SpaceMembersActivity;
import com.jallerio.presention.ui.adapters.PostsAdapter;
import com.jallerio.presention.ui.custom.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SpaceWallFragment extends BaseContentFragment implements com.jallerio.contracts.PostsView, PostsListListener {

    @BindView(R.id.listPosts)
    RecyclerView recyclerView;

    @BindView(R.id.swipeContainerSpaces)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.textViewEmptySpaces)
    TextView tvEmpty;

    @BindView(R.id.spacesContainer)
    CoordinatorLayout containerView;

    private PostsView presenter;
    private PostsAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned, or the adapter keeps showing the old one.
     */
    private List<PostsList> posts;

    private String spaceId;
    /**
     * Passed on to the adapter and to the comments screen.
     */
    private boolean isMember;
    /**
     * Adapter position saved when a post is selected, read back in showDeleteResult. It must be
     * at least 1, because position 1 maps to index 0.
     */
    private int selectedPosition;

    public static SpaceWallFragment newInstance(String spaceId, boolean isMember) {
        SpaceWallFragment instance = new SpaceWallFragment();
        Bundle args = new Bundle();
        args.putString("SPACE_ID_KEY", spaceId);
        args.putBoolean("SPACE_IS_MEMBER", isMember);
        instance.setArguments(args);
        return instance;
    }

    /**
     * The dialog cannot be closed by back or by a touch outside it, so it closes only through
     * update or cancel. The box is filled with the body, turned into plain text when it contains
     * "<p>". Update is enabled only while the text is non-empty and differs from that same
     * converted body.
     */
    private void showEditDialog(final UpdatePostBodyRequest request) {

        final Dialog dialog = new Dialog(getContext());
        dialog.setCancelable(false);
        dialog.setTitle(R.string.dialog_title_edit);
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);

        final TextView update = view.findViewById(R.id.update);
        final TextView cancel = view.findViewById(R.id.cancel);
        final EditText editText = view.findViewById(R.id.editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String body = request.getBody().contains("<p>") ? toPlainText(request.getBody()) : request.getBody();
                // Comparing against the converted body means an untouched HTML post leaves update
                // disabled; only a real change to the shown plain text, such as adding "!",
                // enables it.
                update.setEnabled(!s.toString().isEmpty() && !s.toString().equals(body));
            }
        });

        // setText fires the watcher, so the update button's state is set right away: disabled,
        // because the text equals the body.
        editText.setText(request.getBody().contains("<p>") ? toPlainText(request.getBody()) : request.getBody());


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(dialog);
                dialog.dismiss();
                // The edited text is written back into the same request as plain text, even when
                // the original body was HTML.
                request.setBody(editText.getText().toString());
                presenter.updatePost(request);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(dialog);
                // An enabled update button means an unsaved change, which needs confirming; an
                // emptied box counts as no change and closes at once.
                if (update.isEnabled())
                    confirmCancelEdit(dialog);
                else
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void confirmCancelEdit(final Dialog dialog) {
        // OK closes the edit dialog and drops the change; the other button only closes this
        // confirm dialog and leaves the edit open.
        new ConfirmDialog(getActivity(),
                R.string.cancel,
                R.string.msg_confirm_cancel_update,
                R.string.ok,
                R.string.cancel,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private String toPlainText(String body) {
        // API 24 and up take the FROM_HTML_MODE_LEGACY flag, and older releases use the
        // one-argument form. String.valueOf of the returned Spanned keeps its text and drops the
        // markup.
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(body));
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
    public void showPosts(Post post) {
        // Replaced in place so that the adapter's shared reference sees the new posts.
        posts.clear();
        posts.addAll(post.getPostsList());
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        if (posts.isEmpty())
            tvEmpty.setText(R.string.label_empty_posts);
    }

    @Override
    public void showUpdatedPost(PostsList post) {
        // The returned post is not patched in; the whole list is reloaded.
        presenter.loadPosts(spaceId);
    }

    @Override
    public void writePost(String text) {
        // The text argument is not used; NewPostActivity gets only the space id.
        startActivity(new Intent(getActivity(), NewPostActivity.class)
                .putExtra("SPACE_ID_KEY", spaceId));
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showSnackbar(message, listener);
    }

    @Override
    public void showDeleteResult(ResponseBody responseBody) {
        // Adapter positions run one ahead of list indexes, e.g. a delete at position 3 removes
        // posts.get(2) and announces removal at 3.
        posts.remove(selectedPosition - 1);
        adapter.notifyItemRemoved(selectedPosition);
        tvEmpty.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        if (posts.isEmpty())
            tvEmpty.setText(R.string.label_empty_posts);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    @Override
    public void showAddedPost(PostsList postsList) {
        posts.add(0, postsList);
        // The new post goes to list index 0, which is adapter position 1 under the same offset.
        adapter.notifyItemInserted(1);
        if (posts.isEmpty()) {
            tvEmpty.setText(R.string.label_empty_posts);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void editPost(PostsList postsList, int position) {
        // The request carries the post's current body and id; the position is not needed because
        // an update ends in a full reload.
        showEditDialog(new UpdatePostBodyRequest(postsList.getBody(), postsList.getId(), false, null));
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showUsefulReflectors(PostsList postsList) {
        Intent membersIntent = new Intent(getActivity(), SpaceMembersActivity.class);
        membersIntent.putExtra("POST_ID_KEY", postsList.getId());
        membersIntent.putExtra("REF_TYPE_ID_KEY", 1);
        // Any exception from this chain, such as a null reflection, leaves USERS_COUNT_KEY unset,
        // but the activity still starts. REF_TYPE_ID_KEY 1 goes with the useful count here, and 2
        // goes with the extremely useful count in showExtremelyUsefulReflectors.
        try {
            membersIntent.putExtra("USERS_COUNT_KEY", postsList.getReflection().getReflectionsCount().getUseful());
        } catch (Exception e) {

        }

        // TYPE_KEY is 1 in both reflector lists, while SpaceInfoFragment's member list sends 2.
        membersIntent.putExtra("TYPE_KEY", 1);
        startActivity(membersIntent);
    }


    @Override
    void onViewStateChanged(int position) {

    }

    @Override
    public void reflectUseful(PostsList postsList) {
        // reflectUseful sends "1" and reflectExtremelyUseful sends "2", the same numbers the
        // reflector lists put under REF_TYPE_ID_KEY; the post's current reflection state goes with
        // it.
        presenter.reflect(new ReflectionRequest(postsList.getId(), "1", postsList.getReflection().getReflectionState()));
    }

    @Override
    public void openComments(PostsList postsList) {
        // The whole post is passed as an extra next to its id, together with the space id and the
        // membership flag.
        startActivity(new Intent(getContext(), PostCommentsActivity.class)
                .putExtra("SPACE_ID_KEY", spaceId)
                .putExtra("SPACE_IS_MEMBER", isMember)
                .putExtra("POST_ID_KEY", postsList.getId())
                .putExtra("POST", postsList));
    }

    @Override
    public void showExtremelyUsefulReflectors(PostsList postsList) {
        Intent membersIntent = new Intent(getActivity(), SpaceMembersActivity.class);
        membersIntent.putExtra("POST_ID_KEY", postsList.getId());
        membersIntent.putExtra("REF_TYPE_ID_KEY", 2);
        try {
            membersIntent.putExtra("USERS_COUNT_KEY", postsList.getReflection().getReflectionsCount().getExtremelyUseful());
        } catch (Exception e) {

        }
        membersIntent.putExtra("TYPE_KEY", 1);
        startActivity(membersIntent);

    }

    @Override
    public void onReflectionSaved() {
        // The saved reflection is shown by reloading the list, not by changing the post in place.
        presenter.loadPosts(spaceId);
    }

    @Override
    public void deletePost(PostsList postsList, int position) {
        // Saved before the dialog opens and read only when the delete result arrives; the field
        // holds one position, so it refers to the latest delete asked for.
        selectedPosition = position;
        confirmDeletePost(postsList);
    }

    @Override
    public void reflectExtremelyUseful(PostsList postsList) {
        presenter.reflect(new ReflectionRequest(postsList.getId(), "2", postsList.getReflection().getReflectionState()));
    }

    public void confirmDeletePost(final PostsList post) {
        new ConfirmDialog(getContext(),
                R.string.action_class_delete,
                R.string.msg_confirm_delete_post,
                R.string.ok,
                R.string.cancel,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Only the id is sent; the list changes in showDeleteResult, not here.
                        presenter.deletePost(new DeletePostBodyRequest(post.getId()));
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spaces_wall, container, false);
        ButterKnife.bind(this, view);
        presenter = new PostsPresenter(this, getContext(), this);
        attachPresenter(presenter);
        spaceId = getArguments().getString("SPACE_ID_KEY");
        isMember = getArguments().getBoolean("SPACE_IS_MEMBER");
        refreshLayout.setColorSchemeResources(R.color.refreshColor1,
                R.color.refreshColor2,
                R.color.refreshColor3,
                R.color.refreshColor4);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadPosts(spaceId);
            }
        });

        // Created before the adapter, which receives this instance.
        posts = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostsAdapter(posts, isMember, this, this, getContext());
        attachAdapter(adapter);
        recyclerView.setAdapter(adapter);
        presenter.loadPosts(spaceId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after NewPostActivity or
        // PostCommentsActivity closes; on first start this follows the load in onCreateView.
        presenter.loadPosts(spaceId);
    }

}
