package com.jallerio.profile;

import com.jallerio.mvp.BasePresenter;

public interface EditProfileContract extends BasePresenter {
    /**
     * Adds the results of reactivation and privacy changes to the shared loading view.
     */
    interface EditProfileView extends BasePresenter.LoadView {
        void onReactivated();

        void onPrivacyUpdated(boolean privacyStatus);
    }
}
