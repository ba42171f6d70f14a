/*
 * Closes the activity's menu popup when Menu or Back is pressed while the popup is showing.
 */
package com.dj.act;

import android.view.KeyEvent;
import android.view.View;

final class DialogDismissKeyListener implements View.OnKeyListener {
    final BaseActivity activity;

    DialogDismissKeyListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && this.activity.menuPopup != null && this.activity.menuPopup.isShowing()) {
            this.activity.menuPopup.dismiss();
        }
        // Returning false leaves the key unconsumed, so the usual Back or Menu handling still
        // runs.
        return false;
    }
}
