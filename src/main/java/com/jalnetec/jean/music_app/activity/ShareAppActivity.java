/*
 * Shows a share screen with four icons that behave the same way: each click builds a plain-text
 * send intent and opens the system chooser, where the user picks the target app. The icon pressed
 * changes neither what is shared nor where it goes. Only the whatsapp icon view is kept in a
 * field; the other three are local to onCreate because they are needed only to attach their
 * listeners.
 */
package com.jalnetec.jean.music_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalnetec.jean.music_app.R;

public class ShareAppActivity extends AppCompatActivity {
    private ImageView whatsappIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);


        ImageView messageIV = findViewById(R.id.messageIV);
        ImageView facebookIV = findViewById(R.id.facebookIV);
        ImageView shareIV = findViewById(R.id.shareIV);
        whatsappIV = findViewById(R.id.whatsappIV);

        whatsappIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });
        facebookIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });
        messageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });


    }

    // You can share Text only
    private void shareIt() {
        // Builds an ACTION_SEND intent with a subject and a body, then wraps it in a chooser
        // titled "Share via", so the app picker appears even when a default app exists.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "DevNotes");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Now Learn Android with DevNotes clicke here to visit https://devnotes.example/ ");
        // Putting EXTRA_TEXT a second time replaces the earlier value under the same key, so only
        // this download message is sent.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Music App . Download : LINK - https://play.google.com/store/apps/details?id=com.jalnetec.jean.music_app \n Enjoy with Music App");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
