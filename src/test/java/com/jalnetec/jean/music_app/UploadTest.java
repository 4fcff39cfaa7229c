/*
 * Checks the upload screens against the FirebaseServer reset in setUp, using helpers from
 * HomeDataTest to open a screen from a loaded HomeActivity, pick files and read stored records.
 * The song test first submits with fields missing to check each validation toast. It then fills
 * every field, waits for the new music_app record and checks that the song appears under its
 * category, singer and movie on a fresh home screen.
 */
package com.jalnetec.jean.music_app;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnetec.jean.music_app.model.SongBeen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import firebase.server.FirebaseServer;

import static com.jalnetec.jean.music_app.HomeDataTest.*;
import static com.jalnetec.jean.music_app.HomeStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Before
    public void setUp() throws Exception {
        // Clearing the shared list keeps songs from earlier tests out of the home screens built
        // here.
        SongBeen.sharedSongBeenArrayList = null;
        FirebaseServer.start().reset();
    }

    @Test
    public void newCategoryShowsInHomeGrid() throws Exception {
        uploadImage(R.id.uploadCategoryLL, "music_category", "song_category", R.id.homeRecyview);
    }

    @Test
    public void newSongPlaysFromItsCategorySingerAndMovie() throws Exception {
        Activity a = open(loaded(full("music_app")), R.id.uploadsongLL);
        // Counting the music_app records first lets the wait below end once a new one arrives.
        int before = node("music_app").length();
        a.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Select Audio File", getTextOfLatestToast());
        File f = pick(a, R.id.addAudioIV);
        TextView title = a.findViewById(R.id.songTitleET);
        // A title of a single space is rejected as if empty.
        title.setText(" ");
        a.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Enter song title", getTextOfLatestToast());
        title.setText("Rain Song");
        for (int sp : new int[]{R.id.categorySP, R.id.singerSP, R.id.movieSP}) {
            ((Spinner) a.findViewById(sp)).setSelection(1);
        }
        a.findViewById(R.id.submitTV).performClick();
        idleUntil(() -> node("music_app").length() > before);
        JSONObject r = record("music_app", "song_title", "Rain Song", before);
        // The record holds five fields; the singer and movie choices join into singer_name as
        // "Kumar Sanu, City", and the category gives songType.
        assertEquals(5, r.length());
        assertEquals(f.getName(), r.getString("audio_file_name"));
        assertEquals("Kumar Sanu, City", r.getString("singer_name"));
        assertEquals("Party", r.getString("songType"));
        stored(f, r.getString("audioFileUrl"));
        HomeActivity h = loaded(null);
        // A fresh home screen must list the new song under each of the three choices made in the
        // spinners.
        assertTrue(tap(h, R.id.homeRecyview, "Party").contains("Rain Song"));
        assertTrue(tap(h, R.id.singerRecyview, "Kumar Sanu").contains("Rain Song"));
        assertTrue(tap(h, R.id.movieRecyview, "City").contains("Rain Song"));
    }
}
