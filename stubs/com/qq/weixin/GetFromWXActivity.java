// Stand-in for the screen where WeChat asks the app for content: there is no WeChat client to
// give content to, so it closes at once.
package com.qq.weixin;

import android.app.Activity;
import android.os.Bundle;

public class GetFromWXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
