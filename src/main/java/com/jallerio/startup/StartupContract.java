/*
 * Adds the license-expired, update-required and privacy-policy screens that startup can end on to
 * the usual load view.
 */
package com.jallerio.startup;

import com.jallerio.mvp.BasePresenter;

public interface StartupContract extends BasePresenter {

    interface View2 extends BasePresenter.LoadView {

        void showLicenseExpired();

        void showUpdateRequired();

        void showPrivacyPolicy();
    }
}
