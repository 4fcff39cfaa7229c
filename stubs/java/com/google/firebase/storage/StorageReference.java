// Stands in for Firebase's StorageReference: an object path in the bucket, stored at https://<bucket>/o/<path>.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(bucket, path.isEmpty() ? name : path + "/" + name);
    }

    public UploadTask putFile(Uri file) {
        return new UploadTask(this, "https://" + bucket + "/o?name=" + Uri.encode(path), file);
    }

    // The object's URL, once the server confirms it holds the object.
    public Task<Uri> getDownloadUrl() {
        // Gives the plain media URL, without the download token Firebase adds.
        String url = "https://" + bucket + "/o/" + Uri.encode(path) + "?alt=media";
        return new Task<Uri>().start(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) {
                throw new FileNotFoundException("Object does not exist at location.");
            }
            return Uri.parse(url);
        });
    }
}
