// Stand-in for the screen that shows a message WeChat hands to the app. Extras: "showmsg_title",
// "showmsg_message", "showmsg_thumb_data" (image bytes).
package com.qq.weixin;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out the title and message extras one above the other, adding an image below them only when
 * thumbnail bytes are present.
 */
public class ShowFromWXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("showmsg_title"));
        layout.addView(title);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("showmsg_message"));
        layout.addView(message);
        byte[] thumb = getIntent().getByteArrayExtra("showmsg_thumb_data");
        if (thumb != null) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
            layout.addView(image);
        }
        setContentView(layout);
    }
}
