package com.jallerio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jallerio.util.PreferenceStore;

/**
 * Counts started activities so that QuickBlox setup runs each time the app goes from no visible
 * activity to one.
 */
public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedActivityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Sets up QuickBlox from the stored settings when the first activity starts
        if (startedActivityCount == 0) {
            // Sets up the store again with the activity as context before the stored keys are
            // read.
            PreferenceStore.init(activity);
            PreferenceStore store = PreferenceStore.getInstance();
            // Setup runs only when the app id, auth key, secret and account key are stored; missing
            // endpoints arrive as null and are then ignored.
            if (store.getString("quickBloxAppId") != null && store.getString("quickBloxAuthKey") != null && store.getString("quickBloxAuthSecret") != null && store.getString("quickBloxAccountKey") != null) {
                MyApplication.getInstance().initQuickBlox(store.getString("quickBloxAppId"),
                        store.getString("quickBloxAuthKey"),
                        store.getString("quickBloxAuthSecret"),
                        store.getString("quickBloxAccountKey"),
                        store.getString("quickBloxApiEndPoint"),
                        store.getString("quickBloxChatEndPoint"));
            }
        }
        // Incremented after the check, so only the 0 to 1 transition triggers setup.
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Balances onActivityStarted; once it drops back to 0, the next start runs setup again.
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
