// Stand-in for the player library's callback for an audio it cannot open.
package com.jalnetec.jean.jcplayer.general.errors;

import android.support.annotation.NonNull;

import com.jalnetec.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(@NonNull JcAudio jcAudio);
}
