/*
 * Robolectric tests for the settings screen, which is GenericActivity showing MORE_FRAGMENT, run
 * against a fresh server with the user signed in and the configuration loaded before each test.
 * openSettings builds the screen and waits for the push switch to turn on, since the first visit
 * registers for push notifications. Actions that ask first are finished with confirm, which
 * presses the positive button of the latest AlertDialog. Tests then check the server's JSON, the
 * session in UserSession, and the activity the screen started. tearDown restores both the spinner
 * property and the default locale, since the language test changes Locale for the whole JVM.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.jallerio.domain.models.assessments.MaterialFilesRealm;
import com.jallerio.presention.ui.activities.GenericActivity;
import com.jallerio.presention.ui.activities.HowItWorksActivity;
import com.jallerio.presention.ui.activities.SplashActivity;
import com.learningcurve.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Settings, as MoreFragment opens them: GenericActivity showing MORE_FRAGMENT. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {
    /**
     * A fresh server from each setUp, whose JSON data the tests read to see what the app sent.
     */
    private ApiServer server;
    /**
     * Captured when JUnit creates the test instance, which happens before each test, so tearDown
     * can put back the locale in force before the language test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // Spinners tell their listener of a selection when laid out, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = Backend.start();
        Backend.signIn("sara.lee@school.test", "secret1");
        // The configuration loaded as in ProfileTest, so the settings screen has the server's
        // values when it is built.
        ProfileTest.loadConfiguration();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // The language test changes the JVM's default locale, and later tests would otherwise run
        // in Spanish.
        Locale.setDefault(locale);
    }

    private Activity openSettings() {
        // This extra selects the settings fragment inside GenericActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra("GENERIC_ACTIVITY", "MORE_FRAGMENT");
        Activity settings = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // The first visit registers for push notifications
        Backend.waitFor(() -> ((Switch) settings.findViewById(R.id.switchPushNotifications)).isChecked());
        return settings;
    }

    private static void confirm() {
        // The dialog may appear only after a server call, so confirm waits for it before pressing
        // its positive button.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private boolean pushOn() {
        // The server keeps push subscriptions in a map keyed by the user's e-mail, with true while
        // the user is subscribed.
        return server.data().getAsJsonObject("pushSubscriptions").get("sara.lee@school.test").getAsBoolean();
    }

    @Test
    public void languageIsRecordedAndTheAppStartsAgainInIt() {
        Activity settings = openSettings();
        ((Spinner) settings.findViewById(R.id.spinnerLanguage)).setSelection(2);
        // Choosing a language closes the screen, and the app starts over from SplashActivity in
        // that language.
        Backend.waitFor(settings::isFinishing);
        // The language is recorded in three places: on the server under the field name
        // prefferedLanguage as spelled, in the session, and in the default Locale.
        assertEquals("es", server.findUser("sara.lee@school.test").getAsJsonObject("settings").get("prefferedLanguage").getAsString());
        assertEquals("es", UserSession.getCurrentUserInfo().settings.prefferedLanguage);
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("es", Locale.getDefault().getLanguage());

        // The app's own texts follow, and switching back brings English again
        Activity spanish = openSettings();
        // A fresh settings screen shows its labels in Spanish, so the app's resources follow the
        // new locale.
        assertTrue(shows(spanish, "Idioma") && shows(spanish, "Ajustes"));
        ((Spinner) spanish.findViewById(R.id.spinnerLanguage)).setSelection(0);
        Backend.waitFor(spanish::isFinishing);
        assertEquals("en", server.findUser("sara.lee@school.test").getAsJsonObject("settings").get("prefferedLanguage").getAsString());
        // After switching back, the labels are in English again.
        assertTrue(shows(openSettings(), "Language"));
    }

    @Test
    public void pushNotificationsTurnOffAndOn() {
        Activity settings = openSettings();
        Switch push = settings.findViewById(R.id.switchPushNotifications);
        assertTrue(pushOn());
        // The whole row, not the switch itself, is tapped; it asks for confirmation before
        // changing the subscription.
        settings.findViewById(R.id.linearLayoutPushNotifications).performClick();
        confirm();
        // Once confirmed, the switch must turn off and the server must stop the subscription; the
        // second round turns both on again.
        Backend.waitFor(() -> !push.isChecked());
        assertFalse(pushOn());
        settings.findViewById(R.id.linearLayoutPushNotifications).performClick();
        confirm();
        Backend.waitFor(push::isChecked);
        assertTrue(pushOn());
    }

    @Test
    public void downloadsAreCleared() throws Exception {
        Activity settings = openSettings();
        // A file in the downloads directory and a stored material record stand for downloaded
        // content, and clearing the cache must remove both.
        File download = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes.pdf");
        assertTrue(download.createNewFile());
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new MaterialFilesRealm()));
        // Tapping the cache row asks for confirmation, and the success message shows once both are
        // gone.
        settings.findViewById(R.id.textViewCache).performClick();
        confirm();
        Backend.waitFor(() -> shows(settings, settings.getString(R.string.msg_cache_success)));
        assertFalse(download.exists());
        assertNull(Realm.getDefaultInstance().where(MaterialFilesRealm.class).findFirst());
    }

    @Test
    public void termsPrivacyLicenceAndHelpOpenTheServersPages() throws Exception {
        Activity settings = openSettings();
        // rows and pages are parallel arrays: each tapped row must open the server page whose text
        // holds the matching title followed by a colon.
        int[] rows = {R.id.textViewTerms, R.id.textViewPrivacy, R.id.textViewLicence, R.id.textViewHelp};
        String[] pages = {"Terms of use", "Privacy policy", "Licence", "Help"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Backend.advance(0);
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // Fetching the URL from the started intent proves it points at the server's page and
            // not just at any address.
            try (InputStream in = new URL(open.getDataString()).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i] + ":"));
            }
        }
    }

    @Test
    public void signOutClearsTheSessionAndStartsOverSignedOut() {
        // A device id is saved first, so sign-out has a registered device to remove on the server.
        UserSession.getInstance().saveDeviceUuid("device-sara-1");
        Activity settings = openSettings();
        settings.findViewById(R.id.buttonSignOut).performClick();
        confirm();
        Backend.waitFor(settings::isFinishing);
        // Sign-out removes the device from the server's push list and clears both the session's
        // user and its auth header.
        assertEquals(0, server.data().getAsJsonArray("pushDevices").size());
        assertNull(UserSession.getCurrentUserInfo());
        assertNull(UserSession.getInstance().getAuthHeader());
        Intent start = shadowOf(settings).getNextStartedActivity();
        // The recorded restart is built by hand, since Robolectric only records started
        // activities.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // The clock moves in 100 ms steps until the splash starts its next screen, so the test
        // does not depend on how long the splash waits.
        Backend.waitFor(() -> {
            Backend.advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // With no session left, the splash goes to the intro screen instead of home.
        assertEquals(HowItWorksActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutAlsoEndsWhenTheServerAnswersNoContent() {
        // The device removal answers 204 with no content, and sign-out must still finish and clear
        // the session.
        server.fail("DELETE /api/profile/device", 204);
        UserSession.getInstance().saveDeviceUuid("device-sara-1");
        Activity settings = openSettings();
        settings.findViewById(R.id.buttonSignOut).performClick();
        confirm();
        Backend.waitFor(settings::isFinishing);
        assertNull(UserSession.getCurrentUserInfo());
    }
}
