// Stand-in for the player library's view: holds the playlist, plays through MediaPlayer, shows the title.
package com.jalnetec.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnetec.jean.jcplayer.JcPlayerManagerListener;
import com.jalnetec.jean.jcplayer.general.JcStatus;
import com.jalnetec.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.jalnetec.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A TextView showing only the title, where the library's view has playback controls.
 */
public class JcPlayerView extends TextView {
    private static final String CHANNEL = "playback";
    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                listener.onTimeChanged(status());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio audio) {
        release();
        current = audio;
        setText(audio.getTitle());
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            if (audio.getOrigin() == JcAudio.Origin.RAW) {
                Context c = getContext();
                mp.setDataSource(c, Uri.parse("android.resource://" + c.getPackageName() + "/" + audio.getPath()));
            } else {
                mp.setDataSource(audio.getPath());
            }
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            release();
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(audio);
            }
            return;
        }
        mp.setOnPreparedListener(p -> {
            listener.onPreparedAudio(status());
            p.start();
            listener.onPlaying(status());
            handler.post(tick);
        });
        mp.setOnCompletionListener(p -> {
            handler.removeCallbacks(tick);
            listener.onCompletedAudio();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            listener.onJcpError(new Throwable("Player error what=" + what + " extra=" + extra));
            return true;
        });
        mp.prepareAsync();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(tick);
            listener.onPaused(status());
        }
    }

    public void removeAudio(JcAudio audio) {
        playlist.remove(audio);
    }

    public void createNotification() {
        Context c = getContext();
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW));
        String title = current != null ? current.getTitle() : playlist.isEmpty() ? "" : playlist.get(0).getTitle();
        nm.notify(1, new Notification.Builder(c, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .build());
    }

    private JcStatus status() {
        return new JcStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
