// Stands in for Firebase's DatabaseReference: writes through the database's REST API.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

public class DatabaseReference {
    private static final SecureRandom random = new SecureRandom();
    private final String url;
    private String key;

    DatabaseReference(String url) {
        this.url = url;
    }

    // A child under a new key: the time, then a random part, so that no two pushes share a key.
    public DatabaseReference push() {
        // These keys differ in form from Firebase's 20-character push IDs.
        String newKey = Long.toString(System.currentTimeMillis(), 36) + Long.toString(random.nextLong() >>> 1, 36);
        DatabaseReference child = new DatabaseReference(url + newKey + "/");
        child.key = newKey;
        return child;
    }

    public String getKey() {
        return key;
    }

    // Sets each slash path of the map below this node, leaving other children alone (a multi-path PATCH).
    public Task<Void> updateChildren(Map<String, Object> update) {
        byte[] body = new JSONObject(update).toString().getBytes(StandardCharsets.UTF_8);
        return new Task<Void>().start(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url + ".json").openConnection();
            c.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            if (c.getResponseCode() != 200) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            return null;
        });
    }
}
