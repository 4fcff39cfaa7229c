// Stands in for Firebase's FirebaseDatabase: the database at the app's firebase_database_url.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /**
     * A new object each call; Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        return new FirebaseDatabase(app.getString(app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName())));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(url + "/");
    }
}
