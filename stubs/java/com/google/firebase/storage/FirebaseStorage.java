// Stands in for Firebase's FirebaseStorage: the bucket named by the app's google_storage_bucket.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseStorage {
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /**
     * A new object each call; Firebase returns one shared instance.
     */
    public static FirebaseStorage getInstance() {
        Application app = ActivityThread.currentApplication();
        return new FirebaseStorage(app.getString(app.getResources().getIdentifier("google_storage_bucket", "string", app.getPackageName())));
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
