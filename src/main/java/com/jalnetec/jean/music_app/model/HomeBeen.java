/*
 * Immutable serializable pair of a song type and an image string; toString returns the song type,
 * so anything that renders items through toString shows that type.
 */
package com.jalnetec.jean.music_app.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class HomeBeen implements Serializable{

    private String songType;
    private String image;

    public HomeBeen(String songType, String image) {
        this.songType = songType;
        this.image = image;
    }

    public String getSongType() {
        return songType;
    }

    public String getImage() {
        return image;
    }

    @NonNull
    @Override
    public String toString() {
        return songType;
    }
}
