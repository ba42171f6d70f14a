// Stand-in for the Umeng feedback SDK: no feedback service is reachable, so feedback is handed to
// the device's own share/mail apps, and no replies ever arrive.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public final class UMFeedbackService {
    private UMFeedbackService() {
    }

    public static void enableNewReplyNotification(Context context, NotificationType type) {
    }

    public static void openUmengFeedbackSDK(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        Intent chooser = Intent.createChooser(send, "意见反馈");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
