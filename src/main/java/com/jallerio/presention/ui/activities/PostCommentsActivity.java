/*
 * Shows one post and its comments, and turns row actions into presenter calls whose results come
 * back through the view callbacks below. The comments list is shared by the adapter and those
 * callbacks: full loads replace its contents, while add, update and delete change one row and
 * notify only that row. A delete remembers its comment in deletedComment before the request goes
 * out, because the delete callback receives only a response body. A saved reflection reloads the
 * whole list, so its counts come from the server rather than being changed here.
 */
package com.jallerio.presention.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.controllers.listeners.PostCommentsListener;
import com.jallerio.domain.models.spaces.post.AddCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.DeleteCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdateCommentBodyRequest;
import com.jallerio.h.a.spaces.PostCommentsPresenter;
import com.jallerio.h.a.spaces.PostCommentsView;
import com.jallerio.presention.ui.adapters.CommentsAdapter;
import com.jallerio.presention.ui.custom.ConfirmDialog;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * A post (the "POST" extra) and its comments: members of the space ("SPACE_IS_MEMBER") can add
 * one; owners edit and delete theirs; anyone reflects on a comment.
 */
public class PostCommentsActivity extends BaseActivity implements com.jallerio.contracts.PostCommentsView, PostCommentsListener {

    // The presenter hands its three load arguments on as the sort field, the sort order and the post.
    private static final String SORT_BY = "date";
    private static final String SORT_ORDER = "asc";

    private PostCommentsView presenter;
    /**
     * The list given to the adapter; it is final and only changed in place, and every change is
     * followed by the matching notify call on the adapter.
     */
    private final List<PostComments> comments = new ArrayList<>();
    private CommentsAdapter adapter;
    private String postId;
    private EditText etComment;
    private TextView tvEmpty;
    /** The comment whose delete is on its way; its result carries no id. */
    private PostComments deletedComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comments);
        // Comments are loaded, added and reloaded by this id, not by the post object; the post is
        // used only for the header text.
        postId = getIntent().getStringExtra("POST_ID_KEY");
        PostsList post = (PostsList) getIntent().getSerializableExtra("POST");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_comments);
        toolbar.setNavigationOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.textViewPostOwner)).setText(post.getOwnerName());
        ((TextView) findViewById(R.id.textViewPostBody)).setText(AppUtils.htmlToPlainText(post.getBody()));
        tvEmpty = findViewById(R.id.textViewEmptyComments);
        etComment = findViewById(R.id.editTextComment);
        // The comment bar is shown only when "SPACE_IS_MEMBER" is true; a missing extra defaults
        // to false and hides it.
        findViewById(R.id.commentBar).setVisibility(getIntent().getBooleanExtra("SPACE_IS_MEMBER", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.buttonSendComment).setOnClickListener(v -> addComment());

        RecyclerView recyclerView = findViewById(R.id.listComments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity also implements PostCommentsListener, whose like, report, edit and delete
        // methods below handle the row actions.
        adapter = new CommentsAdapter(comments, this, this);
        recyclerView.setAdapter(adapter);

        presenter = new PostCommentsPresenter(this, this);
        // The first load always uses the fixed date and ascending order, the same arguments every
        // reload passes.
        presenter.loadComments(SORT_BY, SORT_ORDER, postId);
    }

    /**
     * Blank or whitespace-only text sends nothing. The field is cleared only in onCommentAdded, so
     * the typed text stays until an add comes back.
     */
    private void addComment() {
        String text = etComment.getText().toString().trim();
        if (text.isEmpty()) return;
        hideKeyboard();
        presenter.addComment(new AddCommentBodyRequest(postId, text));
    }

    /**
     * Both the first load and a reload replace the whole list, so any local row changes give way
     * to the server's list.
     */
    private void showList(Comment comment) {
        comments.clear();
        comments.addAll(comment.getComments());
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void updateEmptyState() {
        tvEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows are matched by id with equals rather than by object identity, because the comments that
     * come back from the presenter are separate objects; -1 means no row has that id.
     */
    private int indexOf(PostComments comment) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId().equals(comment.getId())) return i;
        }
        return -1;
    }

    //region PostCommentsView

    @Override
    public void showComments(Comment comment) {
        showList(comment);
    }

    @Override
    public void showReloadedComments(Comment comment) {
        showList(comment);
    }

    /** A comment was added. */
    @Override
    public void onCommentAdded(PostComments comment) {
        // A new comment is appended last, which matches the ascending date order of the loaded
        // list.
        comments.add(comment);
        adapter.notifyItemInserted(comments.size() - 1);
        etComment.setText("");
        updateEmptyState();
    }

    /** A comment was edited. */
    @Override
    public void onCommentUpdated(PostComments comment) {
        // The returned comment replaces the row with the same id, and only that row is redrawn.
        int index = indexOf(comment);
        comments.set(index, comment);
        adapter.notifyItemChanged(index);
    }

    /** The delete went through. */
    @Override
    public void onCommentDeleted(ResponseBody body) {
        // The row is found through deletedComment, set in the confirm handler just before the
        // request.
        int index = indexOf(deletedComment);
        comments.remove(index);
        adapter.notifyItemRemoved(index);
        updateEmptyState();
    }

    /** A reflection was saved: the counts come again from the server. */
    @Override
    public void onReflectionSaved() {
        // Nothing is changed locally; the reloaded list carries the new counts, and
        // showReloadedComments replaces the rows.
        presenter.reloadComments(SORT_BY, SORT_ORDER, postId);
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
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showMessageSnackbar(message, listener);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }
    //endregion

    //region PostCommentsListener

    @Override
    public void likeComment(PostComments comment, int position) {
        // Sends the comment id, the reflection code and the comment's current reflection state;
        // position is not used, and the result arrives in onReflectionSaved.
        presenter.reflect(new ReflectionRequest(comment.getId(), "1", comment.getReflection().getReflectionState()));
    }

    @Override
    public void reportComment(PostComments comment, int position) {
        presenter.reflect(new ReflectionRequest(comment.getId(), "2", comment.getReflection().getReflectionState()));
    }

    /** Opens the comment for editing. */
    @Override
    public void openComments(final PostComments comment) {
        // The edit dialog starts with the comment's current body; its result arrives in
        // onCommentUpdated.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.dialog_title_edit);
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);
        final EditText editText = view.findViewById(R.id.editText);
        editText.setText(comment.getBody());
        view.findViewById(R.id.update).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            // Blank text returns without dismissing, so the dialog stays open.
            if (text.isEmpty()) return;
            dialog.dismiss();
            presenter.updateComment(new UpdateCommentBodyRequest(comment.getId(), text));
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void deleteComment(final PostComments comment) {
        new ConfirmDialog(this,
                R.string.action_class_delete,
                R.string.msg_confirm_delete_comment,
                R.string.ok,
                R.string.cancel,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Must be set before the request, since onCommentDeleted finds the row
                        // through this field.
                        deletedComment = comment;
                        presenter.deleteComment(new DeleteCommentBodyRequest(comment.getId()));
                    }
                }).show();
    }
    //endregion

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
