package com.jallerio.profile;

import com.jallerio.mvp.BasePresenter;

public interface EditProfileContract extends BasePresenter {
    /**
     * View2 extends the shared loading view with results for reactivation and privacy changes.
     */
    interface View2 extends BasePresenter.LoadView {
        void onReactivated();

        void onPrivacyUpdated(boolean privacyStatus);
    }
}
