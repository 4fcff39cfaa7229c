/*
 * Callback that passes a clicked position together with a button string.
 */
package com.jalnetec.jean.music_app.listener;

public interface MyClickListner {
    void myClickListner(int position,String button);
}
