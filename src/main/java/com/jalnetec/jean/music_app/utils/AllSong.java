/*
 * Holds a static, app-wide song list. getInsance creates the list when the field is null, while
 * the getter and setter read or replace the field directly, so the getter may return null.
 */
package com.jalnetec.jean.music_app.utils;

import com.jalnetec.jean.music_app.model.SongBeen;

import java.util.ArrayList;

public class AllSong {

    public static ArrayList<SongBeen> songBeenArrayList;

    public static ArrayList<SongBeen> getInsance(){
        if (songBeenArrayList==null){
            songBeenArrayList =new ArrayList<>();
        }

        return songBeenArrayList;
    }

    public static ArrayList<SongBeen> getSongBeenArrayList() {
        return songBeenArrayList;
    }

    public static void setSongBeenArrayList(ArrayList<SongBeen> songBeenArrayList) {
        AllSong.songBeenArrayList = songBeenArrayList;
    }
}
