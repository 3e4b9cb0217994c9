/*
 * Drives the course activities and badges screens against a local ApiServer, with a fixed user
 * signed in before each test. A test may first edit the server's JSON data. It then reaches
 * GenericActivity the way a user does: it opens the course details, picks a toolbar menu item and
 * builds the activity from the intent that this starts. The assertions wait for server text to
 * appear. They then move between tabs through showTab, so what is checked is the page the pager
 * has finished sliding to.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.jallerio.presention.ui.activities.GenericActivity;
import com.learningcurve.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/** A course's activities and badges: GenericActivity, started from the course's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CourseActivitiesTest {
    /**
     * Set in setUp. Tests edit its JSON data before opening a screen, so the screen loads the
     * changed data.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn("sara.lee@school.test", "secret1");
    }

    /**
     * Reuses the details screen's menu route from CourseMembersTest and checks that it starts
     * GenericActivity before building it. menuItem chooses activities or badges, and the same
     * activity class serves both.
     */
    private static Activity open(String parentId, String roundId, int menuItem) {
        Intent next = CourseMembersTest.openFromCourse(parentId, roundId, menuItem);
        assertEquals(GenericActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun before the caller waits on text.
        return Robolectric.buildActivity(GenericActivity.class, next).setup().get();
    }

    /** Taps a tab and draws frames until the pager has slid to its page. */
    private static void showTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).view.performClick();
        // The bitmap is sized to the whole window so each draw covers the full view tree; it
        // serves only as a draw target and is never read.
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            // Three rounds, each a Backend.advance(400) followed by a full draw of the window.
            Backend.advance(400);
            decor.draw(new Canvas(frame));
        }
    }

    @Test
    public void activitiesShowUpcomingOpenProgressAndCertificatesFromTheServer() {
        // On the first tab the poster and its due text show, while the worksheet that belongs to
        // tab 1 does not.
        Activity activities = open("50", "501", R.id.menuActivities);
        Backend.waitFor(() -> shows(activities, "Plant cell poster"));
        assertTrue(shows(activities, "Due 2099-01-20"));
        assertTrue(shows(activities, "Certificates"));
        assertFalse(shows(activities, "Microscope worksheet"));

        // The poster must be gone as well as the worksheet present, which holds only once the
        // slide to tab 1 has ended.
        showTab(activities, 1);
        assertTrue(shows(activities, "Microscope worksheet"));
        assertFalse(shows(activities, "Plant cell poster"));

        showTab(activities, 2);
        // The third tab pairs each count label with an item title: one on time, one missed, one
        // late.
        assertTrue(Screens.visibleTexts(activities).containsAll(Arrays.asList(
                "1 handed in on time", "Cell parts quiz", "1 missed", "Mitosis essay", "1 handed in late", "Lab report: onion cells")));

        showTab(activities, 3);
        assertTrue(shows(activities, "Cell biology, level 1"));
    }

    @Test
    public void aCourseWithoutCertificatesHasThreeTabsAndAnEmptyTabSaysSo() {
        // Removing the course's first activities entry and turning certificateEnabled off before
        // the screen opens gives three tabs and an empty first tab.
        server.data().getAsJsonObject("courseActivities").getAsJsonArray("501").remove(0);
        server.findById("courses", "501").addProperty("certificateEnabled", false);
        Activity activities = open("50", "501", R.id.menuActivities);
        Backend.waitFor(() -> shows(activities, "Open"));
        assertEquals(3, ((TabLayout) activities.findViewById(R.id.tab_layout)).getTabCount());
        // The empty message belongs to the first tab only: after moving to tab 1 the worksheet
        // shows and the message does not.
        assertTrue(shows(activities, "No activities here."));

        showTab(activities, 1);
        assertTrue(shows(activities, "Microscope worksheet"));
        assertFalse(shows(activities, "No activities here."));
    }

    @Test
    public void badgesShowTheCoursesBadgesAndWhichTheUserEarned() {
        // Marks the second badge as earned by another user. The screen must still show exactly one
        // Earned label, so earnedBy is matched against the signed-in user, not merely checked for
        // being non-empty.
        server.data().getAsJsonObject("courseBadges").getAsJsonArray("501").get(1).getAsJsonObject()
                .getAsJsonArray("earnedBy").add("lina.park@school.test");
        Activity badges = open("50", "501", R.id.menuBadges);
        Backend.waitFor(() -> shows(badges, "Lab Star"));
        assertTrue(Screens.visibleTexts(badges).containsAll(Arrays.asList(
                "Badges", "Cell Explorer", "Finished the cells unit.", "Handed in every lab report on time.")));
        assertEquals(1, Collections.frequency(Screens.visibleTexts(badges), "Earned"));
    }
}
