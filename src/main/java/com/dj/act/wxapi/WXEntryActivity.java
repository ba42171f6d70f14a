/*
 * Entry screen for WeChat SDK callbacks. onCreate and onNewIntent hand the launching intent to the
 * SDK handle, which calls back onReq for requests coming from WeChat or onResp for the result of a
 * request this app sent. onReq either forwards the data to ShowFromWXActivity or GetFromWXActivity
 * and closes itself; onResp shows a toast and closes. The handle is created in onCreate, so
 * onNewIntent depends on onCreate having run first.
 */
package com.dj.act.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.dj.act.R;
import com.dj.util.MusicActions;
import com.qq.weixin.GetFromWXActivity;
import com.qq.weixin.ShowFromWXActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 *	处理微信回调的请求和响应。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * SDK handle built in onCreate and reused by onNewIntent for each later intent.
     */
    private IWXAPI api;
	@Override
	public final void onReq(BaseReq req) {
		System.out.println(" ####  onReq  type  : " + req.getType());
        switch (req.getType()) {
        case 4:// 分享：微信发送请求到第三方应用时，会携带通过WXMediaMessage参数传递过来的媒体消息内容。
        	//其中，WXAppExtendObject是应用接收到消息内容数据结构。
            WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
            // The cast assumes an app-extend media object; any other media object type throws
            // ClassCastException here.
            WXAppExtendObject obj = (WXAppExtendObject)wxMsg.mediaObject;

            // Null fields are appended as the text "null" by StringBuffer.append.
            StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
            msg.append("description: ");
            msg.append(wxMsg.description);
            msg.append("\n");
            msg.append("extInfo: ");
            msg.append(obj.extInfo);
            msg.append("\n");
            msg.append("filePath: ");
            msg.append(obj.filePath);

            // Title, composed message text and thumbnail bytes are passed as extras under the
            // showmsg_ keys.
            Intent intent = new Intent(this,ShowFromWXActivity.class);
            intent.putExtra("showmsg_title", wxMsg.title);
            intent.putExtra("showmsg_message", msg.toString());
            intent.putExtra("showmsg_thumb_data", wxMsg.thumbData);
            startActivity(intent);
            // Closing the blank entry screen leaves only the started activity on top.
            finish();
            break;
        case 3: {// 获取：微信向第三方应用请求内容，将收到的intent转交给 GetFromWXActivity 处理。
        	Intent forward = new Intent(this, GetFromWXActivity.class);
            // Copies every extra of the incoming intent, so GetFromWXActivity receives the request
            // data unchanged.
            forward.putExtras(getIntent());
            startActivity(forward);
            finish();
            break;
        }
        // Other request types are ignored and, unlike the two cases above, the activity is not
        // finished.
        default:
            break;
        }	
	}

	@Override
	public final void onResp(BaseResp resp) {
		// 第三方应用发送到微信的请求处理后的响应结果，微信终端会回调	
        int result = 0;
        
		// Picks a string resource id for the toast; only the success branch also reports the share
		// through MusicActions.postShareInfo.
		switch (resp.errCode) {
        case -2:// 用户取消
            result = R.string.errcode_cancel;
            break;
        case -4:// 授权被拒绝
            result = R.string.errcode_deny;
            break;
        case 0:// 成功
            MusicActions.postShareInfo();
            result = R.string.errcode_success;
            break;
        default:
            result = R.string.errcode_unknown;
            break;
		}
		
		// Uses the resource-id overload of makeText; every response closes the activity
		// afterwards.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.blank);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);//使用微信api来处理，初始化。

        api.registerApp("YOUR_WX_APP_ID");//将应用注册到微信

        api.handleIntent(getIntent(), this);//处理微信传入的intent，结果回调 onReq / onResp
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the forward in onReq, see this newer
        // intent instead of the one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
	@Override
    protected void onResume() {
        super.onResume();
		// wx_image must exist in the blank layout, otherwise findViewById returns null and
		// setImageResource throws.
		ImageView image = (ImageView) findViewById(R.id.wx_image);
        image.setImageResource(R.drawable.wx_logo);
    }
}
