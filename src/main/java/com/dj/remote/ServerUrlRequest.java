/*
 * Loads the base URLs for streaming and downloads into four two-slot arrays. The arrays start with
 * built-in defaults and keep them for any slot the reply does not fill. Parsing depends on tag
 * order: each CD_ID sets songId, and the CD_Url and CD_DownUrl tags that follow are routed by that
 * id. Ids 4 and 10 fill slots 0 and 1 of the non-VIP arrays, ids 6 and 12 fill the VIP arrays, and
 * any other id is ignored.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public final class ServerUrlRequest extends PagedLoader implements Serializable {
    private PageInfo pageInfo;
    public String[] noVipUrls = {"http://stream.example/files/", "http://stream.example/files/"};
    public String[] vipUrls = {"http://vip-stream.example/files/", "http://vip-stream.example/files/"};
    public String[] noVipDownUrls = {"http://stream.example/files/", "http://stream.example/files/"};
    public String[] vipDownUrls = {"http://vip-stream.example/files/", "http://vip-stream.example/files/"};

    /**
     * Holds the last CD_ID read. It is -1 before the first one, which matches no slot.
     */
    int songId = -1;

    public final ServerUrlRequest loadServerUrls(Activity activity) {
        this.pageInfo = null;
        // Sends an empty parameter string with no session or pin.
        load(activity, ApiEndpoints.precentUrl(), "");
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

        if (tagEquals("CD_ID")) {
            songId = readInt();
        } else if (tagEquals("CD_Url")) {
            // After CD_ID 10, for example, the CD_Url text replaces noVipUrls[1]. For an id not
            // listed here the tag is neither read nor passed to the base class.
            if (songId == 4) {
                noVipUrls[0] = readText();
            } else if (songId == 6) {
                vipUrls[0] = readText();
            } else if (songId == 10) {
                noVipUrls[1] = readText();
            } else if (songId == 12) {
                vipUrls[1] = readText();
            }
        } else if (tagEquals("CD_DownUrl")) {
            // The download URLs are routed by the same id mapping as the stream URLs above.
            if (songId == 4) {
                noVipDownUrls[0] = readText();
            } else if (songId == 6) {
                vipDownUrls[0] = readText();
            } else if (songId == 10) {
                noVipDownUrls[1] = readText();
            } else if (songId == 12) {
                vipDownUrls[1] = readText();
            }
        } else {
            super.onStartTag();
        }
    }
}
