/*
 * Handles the sleep timer dialog buttons. Set starts a new SleepTimerTask for the entered minutes
 * and chosen action. Clear cancels any running timer and blanks the countdown. The third button
 * only closes the dialog.
 */
package com.dj.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.view.window.DialogCallback;

import java.util.ArrayList;

final class SleepTimerCallback implements DialogCallback {
  private final Activity activity;

  SleepTimerCallback(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDialogResult(final ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, final int resultIndex) {
    PlaylistHelper.sleepTimerDialog.dismiss();
    if (texts.size() == 1 && resultIndex == 0) {
      final int minutes = Integer.parseInt((String) texts.get(0));
      // Selected option 0 means stop playback; any other option means exit.
      final int action = (Integer) selectedIndexes.get(0);
      if (action == 0) {
        PlaylistHelper.closeAppOnTimeout = false;
      } else {
        PlaylistHelper.closeAppOnTimeout = true;
      }
      // Computed in int: 30 minutes adds 1,800,000 ms, and the product stays within int range up
      // to 35791 minutes.
      PlaylistHelper.sleepTimerEndTime = System.currentTimeMillis() + minutes * 60 * 1000;
      // Raising the id makes any older task leave its loop at its next check.
      PlaylistHelper.sleepTimerId++;
      // On the pool, so the waiting timer does not hold up the other tasks of the serial executor.
      new SleepTimerTask(PlaylistHelper.sleepTimerId, activity, PlaylistHelper.sleepTimerDialog)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[] {""});
      Toast.makeText(activity,
          minutes + "分钟后,将" + (PlaylistHelper.closeAppOnTimeout ? "关闭程序" : "停止播放"), Toast.LENGTH_SHORT).show();
    }
    if (resultIndex == 1) {
      // Setting both values to -1 ends any running loop at its next one-second check.
      PlaylistHelper.sleepTimerEndTime = -1;
      PlaylistHelper.sleepTimerId = -1;
      ((TextView)PlaylistHelper.sleepTimerDialog.getMessageViews().get(0)).setText("");
      Toast.makeText(activity, "取消所有定时", Toast.LENGTH_SHORT).show();
    }
  }
}
