/*
 * Dispatches taps on the settings menu by position 0 to 7, covering the settings popup, login or
 * logout, the equalizer screen, feedback, the power-save brightness toggle, the sleep timer, the
 * background picker grid and exit confirmation. Each position is tested by its own if, so at most
 * one branch matches a value, and any other position does nothing. The dialogs it builds get
 * listeners that keep this object so they can reach the activity.
 */
package com.dj.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.module.view.SettingsView;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.GridDialog;
import com.dj.view.window.MessageDialog;
import com.frame.download.SystemUtil;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;

final class SettingsItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;

	SettingsItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long idx) {
		if (position == 0) {
			// The popup is stored in activity.dialog, replacing any earlier reference, and it
			// shows a newly built SettingsView.
			SettingsView view1 = new SettingsView(this.activity);
			this.activity.dialog = new SettingsPopupWindow(this, MusicApplication
					.getInstance().getCurrentActivity());
			this.activity.dialog.setContent(view1);
			this.activity.dialog.show();
		}

		if (position == 1) {
			// When logged in, a tap clears the session at once without asking. When logged out, it
			// opens the login screen.
			if (!MusicApplication.getInstance().isLoggedIn()) {
				Intent intent = new Intent();
				intent.setClass(MusicApplication.getInstance()
						.getCurrentActivity(), LoginActivity.class);
				MusicApplication.getInstance().getCurrentActivity()
						.startActivity(intent);
			} else {
				MusicApplication.getInstance().clearSession();
				Toast.makeText(this.activity, "成功退出！",
						Toast.LENGTH_SHORT).show();
			}
		}

		if (position == 2) {
			// SDK level 9 is Android 2.3, the first level with the platform audio equalizer, so
			// older devices get a notice instead of the equalizer screen.
			if (SystemUtil
					.getSdkVersion() >= 9) {
				Intent intent = new Intent();
				intent.setClass(MusicApplication.getInstance()
						.getCurrentActivity(), EquilibriumAct.class);
				MusicApplication.getInstance().getCurrentActivity()
						.startActivity(intent);
			} else {
				MessageDialog messageDialog = new MessageDialog(
						this.activity);
				messageDialog.setTitleText("提示信息");
				messageDialog.addMessage("很抱歉。 android固件2.3以下不支持均衡设置功能。");

				messageDialog.setButtons(new String[] { "确认" }, new SettingsDialogCallback(this, messageDialog));

				messageDialog.show();
			}
		}

		if (position == 3) {
			UMFeedbackService.openUmengFeedbackSDK(this.activity);
		}

		if (position == 4) {
			// Each tap flips powerSaveMode. Turning it on sets brightness 30, and turning it off
			// sets the brightness back to the value read from the system settings.
			if (this.activity.powerSaveMode) {
				this.activity.powerSaveMode = false;
				SystemUtil.setScreenBrightness(
						this.activity,
						SystemUtil.getScreenBrightness(this.activity
								.getContentResolver()));
			} else {
				this.activity.powerSaveMode = true;
				SystemUtil.setScreenBrightness(
						this.activity, 30);
			}

		}

		if (position == 5) {
			PlaylistHelper.showSleepTimerDialog(this.activity);
		}

		if (position == 6) {
			// The nine thumbnails fill grid positions 0 to 8, which BackgroundPickItemListener
			// saves as the background index. Index 9 is used for a picked local image.
			ArrayList<Integer> mImageIds = new ArrayList<Integer>();
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_1));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_2));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_3));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_4));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_5));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_6));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_7));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_8));
			mImageIds.add(Integer.valueOf(R.drawable.skin_thumb_9));

			GridDialog gridDialog = new GridDialog(this.activity);

			gridDialog.addTitle("背景设置");
			gridDialog.setItems(mImageIds);

			gridDialog.setItemClickListener(new BackgroundPickItemListener(this, gridDialog));

			gridDialog.addButtons(new String[] { "调用本机图片" }, new PickLocalImageClickListener(this, gridDialog));

			gridDialog.show();
		}

		// pluginHelper is the exit helper that FlyingAnimationListener creates after the splash
		// ends.
		if (position == 7)
			this.activity.showExitConfirm(this.activity,
					this.activity.pluginHelper);
	}
}
