/*
 * Builds the app's home screen: a navigation drawer, a banner slider, and three lists (song
 * categories in a two-column grid, singers and movies in horizontal rows) filled from JSON fetched
 * over HTTP with Volley. onCreate wires the views and adapters, then starts the category request.
 * The singer, song and movie requests start only after the category response parses successfully,
 * so a failed or malformed category response leaves every list empty. The full song list is kept
 * in songBeenArrayList and also added to the list returned by SongBeen.getInstance(). Tapping a
 * singer, movie or category filters that song list and opens MainActivity with the matches, while
 * the offline entries read device audio from MediaStore instead.
 */
package com.jalnetec.jean.music_app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalnetec.jean.music_app.activity.ContactUsActivity;
import com.jalnetec.jean.music_app.activity.ShareAppActivity;
import com.jalnetec.jean.music_app.activity.UploadMovieCategoryActivity;
import com.jalnetec.jean.music_app.activity.UploadSingerCategoryActivity;
import com.jalnetec.jean.music_app.activity.UploadSongActivity;
import com.jalnetec.jean.music_app.activity.UploadSongCategoryActivity;
import com.jalnetec.jean.music_app.adapter.HomeAdapter;
import com.jalnetec.jean.music_app.adapter.MovieAdapter;
import com.jalnetec.jean.music_app.adapter.SingerAdapter;
import com.jalnetec.jean.music_app.adapter.SliderAdapter;
import com.jalnetec.jean.music_app.listener.MyClickListner;
import com.jalnetec.jean.music_app.model.HomeBeen;
import com.jalnetec.jean.music_app.model.MovieBeen;
import com.jalnetec.jean.music_app.model.SingerBeen;
import com.jalnetec.jean.music_app.model.SongBeen;

