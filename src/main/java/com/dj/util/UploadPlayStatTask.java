/*
 * Posts one share record to the share endpoint off the main thread as form fields. The fields are
 * the account's user id and name, the song's resolved id and display name, the device and
 * subscriber ids, and the share target index. The song and target come from
 * MusicActions.currentTrack and shareType, which ShareItemClickListener sets when a target is
 * tapped.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.SystemUtil;
import com.frame.task.BaseTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class UploadPlayStatTask extends BaseTask{
    @Override
    protected final String runInBackground(String ... temp) {
    	
    	String murl = ApiEndpoints.shareUrl();
    	
    	String bindStringId = String.valueOf(MusicApplication.getInstance().getAccountManager().getUserId());
    	String accountName = MusicApplication.getInstance().getAccountManager().getUserName();
    	// currentTrack must be set before this task runs; these reads sit outside the try.
    	String musStringId = String.valueOf(MusicActions.currentTrack.resolveId());
    	String musName = MusicActions.currentTrack.getDisplayName();
    	String imei = SystemUtil.getDeviceId2(MusicApplication.getInstance().getApplicationContext());
    	String imsi = SystemUtil.getSubscriberId2(MusicApplication.getInstance().getApplicationContext());
    	String type1 = String.valueOf(MusicActions.shareType);
    	
    	Map<String, String> parameterMap = new HashMap<String, String>();
    	parameterMap.put("usid", bindStringId );
    	parameterMap.put("usname", accountName);
    	parameterMap.put("djid", musStringId );
    	parameterMap.put("djname", musName);
    	parameterMap.put("imei", imei);
    	parameterMap.put("imsi", imsi);
    	parameterMap.put("type", type1);
    	
        
        // Network and null-pointer failures of the post are printed and dropped, and the result is
        // null.
        try {
        	HttpUtil.postForm(murl, parameterMap);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }catch (IOException e) {
			e.printStackTrace();
			
		}
        return null;
    }
}
