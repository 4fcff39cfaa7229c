/*
 * Lets the user pick an audio file, enter a title and choose a category, singer and movie, then
 * uploads the file and stores a song record. onCreate fills the three spinners from the lists
 * passed in the starting Intent and wires the buttons. onActivityResult keeps the picked Uri, its
 * resolved path and its file name in fields that the submit button and uploadAudio read.
 * uploadAudio puts the file in Storage and asks for its download URL; only when that succeeds does
 * it call saveDataOnFireBase, which reads the spinners' selections. Clearing the audio only blanks
 * the path, which is what submit tests.
 */
package com.jalnetec.jean.music_app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnetec.jean.music_app.R;
import com.jalnetec.jean.music_app.model.HomeBeen;
import com.jalnetec.jean.music_app.model.MovieBeen;
import com.jalnetec.jean.music_app.model.SingerBeen;
import com.jalnetec.jean.music_app.utils.ImageFilePath;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a picked audio file to Firebase Storage under songs, then records the song under
 * music_app with the category, singer and movie chosen from the lists that HomeActivity sends.
 */
public class UploadSongActivity extends AppCompatActivity {
    private ImageView addAudioIV;
    private ImageView clearIV;
    private RelativeLayout audioRL;
    private TextView audioNameTV;
    private Uri selectedAudioURI;
    private String audioFilePath = "";
    private String audioFileName;
    private EditText songTitleET;
    private Spinner categorySP, singerSP, movieSP;
    private TextView submitTV;
    /**
     * Public, and set in onCreate only when still null, so a reference assigned before onCreate
     * runs is the one uploads use.
     */
    public StorageReference storageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_song);

        if (storageReference == null) {
            storageReference = FirebaseStorage.getInstance().getReference();
        }
        songTitleET = findViewById(R.id.songTitleET);

        Intent intent = getIntent();
        // The extras must hold ArrayLists of these models under these three keys, since
        // saveDataOnFireBase casts the selected items back to these types.
        ArrayList<HomeBeen> arrayList = (ArrayList<HomeBeen>) intent.getSerializableExtra("arrayList");
        ArrayList<SingerBeen> singerList = (ArrayList<SingerBeen>) intent.getSerializableExtra("singerList");
        ArrayList<MovieBeen> movieList = (ArrayList<MovieBeen>) intent.getSerializableExtra("movieList");
        // The models' toString gives each spinner row its label.
        categorySP = findViewById(R.id.categorySP);
        categorySP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrayList));
        singerSP = findViewById(R.id.singerSP);
        singerSP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, singerList));
        movieSP = findViewById(R.id.movieSP);
        movieSP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, movieList));

        //audio stuffs
        audioRL = findViewById(R.id.audioRL);
        // The selected-audio row stays hidden until a file is picked.
        audioRL.setVisibility(View.GONE);
        audioNameTV = findViewById(R.id.audioNameTV);

        clearIV = findViewById(R.id.clearIV);
        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioRL.setVisibility(View.GONE);
                // Only the path is blanked. selectedAudioURI and audioFileName stay until the next
                // pick overwrites them, but submit refuses to upload while the path is empty.
                audioFilePath = "";
            }
        });
        addAudioIV = findViewById(R.id.addAudioIV);
        addAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAudioPicker();
            }
        });

        submitTV = findViewById(R.id.submitTV);
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audio is checked first, then the title.
                if (!audioFilePath.equalsIgnoreCase("")) {
                    // A title of only spaces counts as empty after trim and is refused.
                    if (!songTitleET.getText().toString().trim().isEmpty()) {
                        uploadAudio(selectedAudioURI, audioFileName);
                    } else {
                        Toast.makeText(UploadSongActivity.this, "Please Enter song title", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UploadSongActivity.this, "Please Select Audio File", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openAudioPicker() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the earlier selection unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 100) {
            selectedAudioURI = data.getData();
            // The resolved path only decides whether submit allows an upload and supplies the file
            // name that is shown and stored; the upload itself reads from the content Uri.
            audioFilePath = ImageFilePath.getPath(UploadSongActivity.this, selectedAudioURI);
            Log.e("File path=", "File path====" + audioFilePath);
            audioFileName = new File(audioFilePath).getName();
            audioRL.setVisibility(View.VISIBLE);
            audioNameTV.setText(audioFileName);
        }
    }

    //Audio Upload to the Server
    private void uploadAudio(Uri audioUri, String audioName) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Uploading...");
        progressDialog.show();

        // Whitespace is stripped for the storage name only. Title " My Song " and file track.mp3
        // give songs/MySongtrack.mp3, while the record keeps "My Song". Two uploads with the same
        // stripped title and file name use the same storage path.
        String songTitle = songTitleET.getText().toString().trim().replaceAll("\\s", "");
        StorageReference audioReference = storageReference.child("songs").child(songTitle + audioName);

        audioReference.putFile(audioUri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The download URL is fetched as a second request after the upload
                        // completes. If it fails, this is reported like an upload failure and
                        // nothing is written to the database.
                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri downloadUrl) {
                                String audioFileUrl = downloadUrl.toString();
                                Log.e("audioFileUrl", "audioFileUrl/////////////////===" + audioFileUrl);
                                Toast.makeText(UploadSongActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                // The dialog is closed and "Uploaded" is shown before the database
                                // write starts; the write's result is not observed.
                                saveDataOnFireBase(audioFileUrl);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                progressDialog.dismiss();
                                Toast.makeText(UploadSongActivity.this, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        Toast.makeText(UploadSongActivity.this, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Percent of bytes sent, cut to a whole number for the message: 512 of
                        // 2048 bytes gives 25.0, shown as "Uploaded 25%".
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        progressDialog.setMessage("Uploaded " + ((int) progress) + "%");
                    }
                });
    }

    /**
     * Writes one entry under music_app. singer_name holds the singer's and the movie's names
     * together, since HomeActivity finds a song's singer and its movie in that one field.
     */
    private void saveDataOnFireBase(String audioFileUrl) {
        // The selections are read when the download URL arrives, not when submit was pressed.
        SingerBeen singer = (SingerBeen) singerSP.getSelectedItem();
        MovieBeen movie = (MovieBeen) movieSP.getSelectedItem();
        HomeBeen category = (HomeBeen) categorySP.getSelectedItem();

        Map<String, Object> songMap = new HashMap<String, Object>();
        songMap.put("song_title", songTitleET.getText().toString().trim());
        songMap.put("audioFileUrl", audioFileUrl);
        songMap.put("audio_file_name", audioFileName);
        // Singer Kumar Sanu with movie City stores "Kumar Sanu, City".
        songMap.put("singer_name", singer.getSinger_name() + ", " + movie.getMovie_name());
        songMap.put("songType", category.getSongType());

        //Add the above details on Json Tree("music_app")
        Map<String, Object> childUpdates = new HashMap<String, Object>();
        // push().getKey() makes a new key on the client without writing anything, so each save
        // adds a separate entry under music_app, and updateChildren writes just that path.
        childUpdates.put("music_app/" + FirebaseDatabase.getInstance().getReference().push().getKey(), songMap);
        FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
    }
}
