/*
 * Exercises MainActivity's song list and player: building the playlist from the home grid, from an
 * offline list or from the shared SongBeen list, playing a tapped row with its progress bar,
 * deleting, case-insensitive and voice search, singer filtering, audio focus, notifications and
 * error toasts. setUp clears SongBeen.sharedSongBeenArrayList and resets the FirebaseServer, so
 * each test starts with no shared songs and an empty store. Songs come from song() with URLs under
 * U, and online() packs them with two singers into the starting intent. play() registers
 * ShadowMediaPlayer media info so a URL can play for a set length, and idle() advances the main
 * looper so progress can be read back through bar.
 */
package com.jalnetec.jean.music_app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetec.jean.jcplayer.model.JcAudio;
import com.jalnetec.jean.music_app.model.SingerBeen;
import com.jalnetec.jean.music_app.model.SongBeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import firebase.server.FirebaseServer;

import static com.jalnetec.jean.music_app.HomeStart.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * U prefixes each test song's URL; CLIP is the title of the bundled raw clip, which ends every
     * unfiltered list in these tests.
     */
    static final String U = "https://music-store.example/o/", CLIP = "Raw audio 2";
    /**
     * a and b are online songs in category "Sad", and their singers match the two singers that
     * online() sends.
     */
    final SongBeen a = song("Rain Song", "Udit Narayan"), b = song("Falling Leaves", "Alka Yagnik");
    FirebaseServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the shared list keeps songs added in one test out of the next.
        SongBeen.sharedSongBeenArrayList = null;
        server = FirebaseServer.start();
        server.reset();
    }

    static SongBeen song(String title, String singer) {
        // Spaces in the title become underscores in the URL: "Rain Song" gives U + "Rain_Song".
        return new SongBeen(title, U + title.replace(' ', '_'), title, singer, "Sad");
    }

    static Intent online(SongBeen... songs) {
        // songType "onlineSong" selects the online path; a later putExtra with the same key
        // replaces it, as the offline case does.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("songType", "onlineSong");
        i.putExtra("songBeenArrayList", new ArrayList<>(Arrays.asList(songs)));
        return i.putExtra("singerList", new ArrayList<>(Arrays.asList(new SingerBeen("Udit Narayan", "x"), new SingerBeen("Alka Yagnik", "x"))));
    }

    static MainActivity main(Intent i) {
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    static List<String> rows(Activity m) {
        List<String> r = new ArrayList<>();
        ViewGroup g = m.findViewById(R.id.recyclerView);
        for (int i = 0; i < g.getChildCount(); i++) {
            // Each row label is its 1-based position, four spaces, then the title, e.g. "1
            // Rain".
            r.add(((TextView) g.getChildAt(i).findViewById(R.id.audio_title)).getText().toString());
        }
        return r;
    }

    static View row(Activity m, int i) {
        return ((ViewGroup) m.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    static float bar(Activity m, int i) {
        // The progress view's layout weight tracks the played share of the row's song: 50 s into a
        // 200000 ms song gives 0.25.
        return ((LinearLayout.LayoutParams) row(m, i).findViewById(R.id.song_progress_view).getLayoutParams()).weight;
    }

    static void play(String url, MediaInfo info) {
        // MediaInfo holds the duration and preparation delay; a URL with no entry cannot play,
        // which the bad-path test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward, running the progress updates and media callbacks
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // taps the list row whose label is text
    static boolean tap(View v, String text) {
        // A match is a songTypeTV whose text equals the label exactly, and the click goes to its
        // parent view.
        if (v instanceof TextView && v.getId() == R.id.songTypeTV && text.equals(((TextView) v).getText().toString())) {
            return ((View) v.getParent()).performClick();
        }
        // Depth-first walk over children; the first match stops the walk, and a subtree with no
        // match returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void playlistFromHomeOfflineAndShared() throws Exception {
        // Single quotes are swapped for double quotes so the JSON can be written inline; Rain's
        // songType "Romantic Sad" contains "Sad", while Dance's "Party" does not.
        server.load(("{'music_category':{'1':{'song_category':'Sad','image_url':'x'},'2':{'song_category':'Party','image_url':'x'}},"
                + "'music_singer':{},'music_movie':{},'music_app':{"
                + "'1':{'song_title':'Rain','audioFileUrl':'" + U + "rain','audio_file_name':'r','singer_name':'Udit','songType':'Romantic Sad'},"
                + "'2':{'song_title':'Dance','audioFileUrl':'" + U + "dance','audio_file_name':'d','singer_name':'Alka','songType':'Party'}}}").replace('\'', '"'));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until HomeActivity has filled the shared SongBeen list with both songs from the
        // server.
        idleUntil(() -> SongBeen.getInstance().size() == 2);
        // Tapping the "Sad" tile starts MainActivity with only the Rain song, whose type contains
        // "Sad".
        assertTrue(tap(home.findViewById(R.id.homeRecyview), "Sad"));
        MainActivity m = main(shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList("1    Rain", "2    " + CLIP), rows(m));
        JcAudio first = m.player.getMyPlaylist().get(0);
        assertEquals(U + "rain", first.getPath());
        // Online songs enter the player as URL audio.
        assertEquals(JcAudio.Origin.URL, first.getOrigin());

        // Overriding songType and the list takes the offline path, where songs enter the player as
        // file paths.
        Intent off = online(a).putExtra("songType", "offlineSong").putExtra("songBeenArrayList", new ArrayList<>(Arrays.asList(song("Local", "x"))));
        m = main(off);
        assertEquals(Arrays.asList("1    Local", "2    " + CLIP), rows(m));
        assertEquals(JcAudio.Origin.FILE_PATH, m.player.getMyPlaylist().get(0).getOrigin());

        // An intent with no extras falls back to the shared list, giving three rows here with the
        // clip last.
        m = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        List<String> shared = rows(m);
        assertEquals(3, shared.size());
        assertEquals("3    " + CLIP, shared.get(2));
    }

    @Test
    public void tapPlaysRowAndBarFollows() {
        // Only b has media info, so only its play succeeds; 50 s into its 200 s length, its bar
        // reads 0.25 and the other row stays at 0.
        play(b.getAudioFileUrl(), new MediaInfo(200000, 0));
        MainActivity m = main(online(a, b));
        row(m, 1).performClick();
        idle(50);
        assertEquals(0.25f, bar(m, 1), 0.01f);
        assertEquals(0f, bar(m, 0), 0f);
        // No toast means the player reported no problem.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesRow() {
        MainActivity m = main(online(a, b));
        // Deleting row 0 renumbers the rows that remain and shrinks the player's playlist from 3
        // items to 2.
        row(m, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("1    Falling Leaves", "2    " + CLIP), rows(m));
        assertEquals(2, m.player.getMyPlaylist().size());
        assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
    }

    // while a search is shown, the tapped row's song leaves the player and the rows
    @Test
    public void deleteDuringSearchRemovesTappedSong() {
        MainActivity m = main(online(a, b));
        EditText search = m.findViewById(R.id.searchET);
        search.setText("leaves");
        row(m, 0).findViewById(R.id.btn_delete).performClick();
        // With "leaves" typed, row 0 is Falling Leaves; the player keeps Rain Song and the clip,
        // and the filtered list becomes empty.
        assertEquals(Arrays.asList(JcAudio.createFromURL("Rain Song", a.getAudioFileUrl()), JcAudio.createFromRaw(CLIP, R.raw.a_203)), m.player.getMyPlaylist());
        assertTrue(rows(m).isEmpty());
        search.setText("");
        // Clearing the search shows the remaining songs renumbered from 1.
        assertEquals(Arrays.asList("1    Rain Song", "2    " + CLIP), rows(m));
    }

    // the bundled clip found by a search plays as it does without one
    @Test
    public void clipFoundBySearchPlays() {
        // The clip plays from its android.resource URI, built from the package name and the raw
        // id, so the media info is keyed on that URI.
        play("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.a_203, new MediaInfo(200000, 0));
        MainActivity m = main(online(a));
        ((EditText) m.findViewById(R.id.searchET)).setText("raw");
        // "raw" matches only the clip's title, so the clip is row 0 of the filtered list.
        row(m, 0).performClick();
        idle(50);
        assertNull(ShadowToast.getTextOfLatestToast());
        // 50 s into a 200000 ms clip gives a bar of 0.25, the same as an unfiltered play.
        assertEquals(0.25f, bar(m, 0), 0.01f);
    }

    @Test
    public void filterIgnoresCaseAndIconsSwap() {
        MainActivity m = main(online(a, b));
        View clear = m.findViewById(R.id.clearIV), speak = m.findViewById(R.id.speakIV);
        ((EditText) m.findViewById(R.id.searchET)).setText("rAIN");
        // "rAIN" matches only "Rain Song", and numbering restarts at 1 in the filtered list.
        assertEquals(Arrays.asList("1    Rain Song"), rows(m));
        // A non-empty query shows the clear icon in place of the speak icon; clearing restores all
        // 3 rows and swaps the icons back.
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.GONE, speak.getVisibility());
        clear.performClick();
        assertEquals(3, rows(m).size());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.VISIBLE, speak.getVisibility());
    }

    @Test
    public void voiceResultFillsFieldAndFilters() {
        MainActivity m = main(online(a, b));
        m.findViewById(R.id.speakIV).performClick();
        // The speak icon starts a speech recogniser that must return a result.
        Intent req = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, req.getAction());
        shadowOf(m).receiveResult(req, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("leaves", "rain"))));
        // Only the first of several recogniser results fills the field and filters the list.
        assertEquals("leaves", ((EditText) m.findViewById(R.id.searchET)).getText().toString());
        assertEquals(Arrays.asList("1    Falling Leaves"), rows(m));
    }

    // "Alka Yagnik" is shortened to "Alka", so the joint credit matches too
    @Test
    public void singerTapRefillsPlaylist() {
        SongBeen duet = song("Duet", "Udit and Alka");
        // The singer filter searches the shared list, while the starting intent holds only a.
        SongBeen.getInstance().addAll(Arrays.asList(a, b, duet));
        MainActivity m = main(online(a));
        assertTrue(tap(m.findViewById(R.id.singerRecyview), "Alka Yagnik"));
        // The singer tap replaces both the rows and the player's playlist with that singer's
        // songs, and the clip is not added back.
        assertEquals(Arrays.asList("1    Falling Leaves", "2    Duet"), rows(m));
        assertEquals(Arrays.asList(JcAudio.createFromURL("Falling Leaves", b.getAudioFileUrl()),
                JcAudio.createFromURL("Duet", duet.getAudioFileUrl())), m.player.getMyPlaylist());
    }

    @Test
    public void singerTapDuringSearchShowsRefilledPlaylist() {
        SongBeen.getInstance().addAll(Arrays.asList(a, b));
        MainActivity m = main(online(a, b));
        ((EditText) m.findViewById(R.id.searchET)).setText("rain");
        assertTrue(tap(m.findViewById(R.id.singerRecyview), "Alka Yagnik"));
        // The refilled list is shown even with "rain" still in the field, which alone would hide
        // Falling Leaves.
        assertEquals(Arrays.asList("1    Falling Leaves"), rows(m));
    }

    @Test
    public void focusLossPauses() {
        play(a.getAudioFileUrl(), new MediaInfo(200000, 0));
        MainActivity m = main(online(a));
        row(m, 0).performClick();
        // After 10 s of play, a transient focus loss sent through the listener registered with
        // AudioManager pauses playback.
        idle(10);
        shadowOf(m.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(50);
        // The bar stays at 10 s of 200 s, 0.05, while 50 more seconds pass.
        assertEquals(0.05f, bar(m, 0), 0.01f);
    }

    @Test
    public void notificationOnPauseStopDestroy() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, online(a)).setup();
        NotificationManager nm = c.get().getSystemService(NotificationManager.class);
        // No notification is posted while the activity is resumed.
        assertEquals(0, shadowOf(nm).size());
        // Each of pause, stop and destroy must post one notification; cancelAll before each step
        // makes the count reflect that step alone.
        for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
            nm.cancelAll();
            step.run();
            assertEquals(1, shadowOf(nm).size());
        }
    }

    @Test
    public void badPathAndPlayerErrorToast() {
        MainActivity m = main(online(a, b));
        // a has no media info, so its play fails at once with a toast of its URL followed by "
        // with problems".
        row(m, 0).performClick();
        assertEquals(a.getAudioFileUrl() + " with problems", ShadowToast.getTextOfLatestToast());
        MediaInfo info = new MediaInfo(200000, 0);
        // b's player raises an error 1000 ms in; ShadowToast.reset below clears the first toast so
        // only this error's toast is checked.
        info.scheduleErrorAtOffset(1000, 1, -1004);
        play(b.getAudioFileUrl(), info);
        ShadowToast.reset();
        row(m, 1).performClick();
        idle(5);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers every query with one row: each projection name is looked up in cols and takes the
     * matching entry of vals, so the column order follows the caller's projection, and a name
     * missing from cols gives index -1, which throws.
     */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            List<String> cols = Arrays.asList("title", "artist", "album", "duration", "_data", "_id");
            Object[] vals = {"Old Tune", "Someone", "Album", "1000", "/sdcard/Music/old.mp3", 7};
            Object[] r = new Object[p.length];
            for (int i = 0; i < p.length; i++) r[i] = vals[cols.indexOf(p[i])];
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(r);
            return c;
        }
        /**
         * Type lookups and writes do nothing, since the tests only read.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void offlineTileOpensDeviceSongs() {
        // Registers Media under the "media" authority used by MediaStore URIs, so the home
        // screen's device-song query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.offlineAudeoRL).performClick();
        MainActivity m = main(shadowOf(home).getNextStartedActivity());
        // The provider's single row becomes "Old Tune" followed by the clip, and its _data value
        // becomes the file path.
        assertEquals(Arrays.asList("1    Old Tune", "2    " + CLIP), rows(m));
        JcAudio first = m.player.getMyPlaylist().get(0);
        assertEquals("/sdcard/Music/old.mp3", first.getPath());
        assertEquals(JcAudio.Origin.FILE_PATH, first.getOrigin());
    }
}
