/*
 * Sets up process-wide services when the app starts: crash reporting, API settings, the preference
 * store, Paper and a Realm default configuration, then registers the session lifecycle callbacks.
 * The static instance and app context let code without a Context reach the app. When the system
 * configuration changes, the stored user's preferred language is applied again. Server
 * configurations are cached in a field, loaded lazily from UserSession, and initQuickBlox sets up
 * the chat SDK from stored keys.
 */
package com.jallerio;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.realm_migration.MyMigration;
import com.jallerio.util.ApiConfig;
import com.jallerio.util.PreferenceStore;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.ServiceZone;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

public class MyApplication extends MultiDexApplication {

    /**
     * Set only in onCreate, so it is null for any code that runs before that.
     */
    private static Context appContext;
    private static MyApplication instance;
    private ConfigurationsResponse configurations;

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public MyApplication() {
        super();
        // The instance is set in the constructor, so getInstance works before onCreate, while
        // getAppContext does not yet.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void updateLocale() {
        if (UserSession.getCurrentUserInfo() != null) {
            // The language code is used as given, so a code that saveUserInfoWithRoles has not
            // normalised reaches the Locale unchanged.
            String lang = UserSession.getCurrentUserInfo().settings.prefferedLanguage;

            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    public ConfigurationsResponse getConfigurations() {
        // Only a non-null result is kept, so while nothing is stored every call reads and parses
        // the preferences again.
        if (configurations == null) configurations = UserSession.getInstance().getConfigurations();
        return configurations;
    }

    public void setConfigurations(ConfigurationsResponse configurations) {
        this.configurations = configurations;
    }

    public void initQuickBlox(String appId, String authKey, String authSecret, String accountKey, String apiEndpoint, String chatEndPoint) {
        QBSettings.getInstance().init(getApplicationContext(), appId, authKey, authSecret);
        QBSettings.getInstance().setAccountKey(accountKey);
        // Custom endpoints and the production zone are applied only when both endpoints are
        // non-empty. Otherwise the SDK keeps its default endpoints.
        if (apiEndpoint != null && !apiEndpoint.isEmpty() && chatEndPoint != null && !chatEndPoint.isEmpty()) {
            QBSettings.getInstance().setEndpoints(apiEndpoint, chatEndPoint, ServiceZone.PRODUCTION);
            QBSettings.getInstance().setZone(ServiceZone.PRODUCTION);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        // appContext is assigned before the init calls below, which all receive it.
        MyApplication.appContext = getApplicationContext();

        ApiConfig.init();
        PreferenceStore.init(appContext);
        Paper.init(appContext);

        Realm.init(appContext);
        // The schema version must be raised together with a matching step in MyMigration whenever
        // the Realm models change.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new MyMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks());
    }


}
