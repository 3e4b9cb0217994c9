package com.jallerio.presention.ui.fragments;

import android.app.ProgressDialog;

import com.jallerio.contracts.ProgressView;
import com.jallerio.domain.models.download.AttachedFile;
import com.jallerio.h.a.download.DownloadView;

/**
 * Base of the content pages: a page-state hook, and the progress of a running download or upload
 * shown in a dialog.
 */
public abstract class BaseContentFragment extends BaseFragment implements ProgressView {

    private ProgressDialog progressDialog;
    private DownloadView downloadPresenter;

    abstract void onViewStateChanged(int viewState);

    /** The presenter that downloads this page's files; their progress comes back to this page. */
    public void registerPresenter(DownloadView presenter) {
        downloadPresenter = presenter;
    }

    /** Downloads the file into its folder; the file's flag is the download's id. */
    public void downloadFile(AttachedFile file) {
        downloadPresenter.showProgress(file.flag, file.url, file.dir, file.fileName);
    }

    public void showMessage(String message) {
        showSnackbar(message, null);
    }

    @Override
    public void showStep(int stepId, String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void setProgressRange(int id, int progress) {
        if (progressDialog != null) progressDialog.setProgress(progress);
    }

    @Override
    public void setProgress(int progress) {
        if (progressDialog == null) return;
        progressDialog.setProgress(progress);
        if (progress >= progressDialog.getMax()) progressDialog.dismiss();
    }

    @Override
    public void setMax(int max) {
        if (progressDialog != null) progressDialog.setMax(max);
    }
}
