/*
 * Asks the server for a song's URL by id. The download endpoint is chosen when upDown is 1, and
 * the other endpoint for any other value. The text of the reply's "data" tag is copied into the
 * inherited result's data field, and every other tag goes to the base class.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public final class SongUrlRequest extends PagedLoader implements Serializable {
    private PageInfo pageInfo;

    /**
     * 向服务器取得歌曲的url
     *
     * @param songId    歌曲id
     * @param upDown    是否为下载
     */
    public final SongUrlRequest loadSongUrl(Activity activity1, int songId, int upDown) {
        this.pageInfo = null;
        String i = ApiEndpoints.songUpUrl();
        if (upDown == 1) {
            i = ApiEndpoints.songDownUrl();
        }
        // The parameter is just "id=" plus the number, for example "id=1024", with no pin or
        // encoding.
        load(activity1, i, "id=" + songId);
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
        return 0;
    }

    @Override
    public final void onEndTag() {
    }

    @Override
    public final void onStartTag() throws IOException, XmlPullParserException {
        if (tagEquals("data")) {
            String s = readText();
            // Callers read the URL from result.data once loading finishes.
            result.data = s;
        } else {
            super.onStartTag();
        }
    }
}
