/*
 * Shows the love test screen by inflating its layout when the activity is created, with no other
 * behaviour or state.
 */
package com.jalnetec.jean.music_app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalnetec.jean.music_app.R;

public class LoveTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_test);
    }
}
