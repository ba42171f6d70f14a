/*
 * Logs the user in to Weibo and shares a track as a status. login clears the stored OAuthConfig
 * and then constructs a WeiboAuthorizer for the activity. shareToWeibo either shows a two-button
 * dialog whose LoginPromptListener calls login, or builds the status text and sends it with a
 * ShareRequestCallback. On completion that callback messages a ShareSuccessNotifier, which calls
 * postShareInfo and shows a toast.
 */
package com.dj.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.taldador.util.OAuthConfig;
import com.dj.act.WeiboAuthorizer;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.MessageDialog;
import com.music.track.Track;

/**
 * 微博操作
 */
final public class WeiboUtil {

    /**
     * 微博登录
     */
    static public void login(Activity activity, String lastActivity) {
        // 去除上一次绑定的微博信息
        OAuthConfig.getInstance().clear();
        // new登录,开始windows
        LogUtil.log("WeiboUtil", "weiboLogin");
        // The new object is not kept; only its construction is relied on.
        new WeiboAuthorizer(activity, lastActivity);
    }

    /**
     * 微博分享歌曲
     */
    static public void shareToWeibo(final Track track) {
        LogUtil.log("WeiboUtil", "weiboShare content :" + track);
        com.weibo.a.c tokenHolder = com.weibo.a.c.a();
        try {
            // When b() returns false, only the dialog is shown and nothing is sent; the share is
            // not retried after login.
            if (!tokenHolder.b()) {
                // 未登录时弹出登录提示
                MessageDialog messageDialog = new MessageDialog(MusicApplication.getInstance().getCurrentActivity());
                messageDialog.setTitleText("微博登录");
                messageDialog.addMessage("需要登录新浪微博,是否登录?");
                messageDialog.setButtons(new String[] { "登录", "取消" }, new LoginPromptListener(messageDialog));
                messageDialog.show();
            } else {// 获取token跟secret
                com.weibo.a.c oauth = com.weibo.a.c.a();
                String token = oauth.c().a();
                String secret = oauth.c().b();

                // 调用分享接口分享,回调
                final Handler handler_success = new ShareSuccessNotifier();
                // handler_success, created just above with the no-arg Handler constructor, binds
                // to the calling thread's Looper, so this method must run on a thread that has
                // one, such as the main thread.
                com.weibo.sdk.android.a_2 accessToken = com.weibo.a.b.a(MusicApplication.getInstance().getCurrentActivity());
                com.weibo.sdk.android.a.a_2 statusApi = new com.weibo.sdk.android.a.a_2(accessToken);
                String picPath = null;
                LogUtil.log("WeiboUtil", "share2weibo  mTrack : " + track + "  picPath : " + picPath);
                // An empty or null token or secret throws com.weibo.a.g, which is caught below, so
                // nothing is sent and the caller gets no error.
                if (TextUtils.isEmpty(token)) {
                    throw new com.weibo.a.g("token can not be null!");
                }
                if (TextUtils.isEmpty(secret)) {
                    throw new com.weibo.a.g("secret can not be null!");
                }
                // 发送微博
                String sendContent = "给大家分享一首来自示例音乐网的舞曲：" + track.getName() + " http://www.music-site.example/dj/" + track.resolveId() + ".html。（手机安装个乐盒播放器，听DJ很嗨喔，官方网页http://www.player.example）";
                // 处理140个字符串,超出自动截取
                if (sendContent.length() > 140) {
                    // Truncation counts UTF-16 chars from the start, so a 180-char text keeps its
                    // first 140 and loses the last 40, which come from the closing sentence.
                    sendContent = sendContent.substring(0, 140);
                }
                // Only a completed response reaches handler_success; an error is logged by the
                // callback and shows no message.
                statusApi.a(sendContent, new ShareRequestCallback(handler_success));
            }
        } catch (com.weibo.a.g e) {
            // Only com.weibo.a.g is caught here; other runtime exceptions, such as from a null
            // track in this branch, still reach the caller.
            e.printStackTrace();
        }
    }
}
