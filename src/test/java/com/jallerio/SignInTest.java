/*
 * Robolectric tests of signing in from the intro screen, run against a fresh server with nobody
 * signed in. signIn opens the intro's sign-in dialog, fills it and presses the positive button,
 * and returns the dialog so a test can read its error line or press again. Because Robolectric
 * records the activities a screen starts without starting them, next builds the recorded one, and
 * signedInSplash chains the intro into the splash so each test can follow the app's path screen by
 * screen. Each fixture account leads to a different outcome: home, an expired licence, a privacy
 * policy to accept, no role, or a deactivated account.
 */
package com.jallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jallerio.presention.ui.activities.ForgetPassWordActivity;
import com.jallerio.presention.ui.activities.HomeActivity;
import com.jallerio.presention.ui.activities.HowItWorksActivity;
import com.jallerio.presention.ui.activities.PrivacyPolicyActivity;
import com.jallerio.presention.ui.activities.SplashActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A fresh server from each setUp, whose JSON records the tests read to see what the app
     * changed.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /** Opens the sign-in dialog from the intro screen, types and presses Sign in. */
    private Dialog signIn(Activity intro, String email, String password) {
        // Clicking the intro's button opens the dialog, which is then the latest dialog
        // Robolectric has seen.
        intro.findViewById(R.id.buttonSignIn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.editTextPassword)).setText(password);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static String error(Dialog dialog) {
        // The dialog's own error line, where both local and server refusals appear.
        return ((TextView) dialog.findViewById(R.id.textViewLoginError)).getText().toString();
    }

    /** Starts the activity the given one started, as Android would. */
    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a caller must first know a
        // start happened, as the waits on peekNextStartedActivity ensure; with no start the intent
        // is null and this line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is looked up by the component's name, so any activity the app starts can
            // be built without naming it here.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped as an AssertionError so a bad class name fails the test rather than having
            // to be declared.
            throw new AssertionError(e);
        }
    }

    private Activity signedInSplash(String email, String password) {
        Activity intro = Robolectric.buildActivity(HowItWorksActivity.class).setup().get();
        signIn(intro, email, password);
        // peekNextStartedActivity leaves the intent in place, so next can still take it once a
        // start is seen.
        Backend.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        return next(intro);
    }

    @Test
    public void goodPasswordRunsStartupAndShowsHome() {
        Activity splash = signedInSplash("sara.lee@school.test", "secret1");
        // The login flag is set as soon as the splash is reached, before the user's info has been
        // fetched.
        assertTrue(UserSession.getInstance().isLogin());
        Backend.waitFor(() -> UserSession.getCurrentUserInfo() != null);
        // The clock is moved on 2000 ms after the info arrives, before the splash's started screen
        // is read.
        Backend.advance(2000);
        Activity privacy = next(splash);
        // This account has not accepted the privacy policy, so the splash goes there first and
        // home follows.
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        Activity home = next(privacy);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(Screens.visibleTexts(home).contains("Sara Lee"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        Activity intro = Robolectric.buildActivity(HowItWorksActivity.class).setup().get();
        Dialog dialog = signIn(intro, "sara.lee@school.test", "");
        // An empty password is refused locally with a string resource, before anything reaches the
        // server.
        assertEquals(intro.getString(R.string.msg_empty_login), error(dialog));
        ((EditText) dialog.findViewById(R.id.editTextPassword)).setText("wrong");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password is refused with the server's message, and neither a login nor a token
        // may be left behind.
        Backend.waitFor(() -> error(dialog).equals("The e-mail or password is incorrect."));
        assertFalse(UserSession.getInstance().isLogin());
        assertNull(UserSession.getInstance().getTokenResponse());
    }

    @Test
    public void expiredLicenceShowsItsDialogAndSavesNoUser() {
        signedInSplash("omar.khan@school.test", "secret2");
        // The sign-in dialog has an e-mail field and the licence dialog has none, so checking for
        // its absence picks out the licence dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.editTextEmail) == null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your license has expired. Please contact your school.", message.getText().toString());
        // No user info is saved when the licence has expired.
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void privacyPolicyAcceptedIsRecordedThenHome() {
        Activity splash = signedInSplash("lina.park@school.test", "secret3");
        Backend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity privacy = next(splash);
        // Accepting must record the choice on the server before the screen moves on to home.
        privacy.findViewById(R.id.buttonAccept).performClick();
        Backend.waitFor(() -> shadowOf(privacy).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, next(privacy).getClass());
        assertTrue(server.findUser("lina.park@school.test").get("privacyPolicyStatus").getAsBoolean());
    }

    @Test
    public void userWithNoRoleIsAskedToSignInAgain() {
        signedInSplash("noah.ray@school.test", "secret4");
        // A dialog with an e-mail field is the sign-in dialog again, so this user is asked to sign
        // in once more and no user info is kept.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editTextEmail) != null);
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void nonMemberSchoolIsReplacedByTheUsersFirstRole() throws Exception {
        Backend.signIn("sara.lee@school.test", "secret1");
        // School 30 is one the user does not belong to; the splash started with this saved info
        // must replace it with school 10, the school of the user's first role.
        UserSession.getCurrentUserInfo().schoolId = 30;
        UserSession.getInstance().saveUserInfo(UserSession.getCurrentUserInfo());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.waitFor(() -> Integer.valueOf(10).equals(UserSession.getInstance().getUserInfo().schoolId));
    }

    @Test
    public void forgotPasswordChecksTheEmail() {
        Activity screen = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        EditText email = screen.findViewById(R.id.emailView);
        email.setText("not-an-email");
        // A malformed address is refused on screen before any request is made.
        screen.findViewById(R.id.send_email).performClick();
        Backend.waitFor(() -> Screens.visibleTexts(screen).contains(screen.getString(R.string.msg_invalid_email)));
        email.setText("sara.lee@school.test");
        screen.findViewById(R.id.send_email).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The success dialog repeats the address, and the server's reset list holds it as its
        // first entry.
        assertEquals(screen.getString(R.string.forget_password_succes, "sara.lee@school.test"), message.getText().toString());
        assertEquals("sara.lee@school.test", server.data().getAsJsonArray("passwordResets").get(0).getAsString());
    }

    @Test
    public void deactivatedAccountIsReactivatedThenSignsIn() {
        Activity intro = Robolectric.buildActivity(HowItWorksActivity.class).setup().get();
        Dialog dialog = signIn(intro, "mia.cole@school.test", "secret5");
        // The server refuses a deactivated account with its own message, and the reactivate button
        // appears in the same dialog.
        Backend.waitFor(() -> error(dialog).equals("This account is deactivated."));
        dialog.findViewById(R.id.buttonReactivate).performClick();
        Backend.waitFor(() -> error(dialog).equals(intro.getString(R.string.msg_account_reactivated)));
        // Reactivation clears the server's deactivated flag, after which the same credentials sign
        // in.
        assertFalse(server.findUser("mia.cole@school.test").get("deactivated").getAsBoolean());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> UserSession.getInstance().isLogin());
    }
}
