/*
 * Serializable song record holding title, audio URL, file name, singer and type strings, plus a
 * static list shared by every caller of getInstance. Every field except songType has a setter, so
 * a record built with the no-argument constructor can be filled in step by step. songType can be
 * set only through the five-argument constructor.
 */
package com.jalnetec.jean.music_app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SongBeen implements Serializable {

    /**
     * Public and mutable, so other code can replace it or set it to null; getInstance then creates
     * a fresh empty list.
     */
    public static ArrayList<SongBeen> sharedSongBeenArrayList;
    private String song_title;
    private String audioFileUrl;
    private String audio_file_name;
    private String singer_name;
    private String songType;

    public static ArrayList<SongBeen> getInstance(){
        if (sharedSongBeenArrayList ==null){
            sharedSongBeenArrayList =new ArrayList<>();
        }
        return sharedSongBeenArrayList;
    }

    public SongBeen (){}

    /**
     * The arguments come in this order: title, audio URL, file name, singer and type.
     */
    public SongBeen(String song_title, String audioFileUrl, String audio_file_name, String singer_name,String songType) {
        this.song_title = song_title;
        this.audioFileUrl = audioFileUrl;
        this.audio_file_name = audio_file_name;
        this.singer_name = singer_name;
        this.songType = songType;
    }

    public String getSongType() {
        return songType;
    }

    public String getSong_title() {
        return song_title;
    }

    public void setSong_title(String song_title) {
        this.song_title = song_title;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public String getAudio_file_name() {
        return audio_file_name;
    }

    public void setAudio_file_name(String audio_file_name) {
        this.audio_file_name = audio_file_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

}