import java.util.ArrayList;
import java.util.Iterator;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every drawer entry and the offline tile through onClick, and as
 * the item listener for the three adapters through myClickListner.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, MyClickListner {
    Toolbar toolbar;
    private DrawerLayout dl;
    private NavigationView nv;
    private ActionBarDrawerToggle t;
    private LinearLayout homeLL, contactUsLL, shareAppLL, offLineSongLL, uploadCategoryLL,
            uploadSingerCategoryLL, uploadMovieCategoryLL, uploadsongLL;
    /**
     * Song categories parsed from the category response. The same list object is handed to
     * HomeAdapter, so the in-place clear and refill is what notifyDataSetChanged redraws.
     */
    ArrayList<HomeBeen> arrayList;
    private ProgressBar prograssBar;
    /**
     * Every online song from the song response, and the source that myClickListner filters. It
     * stays empty until that response arrives, so a tap before then sends an empty list.
     */
    private ArrayList<SongBeen> songBeenArrayList;
    ArrayList<SongBeen> sharedSongBeenArrayList;
    /**
     * Scratch list reused on every item tap: it is cleared at the start of myClickListner and then
     * sent as the intent extra.
     */
    private ArrayList<SongBeen> temprerySongBeenArrayList;
    private RecyclerView homeRecyview, singerRecyview, movieRecyview;
    HomeAdapter homeAdapter;
    private SingerAdapter singerAdapter;
    private MovieAdapter movieAdapter;
    private RelativeLayout offlineAudeoRL;
    SongBeen songBeen;
    private ArrayList<SingerBeen> singerList;
    private ArrayList<MovieBeen> movieList;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE_GALLERY = 10;
    private ImageView navigationIV;
    private ViewPager mPager;
    private static int currentPage = 0;

    /**
     * Filled from BANNERS by init. Because this initializer runs per instance, each new activity
     * starts with an empty list and adds the eleven drawables once.
     */
    private ArrayList<Integer> bannerList = new ArrayList<Integer>();
    /**
     * The order of this array is the order of the slides in the pager.
     */
    private static final Integer[] BANNERS = {R.drawable.love_quat_img, R.drawable.banner9, R.drawable.banner8,
            R.drawable.banner7, R.drawable.banner6, R.drawable.banner5, R.drawable.banner4,
            R.drawable.banner3, R.drawable.banner2, R.drawable.banner1, R.drawable.banner10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // These lists must exist before the adapters below are built, because each adapter
        // receives the list object itself and every later refill happens in place.
        songBeenArrayList = new ArrayList<>();
        temprerySongBeenArrayList = new ArrayList<>();
        singerList = new ArrayList<>();
        movieList = new ArrayList<>();
        // Each song parsed later is added both here and to songBeenArrayList.
        sharedSongBeenArrayList = SongBeen.getInstance();
        songBeen = new SongBeen();
        dl = findViewById(R.id.activity_main);
        navigationIV = findViewById(R.id.navigationIV);
        navigationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.openDrawer(Gravity.START);
            }
        });
        // Drawer entries are looked up inside the NavigationView, and each one routes to onClick.
        nv = findViewById(R.id.nv);
        homeLL = nv.findViewById(R.id.homeLL);
        homeLL.setOnClickListener(this);
        contactUsLL = nv.findViewById(R.id.contactUsLL);
        contactUsLL.setOnClickListener(this);
        shareAppLL = nv.findViewById(R.id.shareAppLL);
        shareAppLL.setOnClickListener(this);
        offLineSongLL = nv.findViewById(R.id.offLineSongLL);
        offLineSongLL.setOnClickListener(this);
        uploadMovieCategoryLL = nv.findViewById(R.id.uploadMovieCategoryLL);
        uploadMovieCategoryLL.setOnClickListener(this);
        uploadSingerCategoryLL = nv.findViewById(R.id.uploadSingerCategoryLL);
        uploadSingerCategoryLL.setOnClickListener(this);
        uploadCategoryLL = nv.findViewById(R.id.uploadCategoryLL);
        uploadCategoryLL.setOnClickListener(this);
        uploadsongLL = nv.findViewById(R.id.uploadsongLL);
        uploadsongLL.setOnClickListener(this);

        prograssBar = findViewById(R.id.prograssBar);

        arrayList = new ArrayList<>();
        homeRecyview = findViewById(R.id.homeRecyview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        homeRecyview.setLayoutManager(layoutManager);
        homeRecyview.setItemAnimator(new DefaultItemAnimator());
        // The adapters are created now but attached to their RecyclerView only after the matching
        // response has been parsed, so each list stays blank until then.
        homeAdapter = new HomeAdapter(HomeActivity.this, HomeActivity.this, arrayList);

        singerRecyview = findViewById(R.id.singerRecyview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        singerRecyview.setLayoutManager(linearLayoutManager);
        singerRecyview.setItemAnimator(new DefaultItemAnimator());
        singerAdapter = new SingerAdapter(HomeActivity.this, HomeActivity.this, singerList);

        movieRecyview = findViewById(R.id.movieRecyview);
        LinearLayoutManager movielayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        movieRecyview.setLayoutManager(movielayoutManager);
        movieRecyview.setItemAnimator(new DefaultItemAnimator());
        movieAdapter = new MovieAdapter(HomeActivity.this, HomeActivity.this, movieList);

        offlineAudeoRL = findViewById(R.id.offlineAudeoRL);
        // This tile sits outside the drawer, so its onClick branch does not close the drawer.
        offlineAudeoRL.setOnClickListener(this);
        // Starts the request chain; the other three requests are issued from the category response
        // handler.
        songCategoryFromFireBase();
        init();
        // The runtime permission check runs only on API 22 and above; on API 21, for example, it
        // is skipped.
        if (Build.VERSION.SDK_INT > 21) {
            permissionFun();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only a press with the drawer shut leaves the
        // activity.
        if (dl.isDrawerOpen(Gravity.START)) {
            dl.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and any id not listed does nothing.
        switch (view.getId()) {
            case R.id.homeLL:
                Toast.makeText(this, "My Account", Toast.LENGTH_SHORT).show();
                dl.closeDrawer(Gravity.START);
                break;

            case R.id.contactUsLL:
                startActivity(new Intent(this, ContactUsActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.shareAppLL:
                startActivity(new Intent(this, ShareAppActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.offlineAudeoRL:
                offLineFun();
                break;
            case R.id.offLineSongLL:
                offLineFun();
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.uploadCategoryLL:
                startActivity(new Intent(this, UploadSongCategoryActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.uploadSingerCategoryLL:
                startActivity(new Intent(this, UploadSingerCategoryActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.uploadMovieCategoryLL:
                startActivity(new Intent(this, UploadMovieCategoryActivity.class));
                dl.closeDrawer(Gravity.START);
                break;
            case R.id.uploadsongLL:
                // The lists hold whatever responses have arrived so far, so if requests are still
                // in flight some extras are empty.
                Intent intent = new Intent(HomeActivity.this, UploadSongActivity.class);
                // send the loaded lists along
                intent.putExtra("songBeenArrayList", songBeenArrayList);
                intent.putExtra("arrayList", arrayList);
                intent.putExtra("singerList", singerList);
                intent.putExtra("movieList", movieList);
                startActivity(intent);
                dl.closeDrawer(Gravity.START);
                break;
        }
    }

    @Override
    public void myClickListner(int pos, String action) {
        // Clearing first keeps the matches from an earlier tap out of this result.
        temprerySongBeenArrayList.clear();
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        if (action.equalsIgnoreCase("singer")) {
            // pos indexes singerList, so it has to come from the adapter that shows this same
            // list.
            String singerName = singerList.get(pos).getSinger_name();
            // shorten some names so songs credited jointly still match
            if (singerName.contains("Alka")) {
                singerName = "Alka";
            } else if (singerName.contains("Udit")) {
                singerName = "Udit";
            }
            // Matching is a case-sensitive substring test. After shortening, a name containing
            // "Udit" keeps every song whose singer_name contains "Udit", whatever other names that
            // field lists.
            for (int j = 0; j < songBeenArrayList.size(); j++) {
                if (songBeenArrayList.get(j).getSinger_name().contains(singerName))
                    temprerySongBeenArrayList.add(songBeenArrayList.get(j));
            }
        }
        // This is a separate if, not an else-if, so a singer tap falls through both branches below
        // untouched. Any action other than these three sends an empty list.
        if (action.equalsIgnoreCase("movie")) {
            String movieName = movieList.get(pos).getMovie_name();
            for (int j = 0; j < songBeenArrayList.size(); j++) {
                // A song is kept when the value of its getSinger_name contains the tapped movie
                // name.
                if (songBeenArrayList.get(j).getSinger_name().contains(movieName))
                    temprerySongBeenArrayList.add(songBeenArrayList.get(j));
            }
        } else if (action.equalsIgnoreCase("song_category")) {
            for (int j = 0; j < songBeenArrayList.size(); j++) {
                // For example, category "Romantic" keeps a song whose songType is "Romantic Hits".
                // The action is compared ignoring case, but this match is case-sensitive.
                if (songBeenArrayList.get(j).getSongType().contains(arrayList.get(pos).getSongType()))
                    temprerySongBeenArrayList.add(songBeenArrayList.get(j));
            }
        }
        // MainActivity receives only the filtered songs, plus the full singer list.
        intent.putExtra("songType", "onlineSong");
        intent.putExtra("songBeenArrayList", temprerySongBeenArrayList);
        intent.putExtra("singerList", singerList);
        startActivity(intent);
    }

    /**
     * Fetches the category JSON object, where each value carries song_category and image_url, and
     * after a successful parse triggers the other three fetches.
     */
    private void songCategoryFromFireBase() {
        // Only a response hides the bar, so on a network error it stays visible.
        prograssBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://music-store.example/music_category.json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("responce", "responce..........." + s);
                        // Clearing before parsing makes a repeated response replace the categories
                        // instead of appending to them.
                        arrayList.clear();
                        prograssBar.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // The top-level keys are used only to look up their values, which are
                            // read in the iterator's order.
                            Iterator i = obj.keys();
                            Log.e("responce", "responce..........." + i.toString());
                            while (i.hasNext()) {
                                String key = (String) i.next();
                                JSONObject jsonObject = obj.getJSONObject(key);
                                // getString throws JSONException when a field is missing. That
                                // stops the loop and skips the adapter attach and the three
                                // follow-up requests.
                                String nameSongCategory = jsonObject.getString("song_category");
                                String imageurl = jsonObject.getString("image_url");
                                arrayList.add(new HomeBeen(nameSongCategory, imageurl));
                            }
                            homeRecyview.setAdapter(homeAdapter);
                            homeAdapter.notifyDataSetChanged();
                            // These three requests run concurrently and can answer in any order,
                            // and each response hides the progress bar.
                            allSingerListGetFromFireBase();
                            allSongListGetFromFireBase();
                            allMovieListGetFromFireBase();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only printed, and the lists keep their previous contents.
                System.out.println("" + volleyError);
            }
        });

        // A new RequestQueue is created on every call rather than shared between requests.
        RequestQueue requestQueue = Volley.newRequestQueue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the bar again, because the category response has already hidden it.
     */
    private void allSongListGetFromFireBase() {
        prograssBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://music-store.example/music_app.json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("responce", "responce..........." + s);
                        // Both the local list and the shared instance list are reset, so each
                        // song is held once.
                        songBeenArrayList.clear();
                        sharedSongBeenArrayList.clear();
                        prograssBar.setVisibility(View.GONE);
                        try {
                            // Each entry needs all five fields. One missing field stops parsing
                            // there, leaving only the songs read before it.
                            JSONObject obj = new JSONObject(s);
                            Iterator i = obj.keys();
                            Log.e("responce", "responce..........." + i.toString());
                            while (i.hasNext()) {
                                String key = (String) i.next();
                                JSONObject jsonObject = obj.getJSONObject(key);
                                String nameSong = jsonObject.getString("song_title");
                                String audioFileUrl = jsonObject.getString("audioFileUrl");
                                String audioFileName = jsonObject.getString("audio_file_name");
                                String singer_name = jsonObject.getString("singer_name");
                                String songType = jsonObject.getString("songType");

                                SongBeen song = new SongBeen(nameSong, audioFileUrl, audioFileName, singer_name, songType);
                                songBeenArrayList.add(song);
                                // The same SongBeen object goes into both lists.
                                sharedSongBeenArrayList.add(song);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("" + volleyError);
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Unlike the song fetch, this does not show the bar but does hide it on response, so the bar
     * can disappear before the songs arrive.
     */
    private void allSingerListGetFromFireBase() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://music-store.example/music_singer.json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("responce", "responce..........." + s);
                        singerList.clear();
                        prograssBar.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(s);
                            Iterator i = obj.keys();
                            Log.e("responce", "responce..........." + i.toString());
                            while (i.hasNext()) {
                                String key = (String) i.next();
                                JSONObject jsonObject = obj.getJSONObject(key);
                                String singerName = jsonObject.getString("singer_name");
                                String imageUrl = jsonObject.getString("image_url");
                                singerList.add(new SingerBeen(singerName, imageUrl));
                            }
                            // The singer row appears only once this parse succeeds, since the
                            // adapter is attached here and not in onCreate.
                            singerRecyview.setAdapter(singerAdapter);
                            singerAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("" + volleyError);
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as the singer fetch, reading movie_name and image_url from each entry.
     */
    private void allMovieListGetFromFireBase() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://music-store.example/music_movie.json",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e("responce", "responce..........." + s);
                        movieList.clear();
                        prograssBar.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(s);
                            Iterator i = obj.keys();
                            Log.e("responce", "responce..........." + i.toString());
                            while (i.hasNext()) {
                                String key = (String) i.next();
                                JSONObject jsonObject = obj.getJSONObject(key);
                                String movieName = jsonObject.getString("movie_name");
                                String imageUrl = jsonObject.getString("image_url");
                                movieList.add(new MovieBeen(movieName, imageUrl));
                            }
                            movieRecyview.setAdapter(movieAdapter);
                            movieAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("" + volleyError);
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(HomeActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Copies BANNERS into bannerList, gives the pager its adapter, then links the CircleIndicator
     * to that pager. Called once from onCreate.
     */
    private void init() {
        for (int i = 0; i < BANNERS.length; i++)
            bannerList.add(BANNERS[i]);

        mPager = findViewById(R.id.pager111);
        SliderAdapter myPagerAdapter = new SliderAdapter(HomeActivity.this, bannerList);
        mPager.setAdapter(myPagerAdapter);
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
    }

    /**
     * Lists device music and opens MainActivity in offline mode. If the query returns null,
     * nothing opens.
     */
    private void offLineFun() {
        ArrayList<SongBeen> mAudioList = new ArrayList<>();
        Cursor cursor = populateQueries(this);
        if (cursor != null) {
            while ((cursor.moveToNext())) {
                // The column indices follow the projection order in populateQueries: title,
                // artist, album, duration, data.
                String mTitle = cursor.getString(0);
                String mArtist = cursor.getString(1);
                String mAlbum = cursor.getString(2);
                String mDuration = cursor.getString(3);
                String mFilePath = cursor.getString(4);
                // Values land in the same constructor used for online songs: the file path fills
                // the audio URL slot, the album the file name slot, the artist the singer slot and
                // the duration the song type slot.
                mAudioList.add(new SongBeen(mTitle, mFilePath, mAlbum, mArtist, mDuration));
            }
            // The cursor is closed once all rows are read, before the activity starts.
            cursor.close();
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            intent.putExtra("songType", "offlineSong");
            intent.putExtra("songBeenArrayList", mAudioList);
            startActivity(intent);
        }
    }

    /**
     * Queries external audio, keeping only rows whose IS_MUSIC is nonzero and sorting them by
     * title. The caller must close the returned cursor.
     */
    public Cursor populateQueries(Context context) {
        String[] selectQuery = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selectQuery, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE but asks for read and write together under
     * PERMISSION_CODE_GALLERY.
     */
    private void permissionFun() {
        if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_GALLERY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == PERMISSION_CODE_GALLERY) {
            // grantResults[0] is the read permission, the first one requested. A granted result
            // needs no further action here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // A plain refusal asks again right away; after "don't ask again" the system shows
                // no rationale and the request is not repeated.
                permissionFun();
            }
        }
    }
}
