/*
 * Loads the server configuration and saves single values on the device. On a 200 with a body, the
 * configuration is stored both in MyApplication and in UserSession before the listener sees it.
 * Every other outcome becomes an error with retry. Saving goes straight to PreferenceStore with no
 * request.
 */
package com.jallerio.data.interactors.settings;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.util.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loading fetches the configuration again and keeps it as the app's; saving stores one value on
 * the device.
 */
public class SettingsLoader implements SettingsContract {

    @Override
    public void loadSettings(Context context, Listener listener) {
        listener.showProgress();
        // The request sends only the "app" value and no auth header or session ids, so it does not
        // depend on a signed-in user.
        ApiClientProvider.getInstance(context).getController().getConfigurations("app").enqueue(new Callback<ConfigurationsResponse>() {
            @Override
            public void onResponse(Call<ConfigurationsResponse> call, Response<ConfigurationsResponse> response) {
                listener.hideProgress();
                // Both a 200 and a non-null body are required. A 401 here falls into the
                // general-error branch, because there is no onUnauthorized case.
                if (response.code() == 200 && response.body() != null) {
                    // The configuration is stored in the application and the session before
                    // showData, so code reacting to showData reads the new values.
                    MyApplication.getInstance().setConfigurations(response.body());
                    UserSession.getInstance().saveConfigurations(response.body());
                    listener.showData(response.body());
                } else {
                    listener.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> loadSettings(context, listener));
                }
            }

            @Override
            public void onFailure(Call<ConfigurationsResponse> call, Throwable t) {
                listener.hideProgress();
                listener.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> loadSettings(context, listener));
            }
        });
    }

    @Override
    public void saveSetting(Context context, String key, String value, Listener listener) {
        // Writes synchronously through PreferenceStore. context and listener are not used here.
        PreferenceStore.getInstance().putString(key, value);
    }
}
