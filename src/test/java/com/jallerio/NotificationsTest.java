/*
 * Tests the notifications screen, with its notifications and announcements tabs, against a local
 * ApiServer. Unlike the other tests, setUp does not sign in, so each test signs in as the user it
 * needs. setUp also turns on ShadowAlarmManager auto-scheduling for the alarms the screen's
 * counter polling sets. Tests read tab badges through badge, switch pages with openTab and load
 * further pages with scrollToEnd. Backend.advance moves time on for the periodic poll, and several
 * tests check the server data after the screen has marked items seen.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallerio.presention.ui.activities.AnnouncementDetailsActivity;
import com.jallerio.presention.ui.activities.HomeActivity;
import com.jallerio.presention.ui.activities.NotificationsActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private static final String SARA = "sara.lee@school.test";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /**
     * The number on the tab's badge, or null when the tab has none. Tests wait for null after the
     * tab's items have been seen.
     */
    private static Integer badge(Activity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tabsUpdates);
        return tabs.getTabAt(tab).getBadge() == null ? null : tabs.getTabAt(tab).getBadge().getNumber();
    }

    /** Taps a tab and draws frames until the pager has slid to its page. */
    private static void openTab(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabsUpdates)).getTabAt(tab).view.performClick();
        View decor = activity.getWindow().getDecorView();
        // The bitmap is only a draw target sized to the window; it is never read.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            Backend.advance(400);
            decor.draw(new Canvas(frame));
        }
    }

    /** Scrolls a list to its end as a user would, and again once its next page has come. */
    private static void scrollToEnd(Activity activity, int listId, int refreshId, int count) {
        RecyclerView list = activity.findViewById(listId);
        SwipeRefreshLayout refresh = activity.findViewById(refreshId);
        // Scrolling starts only after refreshing stops, so the end reached belongs to the loaded
        // first page.
        Backend.waitFor(() -> !refresh.isRefreshing());
        // A 5000-pixel scroll passes the end of the first page and calls for the next one. count
        // is the item total expected once that page arrives. The second scroll then reaches the
        // end of the longer list.
        list.scrollBy(0, 5000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.scrollBy(0, 5000);
    }

    /**
     * The user's notification array on the server, where each item carries a seen flag.
     */
    private JsonArray notifications(String email) {
        return server.data().getAsJsonObject("notifications").getAsJsonArray(email);
    }

    @Test
    public void notificationsListAndItsNextPagesComeFromServer() throws Exception {
        Backend.signIn(SARA, "secret1");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's notifications button starts NotificationsActivity, and its intent is
        // built into the screen under test.
        home.findViewById(R.id.buttonNotifications).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NotificationsActivity.class, open).setup().get();
        Backend.waitFor(() -> shows(activity, "New material in Algebra I"));
        // Twelve items are expected once the second page has arrived.
        scrollToEnd(activity, R.id.listNotifications, R.id.swipeContainerNotifications, 12);
        Backend.waitFor(() -> shows(activity, "Welcome to Grade 8"));
        assertFalse(shows(activity, "Timetable updated")); // another school's
    }

    @Test
    public void emptyNotificationsShowTheirMessage() throws Exception {
        // This user has no notifications, so the empty label shows.
        Backend.signIn("lina.park@school.test", "secret3");
        Activity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Backend.waitFor(() -> shows(activity, activity.getString(R.string.label_empty_notifications)));
    }

    @Test
    public void listAnsweredUnauthorizedAsksToSignInAgain() throws Exception {
        Backend.signIn(SARA, "secret1");
        // A 401 on the list makes the app bring up a sign-in dialog with a password field.
        server.fail("GET /api/notifications", 401);
        Robolectric.buildActivity(NotificationsActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editTextPassword));
    }

    @Test
    public void openingNotificationsPageMarksAllSeenAndClearsItsBadge() throws Exception {
        Backend.signIn(SARA, "secret1");
        Activity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Three unseen notifications badge tab 0. Switching to tab 1 and back opens the
        // notifications page, which marks its items seen and removes the badge.
        Backend.waitFor(() -> Integer.valueOf(3).equals(badge(activity, 0)));
        openTab(activity, 1);
        openTab(activity, 0);
        Backend.waitFor(() -> badge(activity, 0) == null);
        // Counts the items still unseen on the server after the page was opened.
        int unseen = 0;
        for (JsonElement item : notifications(SARA)) {
            if (!item.getAsJsonObject().get("seen").getAsBoolean()) unseen++;
        }
        assertEquals(1, unseen); // the other school's
        assertTrue(shows(activity, "New material in Algebra I"));
    }

    @Test
    public void announcementsPageLoadsPagesOpensDetailsAndClearsBadge() throws Exception {
        Backend.signIn(SARA, "secret1");
        Activity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Two unseen announcements badge tab 1.
        Backend.waitFor(() -> Integer.valueOf(2).equals(badge(activity, 1)));
        openTab(activity, 1);
        Backend.waitFor(() -> shows(activity, "Winter break") && badge(activity, 1) == null);
        for (JsonElement item : server.data().getAsJsonArray("announcements")) {
            JsonObject a = item.getAsJsonObject();
            // assertEquals on two booleans checks both ways: an announcement has exactly one
            // seenBy entry exactly when its schoolId is 10.
            assertEquals(a.get("schoolId").getAsInt() == 10, a.getAsJsonArray("seenBy").size() == 1); // seen by Sara
        }
        scrollToEnd(activity, R.id.listAnnouncements, R.id.swipeContainerAnnouncements, 12);
        Backend.waitFor(() -> shows(activity, "Welcome back"));

        RecyclerView list = activity.findViewById(R.id.listAnnouncements);
        // Back to the top so the first row is bound. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, so time is advanced first.
        list.scrollToPosition(0);
        Backend.advance(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen built from the intent shows the full title and body.
        Activity page = Robolectric.buildActivity(AnnouncementDetailsActivity.class, details).setup().get();
        assertTrue(shows(page, "Winter break"));
        assertTrue(shows(page, "The school is closed from 21 December to 4 January. Enjoy the holidays!"));
    }

    @Test
    public void pollShowsUnseenCountsAndStopsOnUnauthorized() throws Exception {
        Backend.signIn(SARA, "secret1");
        Activity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Backend.waitFor(() -> Integer.valueOf(3).equals(badge(activity, 0)) && Integer.valueOf(2).equals(badge(activity, 1)));
        // Synchronized on server, so this edit cannot interleave with any code that locks the same
        // object.
        synchronized (server) {
            notifications(SARA).get(4).getAsJsonObject().addProperty("seen", false);
        }
        // After this advance of 60000 the poll must raise the tab 0 badge from 3 to 4.
        Backend.advance(60000);
        Backend.waitFor(() -> Integer.valueOf(4).equals(badge(activity, 0)));

        // A 401 from the counter ends the polling: after the next advance no alarm is left
        // scheduled, and the badge keeps its last value of 4.
        server.fail("GET /api/notifications/counter", 401);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Backend.advance(60000);
        Backend.waitFor(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(Integer.valueOf(4), badge(activity, 0));
    }
}
