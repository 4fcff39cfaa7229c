/*
 * Immutable serializable pair of a singer name and an image URL string; toString returns the
 * singer name, so it appears as plain text wherever toString is used.
 */
package com.jalnetec.jean.music_app.model;

import java.io.Serializable;

public class SingerBeen implements Serializable {
    private String singer_name;
    private String image_url;

    public SingerBeen(String singer_name, String image_url) {
        this.singer_name = singer_name;
        this.image_url = image_url;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public String toString() {
        return singer_name;
    }
}
