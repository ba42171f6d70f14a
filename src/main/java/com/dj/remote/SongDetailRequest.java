/*
 * Loads one song's details into a Track. loadSongDetail passes the caller's URL and parameters to
 * the inherited cached load, and parsing builds song field by field. CD_ID creates a fresh Track
 * marked as a network file, so it must come before the other CD_ tags. Those tags set the name,
 * picture, singer, duration, source id and four stream URLs on that Track, and any other tag goes
 * to the base class.
 */
package com.dj.remote;

import android.app.Activity;

import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;
import com.music.track.Track;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public final class SongDetailRequest extends PagedLoader implements Serializable {

    private PageInfo pageInfo;

    /**
     * Stays null until a CD_ID tag is parsed. If the reply holds several CD_ID tags, only the last
     * song is kept.
     */
    public Track song = null;

    public final SongDetailRequest loadSongDetail(Activity activity, String url, String params) {
        this.pageInfo = null;
        loadPageCached(activity, url, params, null, false, null);
        return this;
    }

    @Override
    public final int getPageNo() {
        int i;
        if (this.pageInfo != null) {
            i = this.pageInfo.getPageNo();
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public final int getPageSize() {
        return 1;
    }

    @Override
    public final void onEndTag() {
    }

    @Override
    public final void onStartTag() throws IOException, XmlPullParserException {
        if (tagEquals("CD_ID")) {
            // Each CD_ID starts a new Track and discards any fields set on the previous one.
            this.song = new Track();
            this.song.setNetFile(true);
            this.song.setTrackId(readInt());
        } else if (tagEquals("CD_Name")) {
            this.song.setName(readText());
        } else if (tagEquals("CD_Pic")) {
            this.song.setPicPath(readText());
        } else if (tagEquals("CD_Singer")) {
            this.song.setSingerName(readText());
        } else if (tagEquals("CD_MTime")) {
            int mTime = readInt();
            // The number is scaled by 1000 before it is stored: 245 becomes 245000.
            this.song.setDuration(mTime * 1000);
        } else if (tagEquals("CD_Url")) {
            String low = readText();
            song.setStreamLow(low);
        } else if (tagEquals("CD_MidUrl")) {
            String mid = readText();
            song.setStreamMid(mid);
        } else if (tagEquals("CD_BigUrl")) {
            String high = readText();
            song.setStreamHigh(high);
        } else if (tagEquals("CD_DownUrl")) {
            String most = readText();
            song.setStreamMost(most);
        } else if (tagEquals("CD_Server")) {
            // A non-numeric CD_Server value is caught and printed, and sourceId is left unchanged.
            try {
                int sourceId = Integer.parseInt(readText());
                this.song.setSourceId(sourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onStartTag();
        }
    }
}
