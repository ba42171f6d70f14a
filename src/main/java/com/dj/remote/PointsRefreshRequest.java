/*
 * Refreshes only the account's point balance. refreshPoints sends an encrypted pin, built from the
 * account id and session key, to the inquiry URL. While the reply is parsed, a "data" start tag
 * sets inData, and a cd_points tag inside that element writes its value into the shared
 * AccountManager. inData is cleared before each load and at the "data" end tag, so a cd_points tag
 * outside the data element goes to the base class.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class PointsRefreshRequest extends PagedLoader implements Serializable {

    private boolean inData = false;

    /**
     * 加载用户数据
     */
    public final PointsRefreshRequest refreshPoints(Activity activity) {
        MusicApplication musicApplication = MusicApplication.getInstance();

        String requestUrl = ApiEndpoints.inquiryUrl();
        String param = null;
        try {
            // The pin text is "accountId#sessionKey", encrypted and then GBK-encoded. If encoding
            // throws, param stays null.
            param = URLEncoder.encode(Encryptor.encrypt(musicApplication.getAccountId() + "#" + musicApplication.getSessionKey()), "gbk");
            param = "pin=" + param;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cleared before loading so that state left by an earlier parse cannot accept cd_points
        // before "data" opens.
        this.inData = false;
        loadPage(activity, requestUrl, param, null);
        return this;
    }

    @Override
    public final int getPageSize() {
        return 1;
    }

    @Override
    public final void onEndTag() {
        if (tagEquals("data")) {
            if (inData) {
                inData = false;
            }
        }
    }

    @Override
    public final void onStartTag() throws IOException, XmlPullParserException {
        if (tagEquals("data")) {
            inData = true;
        } else if (inData && tagEquals("cd_points")) {
            int i = readInt();
            MusicApplication.getInstance().getAccountManager().setPoints(i);
            System.out.println("刷新，钱：" + MusicApplication.getInstance().getAccountManager().getPoints());
        } else {
            super.onStartTag();
        }
    }
}
