// Stand-in for the Umeng feedback SDK: how a reply to a feedback would be announced.
package com.umeng.fb;

public enum NotificationType {
    NotificationBar
}
