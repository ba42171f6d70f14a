/*
 * Sends a card top-up request and does no parsing of its own. pay builds a form-style parameter
 * string from the user, card and amount values, with the string values percent-encoded in GBK, and
 * hands the URL and parameters to the inherited loadPage. onStartTag defers every tag to the base
 * class, onEndTag ignores end tags, and the page size is reported as zero.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public final class CardPayRequest extends PagedLoader implements Serializable {
    private PageInfo result3;

    /**
     * 卡充值
     *
     * @param userId     用戶ＩＤ
     * @param username   用戶名
     * @param payWay     充值方式
     * @param payAmt     充值面值
     * @param cardNo     充值卡号
     * @param cardPwd    充值卡密码
     * @param consumeAmt 实际消费额
     * @param fwRpId     pd_FrpId 参数
     */
    public final CardPayRequest pay(Activity activity, String userId, String username, short payWay, short payAmt, String cardNo, String cardPwd, short consumeAmt, String fwRpId) {

        // Clears the stored page info so that getPageNo falls back to 0 for this request.
        this.result3 = null;

        String s = ApiEndpoints.payUrl();
        String param = null;
        try {
            // The short values are appended as plain decimals without encoding: payAmt 50 adds
            // "&pa7_cardAmt=50". If encoding throws, param stays null and null is passed to
            // loadPage.
            param = "userid=" + encodeParam(userId) + "&username=" + encodeParam(username) + "&pay_id=" + payWay + "&pa7_cardAmt=" + payAmt + "&pa8_cardNo=" + encodeParam(cardNo) + "&pa9_cardPwd=" + encodeParam(cardPwd) + "&p3_Amt=" + consumeAmt + "&pd_FrpId=" + encodeParam(fwRpId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        loadPage(activity, s, param, null);


        return this;
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // A null argument becomes the four-letter text "null" in the query, not an empty field.
        return value == null ? "null" : URLEncoder.encode(value, "gbk");
    }

    @Override
    public final int getPageNo() {
        int i;
        if (this.result3 != null) {
            i = this.result3.getPageNo();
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
        super.onStartTag();
    }
}
