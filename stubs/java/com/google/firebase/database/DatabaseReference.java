// Stands in for Firebase's DatabaseReference: writes through the database's REST API.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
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
