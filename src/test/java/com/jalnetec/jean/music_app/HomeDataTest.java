/*
 * Tests HomeActivity against FirebaseServer. Each test loads a JSON tree, starts the activity and
 * waits through HomeStart.idleUntil. It then checks the rows shown, the shared SongBeen list, or
 * the Intent that a row tap starts. The upload tests open a screen from a drawer item, pick a file
 * through a faked result and submit. They then read the server's node back and download the stored
 * file. setUp clears the static song list and resets the server before every test.
 */
package com.jalnetec.jean.music_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetec.jean.music_app.model.SongBeen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import firebase.server.FirebaseServer;

import static com.jalnetec.jean.music_app.HomeStart.idleUntil;
import static com.jalnetec.jean.music_app.HomeStart.labels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {
    /**
     * Single-quoted JSON pieces: CATS ends in a comma and REST closes the outer brace, so TREE is
     * "{" + CATS + REST. This lets tests swap the category part, as
     * categoryAnswerNotParsingLoadsNoOtherList does.
     */
    static final String CATS = "'music_category':{'1':{'song_category':'Sad','image_url':'x'},'2':{'song_category':'Party','image_url':'x'}},";
    /**
     * Songs A (Alka & Kumar Sanu, Monsoon, Sad), B (Kumar Sanu, City, Party) and C (Alka Yagnik,
     * City, Sad) fix the expected taps: Party finds B, and City finds B and C.
     */
    static final String REST = "'music_singer':{'1':{'singer_name':'Alka Yagnik','image_url':'x'},'2':{'singer_name':'Kumar Sanu','image_url':'x'}},"
            + "'music_movie':{'1':{'movie_name':'Monsoon','image_url':'x'},'2':{'movie_name':'City','image_url':'x'}},"
            + "'music_app':{'1':" + song("A", "Alka & Kumar Sanu, Monsoon", "Sad") + ",'2':" + song("B", "Kumar Sanu, City", "Party")
            + ",'3':" + song("C", "Alka Yagnik, City", "Sad") + "}}";
    static final String TREE = "{" + CATS + REST;

    /**
     * Builds a record with the five fields that UploadSongActivity writes under music_app.
     */
    static String song(String title, String singer, String type) {
        return "{'song_title':'" + title + "','audioFileUrl':'x','audio_file_name':'f','singer_name':'" + singer + "','songType':'" + type + "'}";
    }

    @Before
    public void setUp() throws Exception {
        // The field is static and would otherwise carry songs over from an earlier test.
        SongBeen.sharedSongBeenArrayList = null;
        FirebaseServer.start().reset();
    }

    @Test
    public void homeListsComeFromServer() throws Exception {
        HomeActivity h = loaded(TREE);
        assertEquals(Arrays.asList("Sad", "Party"), shown(h, R.id.homeRecyview));
        assertEquals(Arrays.asList("Alka Yagnik", "Kumar Sanu"), shown(h, R.id.singerRecyview));
        assertEquals(Arrays.asList("Monsoon", "City"), shown(h, R.id.movieRecyview));
        assertEquals(Arrays.asList("A", "B", "C"), titles(SongBeen.getInstance()));
        assertEquals(View.GONE, h.findViewById(R.id.prograssBar).getVisibility());
    }

    @Test
    public void categoryTapOpensItsSongs() throws Exception {
        assertEquals(Arrays.asList("B"), tap(loaded(TREE), R.id.homeRecyview, "Party"));
    }

    @Test // Alka Yagnik is shortened to Alka
    public void singerTapOpensItsSongs() throws Exception {
        // Song A's field reads "Alka & Kumar Sanu", so A is expected only through the shortened
        // name.
        assertEquals(Arrays.asList("A", "C"), tap(loaded(TREE), R.id.singerRecyview, "Alka Yagnik"));
    }

    @Test
    public void movieTapOpensItsSongs() throws Exception {
        assertEquals(Arrays.asList("B", "C"), tap(loaded(TREE), R.id.movieRecyview, "City"));
    }

    @Test // the shared list holds the server's songs once after a second start
    public void secondStartHoldsSongsOnce() throws Exception {
        loaded(TREE);
        // Replacing 'C' changes only song C's title, since no other value is exactly C. Unlike
        // loaded, home does not clear the shared list, and the expected A, B, D shows the old
        // titles were replaced, not appended.
        home(TREE.replace("'C'", "'D'"));
        idleUntil(() -> titles(SongBeen.getInstance()).contains("D"));
        assertEquals(Arrays.asList("A", "B", "D"), titles(SongBeen.getInstance()));
    }

    @Test
    public void singerUploadShowsInHome() throws Exception {
        uploadImage(R.id.uploadSingerCategoryLL, "music_singer", "singer_name", R.id.singerRecyview);
    }

    @Test
    public void movieUploadShowsInHome() throws Exception {
        uploadImage(R.id.uploadMovieCategoryLL, "music_movie", "movie_name", R.id.movieRecyview);
    }

    @Test
    public void categoryAnswerNotParsingLoadsNoOtherList() throws Exception {
        // The category node is a string instead of an object. After the progress bar hides, a
        // further second passes so that later answers would have been shown, and still no singer,
        // movie or song is expected.
        HomeActivity h = home("{'music_category':'oops'," + REST);
        idleUntil(() -> h.findViewById(R.id.prograssBar).getVisibility() == View.GONE);
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, shown(h, R.id.singerRecyview).size() + shown(h, R.id.movieRecyview).size() + SongBeen.getInstance().size());
    }

    @Test
    public void recordMissingFieldKeepsRecordsBefore() throws Exception {
        // Record 2 has only song_title; expecting just A shows that C, which comes after the bad
        // record, is not kept either.
        home("{" + CATS + "'music_app':{'1':" + song("A", "s", "t") + ",'2':{'song_title':'X'},'3':" + song("C", "s", "t") + "}}");
        idleUntil(() -> !SongBeen.getInstance().isEmpty());
        assertEquals(Arrays.asList("A"), titles(SongBeen.getInstance()));
    }

    @Test
    public void failedRequestLeavesProgressBarShowing() throws Exception {
        // The server is stopped before the activity starts. Stdout is captured because the test
        // waits for "NoConnectionError" to be printed, and the finally block restores stdout and
        // calls FirebaseServer.start() again for later tests.
        FirebaseServer.start().stop();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            HomeActivity h = home(null);
            idleUntil(() -> printed.toString().contains("NoConnectionError"));
            assertEquals(View.VISIBLE, h.findViewById(R.id.prograssBar).getVisibility());
            assertTrue(shown(h, R.id.homeRecyview).isEmpty());
        } finally {
            System.setOut(out);
            FirebaseServer.start();
        }
    }

    // TREE with the node's first record under each key from 100 to 999.
    static String full(String node) throws Exception {
        // The node is replaced by 900 copies of its record "1" under keys 100 to 999, so records
        // "1" and "2" are gone; full("music_singer") gives 900 Alka Yagnik entries.
        JSONObject t = new JSONObject(TREE), n = new JSONObject();
        for (int k = 100; k <= 999; k++) {
            n.put(String.valueOf(k), t.getJSONObject(node).get("1"));
        }
        return t.put(node, n).toString();
    }

    // From Home's drawer item: submit without image, then with a blank name (toasts), then
    // upload, with every key from 100 to 999 of the node taken.
    static void uploadImage(int item, String node, String field, int list) throws Exception {
        Activity a = open(loaded(full(node)), item);
        int before = node(node).length();
        a.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Select Image File", getTextOfLatestToast());
        File f = pick(a, R.id.addImgIV);
        TextView name = a.findViewById(R.id.categoryNameET);
        // A single space trims to empty, so the blank-name toast is expected even though an image
        // is now picked.
        name.setText(" ");
        a.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Enter song category", getTextOfLatestToast());
        name.setText("New Hits");
        a.findViewById(R.id.submitTV).performClick();
        idleUntil(() -> node(node).length() > before);
        JSONObject r = record(node, field, "New Hits", before);
        assertEquals(2, r.length());
        stored(f, r.getString("image_url"));
        // loaded(null) starts a fresh Home on the server's current data, which now includes the
        // upload; the name must be shown with its inner space.
        assertTrue(shown(loaded(null), list).contains("New Hits"));
    }

    static HomeActivity home(String tree) throws Exception {
        if (tree != null) {
            FirebaseServer.start().load(tree);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    // Home with all its lists loaded (a fresh shared song list).
    static HomeActivity loaded(String tree) throws Exception {
        SongBeen.sharedSongBeenArrayList = null;
        HomeActivity h = home(tree);
        idleUntil(() -> !shown(h, R.id.singerRecyview).isEmpty() && !shown(h, R.id.movieRecyview).isEmpty() && !SongBeen.getInstance().isEmpty());
        return h;
    }

    static List<String> shown(Activity a, int list) {
        return labels(a.findViewById(list));
    }

    static List<String> titles(List<SongBeen> songs) {
        List<String> t = new ArrayList<>();
        songs.forEach(s -> t.add(s.getSong_title()));
        return t;
    }

    // Taps the row showing label; the titles of the songs that the player is opened with.
    static List<String> tap(Activity a, int list, String label) {
        // find returns the first TextView whose text equals label exactly, depth first. The walk
        // up then stops at the nearest ancestor with a click listener, which is the row.
        View v = find(a.findViewById(list), label);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The tap must have started MainActivity with songType onlineSong; the songs in the
        // songBeenArrayList extra are the result.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("onlineSong", i.getStringExtra("songType"));
        return titles((List<SongBeen>) i.getSerializableExtra("songBeenArrayList"));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    // Clicks a drawer item and starts the screen that it asks for.
    static Activity open(HomeActivity h, int item) throws Exception {
        h.findViewById(R.id.nv).findViewById(item).performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        // The started Intent is handed to the new activity, so any extras the Home screen put in
        // it reach that activity's onCreate.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    // Clicks the add button and hands back a new file (a copy of an image) as the picked one.
    static File pick(Activity a, int button) throws Exception {
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        Files.copy(new File("stubs/data/city.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        a.findViewById(button).performClick();
        // The result answers the chooser Intent that the click started, with the request code it
        // was started with. A file Uri takes ImageFilePath's file branch, so the resolved path is
        // the temp file's own.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    static void stored(File f, String url) throws Exception {
        // The bytes at the stored download URL must equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(f.toPath()), new URL(url).openStream().readAllBytes());
    }

    static JSONObject node(String name) {
        try {
            Object n = FirebaseServer.start().get(name);
            // An absent node reads as an empty object, so its length is 0.
            return n == null ? new JSONObject() : (JSONObject) n;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The one record written (node holds before + 1) whose field holds value.
    static JSONObject record(String name, String field, String value, int before) throws Exception {
        JSONObject n = node(name);
        assertEquals(before + 1, n.length());
        for (String k : (Iterable<String>) n::keys) {
            if (n.getJSONObject(k).optString(field).equals(value)) {
                return n.getJSONObject(k);
            }
        }
        throw new AssertionError(value + " not in " + n);
    }
}
