/*
 * Robolectric tests for the spaces screens: the signed-in member's list, the search screen, a
 * space's details page and its members list, all run against an API server that is started fresh
 * and signed into before each test. Navigation works the way a user moves through the app: a click
 * makes one activity start an intent, and the test builds the next activity from that intent.
 * Replies arrive asynchronously, so every check of screen content is a condition handed to
 * Backend.waitFor. Membership is read straight from the server's stored "spaces" records while
 * holding the server's lock, so no check depends on what the screen happens to show.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.jallerio.presention.ui.activities.HomeActivity;
import com.jallerio.presention.ui.activities.SpaceDetailsActivity;
import com.jallerio.presention.ui.activities.SpaceMembersActivity;
import com.jallerio.presention.ui.activities.SpacesActivity;
import com.jallerio.presention.ui.activities.SpacesSearchActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SpacesTest {
    /**
     * Account signed in before every test; isMember searches for exactly this string in a space's
     * members array.
     */
    private static final String SARA = "sara.lee@school.test";
    private ApiServer server;
    /**
     * Intent that opened the most recent details screen, stored by details() so a test can later
     * hand it to receiveResult as the request that a result answers.
     */
    private Intent detailsIntent;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so joins and leaves from one test never carry over to the
        // next.
        server = Backend.start();
        Backend.signIn(SARA, "secret1");
    }

    /**
     * Holds the server object's monitor while reading, so the read cannot interleave with other
     * code that synchronizes on the same object. Returns true only when the members array contains
     * SARA as a JSON string primitive.
     */
    boolean isMember(String spaceId) {
        synchronized (server) {
            JsonArray members = server.findById("spaces", spaceId).getAsJsonArray("members");
            return members.contains(new JsonPrimitive(SARA));
        }
    }

    /**
     * Only sets the text of the search field; the screen reacts through its own listener, which is
     * why callers wait for the list to change afterwards.
     */
    static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_src_text)).setText(text);
    }

    /** The row of the space with this name in the screen's list. */
    static View row(Activity activity, String name) {
        // Checks only the children the RecyclerView has attached, so a row that is not laid out is
        // reported as missing; the AssertionError puts the name in the failure.
        RecyclerView list = activity.findViewById(R.id.listSpaces);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textViewSpaceName)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Fails unless the latest dialog is an AlertDialog whose message text matches exactly; only
     * then does it press the positive button.
     */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the member's list from the home button, in the same way a user would, and advances
     * Backend by 5000 before waiting for the "Math Club" row, which every caller expects to see.
     */
    Activity mySpaces() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.buttonSpaces).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity spaces = Robolectric.buildActivity(SpacesActivity.class, next).setup().get();
        Backend.advance(5000);
        Backend.waitFor(() -> shows(spaces, "Math Club"));
        return spaces;
    }

    /**
     * Fails at once if the row click started anything other than SpaceDetailsActivity; a non-empty
     * join/leave label is then taken as the sign that the details have loaded.
     */
    Activity details(Activity from, String name) {
        row(from, name).performClick();
        Intent next = detailsIntent = shadowOf(from).getNextStartedActivity();
        assertEquals(SpaceDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(SpaceDetailsActivity.class, next).setup().get();
        Backend.waitFor(() -> ((TextView) details.findViewById(R.id.textViewSpaceJoin)).length() > 0);
        return details;
    }

    @Test
    public void mySpacesLoadAndFilterByName() {
        // In the seeded data the user is a member of Math Club and Art Studio, so My Spaces lists
        // those two and leaves out Science Fair and Staff Room.
        Activity spaces = mySpaces();
        List<String> texts = Screens.visibleTexts(spaces);
        assertTrue(texts.contains("Art Studio"));
        assertFalse(texts.contains("Science Fair"));
        assertFalse(texts.contains("Staff Room"));

        // The lowercase "art" still matches "Art Studio", so the filter is expected to ignore
        // case.
        type(spaces, "art");
        Backend.waitFor(() -> !shows(spaces, "Math Club"));
        assertTrue(shows(spaces, "Art Studio"));

        // Clearing the search brings back the full, unfiltered list.
        spaces.findViewById(R.id.image_cancel).performClick();
        Backend.waitFor(() -> shows(spaces, "Math Club") && shows(spaces, "Art Studio"));

        // A query that matches nothing shows the no-match string in place of rows.
        type(spaces, "zzz");
        Backend.waitFor(() -> shows(spaces, spaces.getString(R.string.no_data_matched_your_search_criteria)));
    }

    @Test
    public void findSpacesJoinsAndLeaves() {
        // The search screen covers all spaces, not only the member's; "club" matches Math Club and
        // Chess Club but not Art Studio.
        Activity search = Robolectric.buildActivity(SpacesSearchActivity.class).setup().get();
        type(search, "club");
        Backend.waitFor(() -> shows(search, "Math Club") && shows(search, "Chess Club"));
        assertFalse(shows(search, "Art Studio"));

        // Joining needs no confirmation. The joined row leaves the results, the server adds the
        // user to s5, and the screen sets RESULT_OK so whoever opened it can reload.
        row(search, "Chess Club").findViewById(R.id.checkBoxSpaceMember).performClick();
        Backend.waitFor(() -> !shows(search, "Chess Club"));
        assertTrue(isMember("s5"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Leaving, unlike joining, first shows the leave-confirmation dialog.
        row(search, "Math Club").findViewById(R.id.checkBoxSpaceMember).performClick();
        confirm(search.getString(R.string.dialog_msg_leave_space));
        Backend.waitFor(() -> !shows(search, "Math Club"));
        assertFalse(isMember("s1"));
    }

    @Test
    public void openSpaceShowsInfoAndLeavingReloadsMySpaces() {
        Activity spaces = mySpaces();
        Activity details = details(spaces, "Math Club");
        // Math Club's seeded membership is two, and the details show its category line and
        // description.
        Backend.waitFor(() -> shows(details, "Members: 2"));
        List<String> texts = Screens.visibleTexts(details);
        assertTrue(texts.contains("Club - Mathematics"));
        assertTrue(texts.contains("Puzzles and problem solving after school."));

        // Pressing the join label on a space the user belongs to asks before leaving; after
        // confirmation the screen finishes with RESULT_OK once the server has dropped the user
        // from s1.
        details.findViewById(R.id.textViewSpaceJoin).performClick();
        confirm(details.getString(R.string.dialog_msg_leave_space));
        Backend.waitFor(details::isFinishing);
        assertFalse(isMember("s1"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Delivers the details screen's result to the list screen under the intent that started
        // it, in the way the framework would; that result is what makes the list reload without
        // Math Club.
        shadowOf(spaces).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> !shows(spaces, "Math Club"));
        assertTrue(shows(spaces, "Art Studio"));
    }

    @Test
    public void joinFromSpaceInfo() {
        ActivityController<SpacesSearchActivity> screen = Robolectric.buildActivity(SpacesSearchActivity.class).setup();
        type(screen.get(), "fair "); // a trailing space still finds the space
        Backend.waitFor(() -> shows(screen.get(), "Science Fair"));
        // Turning the device: the kept query loads its results again.
        Activity search = screen.recreate().get();
        // Waits on the recreated activity, not the old one held by screen.get().
        Backend.waitFor(() -> shows(search, "Science Fair"));
        Activity details = details(search, "Science Fair");
        // The label reads the join text because the user does not belong to Science Fair; joining
        // needs no confirmation and finishes the screen after the server adds the user to s3.
        assertTrue(shows(details, details.getString(R.string.join)));

        details.findViewById(R.id.textViewSpaceJoin).performClick();
        Backend.waitFor(details::isFinishing);
        assertTrue(isMember("s3"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void leaveFromMySpacesWhileFiltered() {
        Activity spaces = mySpaces();
        // Filters down to Art Studio before leaving, so the leave has to work on a filtered list.
        type(spaces, "art");
        Backend.waitFor(() -> !shows(spaces, "Math Club"));

        row(spaces, "Art Studio").findViewById(R.id.checkBoxSpaceMember).performClick();
        confirm(spaces.getString(R.string.dialog_msg_leave_space));
        Backend.waitFor(() -> !shows(spaces, "Art Studio"));
        assertFalse(isMember("s2"));

        // Clearing the filter with an empty string reloads the full list, which must no longer
        // contain the space that was left.
        type(spaces, "");
        Backend.waitFor(() -> shows(spaces, "Math Club"));
        assertFalse(shows(spaces, "Art Studio"));
    }

    @Test
    public void twoTogglesBeforeTheFirstAnswerRemoveTheirOwnRows() {
        Activity search = Robolectric.buildActivity(SpacesSearchActivity.class).setup().get();
        // "r" matches Science Fair, Grammar Corner and Art Studio, so all three rows are on
        // screen.
        type(search, "r");
        Backend.waitFor(() -> shows(search, "Grammar Corner"));
        // Each second toggle comes before the first one's answer.
        row(search, "Science Fair").findViewById(R.id.checkBoxSpaceMember).performClick();
        row(search, "Grammar Corner").findViewById(R.id.checkBoxSpaceMember).performClick();
        Backend.waitFor(() -> !shows(search, "Science Fair") && !shows(search, "Grammar Corner"));
        // Art Studio was not toggled and stays in the results.
        assertTrue(shows(search, "Art Studio"));

        // My Spaces now holds Math Club, Art Studio and the two joined spaces; two confirmed
        // leaves in a row have to remove exactly their own rows, and Science Fair, joined above,
        // stays.
        Activity spaces = mySpaces();
        row(spaces, "Math Club").findViewById(R.id.checkBoxSpaceMember).performClick();
        confirm(spaces.getString(R.string.dialog_msg_leave_space));
        row(spaces, "Art Studio").findViewById(R.id.checkBoxSpaceMember).performClick();
        confirm(spaces.getString(R.string.dialog_msg_leave_space));
        Backend.waitFor(() -> !shows(spaces, "Math Club") && !shows(spaces, "Art Studio"));
        assertTrue(shows(spaces, "Science Fair"));
    }

    @Test
    public void leavingSpaceInfoBeforeItLoads() {
        Activity spaces = mySpaces();
        row(spaces, "Math Club").performClick();
        Intent next = shadowOf(spaces).getNextStartedActivity();
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(SpaceDetailsActivity.class, next).setup().pause().stop().destroy();
        }
        // Its late answers must reach no detached page.
        long end = System.currentTimeMillis() + 1000;
        // A second of wall-clock waiting gives the held-back replies time to arrive; the test
        // passes if nothing throws while they are handled.
        Backend.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void memberCountListsTheMembers() {
        Activity details = details(mySpaces(), "Art Studio");
        // Art Studio has three members in the seeded data.
        Backend.waitFor(() -> shows(details, "Members: 3"));
        details.findViewById(R.id.space_members_count).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        // The count click opens the members list with TYPE_KEY 2; the test checks that value as it
        // stands.
        assertEquals(2, next.getIntExtra("TYPE_KEY", 0));

        Activity members = Robolectric.buildActivity(SpaceMembersActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(members, "Omar Khan"));
        List<String> texts = Screens.visibleTexts(members);
        assertTrue(texts.contains("Sara Lee"));
        assertTrue(texts.contains("Mia Cole"));
        // The members screen's header is the count, a tab, and the joined-this-space string.
        assertTrue(texts.contains("3\t" + members.getString(R.string.members_joined_this_space)));
    }

    @Test
    public void signedOutOnSpaceInfoAsksToSignIn() {
        Activity spaces = mySpaces();
        // Only this space's GET answers 401, so the list has already loaded before the details
        // screen asks for it.
        server.fail("GET /api/spaces/s1", 401);
        row(spaces, "Math Club").performClick();
        Intent next = shadowOf(spaces).getNextStartedActivity();
        Robolectric.buildActivity(SpaceDetailsActivity.class, next).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The 401 is expected to produce a dialog that contains the email field of a sign-in form.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editTextEmail) != null);
    }
}
