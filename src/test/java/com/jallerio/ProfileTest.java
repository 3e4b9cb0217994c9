/*
 * Robolectric tests that drive the profile screen, the name editor and the password screen against
 * an ApiServer started and signed into before every test. Most tests go through openProfile, which
 * loads the server's configuration into MyApplication before building ProfileActivity and then
 * waits for a course title, so later checks see loaded data. Tests change the server's JSON
 * records in place, act on the screen, and then check both the screen and the record to prove the
 * app fetched or stored the change. pull and chooseImageOption stand in for gestures and dialogs
 * that Robolectric cannot produce by itself. setUp sets a spinner system property, and tearDown
 * clears it so later test classes start without it.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.presention.ui.activities.ChangePassActivity;
import com.jallerio.presention.ui.activities.EditNameActivity;
import com.jallerio.presention.ui.activities.ProfileActivity;
import com.learningcurve.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The qualifiers give every test a 360 by 640 dp screen, so layout, visible texts and the touch
 * coordinates used by pull are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest {
    /**
     * A fresh server from each setUp; tests read and edit its JSON data directly to set up cases
     * and to check what the app sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Spinners tell their listener of a selection when laid out, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server has to be running before sign-in, because signIn talks to it; the password
        // signed in with here is the one the password test expects to find unchanged after refused
        // attempts.
        server = Backend.start();
        Backend.signIn("sara.lee@school.test", "secret1");
    }

    @After
    public void tearDown() {
        // Cleared so the real-spinner behaviour set in setUp stays inside this class's tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The server's configuration, as the splash loads it. */
    static void loadConfiguration() throws Exception {
        // Fetches the "app" configuration synchronously through the same API client the app uses
        // and hands the body to MyApplication; it is static so SettingsTest can load the
        // configuration the same way before opening its screen.
        MyApplication.getInstance().setConfigurations(
                ApiClientProvider.getInstance(null).getController().getConfigurations("app").execute().body());
    }

    /**
     * The signed-in user's record on the server; tests edit it in place to change what the server
     * sends next, and read it to see what the app stored.
     */
    private JsonObject sara() {
        return server.findUser("sara.lee@school.test");
    }

    /**
     * An empty string here means the server holds no picture, which is what the removal and
     * failed-camera checks assert.
     */
    private String storedPicture() {
        return sara().getAsJsonObject("basicProfileInfo").get("profilePictureUrlSmall").getAsString();
    }

    private Activity openProfile() throws Exception {
        // The configuration must be in MyApplication before the activity is built, because the
        // profile is created as soon as setup() runs.
        loadConfiguration();
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The course title appears only once the server's data has reached the list, so every test
        // starts from a fully loaded screen.
        Backend.waitFor(() -> shows(profile, "Algebra Basics"));
        return profile;
    }

    /** A finger dragged down the list, as a user pulls to refresh. */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // All events share one down time t and are stamped t plus the finger's y, so the drag
        // takes about 700 ms of event time.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger lands at the horizontal centre, 10 px from the top, then moves down in 20 px
        // steps from 20 to 600 (30 moves) and lifts at 600.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Checks that the layout took the drag as a pull before the listener is called by hand, so
        // a gesture that stopped working would still fail here.
        assertTrue(view.isRefreshing());
        // The spinner's settling animation, which ends in the listener, needs frames Robolectric does not draw
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection has to open it before its
        // onRefresh can be called.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /**
     * Tapping the picture opens an AlertDialog list, and option is the row position clicked; in
     * these tests 0 takes a photo with the camera, 1 picks from the gallery and 2 removes the
     * picture.
     */
    private static void chooseImageOption(Activity profile, int option) {
        profile.findViewById(R.id.imageViewProfile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view is enough, because only the position and id reach the
        // dialog's item listener.
        dialog.getListView().performItemClick(null, option, option);
    }

    @Test
    public void profileShowsServerDataAndPullToRefreshReloads() throws Exception {
        // Sign-in saved Grade 8, so Grade 9 shows once the reload the screen starts on opening has
        // landed: an answer of it that came after the refresh's below would bring the old name back
        sara().getAsJsonObject("basicProfileInfo").addProperty("gradeName", "Grade 9");
        Activity profile = openProfile();
        // Waiting for the edited grade proves that the reload started on opening has landed, as
        // the comment above explains.
        Backend.waitFor(() -> shows(profile, "Grade 9"));
        List<String> texts = Screens.visibleTexts(profile);
        for (String text : new String[]{"Sara Lee", "Grade 9", "120 points", "sara.lee@school.test", "North Hill School", "Safe Online"}) {
            // The text itself is the assertion message, so a failure names the missing item.
            assertTrue(text, texts.contains(text));
        }
        // Renames the second certificate on the server; together with the new name and points, all
        // three must show after the pull to prove the refresh reloaded both the profile and its
        // certificates.
        server.data().getAsJsonArray("certificates").get(1).getAsJsonObject().addProperty("courseName", "Safe Online 2");
        sara().getAsJsonObject("basicProfileInfo").addProperty("fullName", "Sara Lee-Hart");
        sara().getAsJsonObject("basicProfileInfo").addProperty("pointsCount", 150);
        pull(profile.findViewById(R.id.refreshLayout));
        Backend.waitFor(() -> shows(profile, "Safe Online 2") && shows(profile, "Sara Lee-Hart") && shows(profile, "150 points"));
        // The spinner must stop once the reload ends, or the screen would be left refreshing.
        Backend.waitFor(() -> !((SwipeRefreshLayout) profile.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void switchingRoleShowsTheOtherSchool() throws Exception {
        Activity profile = openProfile();
        // Before the switch, the role label shows the first role with its school.
        assertTrue(shows(profile, "Student, North Hill School"));
        ((Spinner) profile.findViewById(R.id.spinnerRole)).setSelection(1);
        // Choosing the second role makes the session switch to that role's school 20, role 2 and
        // user 102, which are the server's values for the user's second role.
        Backend.waitFor(() -> UserSession.getCurrentUserInfo().schoolId == 20);
        assertEquals(2, UserSession.getCurrentUserInfo().roleId);
        assertEquals(102, UserSession.getCurrentUserInfo().userId);
        // The screen restarts itself after the switch; Robolectric only records that start, so the
        // test builds the new activity from the recorded intent.
        Intent again = shadowOf(profile).getNextStartedActivity();
        Activity reloaded = Robolectric.buildActivity(ProfileActivity.class, again).setup().get();
        Backend.waitFor(() -> shows(reloaded, "Teaching With Spaces"));
        // The first school's course must be gone, so the reloaded list comes from the new school
        // only.
        assertFalse(shows(reloaded, "Algebra Basics"));
    }

    @Test
    public void pictureFromTheGalleryIsStoredThenRemoved() throws Exception {
        Activity profile = openProfile();
        // Granted before the tap, so option 1 opens the picker at once instead of asking for
        // permission first, which the next test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseImageOption(profile, 1);
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        File photo = new File(profile.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 zero bytes stand for the picked photo's content.
            out.write(new byte[2048]);
        }
        Uri uri = Uri.parse("content://gallery.test/photos/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        // The cursor answers every column with the photo's path, so the app finds a file path on
        // disk for the content URI.
        shadowOf(profile.getContentResolver()).setCursor(uri, new BaseCursor() {
            public int getColumnIndexOrThrow(String column) { return 0; }
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return photo.getPath(); }
            public void close() { }
        });
        // Delivers the picker's answer with the photo's URI, as the gallery would on success.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Backend.waitFor(() -> !storedPicture().isEmpty());
        String stored = storedPicture();
        // The server stores the picture as a JPEG data URL, not as a link to a file.
        assertTrue(stored.startsWith("data:image/jpeg;base64,"));
        // The session's own copy must end up equal to what the server stored, so the app keeps
        // them in step.
        Backend.waitFor(() -> stored.equals(UserSession.getCurrentUserInfo().basicProfileInfo.profilePictureUrlSmall));

        // Option 2 removes the picture; both the session and the server must then hold an empty
        // value.
        chooseImageOption(profile, 2);
        Backend.waitFor(() -> UserSession.getCurrentUserInfo().basicProfileInfo.profilePictureUrlSmall.isEmpty());
        assertEquals("", storedPicture());
    }

    @Test
    public void galleryOpensOnceReadingIsAllowedAndTakesAPhotoWithNoFilePath() throws Exception {
        Activity profile = openProfile();
        chooseImageOption(profile, 1);
        // Without the permission the tap asks for it; the recorded request provides the code and
        // permissions to answer with.
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Answers the request as granted, which must open the picker that was held back.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The photo's provider lists no file for it
        Uri uri = Uri.parse("content://gallery.test/photos/8");
        // Only a stream is registered and no cursor, so the app has no file path and must read the
        // photo from the stream.
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[2048]));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Backend.waitFor(() -> storedPicture().startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void pictureFromTheCameraIsStored() throws Exception {
        Activity profile = openProfile();
        // All three permissions are granted up front, so the camera option starts the capture
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera that comes back without leaving its photo
        chooseImageOption(profile, 0);
        // The first capture is started and its target file deleted before the result comes back,
        // so the camera seems to have returned without a photo.
        IntentForResult lost = shadowOf(profile).getNextStartedActivityForResult();
        // The app creates the capture's target file in the Pictures directory before the camera
        // starts; deleting everything there removes it.
        for (File file : profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            assertTrue(file.delete());
        }
        shadowOf(profile).receiveResult(lost.intent, Activity.RESULT_OK, null);
        // A missing photo must end in the general error message, with nothing sent to the server.
        Backend.waitFor(() -> shows(profile, profile.getString(R.string.msg_general_error)));
        assertEquals("", storedPicture());

        chooseImageOption(profile, 0);
        IntentForResult shot = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // After the deletion above, the only file in Pictures is the one the app just created for
        // this capture; writing 2048 bytes into it stands in for the camera's photo.
        File[] files = profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            out.write(new byte[2048]);
        }
        // Camera results carry no data intent, so the app must find the photo through the file it
        // created itself.
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> storedPicture().startsWith("data:image/jpeg"));
    }

    @Test
    public void pointsPageComesFromTheServer() throws Exception {
        FragmentActivity profile = (FragmentActivity) openProfile();
        // Tapping the points opens a fragment tagged PointsFragment inside the profile instead of
        // a new activity.
        profile.findViewById(R.id.textViewPoints).performClick();
        Backend.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("PointsFragment") != null);
        View points = profile.getSupportFragmentManager().findFragmentByTag("PointsFragment").getView();
        TextView total = points.findViewById(R.id.textViewTotalPoints);
        // The total is waited for, since it arrives from the server after the fragment is shown.
        Backend.waitFor(() -> total.getText().toString().equals("120 points"));
        LinearLayout awards = points.findViewById(R.id.linearLayoutAwards);
        // The awards layout holds three children for this user, and its second child reads as one
        // award with its points.
        assertEquals(3, awards.getChildCount());
        assertEquals("Quiz: fractions: +30", ((TextView) awards.getChildAt(1)).getText().toString());
    }

    @Test
    public void editedNameReachesTheServerAndTheProfile() throws Exception {
        Activity profile = openProfile();
        // Tapping the name starts the editor for a result, so the profile updates when the editor
        // returns.
        profile.findViewById(R.id.textViewUserName).performClick();
        IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditNameActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is built from the exact intent the profile started, so it receives whatever
        // extras the profile put in.
        ActivityController<EditNameActivity> editor = Robolectric.buildActivity(EditNameActivity.class, edit.intent).setup();
        ((EditText) editor.get().findViewById(R.id.editTextFirstName)).setText("Sarah");
        editor.get().findViewById(R.id.buttonSave).performClick();
        Backend.waitFor(() -> editor.get().isFinishing());
        // The server joins the edited first name with the unchanged last name into the full name.
        assertEquals("Sarah Lee", sara().getAsJsonObject("basicProfileInfo").get("fullName").getAsString());
        // Passes the editor's own result code back to the profile, as Android would when the
        // editor finishes.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(editor.get()).getResultCode(), null);
        // The profile shows the new name as soon as it gets the result, without a pull or a
        // reload.
        assertEquals("Sarah Lee", ((TextView) profile.findViewById(R.id.textViewUserName)).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheRightOldPasswordAndEveryField() {
        // The password screen is built on its own, without openProfile, so no configuration is
        // loaded first.
        Activity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextOldPassword)).setText("wrong");
        ((EditText) screen.findViewById(R.id.editTextNewPassword)).setText("secret9");
        ((EditText) screen.findViewById(R.id.editTextConfirmPassword)).setText("secret9");
        screen.findViewById(R.id.buttonChangePassword).performClick();
        // The wrong current password is refused with the server's message.
        Backend.waitFor(() -> shows(screen, "The current password is incorrect."));
        ((EditText) screen.findViewById(R.id.editTextOldPassword)).setText("secret1");
        ((EditText) screen.findViewById(R.id.editTextConfirmPassword)).setText("");
        screen.findViewById(R.id.buttonChangePassword).performClick();
        // A blank confirmation is refused with a message listing all three fields.
        Backend.waitFor(() -> shows(screen, "Please fill in all three fields."));
        // Neither refused attempt may have changed the stored password.
        assertEquals("secret1", sara().get("password").getAsString());

        ((EditText) screen.findViewById(R.id.editTextConfirmPassword)).setText("secret9");
        screen.findViewById(R.id.buttonChangePassword).performClick();
        // With the right password and every field filled, the screen closes itself, the server
        // stores the new password and a toast confirms it.
        Backend.waitFor(screen::isFinishing);
        assertEquals("secret9", sara().get("password").getAsString());
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
    }
}
