/*
 * Lets the user pick a gallery image and name a movie category, then publishes both: the image
 * goes to Firebase Storage, and a record with its download URL goes to the Realtime Database. Data
 * flows from openGallery to onActivityResult, which stores the picked URI, path and file name in
 * fields. It then reaches the submit click, which checks those fields and the name before calling
 * uploadImage. uploadImage chains the upload, a download URL request and, on success,
 * saveDataOnFireBase. An empty imageFilePath is the shared signal that no image is selected.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnetec.jean.music_app.R;
import com.jalnetec.jean.music_app.utils.ImageFilePath;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UploadMovieCategoryActivity extends AppCompatActivity {
    private ImageView addImgIV;
    private ImageView clearIV;
    private RelativeLayout imageRL;
    private ImageView showIV;
    /**
     * Content URI of the last picked image; uploadImage receives it from here.
     */
    private Uri selectedImageURI;
    /**
     * Starts empty; the submit check treats an empty path as no image chosen, and the clear button
     * sets it back to empty.
     */
    private String imageFilePath = "";
    /**
     * Last segment of imageFilePath, used as the tail of the storage object name.
     */
    private String imageFileName;
    private EditText categoryNameET;
    private TextView submitTV;

    /**
     * Set in onCreate only while still null, so a reference assigned before onCreate is kept.
     */
    public StorageReference storageReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_movie_category);

        if (storageReference == null) {
            storageReference = FirebaseStorage.getInstance().getReference();
        }
        categoryNameET = findViewById(R.id.categoryNameET);


        //image stuffs
        imageRL = findViewById(R.id.imageRL);
        // The preview stays hidden until onActivityResult shows it for a picked image.
        imageRL.setVisibility(View.GONE);
        showIV = findViewById(R.id.showIV);

        clearIV = findViewById(R.id.clearIV);
        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageRL.setVisibility(View.GONE);
                // Only the path is reset; selectedImageURI keeps its value, but submit stays
                // blocked until the next pick because it tests the path.
                imageFilePath = "";
            }
        });
        addImgIV = findViewById(R.id.addImgIV);
        addImgIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        submitTV = findViewById(R.id.submitTV);
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is checked before the trimmed name, so when both are missing only the
                // image prompt appears.
                if (!imageFilePath.equalsIgnoreCase("")) {
                    if (!categoryNameET.getText().toString().trim().isEmpty()) {
                        uploadImage(selectedImageURI, imageFileName, "9999999999");
                    } else {
                        Toast.makeText(UploadMovieCategoryActivity.this, "Please Enter song category", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(UploadMovieCategoryActivity.this, "Please Select Image File", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //OPen Gallery
    private void openGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100 is the value onActivityResult checks before it updates the file name
        // and preview.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 100);  //run onActivityResult() on finish

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result without data, leaves every field as it was.
        if (resultCode == RESULT_OK) {

            if (data != null) {
                // The URI and path are stored before the request code is checked, so any OK result
                // with data replaces them; the file name and preview change only for code 100.
                selectedImageURI = data.getData();
                imageFilePath = ImageFilePath.getPath(UploadMovieCategoryActivity.this, selectedImageURI);


                if (requestCode == 100) {
                    Log.e("File path=", "File path====" + imageFilePath);
                    // getName keeps the text after the last separator, e.g.
                    // /storage/Pictures/cover.jpg gives cover.jpg.
                    imageFileName = new File(imageFilePath).getName();
                    Log.e("File path=", "profileImageName====" + imageFileName);


                    //take choosed image
                    imageRL.setVisibility(View.VISIBLE);

                    showIV.setImageURI(selectedImageURI);
                }
            }
        }
    }


    //Image Upload to the Server
    private void uploadImage(Uri imageuri, String imageName, String currentMobileNo) {


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Uploading...");
        // The dialog is shown before the upload begins and is dismissed by whichever callback ends
        // the chain.
        progressDialog.show();


        // Removes every whitespace character for the storage name, e.g. " Top Hits " becomes
        // TopHits.
        String categoryName = categoryNameET.getText().toString().trim().replaceAll("\\s", "");


        if (imageuri != null) {

            StorageReference imageReference = storageReference.child("movieImage").child(categoryName + imageName);

            imageReference.putFile(imageuri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // The download URL is requested as a second step after the upload; if that
                            // fails, the dialog closes and the error shows, as for a failed upload.
                            taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    String imageUrl = downloadUrl.toString();
                                    Log.e("imageUrl", "imageUrl/////////////////===" + imageUrl);

                                    //finish UpLoading
                                    Toast.makeText(UploadMovieCategoryActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();


                                    // The database record is written only here, after the download
                                    // URL is known.
                                    saveDataOnFireBase(imageUrl);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    progressDialog.dismiss();
                                    Toast.makeText(UploadMovieCategoryActivity.this, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            progressDialog.dismiss();
                            Toast.makeText(UploadMovieCategoryActivity.this, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                            // Percent sent as a double, e.g. 512 of 2048 bytes gives 25.0, shown
                            // as 25% once the int cast drops any fraction.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + ((int) progress) + "%");
                        }
                    });
        }
    }



    private void saveDataOnFireBase(String imageUrl) {

        Map<String, Object> movieCategoryMap = new HashMap<String, Object>();

        // The name is read again at save time and keeps its inner spaces, e.g. "Top Hits" stays
        // "Top Hits", unlike the storage path.
        movieCategoryMap.put("movie_name", categoryNameET.getText().toString().trim());
        movieCategoryMap.put("image_url", imageUrl);


        //Add the above details on Json Tree("music_movie")
        Map<String, Object> childUpdates = new HashMap<String, Object>();
        // The key is a new push key, so no earlier entry is overwritten.
        childUpdates.put("music_movie/" + FirebaseDatabase.getInstance().getReference().push().getKey(), movieCategoryMap);
        // updateChildren writes only the listed path, leaving other entries under music_movie as
        // they were.
        FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
    }

    private int getRandomNumber(int min, int max) {
        // Returns min to max inclusive: nextInt(max - min + 1) yields 0 to max - min, then min is
        // added, e.g. 1 and 6 give 1 to 6.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
