/*
 * Immutable serializable pair of a movie name and an image URL string; toString returns the movie
 * name, so it appears as plain text wherever toString is used.
 */
package com.jalnetec.jean.music_app.model;

import java.io.Serializable;

public class MovieBeen implements Serializable {
    private String movie_name;
    private String image_url;





    public MovieBeen(String movie_name, String image_url) {
        this.movie_name = movie_name;
        this.image_url = image_url;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public String getImage_url() {
        return image_url;
    }


    @Override
    public String toString() {
        return movie_name;
    }
}
