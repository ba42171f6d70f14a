/*
 * Builds the server request URLs and local cache file paths the app uses. Most URL methods append
 * a relative path to baseUrl(), which reads the "api_server" preference from the private "dj"
 * SharedPreferences on every call, so changing that value redirects later requests without a
 * restart. imeiUrl and payUrl return fixed absolute addresses that ignore that setting. Cache
 * paths sit under a root chosen by storageDir(): external storage when it is mounted and writable,
 * otherwise the app's internal files directory. The static path fields are computed once, at class
 * initialization, so MusicApplication must already be set up by then, and those fields do not
 * follow later storage changes the way the method-based paths do.
 */
package com.dj.config;

import android.content.Context;
import android.os.Environment;

import com.dj.act.app.MusicApplication;

/** URL及相应目录的配置项 */
public final class ApiEndpoints {
    /** 服务器根地址 */
    public static String baseUrl() {
        return MusicApplication.getInstance().getSharedPreferences("dj", Context.MODE_PRIVATE)
                .getString("api_server", "http://api.musicsvc.example/");
    }

    /** 首页地址 */
    public static String indexUrl() {
        return baseUrl() + "index.php";
    }

    /** 推荐列表地址 */
    public static String recommendListUrl() {
        return baseUrl() + "song/getRecommendList.xml";
    }

    /** 搜索列表请求地址 */
    public static String searchUrl() {
        return baseUrl() + "song/search.xml";
    }

    /** 排行榜请求地址 */
    public static String rankListUrl() {
        return baseUrl() + "song/getRankList.xml";
    }

    /** 歌曲列表请求地址 */
    public static String songListUrl() {
        return baseUrl() + "song/getSongList.xml";
    }

    /** 用户登录url */
    public static String loginUrl() {
        return baseUrl() + "user/login.xml";
    }

    /** 用户注册url */
    public static String registerUrl() {
        return baseUrl() + "user/register.xml";
    }

    /** 微博登录url */
    public static String weiboLoginUrl() {
        return baseUrl() + "user/weibologin.xml";
    }

    public static String inquiryUrl() {
        return baseUrl() + "user/inquiry.xml";
    }

    /** 修改密码 */
    public static String modPwUrl() {
        return baseUrl() + "user/modpw.xml";
    }

    /** 修改邮箱 */
    public static String modEmailUrl() {
        return baseUrl() + "user/modemail.xml";
    }

    /** 修改昵称 */
    public static String modNicUrl() {
        return baseUrl() + "user/modnic.xml";
    }

    public static String originalListUrl() {
        return baseUrl() + "song/getOriginalList.xml";
    }

    public static String songUpUrl() {
        return baseUrl() + "song/songUp.xml";
    }

    public static String songDownUrl() {
        return baseUrl() + "song/songDown.xml";
    }

    /** 添加收藏 */
    public static String favAddUrl() {
        return baseUrl() + "fav/add.xml";
    }

    /** 删除收藏 */
    public static String delFavUrl() {
        return baseUrl() + "fav/delFav.xml";
    }

    /** 获取收藏 */
    public static String getFavUrl() {
        return baseUrl() + "fav/getFav.xml";
    }

    /** 程序更新地址 */
    public static String updateUrl() {
        // Adds a query string to the index page, so with the default base this gives
        // ".../index.php?c=server&a=androidupdate".
        return baseUrl() + "index.php?c=server&a=androidupdate";
    }

    /** 播放列表缓存 */
    public static String playingListPath = userDataDir() + "/playingList.dat";
    /** 收藏列表缓存 */
    public static String collectListPath = userDataDir() + "/collectList.dat";
    /** 网络列表缓存 */
    public static String netListPath = userDataDir() + "/netList.dat";
    /** 本地播放列表缓存 */
    public static String localPlayListPath = userDataDir() + "/local_playList.dat";
    /** 程序更新缓存 */
    public static String updatePath = userDataDir() + "/update.dat";
    /** 用户列表缓存 */
    public static String userListPath = userDataDir() + "/user_list.dat";
    /** 应用列表缓存 */
    public static String appListPath() {
        // As a method, this path is recomputed on each call, so unlike the static path fields it
        // reflects the storage state at the time of the call.
        return userDataDir() + "/app_list.dat";
    }

