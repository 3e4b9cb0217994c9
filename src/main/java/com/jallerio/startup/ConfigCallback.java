/*
 * Handles the startup configuration response that DataLoader fetches through createCall. On
 * success it blocks outdated app versions, copies any non-empty auth and assessment URLs into
 * ApiConfig, and stores and starts the QuickBlox keys. It then routes logged-in users to the
 * membership check or the user-info load, and shows the data directly to anyone else. It shares
 * the presenter's configCall field so that StartupPresenter.onDestroy can cancel the request.
 */
package com.jallerio.startup;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.mvp.BasePresenter.DataPresenter;
import com.jallerio.mvp.DataLoader;
import com.jallerio.startup.StartupContract.View2;
import com.jallerio.util.ApiConfig;

import retrofit2.Call;

class ConfigCallback implements DataPresenter<View2, ConfigurationsResponse> {
    final StartupPresenter presenter;
    final Context context;
    final View2 view2;

    ConfigCallback(StartupPresenter presenter, Context context, View2 view2) {
        this.presenter = presenter;
        this.context = context;
        this.view2 = view2;
    }

    @Override
    public View2 getView() {
        return view2;
    }

    @Override
    public void loadData(Context context) {
        DataLoader.load(this, context);
    }

    @Override
    public void onSuccess(ConfigurationsResponse data) {
        if (data == null) {
            // A null body counts as a failure; the retry listener reruns the whole startup through
            // the presenter, not just this request.
            view2.showErrorWithRetry(context.getString(R.string.msg_general_error), new RetryListener(this));
            return;
        }
        // Both versions become integers by dropping their dots: "4.3.0" gives 430, so a
        // minVersionAndroid of "431" shows the update screen and "430" passes. A value that is not
        // numeric makes Integer.parseInt throw NumberFormatException.
        if (data.minVersionAndroid != null
                && !data.minVersionAndroid.isEmpty()) {
            String versionName = "4.3.0".replace(".", "");
            int version = Integer.parseInt(versionName);
            int minVersion = Integer.parseInt(data.minVersionAndroid);
            if (version < minVersion) {
                view2.showUpdateRequired();
                return;
            }
        }

        // Push notifications are always enabled
        data.pushNotifications = true;

        // Empty or missing URLs leave the current ApiConfig values in place instead of clearing
        // them.
        if (data.authIssuerUrl != null && !data.authIssuerUrl.isEmpty()) {
            ApiConfig.authIssuerUrl = data.authIssuerUrl;
        }
        if (data.authIssuerUrlSecondary != null && !data.authIssuerUrlSecondary.isEmpty()) {
            ApiConfig.authIssuerUrlSecondary = data.authIssuerUrlSecondary;
        }

        if (data.assessmentBaseUrl != null && !data.assessmentBaseUrl.isEmpty()) {
            ApiConfig.assessmentBaseUrl = data.assessmentBaseUrl;
        }

        // The keys are saved to preferences and then used to initialise QuickBlox, with the same
        // values in both calls.
        presenter.saveQuickBloxKeys(data.quickBloxAppId, data.quickBloxAuthKey, data.quickBloxAuthSecret, data.quickBloxAccountKey, data.quickBloxEndPoint, data.quickBloxChatEndPoint);
        MyApplication.getInstance().initQuickBlox(data.quickBloxAppId, data.quickBloxAuthKey, data.quickBloxAuthSecret, data.quickBloxAccountKey, data.quickBloxEndPoint, data.quickBloxChatEndPoint);

        // A logged-in user with a saved school goes through the membership check, which then loads
        // user info; a user with no school goes straight to the user-info load.
        if (UserSession.getInstance().isLogin()) {
            if (UserSession.getCurrentUserInfo() != null && UserSession.getCurrentUserInfo().schoolId != null) {
                presenter.checkMembership(context, view2);
            } else {
                // Load user info
                presenter.loadUserInfo(context, view2);
            }
        } else {
            view2.showData(data);
        }

        // The null-body and update-required paths return early, so those cases never store these
        // configurations.
        MyApplication.getInstance().setConfigurations(data);
        UserSession.getInstance().saveConfigurations(data);
    }

    @Override
    public void showError(String error, Context context) {
        DataLoader.showErrorWithRetry(this, error, context);
    }

    @Override
    public Call<ConfigurationsResponse> createCall() {
        // Kept on the presenter so onDestroy can cancel this call.
        presenter.configCall = ApiClientProvider.getInstance(context).getController().getConfigurations("ExampleLearnerApp");
        return presenter.configCall;
    }
}
