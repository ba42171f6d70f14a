package com.dj.playlist;

import com.dj.act.R;

import com.dj.act.app.MusicApplication;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

/**
 * 播放列表集合, 并记录当前位置.
 * 
 */
public final class PlayList {

    private ArrayList songs = new ArrayList();
    private int currentIndex = 0;

    public final Playlist getSong(int index) {
        if (index < 0 || index >= songs.size()) {
            return null;
        }
        return (Playlist) songs.get(index);
    }

    /**
     * Gets the list of tracks that comprise this playlist
     * 
     * @return the song info
     */
    public final ArrayList getSongs() {
        return songs;
    }

    /**
     * Set the list of songs that comprise this playlist
     * 
     * @param songs
     *            Sets the songs
     */
    public final void setSongs(ArrayList songs) {
        this.songs = songs;
        // 为每一项设置曲目数文字和图标
        if (this.songs.size() > 0) {
            for (int i = 0; i < this.songs.size(); i++) {
                ((Playlist) this.songs.get(i)).setPath(((Playlist) this.songs.get(i)).size()
                        + "首曲目");
                ((Playlist) this.songs.get(i)).setId(R.drawable.ms);
            }
        }

        MusicApplication.getInstance();
        MusicApplication.persistCurrentState();
    }

    public final int getSongCount() {
        return songs.size();
    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }
}
