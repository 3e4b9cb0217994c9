/*
 * Robolectric tests for a space's wall page and its posts' comments. wall() opens
 * SpaceDetailsActivity directly from a Space built from JSON, switches the ViewPager to its second
 * page, and keeps the controller so that later tests can drive its lifecycle. Rows are located by
 * any text they contain, and dialogs are answered through the latest-dialog helpers. find and
 * reflections read the server's stored posts and comments while holding its lock, so each test
 * checks both what the screen shows and what the server saved.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.presention.ui.activities.NewPostActivity;
import com.jallerio.presention.ui.activities.PostCommentsActivity;
import com.jallerio.presention.ui.activities.SpaceDetailsActivity;
import com.jallerio.presention.ui.activities.SpaceMembersActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.ApiServer;

/**
 * The h1000dp qualifier gives a tall screen, so more rows are laid out at once; row() needs this
 * because it searches only the attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WallTest {
    private static final String SARA = "sara.lee@school.test";
    private static final String PUZZLE = "Who has a trick for the prime puzzle?";
    private static final String FRIDAY = "Club meets on Friday in room 12.";
    private ApiServer server;
    /**
     * Controller of the details screen built by the last wall() call, used to pause and resume it.
     */
    private ActivityController<SpaceDetailsActivity> details;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn(SARA, "secret1");
    }

    /** A space's details on its wall page. */
    Activity wall(String spaceId, String name, String shown) {
        // isMember is true, so the page opens as it would for a member; the JSON is assembled by
        // concatenation, so ids and names are used exactly as passed.
        Space space = new Gson().fromJson("{\"spaceId\":\"" + spaceId + "\",\"name\":\"" + name + "\",\"isMember\":true}", Space.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailsActivity.class).putExtra("SPACE_KEY", space);
        details = Robolectric.buildActivity(SpaceDetailsActivity.class, intent).setup();
        Activity activity = details.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Waits for text the caller knows the wall will show, such as a post body or the empty
        // message.
        Backend.waitFor(() -> shows(activity, shown));
        return activity;
    }

    /** The row of a list that shows this text. */
    static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches part of the text and ignores case, so "Thanks" finds the
            // row "Thanks, that works!" and "Use the primes" finds the full comment.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Unlike SpacesTest.confirm, this does not check the dialog's message.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types into the latest edit dialog and presses update. */
    static void edit(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        // The update button must be enabled once text is present; otherwise the assertion fails
        // before the click.
        assertTrue(dialog.findViewById(R.id.update).isEnabled());
        dialog.findViewById(R.id.update).performClick();
    }

    /**
     * Returns null when no record has that id, which the delete tests use to prove a record was
     * removed.
     */
    JsonObject find(String list, String id) {
        synchronized (server) {
            return server.findById(list, id);
        }
    }

    /**
     * Returns the reflections array as JSON text so tests can compare it with strings such as "[]"
     * or a single entry.
     */
    String reflections(String list, String id) {
        synchronized (server) {
            return server.findById(list, id).get("reflections").toString();
        }
    }

    @Test
    public void wallShowsPostsOrItsEmptyMessage() {
        // Math Club has two seeded posts, from more than one author, plus the write-post hint; Art
        // Studio has none and shows "No posts yet."
        Activity wall = wall("s1", "Math Club", PUZZLE);
        assertTrue(shows(wall, FRIDAY));
        assertTrue(shows(wall, "Lina Park"));
        assertTrue(shows(wall, wall.getString(R.string.hint_write_post)));

        Activity empty = wall("s2", "Art Studio", "No posts yet.");
        assertFalse(shows(empty, PUZZLE));
    }

    @Test
    public void writePostStoresItAndTheWallShowsIt() {
        Activity wall = wall("s1", "Math Club", PUZZLE);
        wall.findViewById(R.id.textViewWritePost).performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        // The write-post click passes the space id under SPACE_ID_KEY.
        assertEquals("s1", next.getStringExtra("SPACE_ID_KEY"));

        Activity newPost = Robolectric.buildActivity(NewPostActivity.class, next).setup().get();
        View button = newPost.findViewById(R.id.post_button);
        EditText text = newPost.findViewById(R.id.editTextPost);
        // The post button is enabled only while the text field holds text, and it turns off again
        // when the field is cleared.
        assertFalse(button.isEnabled());
        text.setText("Bring a calculator.");
        assertTrue(button.isEnabled());
        text.setText("");
        assertFalse(button.isEnabled());
        text.setText("Bring a calculator.");
        button.performClick();
        Backend.waitFor(newPost::isFinishing);
        // The new post is expected as p3, after the two seeded posts, and is saved with the body,
        // the space, and the signed-in author.
        JsonObject post = find("posts", "p3");
        assertEquals("Bring a calculator.", post.get("body").getAsString());
        assertEquals("s1", post.get("spaceId").getAsString());
        assertEquals(SARA, post.get("author").getAsString());

        // The wall picks up the new post only when the details screen is paused and resumed, which
        // is what returning to it does.
        details.pause().resume();
        Backend.waitFor(() -> shows(wall, "Bring a calculator."));
    }

    @Test
    public void editAndDeleteOwnPost() {
        Activity wall = wall("s1", "Math Club", FRIDAY);
        // Only the user's own post, FRIDAY, shows an edit button; the other author's post has it
        // GONE.
        assertEquals(View.GONE, row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonEditPost).getVisibility());

        row(wall, R.id.listPosts, FRIDAY).findViewById(R.id.buttonEditPost).performClick();
        edit("Club meets on Thursday.");
        Backend.waitFor(() -> shows(wall, "Club meets on Thursday."));
        assertEquals("Club meets on Thursday.", find("posts", "p2").get("body").getAsString());

        // The row is found again by its new text, because the edit changed what the row shows.
        row(wall, R.id.listPosts, "Club meets on Thursday.").findViewById(R.id.buttonDeletePost).performClick();
        confirm();
        Backend.waitFor(() -> !shows(wall, "Club meets on Thursday."));
        assertEquals(null, find("posts", "p2"));
        assertTrue(shows(wall, PUZZLE));
    }

    @Test
    public void reflectionsAreCountedAndListed() {
        Activity wall = wall("s1", "Math Club", PUZZLE);
        View post = row(wall, R.id.listPosts, PUZZLE);
        post.findViewById(R.id.buttonUseful).performClick();
        // A "useful" mark is saved as type 1.
        Backend.waitFor(() -> reflections("posts", "p1").contains("\"type\":1"));
        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonExtremelyUseful).performClick();
        // Marking the same post "extremely useful" replaces the earlier entry instead of adding
        // one, which leaves a single type-2 entry for the user.
        Backend.waitFor(() -> reflections("posts", "p1").equals("[{\"user\":\"" + SARA + "\",\"type\":2}]"));

        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.textViewExtremelyUsefulCount).performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        // Clicking the count opens the list of users with TYPE_KEY 1 and REF_TYPE_ID_KEY 2, the
        // reflection type that was counted.
        assertEquals(1, next.getIntExtra("TYPE_KEY", 0));
        assertEquals(2, next.getIntExtra("REF_TYPE_ID_KEY", 0));
        Activity members = Robolectric.buildActivity(SpaceMembersActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(members, "Sara Lee"));
        assertTrue(shows(members, "1\t" + members.getString(R.string.users_see_this_post_extremely_useful)));

        // FRIDAY's useful count lists only a user from the seeded data, not the signed-in user.
        row(wall, R.id.listPosts, FRIDAY).findViewById(R.id.textViewUsefulCount).performClick();
        Activity useful = Robolectric.buildActivity(SpaceMembersActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> shows(useful, "Lina Park"));
        assertFalse(shows(useful, "Sara Lee"));
    }

    /** The post's mark word is bold and its count reads n. */
    static boolean marked(Activity wall, String post, int word, int count, String n) {
        View row = row(wall, R.id.listPosts, post);
        Typeface face = ((TextView) row.findViewById(word)).getTypeface();
        // A null typeface counts as unmarked, and only the plain BOLD style passes, so BOLD_ITALIC
        // would fail the check.
        return face != null && face.getStyle() == Typeface.BOLD && ((TextView) row.findViewById(count)).getText().toString().equals(n);
    }

    @Test
    public void marksShowOnTheWallAtOnce() {
        Activity wall = wall("s1", "Math Club", PUZZLE);
        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonUseful).performClick();
        Backend.waitFor(() -> marked(wall, PUZZLE, R.id.buttonUseful, R.id.textViewUsefulCount, "1"));
        row(wall, R.id.listPosts, FRIDAY).findViewById(R.id.buttonExtremelyUseful).performClick();
        Backend.waitFor(() -> marked(wall, FRIDAY, R.id.buttonExtremelyUseful, R.id.textViewExtremelyUsefulCount, "1"));
        // FRIDAY's seeded useful count of 1 stays unchanged after the user marks it extremely
        // useful.
        assertEquals("1", ((TextView) row(wall, R.id.listPosts, FRIDAY).findViewById(R.id.textViewUsefulCount)).getText().toString());
    }

    @Test
    public void aReflectionTheServerFailsToSaveOffersRetry() {
        // Only the reflections POST fails; the wall still loads, and a comment's reflection later
        // fails through the same endpoint.
        server.fail("POST /api/spaces/reflections", 500);
        Activity wall = wall("s1", "Math Club", PUZZLE);
        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonUseful).performClick();
        Backend.waitFor(() -> shows(wall, wall.getString(R.string.msg_general_error)));
        assertTrue(shows(wall, wall.getString(R.string.retry)));
        // The failed save leaves the server's list empty.
        assertEquals("[]", reflections("posts", "p1"));

        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonComments).performClick();
        Activity comments = Robolectric.buildActivity(PostCommentsActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> shows(comments, "Useful (1)"));
        row(comments, R.id.listComments, "Thanks").findViewById(R.id.buttonCommentUseful).performClick();
        Backend.waitFor(() -> shows(comments, comments.getString(R.string.msg_general_error)));
        // After the failure the comment's count still reads "Useful (1)", together with the error
        // and its retry.
        assertTrue(shows(comments, comments.getString(R.string.retry)) && shows(comments, "Useful (1)"));
    }

    @Test
    public void commentsAddEditDeleteAndReflect() {
        Activity wall = wall("s1", "Math Club", PUZZLE);
        row(wall, R.id.listPosts, PUZZLE).findViewById(R.id.buttonComments).performClick();
        Activity comments = Robolectric.buildActivity(PostCommentsActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> shows(comments, "Try a factor tree.") && shows(comments, "Thanks, that works!"));
        assertTrue(shows(comments, PUZZLE));
        // The other author's comment "Thanks" has no edit button, as on the wall.
        assertEquals(View.GONE, row(comments, R.id.listComments, "Thanks").findViewById(R.id.buttonEditComment).getVisibility());

        ((EditText) comments.findViewById(R.id.editTextComment)).setText("Use the primes below 10.");
        comments.findViewById(R.id.buttonSendComment).performClick();
        // Waits for the server to store c3 before checking the screen; the field clearing and the
        // new row may come later.
        Backend.waitFor(() -> find("postComments", "c3") != null);
        assertEquals("Use the primes below 10.", find("postComments", "c3").get("body").getAsString());
        Backend.waitFor(() -> ((EditText) comments.findViewById(R.id.editTextComment)).getText().length() == 0
                && shows(comments, "Use the primes below 10."));

        row(comments, R.id.listComments, "Try a factor tree.").findViewById(R.id.buttonEditComment).performClick();
        edit("Try a factor tree first.");
        Backend.waitFor(() -> shows(comments, "Try a factor tree first."));
        assertEquals("Try a factor tree first.", find("postComments", "c1").get("body").getAsString());

        row(comments, R.id.listComments, "Use the primes").findViewById(R.id.buttonDeleteComment).performClick();
        confirm();
        Backend.waitFor(() -> !shows(comments, "Use the primes below 10."));
        assertEquals(null, find("postComments", "c3"));

        // Sara found c2 useful: the same reflection again takes it back.
        View thanks = row(comments, R.id.listComments, "Thanks");
        assertTrue(shows(comments, "Useful (1)"));
        thanks.findViewById(R.id.buttonCommentUseful).performClick();
        // Repeating the user's own reflection on c2 removes it on the server first; the count
        // label then disappears from the screen.
        Backend.waitFor(() -> reflections("postComments", "c2").equals("[]"));
        Backend.waitFor(() -> !shows(comments, "Useful (1)"));
    }
}