    /** 广告列表缓存 */
    public static String advertListPath() {
        return userDataDir() + "/advert_list_v1.dat";
    }

    /** 设置参数缓存文件 */
    public static String setupConfigPath = MusicApplication.getInstance().getFilesDir().toString() + "/setupConfig.dat";

    /** 应用的存储目录 */
    public static String appDir() {
        // Shares the "/dj" folder with headPicDir and userDataDir under the same storage root.
        return storageDir() + "/dj/app";
    }

    /** 头像图片的存储 */
    public static String headPicDir() {
        return storageDir() + "/dj/headpic/image";
    }

    /** 用户数据缓存目录 */
    private static String userDataDir() {
        return storageDir() + "/dj/userdata";
    }

    // 外部存储已挂载且可写时使用外部存储，否则使用应用的数据目录
    private static String storageDir() {
        // Storage that is mounted read-only reports a state other than MEDIA_MOUNTED and falls
        // back to internal storage. canWrite() also sends a mounted but unwritable card to the
        // fallback.
        boolean sdExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (sdExist && Environment.getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return MusicApplication.getInstance().getFilesDir().getPath();
        }
    }

    /** 收藏点击数 */
    public static String favHitsUrl(String favStatus) {
        // The argument is appended raw as the id query value, with no URL encoding.
        return baseUrl() + "song/favhits.xml?id=" + favStatus;
    }

    /** 根据广告id获取广告信息 */
    public static String advertInfoUrl(String advertId) {
        return baseUrl() + "advert/getinfo.xml?id=" + advertId;
    }

    /** 广告列表地址 */
    public static String advertListUrl() {
        return baseUrl() + "advert/getlist.xml";
    }

    public static String downHitsUrl() {
        return baseUrl() + "song/downhits.xml";
    }

    public static String songDownHitsUrl() {
        // Ends with "?id=", so the caller must append the song id itself.
        return baseUrl() + "song/songDownhits.xml?id=";
    }

    /** 歌曲点击数 */
    public static String songHitsUrl() {
        // Like songDownHitsUrl, this returns an unfinished query that the caller completes with
        // the id.
        return baseUrl() + "song/songHits.xml?id=";
    }

    /** 用户IMEI接口 */
    public static String imeiUrl() {
        // An absolute address on a different host, unaffected by the api_server preference.
        return "http://wap.musicsvc.example/user/user_imei.php";
    }

    public static String djListUrl() {
        return baseUrl() + "song/getDJList.xml";
    }

    /** 设置短信状态 */
    public static String setMsgStateUrl() {
        return baseUrl() + "user/setMsgState.xml";
    }

    /** 获取短信url */
    public static String getMsgUrl() {
        return baseUrl() + "user/getMsg.xml";
    }

    /** 判断用户的状态是否禁止 */
    public static String forbidUrl() {
        return baseUrl() + "user/forbid.xml";
    }

    /** 获取用户点播的音乐 */
    public static String djOrderUrl() {
        return baseUrl() + "user/djorder.xml";
    }

    /** 用户vip升级 */
    public static String vipUpUrl() {
        return baseUrl() + "user/vipUp.xml";
    }

    public static String payUrl() {
        // Also absolute, and so also unaffected by the api_server preference.
        return "http://wap.musicsvc.example/index.php?m=yepay&a=djmao";
    }

    /** 分享地址 */
    public static String shareUrl() {
        // Puts the query directly on the server root, giving base + "?c=djmao&a=share" with no
        // script name.
        return baseUrl() + "?c=djmao&a=share";
    }

    /** 增加下载数 */
    public static String incDownNumUrl() {
        return baseUrl() + "advert/incdownnum.xml";
    }

    public static String addPointsUrl() {
        return baseUrl() + "user/addpoints.xml";
    }

    public static String precentUrl() {
        // The qualified call is the same baseUrl() used by the other methods.
        return ApiEndpoints.baseUrl() + "server/getPrecentUrl.xml";
    }

    public static String getSongUrl() {
        return ApiEndpoints.baseUrl() + "song/getSong.xml";
    }

    public static String commentListUrl() {
        return ApiEndpoints.baseUrl() + "comment/getComment.xml";
    }

    public static String commentAddUrl() {
        return ApiEndpoints.baseUrl() + "comment/add.xml";
    }
}
