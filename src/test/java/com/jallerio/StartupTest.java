/*
 * Robolectric tests for the splash screen with no user signed in. The splash loads the
 * configuration from a fresh server into the MyApplication singleton, then starts the next screen,
 * shows a retrying error, or asks for an update. Failures are forced by removing the active
 * network, making an endpoint answer 500, or raising the minimum version in the server's data
 * before the splash is built.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.jallerio.presention.ui.activities.HowItWorksActivity;
import com.jallerio.presention.ui.activities.SplashActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @Test
    public void signedOutStartLoadsConfigurationThenOpensIntro() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows the version label "4.3.0" straight away, before anything has loaded.
        assertEquals("4.3.0", ((TextView) splash.findViewById(R.id.textView)).getText().toString());
        Backend.waitFor(() -> MyApplication.getInstance().getConfigurations() != null);
        assertEquals("local-auth-key", MyApplication.getInstance().getConfigurations().quickBloxAuthKey);
        // Only after Backend is advanced by 2000 does the signed-out start open
        // HowItWorksActivity.
        Backend.advance(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HowItWorksActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsErrorWhoseRetryStartsOver() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original network info so it can be restored before the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(() -> shows(splash, splash.getString(R.string.msg_general_error)));
        // With no active network, no configuration is stored.
        assertEquals(null, MyApplication.getInstance().getConfigurations());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The snackbar's action starts the load over, and it succeeds now that the network is
        // back.
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Backend.waitFor(() -> MyApplication.getInstance().getConfigurations() != null);
    }

    @Test
    public void minimumVersionAboveTheAppsAsksForUpdate() {
        // Edits the served configuration itself, so this must happen before the splash is built
        // and requests it.
        server.data().getAsJsonObject("configuration").addProperty("minVersionAndroid", "431");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_required_msg), message.getText().toString());
    }

    @Test
    public void configurationServerErrorShowsRetry() {
        server.fail("GET /api/configurations", 500);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(() -> shows(splash, splash.getString(R.string.msg_general_error)));
        assertTrue(shows(splash, splash.getString(R.string.retry)));
        // A 500 from the configurations endpoint leaves the configuration null and offers a retry
        // action.
        assertEquals(null, MyApplication.getInstance().getConfigurations());
    }
}
