/*
 * Drives the learner's assessment screens end to end under Robolectric against an API server
 * running in this JVM. Each test signs the same account in, opens a screen from a hand-built
 * Intent or from a course's material list, and acts on it with taps, typed text and synthesized
 * touches. It then checks both the views and the JSON records the server stored. next() chains
 * screens by taking the Intent the previous activity queued, and Backend.waitFor follows every
 * step whose outcome arrives asynchronously. Backend.start resets the server's data in setUp, so
 * every test begins from the same stored lists.
 */
package com.jallerio;

import static com.jallerio.CoursesTest.tap;
import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presention.ui.activities.FeedbackActivity;
import com.jallerio.presention.ui.activities.GroupAsmActivity;
import com.jallerio.presention.ui.activities.HandoutActivity;
import com.jallerio.presention.ui.activities.QuestionsActivity;
import com.jallerio.presention.ui.activities.QuestionsStartActivity;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import ja.burhanrashid52.photoeditor.DrawingView;
import server.ApiServer;

/**
 * The tall 400×1200 dp screen keeps more list rows laid out at once, which the getChildAt lookups
 * on the fill, matching and ordering lists depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AssessmentsTest {
    /**
     * The account every test signs in as; stored submissions are checked to carry this email.
     */
    private static final String SARA = "sara.lee@school.test";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // One server is kept for the JVM, but its data is reset and the app signed out, so no
        // records leak between tests.
        server = Backend.start();
        // Signing in before any screen is built leaves a saved session for the activities' own
        // requests.
        Backend.signIn(SARA, "secret1");
    }

    /** The start page of a material's question assessment. */
    private Activity startPage(String materialId) {
        Material material = new Material();
        material.materialId = materialId;
        // Only the material id is set, and it goes with course id 506; the screen fills its title
        // later, which is why startPage waits for non-empty title text before returning.
        Intent intent = new Intent().putExtra("material", material).putExtra("COURSE_ID_KEY", 506);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are under way.
        Activity start = Robolectric.buildActivity(QuestionsStartActivity.class, intent).setup().get();
        Backend.waitFor(() -> !((TextView) start.findViewById(R.id.textViewTitle)).getText().toString().isEmpty());
        return start;
    }

    /** The screen the last tap started, when it is of that class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A screen may start the next one only after a server reply, so the looper runs until an
        // Intent is queued; peek leaves it in place, and the get below consumes it so a later
        // next() on the same activity sees only newer starts.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap opened a different screen than the caller expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0, which is enough for
        // one event; drags space events apart by advancing the looper clock between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // dispatchTouchEvent handles the event synchronously, so it can go back to MotionEvent's
        // pool right after.
        event.recycle();
    }

    private static DrawingView drawing(Activity activity) {
        // The drawing surface is taken as child 1 of the photo editor container, with child 0
        // before it.
        return (DrawingView) ((ViewGroup) activity.findViewById(R.id.photoEditorView)).getChildAt(1);
    }

    private JsonArray stored(String list) {
        // An absent list reads as empty, so polls like size() == 1 keep waiting for the first
        // record instead of throwing.
        return server.data().has(list) ? server.data().getAsJsonArray(list) : new JsonArray();
    }

    @Test
    public void anAssessmentStartsFromItsPageAndShowsItsQuestionsOneByOne() {
        // By the assertions that follow, m21 holds four questions worth 8 in all, one of each
        // kind.
        Activity start = startPage("m21");
        assertTrue(shows(start, "Colour quiz") && shows(start, "4 questions") && shows(start, "Score: 8"));
        assertTrue(shows(start, start.getString(R.string.label_type_not_started)));
        tap(start, "Start");
        Activity questions = next(start, QuestionsActivity.class);
        assertTrue(shows(questions, "Question 1 of 4") && shows(questions, "Fill the blanks") && shows(questions, "Score: 2"));
        // Submit stays hidden on questions 1 to 3 and shows only on the last one, as checked after
        // the third Next.
        assertFalse(questions.findViewById(R.id.buttonSubmit).isShown());
        tap(questions, "Next");
        assertTrue(shows(questions, "Draw on the image"));
        tap(questions, "Next");
        assertTrue(shows(questions, "Question 3 of 4") && shows(questions, "Matching"));
        tap(questions, "Next");
        assertTrue(shows(questions, "Question 4 of 4") && shows(questions, "Reorder"));
        assertTrue(questions.findViewById(R.id.buttonSubmit).isShown());
        // the material counts as opened
        Backend.waitFor(() -> server.data().getAsJsonObject("materialProgress").toString().contains("m21"));
    }

    @Test
    public void eachKindIsAnsweredAndTheSubmittedAnswersAreGraded() {
        Activity start = startPage("m21");
        tap(start, "Start");
        Activity questions = next(start, QuestionsActivity.class);
        // fill the blanks, with the hint shown and hidden again
        RecyclerView blanks = questions.findViewById(R.id.recycler_view_fill);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.editTextAnswer)).setText("blue");
        ((EditText) blanks.getChildAt(1).findViewById(R.id.editTextAnswer)).setText("Yellow");
        // The hint button toggles: its label becomes "Hide hint" while the hint text is shown, and
        // the second tap removes the text again.
        tap(questions, "Show hint");
        assertTrue(shows(questions, "Think of the three primary colours.") && shows(questions, "Hide hint"));
        tap(questions, "Hide hint");
        assertFalse(shows(questions, "Think of the three primary colours."));

        // draw on the image; the drawing is back after leaving the question and coming back
        tap(questions, "Next");
        // The canvas is looked up only after Draw, and again after each move, because the
        // question's views can be rebuilt when it is shown again.
        tap(questions, "Draw");
        View canvas = drawing(questions);
        // One down, one move and one up make a single stroke, hence the expected count of 1.
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 60, 40);
        touch(canvas, MotionEvent.ACTION_UP, 90, 60);
        assertEquals(1, drawing(questions).getStrokeCount());
        tap(questions, "Next");
        // Next followed by Previous shows the drawing question again, so a count still at 1 proves
        // the stroke was kept across the switch.
        tap(questions, "Previous");
        assertEquals(1, drawing(questions).getStrokeCount());

        // match: Green takes "Blue + yellow", and Orange the answer Green had
        tap(questions, "Next");
        ((View) CoursesTest.find(questions.getWindow().getDecorView(), "Green").getParent()).performClick();
        // Tapping a row opens a dialog of choices; its options load asynchronously, hence the wait
        // before clicking one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> CoursesTest.find(sheet.getWindow().getDecorView(), "Blue + yellow") != null);
        CoursesTest.find(sheet.getWindow().getDecorView(), "Blue + yellow").performClick();
        // The displaced answer has to show up on another row before the full set of answers is
        // checked.
        Backend.waitFor(() -> shows(questions, "Red + yellow"));
        assertTrue(shows(questions, "Blue + yellow") && shows(questions, "Red + blue"));

        // reorder by dragging Navy from the top to the bottom
        tap(questions, "Next");
        RecyclerView list = questions.findViewById(R.id.recycler_view_ordering);
        View navy = list.getChildAt(0);
        float x = navy.getWidth() / 2f;
        // Worked example: with 100 px rows starting at 0, from is 50 and to is 200 + 50 + 4 = 254,
        // just past the middle of the third row.
        int from = navy.getTop() + navy.getHeight() / 2;
        int to = list.getChildAt(2).getTop() + navy.getHeight() / 2 + 4;
        touch(list, MotionEvent.ACTION_DOWN, x, from);
        // Holding still for a second on the looper clock before moving makes the press a long
        // press, which is what starts the drag.
        Backend.advance(1000);
        // Moves go in 4-pixel steps with 20 ms of looper time between them, so the list sees a
        // continuous drag rather than a jump.
        for (int y = from; y <= to; y += 4) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            Backend.advance(20);
        }
        touch(list, MotionEvent.ACTION_UP, x, to);
        // A condition that already holds still runs the main looper once, letting the drop and any
        // posted moves settle before the check.
        Backend.waitFor(() -> true);
        assertTrue(shows(questions, "Sky blue"));

        tap(questions, "Submit");
        // Submitting posts to the server; polling for exactly one record also proves there was no
        // second submission.
        Backend.waitFor(() -> stored("assessmentSubmissions").size() == 1);
        JsonObject submission = stored("assessmentSubmissions").get(0).getAsJsonObject();
        assertEquals(SARA, submission.get("email").getAsString());
        // blanks 2, drawing 0 (a teacher grades it), matching 2, ordering 2
        assertEquals(6, submission.get("grade").getAsInt());
        JsonArray answers = submission.getAsJsonArray("answers");
        assertEquals("blue|Yellow", answers.get(0).getAsJsonObject().get("answerText").getAsString());
        // Only the presence of the drawing question's answerText is checked, not its content.
        assertTrue(answers.get(1).getAsJsonObject().has("answerText"));
        // the page turns read-only with the graded answers
        Backend.waitFor(() -> shows(questions, "Your grade: 6 of 8"));
        EditText blank = ((RecyclerView) questions.findViewById(R.id.recycler_view_fill)).getChildAt(0).findViewById(R.id.editTextAnswer);
        assertEquals("blue", blank.getText().toString());
        // A filled-in but disabled field is how the graded page shows itself as read-only.
        assertFalse(blank.isEnabled());
        assertFalse(questions.findViewById(R.id.buttonSubmit).isShown());
    }

    @Test
    public void aSubmittedAssessmentOpensReadOnlyWithItsAnswers() {
        // A submission is stored before the screen opens: question 21 scored 2 and question 22
        // scored 0, giving the grade of 2. The second answer text is an ordering held as a JSON
        // array string.
        JsonObject submission = com.google.gson.JsonParser.parseString("{\"assessmentId\": 705, \"email\": \"" + SARA + "\", \"grade\": 2,"
                + " \"answers\": [{\"questionId\": 21, \"answerText\": \"green\", \"score\": 2, \"correct\": true},"
                + " {\"questionId\": 22, \"answerText\": \"[\\\"Blue\\\", \\\"Yellow\\\", \\\"Red\\\"]\", \"score\": 0, \"correct\": false}]}").getAsJsonObject();
        // add() puts a new, empty list under the key before the submission is appended to it.
        server.data().add("assessmentSubmissions", new JsonArray());
        server.data().getAsJsonArray("assessmentSubmissions").add(submission);
        // The Intent carries no material, only the final-assessment flag with course id 506 and
        // group id 55.
        Intent intent = new Intent().putExtra("isFinalAsm", true).putExtra("COURSE_ID_KEY", 506).putExtra("COURSE_GROUP_ID_KEY", 55);
        Activity start = Robolectric.buildActivity(QuestionsStartActivity.class, intent).setup().get();
        Backend.waitFor(() -> shows(start, "Colour theory final"));
        // "2 of 4" pairs the stored grade with the assessment's total score, and the status reads
        // as submitted.
        assertTrue(shows(start, "Your grade: 2 of 4") && shows(start, start.getString(R.string.label_type_submitted)));
        tap(start, "View answers");
        Activity questions = next(start, QuestionsActivity.class);
        Backend.waitFor(() -> shows(questions, "Your grade: 2 of 4"));
        EditText blank = ((RecyclerView) questions.findViewById(R.id.recycler_view_fill)).getChildAt(0).findViewById(R.id.editTextAnswer);
        assertEquals("green", blank.getText().toString());
        assertFalse(blank.isEnabled());
        tap(questions, "Next");
        assertTrue(shows(questions, "Blue") && shows(questions, "Red"));
        // The first ordering row shows "Blue", the first entry of the stored array, so the saved
        // order is restored rather than the default one.
        assertEquals("Blue", ((TextView) ((RecyclerView) questions.findViewById(R.id.recycler_view_ordering)).getChildAt(0)
                .findViewById(R.id.textViewOption)).getText().toString());
        assertFalse(questions.findViewById(R.id.buttonSubmit).isShown());
    }

    @Test
    public void aTimedAssessmentSendsItsAnswersAsTheyChangeAndSubmitsWhenTimeIsUp() {
        // By the assertions that follow, m24 is a five-minute timed assessment whose first blank
        // is question 11.
        Activity start = startPage("m24");
        assertTrue(shows(start, "Time: 5 minutes"));
        tap(start, "Start");
        Activity questions = next(start, QuestionsActivity.class);
        assertTrue(shows(questions, "Time left 05:00"));
        // The trial record is read without waiting, which relies on the trial already being stored
        // once the questions screen is running.
        JsonObject trial = stored("assessmentTrials").get(0).getAsJsonObject();
        assertEquals(SARA, trial.get("email").getAsString());
        RecyclerView blanks = questions.findViewById(R.id.recycler_view_fill);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.editTextAnswer)).setText("blue");
        // The trial object is polled in place until key "11" appears, while the answer is still
        // only typed and not submitted.
        Backend.waitFor(() -> trial.getAsJsonObject("answers").has("11"));
        assertEquals("blue", trial.getAsJsonObject("answers").get("11").getAsString());
        // One second of looper time ticks the countdown from 05:00 to 04:59.
        Backend.advance(1000);
        assertTrue(shows(questions, "Time left 04:59"));

        // A further five minutes passes the 4:59 that remain, so the timer runs out and submits on
        // its own.
        Backend.advance(5 * 60 * 1000);
        Backend.waitFor(() -> stored("assessmentSubmissions").size() == 1);
        JsonObject submission = stored("assessmentSubmissions").get(0).getAsJsonObject();
        // The submission reuses the trial's uid, linking the two records.
        assertEquals(trial.get("uid").getAsString(), submission.get("uid").getAsString());
        // Only the one blank was answered, so the grade is 2.
        assertEquals(2, submission.get("grade").getAsInt());
    }

    /** The course's screen with a material of its one session chosen, and its View tapped. */
    private Activity viewFromCourse(String item) {
        Activity course = CoursesTest.details("55", "506", "Colour Theory").get();
        CoursesTest.openUnit(course, "Colours");
        tap(course, item);
        // Tapping View starts the chosen material's screen; callers pick it up with next().
        tap(course, course.getString(R.string.label_view));
        return course;
    }

    @Test
    public void aHandoutDownloadsItsFileAndSendsTheResponse() throws Exception {
        Activity course = viewFromCourse("Colour wheel handout");
        HandoutActivity handout = next(course, HandoutActivity.class);
        assertTrue(shows(handout, "Colour wheel handout") && shows(handout, "colour-wheel.pdf"));
        // The group label stays hidden for a handout given to one learner.
        assertFalse(handout.findViewById(R.id.textViewGroup).isShown());
        tap(handout, "Download");
        Backend.waitFor(() -> shadowOf(handout).peekNextStartedActivity() != null);
        Intent opened = shadowOf(handout).getNextStartedActivity();
        // Once the download ends, the app hands the file on with an ACTION_VIEW Intent.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // DownloadUtils derives the local path from the file's URL, the same way the app saved it,
        // and the content check proves real bytes arrived from the server.
        File file = new File(com.jallerio.util.DownloadUtils.getMaterialFile(server.url() + "files/colour-wheel.pdf").getFilePath());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Colour wheel"));

        ((EditText) handout.findViewById(R.id.editTextComment)).setText("Warm colours sit together.");
        tap(handout, "Submit");
        Backend.waitFor(() -> shows(handout, handout.getString(R.string.label_type_submitted)));
        JsonObject response = stored("assessmentResponses").get(0).getAsJsonObject();
        // 702 is the assessment id that the server's data gives this handout.
        assertEquals(702, response.get("assessmentId").getAsInt());
        assertEquals("Warm colours sit together.", response.get("comment").getAsString());
        assertFalse(handout.findViewById(R.id.buttonSubmit).isShown());
        // RESULT_OK tells the course screen that a response was sent.
        assertEquals(Activity.RESULT_OK, shadowOf(handout).getResultCode());
    }

    @Test
    public void aHandoutWhoseFileFailsToDownloadSaysSo() {
        // The file request answers 404, so the download fails on the server side.
        server.fail("GET /files/colour-wheel.pdf", 404);
        HandoutActivity handout = next(viewFromCourse("Colour wheel handout"), HandoutActivity.class);
        tap(handout, "Download");
        Backend.waitFor(() -> shows(handout, handout.getString(R.string.msg_general_error)));
        // The progress bar is hidden again after the failure, so the screen does not look stuck.
        assertFalse(handout.findViewById(R.id.progressDownload).isShown());
    }

    @Test
    public void aGroupAssessmentsResponseCountsForTheWholeGroup() {
        Activity course = viewFromCourse("Group poster");
        GroupAsmActivity group = next(course, GroupAsmActivity.class);
        assertTrue(shows(group, group.getString(R.string.label_group_assessment)));
        ((EditText) group.findViewById(R.id.editTextComment)).setText("Our poster is ready.");
        tap(group, "Submit");
        // One response is stored for each group member, so a single Submit yields two records.
        Backend.waitFor(() -> stored("assessmentResponses").size() == 2);
        assertTrue(stored("assessmentResponses").toString().contains("omar.khan@school.test"));
        // the other member sees it submitted
        JsonObject forOmar = server.data().getAsJsonArray("assessmentResponses").get(1).getAsJsonObject();
        // The other member's record names who submitted it and carries the same comment.
        assertEquals(SARA, forOmar.get("submittedBy").getAsString());
        assertEquals("Our poster is ready.", forOmar.get("comment").getAsString());
    }

    @Test
    public void theFinalAssessmentAndTheCourseFeedbackOpenFromTheCoursesPreview() {
        Activity course = viewFromCourse("Final assessment");
        Activity start = next(course, QuestionsStartActivity.class);
        Backend.waitFor(() -> shows(start, "Colour theory final"));
        assertTrue(shows(start, "2 questions"));

        // Course feedback is a separate item on the same course screen, selected and then opened
        // with View like the others.
        tap(course, course.getString(R.string.label_course_feedback));
        tap(course, course.getString(R.string.label_view));
        FeedbackActivity feedback = next(course, FeedbackActivity.class);
        assertTrue(shows(feedback, "How useful was this course?"));
        tap(feedback, "Very useful");
        tap(feedback, "Yes");
        tap(feedback, "Submit");
        // The feedback screen finishes once its answers have been sent.
        Backend.waitFor(feedback::isFinishing);
        JsonObject stored = stored("courseFeedbackAnswers").get(0).getAsJsonObject();
        assertEquals("506", stored.get("courseId").getAsString());
        // Answers are stored in question order, each pairing a question id with the text of the
        // chosen option.
        assertEquals("[{\"questionId\":31,\"answer\":\"Very useful\"},{\"questionId\":32,\"answer\":\"Yes\"}]", stored.get("answers").toString());
    }
}
