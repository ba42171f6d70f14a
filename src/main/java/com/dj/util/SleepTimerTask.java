/*
 * Polls once a second on a background thread until the timer's end time passes, then either logs
 * out or stops the player. It stops early when sleepTimerEndTime is -1 or sleepTimerId no longer
 * equals its own id. While the dialog is showing, it publishes the remaining seconds for the
 * countdown text.
 */
package com.dj.util;

import android.app.Activity;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.MessageDialog;
import com.frame.task.BaseTask;

final class SleepTimerTask extends BaseTask {
  private final int id;
  private final Activity activity;
  private final MessageDialog dialog;

  SleepTimerTask(int id, Activity activity, MessageDialog dialog) {
    this.id = id;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  protected final String runInBackground(String... params) {
    while (PlaylistHelper.sleepTimerEndTime > -1 && PlaylistHelper.sleepTimerId == id) {
      final long nowMillis = System.currentTimeMillis();
      if (nowMillis >= PlaylistHelper.sleepTimerEndTime) {
        if (PlaylistHelper.closeAppOnTimeout) {
          MusicApplication.getInstance().logout(activity);
        } else {
          MusicApplication.getInstance().getPlayerManager().stop();
        }
        return super.runInBackground(params);
      } else {
        if (dialog != null && dialog.isShowing()) {
          // The cast applies to the millisecond difference before the division, so 90500 ms left
          // shows as 90 seconds.
          publishProgress(new Integer[] {(int) (PlaylistHelper.sleepTimerEndTime - nowMillis) / 1000});
        }
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    return super.runInBackground(params);
  }

  @Override
  protected final void onProgress(Integer... values) {
    ((TextView)dialog.getMessageViews().get(0)).setText("定时倒计时：" + TimeUtil.formatDuration(values[0]));
    super.onProgress(values);
  }
}
