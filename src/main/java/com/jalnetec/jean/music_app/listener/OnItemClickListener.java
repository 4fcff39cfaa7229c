/*
 * Item callbacks keyed by position; a plain click also receives the JcAudio list.
 */
package com.jalnetec.jean.music_app.listener;

import com.jalnetec.jean.jcplayer.model.JcAudio;

import java.util.List;

public interface OnItemClickListener {

    void onSongItemDeleteClicked(int position);
    void onItemClick(int position, List<JcAudio> jcAudios);

}
