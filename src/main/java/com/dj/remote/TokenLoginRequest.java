/*
 * Logs in with an external token and copies the account fields from the reply into
 * application-wide state. tokenLogin sends the GBK-encoded token to the weibo login URL. During
 * parsing, the "data" text is stored both as the result data and as the session key. cd_id,
 * cd_name, cd_points and the VIP dates go to AccountManager, and cd_grade switches the login
 * state. No handler depends on another, so the order of tags in the reply does not matter.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class TokenLoginRequest extends PagedLoader implements Serializable {
    private PageInfo pageInfo;

    /**
     * 使用token登录
     */
    public final TokenLoginRequest tokenLogin(Activity activity, String token) {
        this.pageInfo = null;
        String requestUrl = ApiEndpoints.weiboLoginUrl();
        String param = null;
        try {
            // A null token is sent as the text "null". If encoding throws, param stays null and
            // null is passed to load.
            param = "token=" + (token == null ? "null" : URLEncoder.encode(token, "gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        load(activity, requestUrl, param);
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
            result.data = s;
            // The session key stored here is later combined with the account id into the encrypted
            // pin used by the other requests.
            MusicApplication.getInstance().setSessionKey(s);
        } else if (tagEquals("cd_id")) {
            int i = readInt();
            MusicApplication.getInstance().getAccountManager().setUserId(i);
        } else if (tagEquals("cd_name")) {
            String s = readText();
            MusicApplication.getInstance().getAccountManager().setUserName(s);
        } else if (tagEquals("cd_grade")) {
            String s = readText();
            // Only grade "1", with case ignored, reports true. Any other value, including null or
            // empty, reports false.
            if (s != null && s.equalsIgnoreCase("1")) {
                MusicApplication.getInstance().onLoginChanged(true);
            } else {
                MusicApplication.getInstance().onLoginChanged(false);
            }
        } else if (tagEquals("cd_points")) {
            // A non-numeric points value is ignored without any output, and the previous balance
            // stays.
            try {
                int i = Integer.parseInt(readText());
                MusicApplication.getInstance().getAccountManager().setPoints(i);
            } catch (Exception e) {
            }
        } else if (tagEquals("cd_vipindate")) {
            String s = readText();
            // The VIP dates are stored as the raw strings received, without parsing.
            MusicApplication.getInstance().getAccountManager().setVipStartDate(s);
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!vip in : " + s);
        } else if (tagEquals("cd_vipenddate")) {
            String s = readText();
            MusicApplication.getInstance().getAccountManager().setVipEndDate(s);
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!vip end : " + s);
        } else {
            super.onStartTag();
        }
    }
}
