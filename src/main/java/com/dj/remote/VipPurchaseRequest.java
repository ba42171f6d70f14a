/*
 * Buys VIP time and applies the reply to the account. buyVip sends an encrypted pin plus the month
 * count to the VIP URL and fetches the UserCenter instance. Parsing then stores the VIP points on
 * this object and updates the login state from the grade. It also updates the points, which are
 * pushed to the UserCenter coin count as well, and the VIP dates in AccountManager. If
 * UserCenter.getInstance returned null, every tag is skipped.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.UserCenter;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class VipPurchaseRequest extends PagedLoader implements Serializable {
    private PageInfo result9;
    /**
     * Set from cd_vippoints. It is not reset in buyVip, so a reply without that tag leaves the
     * earlier value.
     */
    public int vipPoints = 0;
    private UserCenter userCenter;

    /**
     * 购买VIP
     *
     * @param months    VIP时长
     */
    public final VipPurchaseRequest buyVip(Activity activity1, int months) {

        MusicApplication application = MusicApplication.getInstance();
        this.result9 = null;
        String requestUrl = ApiEndpoints.vipUpUrl();
        String str = null;
        try {
            // For months 3 the parameters become "pin=" plus the encoded pin, then "&months=3". If
            // encoding throws, str stays null.
            str = URLEncoder.encode(Encryptor.encrypt(application.getAccountId() + "#" + application.getSessionKey()), "gbk");
            str = "pin=" + str;
            str = str + "&months=" + months;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fetched before loadPage so that it is in place while the reply is parsed.
        userCenter = UserCenter.getInstance();
        loadPage(activity1, requestUrl, str, null);
        return this;
    }

    @Override
    public final int getPageNo() {
        int i;
        if (this.result9 != null) {
            i = this.result9.getPageNo();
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
        if (userCenter == null) {
            return;
        }
        if (tagEquals("cd_vippoints")) {
            vipPoints = readInt();
        } else if (tagEquals("cd_grade")) {
            String s = readText();
            // Only grade "1", with case ignored, marks the login as true; any other value marks it
            // false.
            if (s != null && s.equalsIgnoreCase("1")) {
                MusicApplication.getInstance().onLoginChanged(true);
            } else {
                MusicApplication.getInstance().onLoginChanged(false);
            }
        } else if (tagEquals("cd_points")) {
            int money = readInt();
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!money : " + money);
            // The new balance is written to the account and also pushed to the user center
            // display.
            MusicApplication.getInstance().getAccountManager().setPoints(money);
            userCenter.setCoinCount(money);
        } else if (tagEquals("cd_vipindate")) {
            String vipInDate = readText();
            MusicApplication.getInstance().getAccountManager().setVipStartDate(vipInDate);
        } else if (tagEquals("cd_vipenddate")) {
            String vipEndDate = readText();
            // The VIP dates are stored as the raw strings received.
            MusicApplication.getInstance().getAccountManager().setVipEndDate(vipEndDate);
        } else {
            super.onStartTag();
        }
    }
}
