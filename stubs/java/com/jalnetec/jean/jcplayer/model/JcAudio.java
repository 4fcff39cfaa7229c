// Stand-in for the player library's audio entry (title, path and where it comes from).
package com.jalnetec.jean.jcplayer.model;

import java.io.Serializable;

public class JcAudio implements Serializable {
    public enum Origin { URL, FILE_PATH, RAW }

    private final String title;
    private final String path;
    private final Origin origin;

    private JcAudio(String title, String path, Origin origin) {
        this.title = title;
        this.path = path;
        this.origin = origin;
    }

    public static JcAudio createFromURL(String title, String url) {
        return new JcAudio(title, url, Origin.URL);
    }

    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath, Origin.FILE_PATH);
    }

    public static JcAudio createFromRaw(String title, int rawId) {
        return new JcAudio(title, String.valueOf(rawId), Origin.RAW);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public Origin getOrigin() {
        return origin;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JcAudio)) return false;
        JcAudio a = (JcAudio) o;
        return String.valueOf(title).equals(String.valueOf(a.title))
                && String.valueOf(path).equals(String.valueOf(a.path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(title).hashCode() * 31 + String.valueOf(path).hashCode();
    }
}
