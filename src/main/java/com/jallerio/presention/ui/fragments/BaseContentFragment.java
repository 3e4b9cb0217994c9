/*
 * Adds to BaseFragment what content pages share: a registered DownloadView that downloadFile hands
 * files to, one ProgressDialog created on the first download callback and reused afterwards, and a
 * presenter released in onDestroy. The download callbacks come back through the ProgressView
 * methods, and progress that arrives before the dialog exists is dropped. registerPresenter has to
 * run before downloadFile, which uses the field without a null check.
 */
package com.jallerio.presention.ui.fragments;

import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jallerio.contracts.ProgressView;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.ui.presenter.BaseContract;
import com.jallerio.domain.models.download.AttachedFile;
import com.jallerio.h.a.download.DownloadView;

/**
 * Base of the content pages: a page-state hook, and the progress of a running download or upload
 * shown in a dialog.
 */
public abstract class BaseContentFragment extends BaseFragment implements ProgressView {

    /**
     * Created lazily and kept for the fragment's life, so downloads one after another share one
     * dialog.
     */
    private ProgressDialog progressDialog;
    private DownloadView downloadPresenter;

    /**
     * Package-private and abstract: each subclass in this package decides how it reacts to a view
     * state code.
     */
    abstract void onViewStateChanged(int viewState);

    public Snackbar showMessageSnackbar(String message, View.OnClickListener listener) {
        return showSnackbar(message, listener);
    }

    /** The presenter that downloads this page's files; their progress comes back to this page. */
    public void registerPresenter(DownloadView presenter) {
        downloadPresenter = presenter;
    }

    /** Downloads the file into its folder; the file's flag is the download's id. */
    public void downloadFile(AttachedFile file) {
        downloadPresenter.startDownload(file.flag, file.url, file.dir, file.fileName);
    }

    @Override
    public void onFileDownloaded(int id, String path, String url) {
        // The first callback creates the dialog with a horizontal bar, so setProgress shows a part
        // of its max.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setTitle(path);
        progressDialog.setMessage(url);
        progressDialog.show();
    }

    @Override
    public void onDownloadProgress(int id, int progress) {
        // No dialog yet means the update is dropped.
        if (progressDialog != null) progressDialog.setProgress(progress);
    }

    @Override
    public void setProgress(int progress) {
        if (progressDialog == null) return;
        progressDialog.setProgress(progress);
        // The dialog closes itself once progress reaches its max; e.g. with ProgressDialog's
        // default max of 100, setProgress(100) dismisses it.
        if (progress >= progressDialog.getMax()) progressDialog.dismiss();
    }

    @Override
    public void onDownloadStarted(int id) {
        if (progressDialog != null) progressDialog.setMax(id);
    }

    private BaseContract presenter;
    private RecyclerView.Adapter<?> adapter;

    /** The page's presenter, released when the page is destroyed. */
    public void attachPresenter(BaseContract presenter) {
        this.presenter = presenter;
    }

    /** The adapter of the page's list. */
    public void attachAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void hideKeyboard(Dialog dialog) {
        // Uses the dialog's window token, so it closes a keyboard opened for a field inside that
        // dialog; the dialog must have a window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; a page that attached no presenter skips it.
        if (presenter != null) presenter.onDestroy();
    }
}
