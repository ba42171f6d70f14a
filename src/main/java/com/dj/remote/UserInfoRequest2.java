/*
 * Loads the current user's profile from the inquiry URL and writes it into the application's
 * AccountManager. loadUserInfo remembers the account manager, sends an encrypted pin of the
 * account id and session key, and clears inData. Parsing is gated in two ways. With no account
 * manager, every start tag is skipped. Otherwise id, name, grade and nickname are taken only
 * between the "data" start and end tags, while cd_points is taken anywhere.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.model.AccountManager;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class UserInfoRequest2 extends PagedLoader implements Serializable {
    private PageInfo pageInfo;
    /**
     * Only checked for null in onStartTag; the writes themselves go through
     * MusicApplication.getInstance().
     */
    private AccountManager userInfo;
    private boolean inData = false;

    /**
     * 加载用户数据
     */
    public final UserInfoRequest2 loadUserInfo(Activity activity) {
        MusicApplication musicApplication = MusicApplication.getInstance();
        // Must be set before the load starts, or onStartTag discards every tag.
        this.userInfo = musicApplication.getAccountManager();

        this.pageInfo = null;

        String requestUrl = ApiEndpoints.inquiryUrl();
        String param = null;
        try {
            param = URLEncoder.encode(Encryptor.encrypt(musicApplication.getAccountId() + "#" + musicApplication.getSessionKey()), "gbk");
            param = "pin=" + param;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cleared so that fields are accepted only after this reply's own "data" tag.
        this.inData = false;
        loadPage(activity, requestUrl, param, null);
        return this;
    }

    @Override
    public final int getPageNo() {
        return this.pageInfo != null ? this.pageInfo.getPageNo() : 0;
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
        if (userInfo == null) {
            // Returning here also skips the base class handling of the tag.
            return;
        }

        if (tagEquals("data")) {
            inData = true;
        } else {
            if (inData) {
                if (tagEquals("cd_id")) {
                    int i = readInt();
                    MusicApplication.getInstance().getAccountManager().setUserId(i);
                    return;
                }
                if (tagEquals("cd_name")) {
                    String s = readText();
                    MusicApplication.getInstance().getAccountManager().setUserName(s);
                    return;
                }
                if (tagEquals("cd_grade")) {
                    String s = readText();
                    if (s != null && s.equalsIgnoreCase("1")) {
                        MusicApplication.getInstance().onLoginChanged(true);
                    } else {
                        MusicApplication.getInstance().onLoginChanged(false);
                    }
                    return;
                }
                if (tagEquals("cd_nicheng")) {
                    String s = readText();
                    MusicApplication.getInstance().getAccountManager().setNickname(s);
                    return;
                }
                if (tagEquals("cd_email")) {
                    // Inside "data", cd_email is neither read nor passed to the base class.
                    return;
                }
            }
            // Reached for tags outside "data" and for tags inside it that none of the branches
            // above handle.
            if (tagEquals("cd_points")) {
                int i = readInt();
                MusicApplication.getInstance().getAccountManager().setPoints(i);
            } else if (!tagEquals("sms") && !tagEquals("nsms") && !tagEquals("nsystem") && !tagEquals("system")) {
                tagEquals("cd_vippoints");
                super.onStartTag();
            }
        }
    }
}
