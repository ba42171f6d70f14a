/*
 * Fetches a user's messages, or changes one message's state, depending on type, and parses the XML
 * reply into SmsItem objects. loadMessages picks the URL from the type, builds an encrypted "pin"
 * from the user name and session key, and starts the load. During parsing, a "list" start tag
 * opens a new current item, the cd_ child tags fill in its fields, and the matching "list" end tag
 * appends it to items. items is never cleared in this class, so a reused instance keeps adding to
 * the same list.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.model.AccountManager;
import com.dj.bean.SmsItem;
import com.dj.module.view.UserInfoView;
import com.dj.util.Encryptor;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class MessageListRequest extends PagedLoader implements Serializable {
    /**
     * Every parsed message collects here, and getPageSize reports its size.
     */
    public List items = new ArrayList();
    /**
     * Holds the item being built between a "list" start tag and its end tag. It is null outside a
     * list element, so field tags there go to the base class.
     */
    private SmsItem current = null;
    private PageInfo pageInfo;
    /**
     * Holds the last URL used. If type matches none of the three modes, the previous value, or ""
     * at first, is sent again.
     */
    String requestUrl = "";
    String requestParams = "";

    /**
     * 取消息
     *
     * @param type 消息类型
     * @param id   短信ID
     */
    public final MessageListRequest loadMessages(Activity activity1, PageInfo pageInfo1, int type, int id) {

        this.pageInfo = pageInfo1;
        AccountManager account = MusicApplication.getInstance().getAccountManager();
        String s = account.getUserName();
        String s1 = MusicApplication.getInstance().getSessionKey();


        // Refresh and page modes both fetch the message list, filtered by a classid equal to the
        // type value itself.
        if (type == UserInfoView.MODE_REFRESH || type == UserInfoView.MODE_PAGE) {
            this.requestUrl = ApiEndpoints.getMsgUrl() + "&classid=" + type;
        }
        // Action mode targets the message-state URL instead and identifies the message by id.
        if (type == UserInfoView.MODE_ACTION) {
            this.requestUrl = ApiEndpoints.setMsgStateUrl() + "&msgid=" + id;
        }
        try {
            // The pin is "userName#sessionKey", encrypted and then GBK-encoded. If encoding
            // throws, requestParams keeps its previous value.
            this.requestParams = "pin=" + URLEncoder.encode(Encryptor.encrypt(s + "#" + s1), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The caller's page info is passed on to loadPage and is also kept above for getPageNo.
        loadPage(activity1, requestUrl, requestParams, pageInfo1);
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
        return this.items.size();
    }

    @Override
    public final void onEndTag() {
        if (tagEquals("list")) {
            // An end tag with no open item, such as a repeated "list" end, adds nothing.
            if (current != null) {
                items.add(current);
                current = null;
            }
        }
    }

    @Override
    public final void onStartTag() throws IOException, XmlPullParserException {
        if (tagEquals("list")) {
            // A new "list" start replaces any unfinished current item, and that item is dropped
            // without being added.
            current = new SmsItem();
        } else if (current != null) {

            if (tagEquals("cd_id")) {
                int i = readInt();
                this.current.setId(i);
            } else if (tagEquals("cd_class")) {
                int i = readInt();
                this.current.setType(i);
            } else if (tagEquals("cd_dela")) {
                int i = this.readInt();
                this.current.setStatus(i);
            } else if (tagEquals("cd_uname")) {
                String s = readText();
                this.current.setUserName(s);
            } else if (tagEquals("cd_addtime")) {
                String s = readText();
                this.current.setAddTime(s);
            } else if (tagEquals("cd_title")) {
                String s = readText();
                this.current.setTitle(s);
            } else if (tagEquals("cd_content")) {
                String s = readText();
                this.current.setContent(s);
            } else {
                super.onStartTag();
            }

        } else {
            super.onStartTag();
        }
    }
}
