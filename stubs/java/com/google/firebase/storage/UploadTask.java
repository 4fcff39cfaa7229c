// Stands in for Firebase's UploadTask: sends a file's bytes to the storage server, reporting progress.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final ArrayList<OnProgressListener<? super TaskSnapshot>> progress = new ArrayList<>();

    UploadTask(StorageReference ref, String url, Uri file) {
        ContentResolver resolver = ActivityThread.currentApplication().getContentResolver();
        start(() -> {
            byte[] data;
            try (InputStream in = resolver.openInputStream(file)) {
                data = in.readAllBytes();
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = c.getOutputStream()) {
                int sent = 0;
                do {
                    int n = Math.min(8192, data.length - sent);
                    out.write(data, sent, n);
                    sent += n;
                    TaskSnapshot s = new TaskSnapshot(ref, sent, data.length);
                    onMain(() -> progress.forEach(l -> l.onProgress(s)));
                } while (sent < data.length);
            }
            if (c.getResponseCode() != 200) {
                // Fails with a plain IOException, where Firebase's UploadTask fails with a
                // StorageException.
                throw new IOException("HTTP " + c.getResponseCode());
            }
            return new TaskSnapshot(ref, data.length, data.length);
        });
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progress.add(listener);
        return this;
    }

    public static class TaskSnapshot {
        private final StorageReference ref;
        private final long sent;
        private final long total;

        TaskSnapshot(StorageReference ref, long sent, long total) {
            this.ref = ref;
            this.sent = sent;
            this.total = total;
        }

        public StorageReference getStorage() {
            return ref;
        }

        public long getBytesTransferred() {
            return sent;
        }

        public long getTotalByteCount() {
            return total;
        }
    }
}
