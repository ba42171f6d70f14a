// Stand-in for the WeChat SDK. There is no WeChat client on the device: the stand-in WeChat
// (com.qq.weixin.SendToWXActivity) answers a share by starting the app's wxapi.WXEntryActivity
// with the answer code in EXTRA_ERR_CODE, which handleIntent hands on as a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
    /** Intent extra holding the errCode of WeChat's answer. */
    public static final String EXTRA_ERR_CODE = "wx_err_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
