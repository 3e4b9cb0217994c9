/*
 * Checks the course members screen against a local ApiServer, with a fixed user signed in before
 * each test. It also provides openFromCourse, which CourseActivitiesTest reuses. That helper opens
 * the course details screen through CoursesTest.details, fires a toolbar menu item and returns the
 * intent that started. Callers check the target class of that intent and build the activity from
 * it themselves.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.jallerio.presention.ui.activities.CourseMembersActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/** A course's members, opened from the course's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CourseMembersTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn("sara.lee@school.test", "secret1");
    }

    /** The course details screen's menu item, and the screen it starts. */
    static Intent openFromCourse(String parentId, String roundId, int menuItem) {
        Activity details = CoursesTest.details(parentId, roundId, "Course").get();
        ((Toolbar) details.findViewById(R.id.AppBarLayout)).getMenu().performIdentifierAction(menuItem, 0);
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void membersListTheCourseAndOnlyItsInstructorsWhenTicked() {
        // Adding a member before opening puts a third person in the list, one who is not an
        // instructor and so must drop out when the box is ticked.
        server.findById("courses", "501").getAsJsonArray("members").add("lina.park@school.test");
        Intent next = openFromCourse("50", "501", R.id.menuMembers);
        assertEquals(CourseMembersActivity.class.getName(), next.getComponent().getClassName());
        Activity members = Robolectric.buildActivity(CourseMembersActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(members, "Lina Park"));
        assertTrue(shows(members, "Dana Grant"));
        assertTrue(shows(members, "Sara Lee"));

        // Ticking the box reloads the list. Waiting until the signed-in user is gone makes sure
        // the filtered list has arrived before the remaining checks run.
        members.findViewById(R.id.checkBoxInstructorsOnly).performClick();
        Backend.waitFor(() -> !shows(members, "Sara Lee"));
        assertTrue(shows(members, "Dana Grant"));
        assertFalse(shows(members, "Lina Park"));
    }
}
