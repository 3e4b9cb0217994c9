/*
 * Exercises the course catalogue, the user's own course list and the course details screen against
 * a local ApiServer, with a fixed user signed in before each test. Tests edit the server's JSON
 * data, build activities with Robolectric and wait on what the screen shows, tapping views by
 * their visible text. The static helpers find, tap, details and openUnit are shared:
 * CourseMembersTest opens course details through details. Most tests here open a unit with
 * openUnit before tapping its sessions and materials. Membership and progress are checked by
 * reading the server data back, not only the screen.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.presention.ui.activities.CatalogueActivity;
import com.jallerio.presention.ui.activities.CourseDetailsCatalogActivity;
import com.jallerio.presention.ui.activities.MyCoursesActivity;
import com.jallerio.presention.ui.activities.WebBrowserActivity;
import com.jallerio.util.DownloadUtils;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CoursesTest {
    /**
     * The signed-in user's key in members arrays, enrolment requests and materialProgress.
     */
    private static final String SARA = "sara.lee@school.test";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn(SARA, "secret1");
    }

    /**
     * Depth-first search from view for the first shown TextView whose text equals text exactly. It
     * returns null when nothing matches, so callers wait for a non-null result before acting on
     * it.
     */
    static TextView find(View view, String text) {
        // isShown() is false for a view that is hidden itself or under a hidden parent, so text on
        // a pager page that is not displayed cannot match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tap(Activity activity, String text) {
        Backend.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        // The view is looked up again after the wait because the condition does not keep what it
        // found. The click goes to the matched TextView itself.
        find(activity.getWindow().getDecorView(), text).performClick();
        Backend.waitFor(() -> true);
    }

    /**
     * Builds CourseDetailsCatalogActivity from the three extras and returns its controller once
     * getCourseDetails() is non-null. Callers that need pause, resume or recreate keep the
     * controller; the others call get() at once.
     */
    static ActivityController<CourseDetailsCatalogActivity> details(String parentId, String roundId, String name) {
        Intent intent = new Intent().putExtra("PARENT_ID", parentId).putExtra("COURSE_ID", roundId).putExtra("COURSE_NAME", name);
        ActivityController<CourseDetailsCatalogActivity> controller = Robolectric.buildActivity(CourseDetailsCatalogActivity.class, intent).setup();
        Backend.waitFor(() -> controller.get().getCourseDetails() != null);
        return controller;
    }

    /** A tap on the unit's row, unless the screen opened the unit already. */
    static void openUnit(Activity activity, String unit) {
        // The expandable list may not exist until the details have loaded, so its presence is
        // awaited before the lookup.
        Backend.waitFor(() -> activity.findViewById(R.id.expandableList) != null);
        ExpandableListView list = activity.findViewById(R.id.expandableList);
        Backend.waitFor(() -> find(list, unit) != null);
        View row = find(list, unit);
        // Turns the row's flat position into a packed position to get its group. A click on a
        // group that is already open would close it, so the method returns early instead.
        int position = list.getPositionForView(row);
        if (list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)))) return;
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Backend.waitFor(() -> true);
    }

    /**
     * The members array of the course whose id is round, as the server holds it, so the test sees
     * what the app changed through the API.
     */
    private JsonArray members(int round) {
        return server.findById("courses", "" + round).getAsJsonArray("members");
    }

    /**
     * The signed-in user's entry under materialProgress, where the video tests read saved times,
     * completions and seen materials.
     */
    private JsonObject progress() {
        return server.data().getAsJsonObject("materialProgress").getAsJsonObject(SARA);
    }

    @Test
    public void catalogueSearchesByTextAndCategoryPagesRefreshesAndClears() throws Exception {
        // A page size of 2 forces the category results further down to arrive in more than one
        // page.
        server.data().addProperty("coursePageSize", 2);
        Activity activity = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
        Backend.waitFor(() -> shows(activity, "Science") && shows(activity, "Languages"));
        EditText search = activity.findViewById(R.id.editTextSearch);
        // Setting the text alone starts the search; no button is pressed.
        search.setText("span");
        Backend.waitFor(() -> shows(activity, "Spanish for Beginners"));
        assertFalse(shows(activity, "Biology Basics"));

        // The search text is cleared before the category tap, so the checks that follow see
        // category results only.
        search.setText("");
        tap(activity, "Science");
        // page 1 holds two science courses; the third comes with page 2, added below them
        Backend.waitFor(() -> shows(activity, "Physics Today"));
        assertTrue(shows(activity, "Biology Basics") && shows(activity, "Chemistry Lab"));
        assertFalse(shows(activity, "Spanish for Beginners"));

        // The rename shows on the screen only after a refresh, which proves the refresh reloads
        // the list from the server.
        server.findById("courses", "505").addProperty("name", "Physics Now");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.searchSwipeContainerInfo);
        // setRefreshing does not call the listener, so the private mListener field is read by
        // reflection and called directly, as a pull-down gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.waitFor(() -> shows(activity, "Physics Now"));

        // The back image button resets the search: the results go, the refresh container is hidden
        // and the text field is emptied.
        activity.findViewById(R.id.bk_img_btn).performClick();
        Backend.waitFor(() -> !shows(activity, "Biology Basics"));
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void myCoursesListsTheUsersCoursesAndOpensTheirDetails() {
        // Only the user's courses are listed, so a catalogue course the user has not joined stays
        // absent.
        Activity activity = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        Backend.waitFor(() -> shows(activity, "Biology Basics"));
        assertFalse(shows(activity, "Spanish for Beginners"));
        ListView list = activity.findViewById(R.id.listMyCourses);
        // Clicking the first row starts course details. Its intent is built into a new activity to
        // check that this activity loads the course.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsCatalogActivity.class.getName(), next.getComponent().getClassName());
        Activity course = Robolectric.buildActivity(CourseDetailsCatalogActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(course, "Cells"));
        assertTrue(shows(course, "Biology Basics"));
    }

    @Test
    public void courseDetailsShowTheCourseItsSessionsAndItsInfo() {
        Activity activity = details("50", "501", "Biology").get();
        Backend.waitFor(() -> shows(activity, "Cells"));
        assertTrue(shows(activity, "Biology Basics"));
        // The signed-in user is already a member of this course, so the enrol button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_enrollement).getVisibility());
        openUnit(activity, "Cells");
        assertTrue(shows(activity, "Inside a cell") && shows(activity, "Cell diagram") && shows(activity, "Cell division"));
        // the Info tab
        TextView description = activity.findViewById(R.id.textViewDescription);
        assertEquals("Cells and how they divide.", description.getText().toString());
        // The seats text combines the member count with the capacity: one learner and 30 seats.
        assertEquals("1 learners, 30 seats", ((TextView) activity.findViewById(R.id.textViewSeats)).getText().toString());
    }

    @Test
    public void aCourseEndWithoutItsTimeLeavesTheStartShown() {
        // Only the end date is set, with no end time, and the dates line then shows just the start
        // followed by a dangling "to ".
        server.findById("courses", "501").addProperty("endDate", "2099-06-30");
        Activity activity = details("50", "501", "Biology").get();
        Backend.waitFor(() -> shows(activity, "Cells"));
        assertEquals("05 Jan 2026 to ", ((TextView) activity.findViewById(R.id.textViewDates)).getText().toString());
    }

    @Test
    public void enrollingRecordsTheMemberOrThePendingRequest() throws Exception {
        // This course needs approval. The click leaves a disabled button labelled pending and a
        // request on the server, not a membership.
        Activity spanish = details("51", "502", "Spanish").get();
        Button enroll = spanish.findViewById(R.id.btn_enrollement);
        assertEquals(spanish.getString(R.string.label_enroll), enroll.getText().toString());
        enroll.performClick();
        Backend.waitFor(() -> enroll.getText().toString().equals(spanish.getString(R.string.pending_approval)));
        assertFalse(enroll.isEnabled());
        assertTrue(server.findById("courses", "502").getAsJsonArray("requests").toString().contains(SARA));

        // A second user then joins an open course directly: the button hides and the members array
        // gains that user.
        Backend.signIn("lina.park@school.test", "secret3");
        Activity biology = details("50", "501", "Biology").get();
        biology.findViewById(R.id.btn_enrollement).performClick();
        Backend.waitFor(() -> biology.findViewById(R.id.btn_enrollement).getVisibility() == View.GONE);
        assertTrue(members(501).toString().contains("lina.park@school.test"));
    }

    @Test
    public void aFullOrClosedCourseRefusesWithItsMessage() {
        // The rows are matched by index to the refusal each must show: no seats left, already
        // ended, already started.
        String[][] courses = {{"52", "503"}, {"53", "504"}, {"54", "505"}};
        int[] messages = {R.string.cant_enroll_seats, R.string.cant_enroll_already_ended, R.string.cant_enroll_already_started};
        for (int i = 0; i < courses.length; i++) {
            Activity activity = details(courses[i][0], courses[i][1], "").get();
            activity.findViewById(R.id.btn_enrollement).performClick();
            String message = activity.getString(messages[i]);
            Backend.waitFor(() -> shows(activity, message));
            // A refusal must leave the user out of that course's members array.
            assertFalse(members(Integer.parseInt(courses[i][1])).toString().contains(SARA));
        }
    }

    @Test
    public void aMemberLeavesTheCourseFromTheSheetAndEnrolsAgainAndTheLearnersFollow() {
        Activity activity = details("50", "501", "Biology").get();
        TextView seats = activity.findViewById(R.id.textViewSeats);
        tap(activity, activity.getString(R.string.label_leave_course));
        // The leave label opens a sheet, and the latest dialog is that sheet, holding the confirm
        // button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnLeave).performClick();
        Backend.waitFor(() -> activity.findViewById(R.id.btn_enrollement).getVisibility() == View.VISIBLE);
        assertFalse(members(501).toString().contains(SARA));
        // The learner count drops from 1 to 0 on leaving and returns to 1 on enrolling again,
        // while the capacity stays at 30.
        assertEquals("0 learners, 30 seats", seats.getText().toString());

        activity.findViewById(R.id.btn_enrollement).performClick();
        Backend.waitFor(() -> activity.findViewById(R.id.btn_enrollement).getVisibility() == View.GONE);
        assertEquals("1 learners, 30 seats", seats.getText().toString());
    }

    @Test
    public void aMembersCurrentUnitOpensOnArrival() {
        // Adds a second unit and marks m1 to m4 seen. The screen must then open on the new unit's
        // session and not show the first unit's session.
        server.findById("courses", "501").getAsJsonArray("units").add(JsonParser.parseString("{\"id\": \"501-u2\", \"name\": \"Genes\", "
                + "\"sessions\": [{\"id\": \"501-s3\", \"name\": \"Reading DNA\", \"materials\": [{\"materialId\": \"m31\", \"title\": \"DNA notes\", "
                + "\"materialType\": \"link\", \"url\": \"https://example.org/dna\"}]}]}"));
        JsonObject progress = new JsonObject();
        progress.add("seen", JsonParser.parseString("[\"m1\", \"m2\", \"m3\", \"m4\"]"));
        server.data().getAsJsonObject("materialProgress").add(SARA, progress);
        Activity activity = details("50", "501", "Biology").get();
        Backend.waitFor(() -> shows(activity, "Reading DNA"));
        assertFalse(shows(activity, "Inside a cell"));
    }

    @Test
    public void aSessionsMaterialsLoadAndALinkOpensFromItsPreview() {
        Activity activity = details("50", "501", "Biology").get();
        openUnit(activity, "Cells");
        // The material is added after the unit opens but before the session is tapped. It can
        // therefore only appear if tapping the session fetches that session's materials again.
        JsonObject added = JsonParser.parseString("{\"materialId\": \"m9\", \"title\": \"Division quiz notes\", \"materialType\": \"link\", \"url\": \"example.org/notes\"}").getAsJsonObject();
        // Walks the data to the first course, its first unit and that unit's second session.
        server.data().getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("units").get(0).getAsJsonObject()
                .getAsJsonArray("sessions").get(1).getAsJsonObject().getAsJsonArray("materials").add(added);
        tap(activity, "Cell division");
        Backend.waitFor(() -> shows(activity, "Division quiz notes"));

        tap(activity, "Cells explained");
        // Tapping a material shows its preview with its title. The view button then starts an
        // ACTION_VIEW intent for the material's address.
        assertEquals("Cells explained", ((TextView) activity.findViewById(R.id.textViewMaterialTitle)).getText().toString());
        tap(activity, activity.getString(R.string.label_view));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/cells", opened.getDataString());
    }

    @Test
    public void aFileDownloadsAndThenOpens() throws Exception {
        Activity activity = details("50", "501", "Biology").get();
        openUnit(activity, "Cells");
        tap(activity, "Cell diagram");
        tap(activity, activity.getString(R.string.label_view));
        // The file downloads first, so the open intent only arrives later. peekNextStartedActivity
        // waits for it without using it up.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A content scheme shows the file is handed over through a content URI, not through a raw
        // file path.
        assertEquals("content", opened.getData().getScheme());
        String url = server.url() + "files/cell-diagram.pdf";
        // DownloadUtils maps the URL to its local file, and reading that file back proves the
        // server's content was saved.
        File file = new File(DownloadUtils.getMaterialFile(url).getFilePath());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Cell diagram"));
    }

    @Test
    public void anLtiToolLaunchesInTheBrowser() {
        Activity activity = details("50", "501", "Biology").get();
        openUnit(activity, "Cells");
        tap(activity, "Cell division");
        tap(activity, "Microscope lab");
        tap(activity, activity.getString(R.string.label_view));
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent carries an LtiRequest parcel holding the action URL and the signature.
        LtiRequest request = launch.getParcelableExtra("ltiRequest");
        assertEquals("https://lab.example.org/launch", request.action);
        Activity browser = Robolectric.buildActivity(WebBrowserActivity.class, launch).setup().get();
        // The browser is loaded through loadDataWithBaseURL. The page must contain the action URL,
        // the first 20 characters of the signature and a resource_link_id field.
        String page = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("https://lab.example.org/launch") && page.contains(request.signature.substring(0, 20)) && page.contains("resource_link_id"));
    }

    @Test
    public void aVideoSavesItsProgressAndCompletionAndTheCompletedCourseCongratulates() {
        JsonObject progress = new JsonObject();
        // Every material but m3 is marked seen, so finishing the m3 video completes the course.
        progress.add("seen", JsonParser.parseString("[\"m1\", \"m2\", \"m4\"]"));
        server.data().getAsJsonObject("materialProgress").add(SARA, progress);
        ActivityController<CourseDetailsCatalogActivity> controller = details("50", "501", "Biology");
        Activity activity = controller.get();
        openUnit(activity, "Cells");
        tap(activity, "Mitosis video");
        VideoView video = activity.findViewById(R.id.videoView);
        assertNotNull(video);
        // A seek to 42000 ms followed by a pause and resume must end up on the server as 42 under
        // videoTimes for m3.
        video.seekTo(42000);
        controller.pause().resume();
        Backend.waitFor(() -> progress().getAsJsonObject("videoTimes").has("m3"));
        assertEquals(42, progress().getAsJsonObject("videoTimes").get("m3").getAsInt());

        // The completion listener is called directly with a null player, as the end of playback
        // would call it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(progress().getAsJsonArray("completedVideos").toString().contains("m3"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You have completed Biology Basics.", message.getText().toString());
    }

    @Test
    public void afterAnItemIsCompletedTheScreenMovesToTheNextOne() {
        ActivityController<CourseDetailsCatalogActivity> controller = details("50", "501", "Biology");
        Activity activity = controller.get();
        openUnit(activity, "Cells");
        tap(activity, "Cells explained");
        tap(activity, activity.getString(R.string.label_view));
        // Viewing a material and then cycling pause and resume moves the preview on to the next
        // material and records m2 as seen on the server.
        controller.pause().resume();
        TextView title = activity.findViewById(R.id.textViewMaterialTitle);
        Backend.waitFor(() -> title.getText().toString().equals("Mitosis video"));
        Backend.waitFor(() -> progress().getAsJsonArray("seen").toString().contains("m2"));
    }

    @Test
    public void aVideoWhoseCompletionCannotBeSentSaysSo() {
        // a status line the app cannot read: the request fails as on a lost connection
        server.fail("POST /api/courses/materials/video/completed", 0);
        Activity activity = details("50", "501", "Biology").get();
        openUnit(activity, "Cells");
        tap(activity, "Cell division");
        tap(activity, "Mitosis video");
        // With the completion request set to fail, finishing the video must bring up the
        // connection error text.
        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        String message = activity.getString(R.string.msg_error_connection);
        Backend.waitFor(() -> shows(activity, message));
    }

    @Test
    public void theCourseScreenTurnsWithTheDeviceWhileAPreviewOrAVideoShows() {
        ActivityController<CourseDetailsCatalogActivity> controller = details("50", "501", "Biology");
        openUnit(controller.get(), "Cells");
        tap(controller.get(), "Cells explained");
        // recreate() rebuilds the activity as a rotation would, so controller.get() is called
        // again afterwards to reach the new instance. The seats text must survive the rebuild.
        controller.recreate();
        Backend.waitFor(() -> controller.get().getCourseDetails() != null && shows(controller.get(), "Cells"));
        assertEquals("1 learners, 30 seats", ((TextView) controller.get().findViewById(R.id.textViewSeats)).getText().toString());
        openUnit(controller.get(), "Cells");
        tap(controller.get(), "Cell division");
        tap(controller.get(), "Mitosis video");
        controller.recreate();
        Backend.waitFor(() -> controller.get().getCourseDetails() != null && shows(controller.get(), "Cells"));
    }
}
