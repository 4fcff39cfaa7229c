/*
 * Builds the home screen around an embedded JcPlayerView. Its playlist comes from songs in the
 * launching Intent or, without a song type, from the shared SongBeen list, and one bundled raw
 * track is always appended. A vertical list shows the player's own playlist. A search field
 * narrows the shown rows by title, whether the text is typed or comes from a speech-recognition
 * result. Player callbacks drive per-row progress, a delete removes an entry from both the player
 * and the rows, and a singer click refills the rows with that singer's songs; a drawer and a
 * banner pager complete the screen.
 */
package com.jalnetec.jean.music_app;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnetec.jean.jcplayer.JcPlayerManagerListener;
import com.jalnetec.jean.jcplayer.general.JcStatus;
import com.jalnetec.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.jalnetec.jean.jcplayer.model.JcAudio;
import com.jalnetec.jean.jcplayer.view.JcPlayerView;
import com.jalnetec.jean.music_app.activity.ContactUsActivity;
import com.jalnetec.jean.music_app.activity.ShareAppActivity;
import com.jalnetec.jean.music_app.adapter.MainActivitySingerAdapter;
import com.jalnetec.jean.music_app.adapter.MyAudioAdapter;
import com.jalnetec.jean.music_app.adapter.SliderAdapter;
import com.jalnetec.jean.music_app.listener.MyClickListner;
import com.jalnetec.jean.music_app.listener.OnItemClickListener;
import com.jalnetec.jean.music_app.model.SingerBeen;
import com.jalnetec.jean.music_app.model.SongBeen;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The activity is itself the listener for player, path-error, audio-focus, adapter and click
 * events, and is registered as "this" in onCreate, adapterSetup and the drawer setup.
 */
