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

    void setDownloading(boolean enabled);

    void showDownloading();

    void showError();

    void showRetry();

    void onUnauthorized();

    void showLoadingComplete();

    void hideProgress2();
}
