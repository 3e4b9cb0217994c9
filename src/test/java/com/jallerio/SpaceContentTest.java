/*
 * Robolectric tests of a space's details, run against a fresh server with the user signed in
 * before every test. page builds SpaceDetailsActivity for one space parsed from JSON, moves its
 * pager to a page and waits for a text; the tests use page 2 for photos, 3 for resources and 4 for
 * events. tap clicks the first laid-out list row containing a text and returns the intent that
 * click recorded, which is null when the click only opened a dialog. worksheets chains page and
 * tap into the materials of one folder, and seen reads the server's record of which materials the
 * user has opened.
 */
package com.jallerio;

import static com.jallerio.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.presention.ui.activities.AlbumDetailsActivity;
import com.jallerio.presention.ui.activities.PhotoDetailsActivity;
import com.jallerio.presention.ui.activities.SpaceDetailsActivity;
import com.jallerio.presention.ui.activities.SpaceMaterialsActivity;
import com.jallerio.presention.ui.activities.WebBrowserActivity;
import com.jallerio.util.AppUtils;
import com.jallerio.util.DownloadUtils;
import com.learningcurve.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import server.ApiServer;

/**
 * A 1000 dp tall screen: tap searches only the rows the RecyclerView has laid out as children, so
 * the height decides which rows can be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SpaceContentTest {
    /**
     * Used both to sign in and to look the user up in each material's seenBy list.
     */
    private static final String SARA = "sara.lee@school.test";
    /**
     * A fresh server from each setUp, whose data seen reads.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn(SARA, "secret1");
    }

    /** Math Club's details on one of its pages, once it shows this text. */
    static Activity page(int index, String shown) {
        // A minimal space with id s1 and membership set, built with Gson the same way the app
        // parses spaces from the server.
        Space space = new Gson().fromJson("{\"spaceId\":\"s1\",\"name\":\"Math Club\",\"isMember\":true}", Space.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailsActivity.class).putExtra("SPACE_KEY", space);
        Activity activity = Robolectric.buildActivity(SpaceDetailsActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        Backend.waitFor(() -> shows(activity, shown));
        return activity;
    }

    /** Taps the row of a list that shows this text and returns the intent it started. */
    static Intent tap(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the given text, ignoring
            // case, so a row is found even when its text holds more around it.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The first matching row wins, so the text must be unique among the laid-out rows.
                list.getChildAt(i).performClick();
                // The click's started intent is taken and returned; if nothing was started, as for
                // a file that first asks to download, this is null.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached when no laid-out row holds the text, which can also mean the row lies below the
        // screen.
        throw new AssertionError("no row " + text);
    }

    /** The Worksheets folder's materials. */
    Activity worksheets() {
        Activity resources = page(3, "Worksheets");
        // The folder row starts SpaceMaterialsActivity, which is built from that intent.
        Intent next = tap(resources, R.id.listSpacesRes, "Worksheets");
        Activity materials = Robolectric.buildActivity(SpaceMaterialsActivity.class, next).setup().get();
        // The list is waited for, since its materials arrive from the server after the activity is
        // built.
        Backend.waitFor(() -> shows(materials, "Prime numbers"));
        return materials;
    }

    boolean seen(String materialId) {
        // The lock is held on the same server object while seenBy is read, so the read cannot
        // overlap with code that also synchronizes on it.
        synchronized (server) {
            return server.findById("spaceMaterials", materialId).getAsJsonArray("seenBy").contains(new JsonPrimitive(SARA));
        }
    }

    static void assertOpened(Intent view, String type) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A content scheme means the file is handed over through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
        assertEquals(type, view.getType());
    }

    @Test
    public void photosOpenAlbumsAndTheViewerDownloadsAndOpensAPhoto() throws Exception {
        Activity photos = page(2, "Puzzle night");
        // The photos page shows both album titles and loose photos.
        assertTrue(shows(photos, "trophy.jpg"));

        Intent next = tap(photos, R.id.recycler_view, "Puzzle night");
        // The album is passed on by id, a1 for this album.
        assertEquals("a1", next.getStringExtra("SPACE_ALBUM_ID_KEY"));
        Activity album = Robolectric.buildActivity(AlbumDetailsActivity.class, next).setup().get();
        Backend.waitFor(() -> shows(album, "team.jpg"));
        assertTrue(shows(album, "Puzzle night"));

        next = tap(album, R.id.recycler_view, "board.jpg");
        // The viewer gets the photo's full URL on the server's files path.
        assertEquals(server.url() + "files/photos/board.jpg", next.getStringExtra("KEY_URL"));
        Activity viewer = Robolectric.buildActivity(PhotoDetailsActivity.class, next).setup().get();
        viewer.findViewById(R.id.imageViewMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Download", menu.getMenu().getItem(0).getTitle().toString());
        // The menu's listener is called through the shadow, as a tap on the Download item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));

        Backend.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertOpened(shadowOf(viewer).getNextStartedActivity(), "image/jpeg");
        // The downloaded photo has the 20480 bytes the server serves for it and is opened as
        // image/jpeg.
        assertEquals(20480, new File(AppUtils.getDownloadsDirectory(), "board.jpg").length());

        Activity empty = Robolectric.buildActivity(AlbumDetailsActivity.class, tap(photos, R.id.recycler_view, "Spring contest")).setup().get();
        // An album with no photos shows the empty-photos label.
        Backend.waitFor(() -> shows(empty, empty.getString(R.string.label_empty_photos)));
    }

    @Test
    public void resourcesListFoldersAndAFolderItsMaterialsOrItsEmptyMessage() {
        Activity materials = worksheets();
        assertTrue(shows(materials, "Worksheets"));
        assertTrue(shows(materials, "Geometry board"));
        // "New" marks a material the user has not opened.
        assertTrue(shows(materials, "New"));

        Activity resources = page(3, "Past contests");
        Intent next = tap(resources, R.id.listSpacesRes, "Past contests");
        Activity empty = Robolectric.buildActivity(SpaceMaterialsActivity.class, next).setup().get();
        // A folder with no materials shows its empty message instead of a list.
        Backend.waitFor(() -> shows(empty, "This folder has no materials."));
    }

    @Test
    public void aLinkOpensInTheBrowserAndTheServerMarksItSeen() {
        Activity materials = worksheets();
        // A link opens straight in the browser with its own URL, with no download.
        Intent view = tap(materials, R.id.recyclerViewMaterials, "Puzzle of the week");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://puzzles.example.org/week", view.getDataString());
        // The server marks the opened link seen, while the unopened material stays unseen.
        Backend.waitFor(() -> seen("m2"));
        assertFalse(seen("m1"));
    }

    @Test
    public void aFileDownloadsAfterConfirmingItsSizeAndOpensAgainWithoutDownloading() {
        Activity materials = worksheets();
        // A file starts nothing at first: it asks to download, so tap returns null and the
        // confirmation dialog is the latest dialog.
        assertNull(tap(materials, R.id.recyclerViewMaterials, "Prime numbers"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // 2.5 MB comes from the file's 2621440 bytes, which is 2.5 times 1048576.
        assertEquals("The file is 2.5 MB. Do you want to download it?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.waitFor(() -> shadowOf(materials).peekNextStartedActivity() != null);
        assertOpened(shadowOf(materials).getNextStartedActivity(), "application/pdf");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog ends at 100 and is dismissed once the file has been opened.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        String url = server.url() + "files/materials/primes.pdf";
        assertNotNull(DownloadUtils.getMaterialFile(url));
        // The material record keeps the local file path, and that file has the full size.
        assertEquals(2621440, new File(DownloadUtils.getMaterialFile(url).getFilePath()).length());
        Backend.waitFor(() -> shows(materials, "Downloaded"));

        // A second tap opens the stored file directly, and the latest dialog is still the old
        // progress dialog, so no new download or prompt was shown.
        assertOpened(tap(materials, R.id.recyclerViewMaterials, "Prime numbers"), "application/pdf");
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anLtiToolOpensItsSignedLaunchFromTheServer() throws Exception {
        Activity materials = worksheets();
        tap(materials, R.id.recyclerViewMaterials, "Geometry board");
        Backend.waitFor(() -> shadowOf(materials).peekNextStartedActivity() != null);
        Intent next = shadowOf(materials).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The tool is marked seen by the time the browser starts, which is checked here without
        // waiting.
        assertTrue(seen("m3"));

        Activity browser = Robolectric.buildActivity(WebBrowserActivity.class, next).setup().get();
        WebView web = browser.findViewById(R.id.webView1);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The browser gets an HTML page loaded as data with JavaScript on, and the launch from the
        // intent is written into it as a Mix object in JSON.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        LtiRequest launch = next.getParcelableExtra("ltiRequest");
        assertTrue(page.contains("var Mix =" + new Gson().toJson(launch) + ";"));

        // The launch the page posts is one the tool accepts.
        StringBuilder form = new StringBuilder("oauth_signature=" + URLEncoder.encode(launch.signature, "UTF-8"));
        // Each field is URL-encoded and appended as key=value after the signature, forming the
        // body the page would post.
        for (LtiRequest.Field field : launch.fields) {
            form.append('&').append(field.key).append('=').append(URLEncoder.encode(field.value, "UTF-8"));
        }
        HttpURLConnection tool = (HttpURLConnection) new URL(launch.action).openConnection();
        tool.setDoOutput(true);
        tool.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = tool.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The tool answers 200 with a page naming the material, so the signature and fields passed
        // its check.
        assertEquals(200, tool.getResponseCode());
        try (InputStream in = tool.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Geometry board"));
        }
    }

    @Test
    public void eventsShowTheSpacesEventsFromTheServer() {
        // Page 4 of the pager lists the events; the checks cover two event titles, a room, and one
        // title that must not appear.
        Activity events = page(4, "Prime puzzle night");
        assertTrue(shows(events, "Spring contest"));
        assertTrue(shows(events, "Room 12"));
        assertFalse(shows(events, "Mural painting day"));
    }
}
