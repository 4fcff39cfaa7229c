/*
 * Single-method callback that receives the Android View that was clicked.
 */
package com.jalnetec.jean.music_app.listener;

import android.view.View;

public interface OnMyClickHandlerInterface {
    void onMyClick(View view);
}
