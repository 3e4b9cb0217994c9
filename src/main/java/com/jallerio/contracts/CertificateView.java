package com.jallerio.contracts;

import com.jallerio.domain.models.user_info.CertificateResponse;

/**
 * The profile and settings screens: certificates, the profile, the push switch, the language, the
 * cleared downloads, and a restart after a language change or sign-out.
 */
public interface CertificateView extends ActionMessageView {

    void showCertificate(CertificateResponse certificateResponse);

    void showProgress();

    void hideProgress();

    void restartApp();

    void setPushEnabled(boolean enabled);

    void showProfile();

    void onProfileLoaded();

    void onCacheCleared();

    void onUnauthorized();

    void showSelectedLanguage();

    void onCacheClearFailed();
}