public class MainActivity extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener, AudioManager.OnAudioFocusChangeListener, MyClickListner, View.OnClickListener, OnItemClickListener {
    private static final String TAG = "MainActivity";
    public JcPlayerView player;
    private RecyclerView recyclerView;
    private MyAudioAdapter audioAdapter;
    private AudioManager mAudioManager;
    private ImageView navigationIV;
    private DrawerLayout dl;
    private NavigationView nv;
    private LinearLayout homeLL, contactUsLL, shareAppLL,offLineSongLL,uploadsongLL,
    uploadCategoryLL,uploadMovieCategoryLL,uploadSingerCategoryLL;
    ArrayList<SongBeen> songBeenArrayList,sharedSongBeenArrayList;
    ArrayList<SingerBeen> singerList;
    ImageView clearIV;
    EditText searchET;
    ImageView speakIV;
    private MainActivitySingerAdapter singerAdapter;
    private RecyclerView singerRecyview;
    /**
     * The list built in onCreate and handed to initPlaylist; filter searches it and myClickListner
     * clears and refills it.
     */
    ArrayList<JcAudio> jcAudios;
    private static int currentPage;
    /**
     * init copies these into bannerList in this order, banner10 first, which becomes the pager's
     * page order.
     */
    private static final Integer[] BANNERS = {R.drawable.banner10, R.drawable.banner9, R.drawable.banner8, R.drawable.banner7, R.drawable.banner6, R.drawable.banner5, R.drawable.banner4, R.drawable.banner3, R.drawable.banner2, R.drawable.banner1};
    private ArrayList<Integer> bannerList = new ArrayList<Integer>();
    /**
     * The banner pager of this activity instance, set in onCreate.
     */
    private ViewPager mPager;
    private String songType;
    /**
     * Ties the speech result checked in onActivityResult to the request sent by
     * startVoiceRecognitionActivity.
     */
    private static final int REQUEST_CODE = 1234;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(R.id.recyclerView);
        player =  findViewById(R.id.jcplayer);
        jcAudios = new ArrayList<>();
        // Read before the Intent so it can serve as the fallback playlist here and as the source
        // that myClickListner filters by singer.
        sharedSongBeenArrayList=SongBeen.getInstance();
        Log.e("songBeenArrayList","songBeenArrayList size========="+sharedSongBeenArrayList.size());
        /***
         * songType decides whether the passed songs are URLs or file paths;
         * without it the shared song list is played from URLs
         * */
        try {
            Intent intent = getIntent();
            songType = intent.getStringExtra("songType");
            // The match is case-insensitive; only "onlineSong" also builds the horizontal singer
            // strip, and any other non-null type just reads the passed songs.
            if (songType != null) {
                if (songType.equalsIgnoreCase("onlineSong")) {
                    songBeenArrayList = (ArrayList<SongBeen>) intent.getSerializableExtra("songBeenArrayList");
                    singerList = (ArrayList<SingerBeen>) intent.getSerializableExtra("singerList");
                    singerRecyview = findViewById(R.id.singerRecyview);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    singerRecyview.setLayoutManager(layoutManager);
                    singerRecyview.setItemAnimator(new DefaultItemAnimator());
                    singerAdapter = new MainActivitySingerAdapter(MainActivity.this, this, singerList);
                    singerRecyview.setAdapter(singerAdapter);
                } else {
                    songBeenArrayList = (ArrayList<SongBeen>) intent.getSerializableExtra("songBeenArrayList");
                }
                // Only "onlineSong" (URL) and "offlineSong" (file path) add entries; for example,
                // three songs under "OfflineSong" give three file-path entries, while an unknown
                // type adds none.
                for (int i = 0; i < songBeenArrayList.size(); i++) {
                    if (songType.equalsIgnoreCase("onlineSong")) {
                        jcAudios.add(JcAudio.createFromURL(songBeenArrayList.get(i).getSong_title(), songBeenArrayList.get(i).getAudioFileUrl()));
                    }else if(songType.equalsIgnoreCase("offlineSong")){
                        jcAudios.add(JcAudio.createFromFilePath(songBeenArrayList.get(i).getSong_title(), songBeenArrayList.get(i).getAudioFileUrl()));
                    }
                }
            }else{
                for (int i = 0; i < sharedSongBeenArrayList.size(); i++) {
                    jcAudios.add(JcAudio.createFromURL(sharedSongBeenArrayList.get(i).getSong_title(), sharedSongBeenArrayList.get(i).getAudioFileUrl()));
                }
            }
        } catch (Exception e) {
            // keep whatever was added to the playlist so far
        }
        // Appended after every other entry, so three passed songs give a four-entry playlist, and
        // even an empty launch leaves one playable track.
        jcAudios.add(JcAudio.createFromRaw("Raw audio 2", R.raw.a_203));
        // Must come before adapterSetup, which reads player.getMyPlaylist() to build the list
        // adapter.
        player.initPlaylist(jcAudios, this);
        adapterSetup();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers onAudioFocusChange as the focus callback; onDestroy gives the focus back.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        clearIV=findViewById(R.id.clearIV);
        searchET=findViewById(R.id.searchET);
        searchET.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear icon and hides and disables the microphone; an empty
                // field swaps them back. speakIV is assigned below, before any user edit can reach
                // this.
                if (s.length() > 0) {
                    clearIV.setVisibility(View.VISIBLE);
                    speakIV.setVisibility(View.GONE);
                    speakIV.setEnabled(false);
                }else{
                    clearIV.setVisibility(View.GONE);
                    speakIV.setVisibility(View.VISIBLE);
                    speakIV.setEnabled(true);
                }
            }
            public void afterTextChanged(Editable s) {
                // filter also lowercases each title, so the match ignores case: "Love" becomes
                // "love" and matches a title "Endless LOVE".
                filter(s.toString().toLowerCase());

            }
        });
        speakIV=findViewById(R.id.speakIV);
        speakIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceRecognitionActivity();
            }
        });
        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher, and since every title contains the empty
                // string, all entries of jcAudios are shown again.
                searchET.setText("");
            }
        });
        dl = findViewById(R.id.activity_main);
        navigationIV=findViewById(R.id.navigationIV);
        navigationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.openDrawer(Gravity.START);
            }
        });
        nv = findViewById(R.id.nv);
        homeLL=nv.findViewById(R.id.homeLL) ;
        // The three drawer rows share this activity's onClick, which tells them apart by view id.
        homeLL.setOnClickListener(this);
        contactUsLL=nv.findViewById(R.id.contactUsLL) ;
        contactUsLL.setOnClickListener(this);
        shareAppLL=nv.findViewById(R.id.shareAppLL) ;
        shareAppLL.setOnClickListener(this);
        init();
    }


    /**
     * Walks jcAudios in order, not the player's playlist, and hands the adapter a new list; an
     * empty text keeps every entry.
     */
    void filter(String text){
        ArrayList<JcAudio> temp = new ArrayList();
        // The filter keeps the playlist's own entries, so a found row plays as it does
        // without a search.
        for(JcAudio d: jcAudios){
            if(d.getTitle().toLowerCase().contains(text)){
                temp.add(d);
            }
        }
        //update recyclerview
        audioAdapter.updateList(temp);
    }

    private void startVoiceRecognitionActivity()
    {
        // Free-form recognition; the answer comes back through onActivityResult under
        // REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for other request codes, or cancelled ones, go straight to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(!matches.isEmpty())
            {
                // Only the top match is used; writing it into the field runs the watcher and
                // filter exactly as typing would.
                searchET.setText(matches.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onPause, onStop and onDestroy all ask the player for its notification when the screen
        // leaves the foreground.
        player.createNotification();
    }


    protected void adapterSetup() {
        // The adapter starts on the player's playlist object itself; removeItem compares against
        // that object by identity.
        audioAdapter = new MyAudioAdapter(player.getMyPlaylist(), this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(@NonNull JcStatus statusEnum) {
    }

    @Override
    public void onPaused(@NonNull JcStatus statusEnum) {

    }

    @Override
    public void onPlaying(@NonNull JcStatus statusEnum) {

    }

    @Override
    public void onTimeChanged(@NonNull JcStatus jcStatus) {
        // The only player callback that updates the screen; the other state callbacks do nothing.
        updateProgress(jcStatus);
    }

    @Override
    public void onStopped(@NonNull JcStatus statusEnum) {

    }

    @Override
    public void onPreparedAudio(@NonNull JcStatus status) {


    }

    @Override
    public void onJcpError(@NonNull Throwable throwable) {
        // Shows the player's error message as a long toast.
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the focus requested in onCreate with this same listener.
        mAudioManager.abandonAudioFocus(this);
        player.createNotification();
    }

    @Override
    public void onPathError(@NonNull JcAudio jcAudio) {
        // Reports the audio's path when the player cannot use it.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    private void updateProgress(JcStatus jcStatus) {
        Log.d(TAG, "Song duration = " + jcStatus.getDuration() + "\n song position = " + jcStatus.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Equals position divided by duration: with a duration of 200000 and a position of
                // 50000, 1 - 150000/200000 gives 0.25. The update is posted with runOnUiThread so
                // the adapter is changed on the UI thread.
                float progress = (1 - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration());
                audioAdapter.updateProgress(jcStatus.getJcAudio(), progress);
            }
        });
    }

    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // The position is one of the shown rows: its entry leaves the player and, during a
        // search, the shown list too, before the adapter is notified.
        JcAudio audio = audioAdapter.jcAudioList.get(position);
        // The player loses the entry first, which by itself takes the row out when the adapter
        // still shows the player's playlist.
        player.removeAudio(audio);
        // Identity check: after a search or a singer click the adapter holds a separate list, so
        // only then does the row need removing here as well; otherwise a second entry would be
        // dropped.
        if (audioAdapter.jcAudioList != player.getMyPlaylist()) {
            audioAdapter.jcAudioList.remove(position);
        }
        // Sent after the lists have changed, so the adapter's count already matches the removal.
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onItemClick(int position, List<JcAudio> myPlaylist) {
        // Indexes the list the adapter passes in, so the position refers to the shown rows even
        // while a search is active.
        player.playAudio(myPlaylist.get(position));
    }

    @Override
    public void onSongItemDeleteClicked(int position) {
        Toast.makeText(this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
        // The position is the shown row's index, which removeItem resolves through the adapter's
        // current list.
        removeItem(position);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AudioManager reports every kind of focus loss with a negative code and gains with
        // positive ones, so any loss pauses and regaining focus does not resume.
        if (focusChange <= 0) {
            //focus loss
            player.pause();
        }
    }

    private void init() {
        // bannerList starts empty for each new activity, so this adds exactly the ten banners.
        for (int i = 0; i < BANNERS.length; i++){
            bannerList.add(BANNERS[i]);
        }
        mPager = findViewById(R.id.pager111);
        mPager.setAdapter(new SliderAdapter(MainActivity.this, bannerList));
        CircleIndicator indicator = findViewById(R.id.indicator);
        // The dots follow the pager's pages and current position.
        indicator.setViewPager(mPager);

    }

    @Override
    public void onClick(View v) {
        // Home only closes the drawer, the other two rows open their screen first; ids not listed
        // here do nothing.
        switch (v.getId()){
            case R.id.homeLL:
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.shareAppLL:
                startActivity(new Intent(this,ShareAppActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.contactUsLL:
                startActivity(new Intent(this,ContactUsActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
        }

    }

    @Override
    public void myClickListner(int position, String type) {
        // The playlist list is emptied before the type is checked, so it is cleared for any type,
        // not only a singer click.
        jcAudios.clear();
        if(type.equalsIgnoreCase("singer")){
            // singerList is set only on an "onlineSong" launch, which is also the only case that
            // builds the singer rows.
            String singerName=singerList.get(position).getSinger_name();
            // A singer name containing either of these two fragments is reduced to that fragment,
            // so songs whose singer field holds it in another wording still match.
            if(singerName.contains("Alka")){
                singerName="Alka";
            }else if(singerName.contains("Udit")){
                singerName="Udit";
            }
            for (int i = 0; i < sharedSongBeenArrayList.size(); i++) {
                // Case-sensitive substring match against the shared list: a row named "Sam Lee"
                // matches a singer field "Sam Lee, Ann Roe" but not "sam lee".
                if(sharedSongBeenArrayList.get(i).getSinger_name().contains(singerName)){
                    jcAudios.add(JcAudio.createFromURL(sharedSongBeenArrayList.get(i).getSong_title(), sharedSongBeenArrayList.get(i).getAudioFileUrl()));
                    Log.e("getSinger_name","getSinger_name==="+sharedSongBeenArrayList.get(i).getSinger_name());
                }
            }
            // The rows show the refilled playlist, even when a search result was shown.
            audioAdapter.updateList(jcAudios);
        }
    }
}
