/*
 * Reports one download or install of a content item to the server on its own thread. run builds a
 * query-style parameter string from the id, the signed-in account id, the type, and the device's
 * subscriber and device ids. It posts that string and logs the reply. Every failure is printed and
 * dropped, so the caller never learns the outcome.
 */
package com.dj.util;

import android.content.Context;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.SystemUtil;

import java.io.IOException;
import java.net.MalformedURLException;

/**计数线程
 *
 */
final class DownloadCountThread extends Thread{
    private final String contentId;
    private final int downloadType;
    private final Context appContext;
    
    DownloadCountThread(String contentId, int downloadType, Context appContext) {
        this.contentId = contentId;
        this.downloadType = downloadType;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        try {
            String params = "id=" + contentId + "&phoneinfo=" + MusicApplication.getInstance().getAccountId()
                    + "&type=" + downloadType + "&imsi=" + SystemUtil.getSubscriberId2(appContext) + "&imei="
                    + SystemUtil.getDeviceId2(appContext);
            String url = ApiEndpoints.incDownNumUrl();
            final String result = HttpUtil.post(url, params);
            LogUtil.log(getClass().getSimpleName(), "下载、安装量  :  id " + contentId + " type " + downloadType + "   result: " + result);
        } catch (MalformedURLException e) {
            // Listed before IOException because it is a subclass of it; the reverse order would
            // not compile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
