/*
 * Starts FirebaseServer with the stored data from stubs/data, builds and sets up HomeActivity
 * under Robolectric, and waits until songs, movies and singers have arrived. It then prints the
 * labels of the three lists and the song count, and writes a screenshot of the window to
 * target/home.png. idleUntil and labels are static so that HomeDataTest can reuse them.
 */
package com.jalnetec.jean.music_app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetec.jean.music_app.model.SongBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import firebase.server.FirebaseServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: HomeActivity under Robolectric against the Firebase stand-in server,
 * loaded with stubs/data. Prints what the home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStart {

    @Test
    public void start() throws Exception {
        FirebaseServer.start().loadStore(new File("stubs/data"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The category list is not part of this condition; only songs, movie rows and singer rows
        // are waited for.
        idleUntil(() -> !SongBeen.getInstance().isEmpty() && !labels(home.findViewById(R.id.movieRecyview)).isEmpty()
                && !labels(home.findViewById(R.id.singerRecyview)).isEmpty());
        // Glide sets the images a moment later.
        long end = System.currentTimeMillis() + 2000;
        // The condition depends only on the clock, so this keeps running the main looper for about
        // two seconds, well inside idleUntil's ten-second limit.
        idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("Categories: " + labels(home.findViewById(R.id.homeRecyview)));
        System.out.println("Singers: " + labels(home.findViewById(R.id.singerRecyview)));
        System.out.println("Movies: " + labels(home.findViewById(R.id.movieRecyview)));
        System.out.println("Songs: " + SongBeen.getInstance().size());
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /** Runs the main looper's tasks until done, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Being a do-while, the condition is tested at least once, after one idle pass, even past
        // the deadline. Between passes the thread sleeps 20 ms, giving other threads time to post
        // tasks.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The texts of a list's rows, in order. */
    public static List<String> labels(View view) {
        List<String> labels = new ArrayList<>();
        // Only TextViews with id songTypeTV are collected, depth first in child order; a row's
        // other texts are skipped.
        if (view.getId() == R.id.songTypeTV) {
            labels.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels.addAll(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return labels;
    }
}
