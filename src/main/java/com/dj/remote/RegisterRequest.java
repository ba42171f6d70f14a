/*
 * Registers an account and reads the server's XML reply through PagedLoader's tag callbacks.
 * register joins the account and device fields into one encrypted pin, adds the token and
 * recommender as GBK URL-encoded parameters and hands them to loadPage. onStartTag then decrypts
 * the data text into result and stores the returned user id, name, grade, points and VIP dates in
 * the application's account manager.
 */
package com.dj.remote;

import android.app.Activity;
import android.content.Context;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;
import com.frame.download.SystemUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class RegisterRequest extends PagedLoader implements Serializable {
    private PageInfo pageInfo;

    /**
     * 注册
     */
    public final RegisterRequest register(Activity activity, String id, String name, String pass, String email, String recommedStr, String token) {

        // pageInfo is only ever set to null here, so getPageNo returns 0 for this request.
        this.pageInfo = null;

        String requestUrl = ApiEndpoints.registerUrl();
        String deviceId = SystemUtil.getDeviceId2((Context) activity);
        String subscriberId = SystemUtil.getSubscriberId2(activity);

        String param = null;
        try {
            // A null token is replaced by a fixed default.
            if (token == null) {
                token = "key123";
            }
            // The six fields go in a fixed order separated by '#': id, name, pass, email,
            // subscriber id, device id; the cipher's hex output is then URL-encoded.
            param = URLEncoder.encode(Encryptor.encrypt(id + "#" + name + "#" + pass + "#" + email + "#" + subscriberId + "#" + deviceId), "gbk");
            param = "pin=" + param + "&token=" + URLEncoder.encode(token, "gbk");
            // recommedStr must not be null: URLEncoder throws NullPointerException, which this
            // catch does not handle.
            param = param + "&recommender=" + URLEncoder.encode(recommedStr, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        loadPage(activity, requestUrl, param, null);
        // Returns this, so the caller reads the parsed result from the same object.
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
            s = Encryptor.decrypt(s);
            result.data = s;
        } else if (tagEquals("cd_id")) {
            int i = readInt();
            MusicApplication.getInstance().getAccountManager().setUserId(i);
        } else if (tagEquals("cd_name")) {
            String s = readText();
            MusicApplication.getInstance().getAccountManager().setUserName(s);
        } else if (tagEquals("cd_grade")) {
            String s = readText();
            // Only the grade text "1", in any case, passes true to onLoginChanged; a missing or
            // any other value passes false.
            if (s != null && s.equalsIgnoreCase("1")) {
                MusicApplication.getInstance().onLoginChanged(true);
            } else {
                MusicApplication.getInstance().onLoginChanged(false);
            }
        } else if (tagEquals("cd_points")) {
            // A points text that is not an integer is ignored, leaving the stored points
            // unchanged.
            try {
                int i = Integer.parseInt(readText());
                MusicApplication.getInstance().getAccountManager().setPoints(i);
            } catch (Exception e) {
            }
        } else if (tagEquals("cd_vipindate")) {
            String s = readText();
            MusicApplication.getInstance().getAccountManager().setVipStartDate(s);
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!vip in : " + s);
        } else if (tagEquals("cd_vipenddate")) {
            String s = readText();
            MusicApplication.getInstance().getAccountManager().setVipEndDate(s);
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!vip end : " + s);
        } else {
            // Tags not named above are left to PagedLoader.
            super.onStartTag();
        }
    }
}
