// Stand-in for the player library's playback listener.
package com.jalnetec.jean.jcplayer;

import android.support.annotation.NonNull;

import com.jalnetec.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    void onCompletedAudio();
    void onContinueAudio(@NonNull JcStatus status);
    void onPaused(@NonNull JcStatus status);
    void onPlaying(@NonNull JcStatus status);
    void onTimeChanged(@NonNull JcStatus status);
    void onStopped(@NonNull JcStatus status);
    void onPreparedAudio(@NonNull JcStatus status);
    void onJcpError(@NonNull Throwable throwable);
}
