/*
 * Links a download presenter to a screen. downloadAndOpen builds the target file and starts a
 * download with id 0. The presenter's callbacks then drive one ProgressDialog, created on the
 * first start and reused after that. When a file is saved, the dialog closes, onFileReady lets a
 * subclass react, and openFile passes the path and a MIME type taken from the URL to ImageCache.
 * setAttachmentPresenter must run before downloadAndOpen, or the presenter field is still null.
 */
package com.jallerio.presention.ui.activities;

import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;
import com.jallerio.contracts.ProgressView;
import com.jallerio.domain.controllers.listeners.ObjectPositionListener;
import com.jallerio.domain.models.download.AttachedFile;
import com.jallerio.h.a.download.DownloadView;
import com.jallerio.util.AppUtils;
import com.jallerio.util.ImageCache;


/**
 * Base of the screens that download files and open them: a progress dialog while a file
 * downloads, then the saved file opens in a viewer. The download presenter reports a started
 * download through onDownloadStarted, its percentage through onDownloadProgress and a saved
 * file (its path and URL) through onFileDownloaded; a cancelled one reaches Activity's own
 * setProgress.
 */
public abstract class AttachmentBaseActivity extends BaseActivity implements ProgressView, ObjectPositionListener {

    /**
     * Set by the subclass through setAttachmentPresenter; downloadAndOpen uses it without a null
     * check.
     */
    private DownloadView attachmentPresenter;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Created in onDownloadStarted and kept, so one dialog serves every download of the screen.
     */
    private ProgressDialog progressDialog;

    /**
     * Called on every progress report after the dialog is updated, so a subclass can show the same
     * percentage elsewhere.
     */
    abstract void onProgressUpdated(int progress);

    public void setAttachmentPresenter(DownloadView presenter) {
        this.attachmentPresenter = presenter;
    }

    /** The adapter of the screen's list of files. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** A file action on an item of the screen (null for the screen's own file). */
    public void runFileAction(Object item, int position) {
        onItemAction(item, position);
    }

    /** Downloads the file into the app's downloads folder, named by its title; it opens when saved. */
    public void downloadAndOpen(String url, String title, int size) {
        // AppUtils works out the URL, folder and file name. The id passed is always 0, so
        // onFileReady gets position 0 for downloads started here.
        AttachedFile file = AppUtils.createAttachedFile(url, title, size);
        attachmentPresenter.startDownload(0, file.url, file.dir, file.fileName);
    }

    /** A downloaded file is saved; position is the download's id. */
    public void onFileReady(int position, String path, String url) {
    }

    public void openFile(String path, String url) {
        // Overrides BaseActivity.openFile so every open here goes through openFileWithViewer, with
        // the MIME type read from the URL rather than the saved path.
        openFileWithViewer(path, AppUtils.getMimeType(url), url);
    }

    public void openFileWithViewer(String path, String contentType, String url) {
        ImageCache.openFileWithType(this, path, contentType);
    }

    public Snackbar showRetrySnackbar(View.OnClickListener onClickListener) {
        // An indefinite connection-error snackbar whose retry runs onClickListener; it is returned
        // so the caller can dismiss it.
        return showMessageSnackbar(getString(R.string.msg_error_connection), onClickListener);
    }

    @Override
    public void onDownloadStarted(int id) {
        // Built once; a later download reuses it, with its progress reset to 0 below.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // A horizontal bar whose default maximum of 100 fits the percentage the presenter
            // reports.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.label_downloading);
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void onDownloadProgress(int id, int progress) {
        // The null check covers progress that arrives before any start has built the dialog.
        if (progressDialog != null) progressDialog.setProgress(progress);
        onProgressUpdated(progress);
    }

    @Override
    public void onFileDownloaded(int id, String path, String url) {
        // Closes the dialog, lets the subclass record the file, then opens it; the download id
        // becomes onFileReady's position.
        if (progressDialog != null) progressDialog.dismiss();
        onFileReady(id, path, url);
        openFile(path, url);
    }
}
