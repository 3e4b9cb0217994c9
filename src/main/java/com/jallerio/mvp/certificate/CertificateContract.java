package com.jallerio.mvp.certificate;

import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.mvp.BasePresenter;

/**
 * View side of the certificate screen, with one progress pair and a separate set of download
 * states.
 */
public interface CertificateContract extends BasePresenter {
    interface CertificateView extends BasePresenter.LoadView{
        void showError();
        void showRetry();
        void showEmpty();

        void showCertificate(CertificateResponse certificateResponse);

        void hideProgress2();

        void showProgress2();

        void showLoadingComplete();

        void showDownloading();

        void showDownloadComplete();

        void showDownloadError();

    }
}
