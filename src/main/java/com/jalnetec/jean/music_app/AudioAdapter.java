package com.jalnetec.jean.music_app;

/**
 * Names the log tag of MyAudioAdapter; it holds nothing else.
 */
public class AudioAdapter {
}
