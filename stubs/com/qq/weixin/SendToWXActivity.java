// Stand-in for WeChat's share screen: there is no WeChat client, so the message is taken as sent
// and answered (errCode 0) through the app's wxapi.WXEntryActivity, as WeChat would answer.
// Extras: "text", the message; "type", 0 to the timeline, 1 to a friend.
package com.qq.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SendToWXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Log.i("SendToWXActivity", "share (type " + request.getIntExtra("type", 0) + "): "
                + request.getStringExtra("text"));
        Intent answer = new Intent().setClassName(this, getPackageName() + ".wxapi.WXEntryActivity");
        answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
        startActivity(answer);
        finish();
    }
}
