package com.jallerio.contracts;

import com.jallerio.domain.models.user_info.CertificateResponse;

/**
 * Covers showing a certificate plus downloading it: enabling the download, permission prompts, and
 * start, finish and failure.
 */
public interface CertificateView extends ActionMessageView {

    void showCertificate(CertificateResponse certificateResponse);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void setDownloadEnabled(boolean enabled);

    void onDownloadStarted();

    void onPermissionDenied();

    void onPermissionRequired();

    void onUnauthorized();

    void onDownloadFinished();

    void onDownloadFailed();
}
