/*
 * Routes clicks on user-center items by their Integer tag. Tags 4 and 5 open the SMS panel on tab
 * 0 or 1, 6 to 8 open input popups, 9 offers VIP months and 11 starts the charge screen. Untagged
 * views and any other tag are ignored.
 */
package com.dj.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;

final class UserCenterClickListener implements View.OnClickListener {
	final UserCenter activity;
	
	UserCenterClickListener(UserCenter activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View view) {
		if ((view == null) || (view.getTag() == null)) {
			return;
		} else {
			switch ((Integer) view.getTag()) {
				default:return;
				case 4:
					activity.showSmsPanel();
					activity.smsPanel.selectTab(0);
					break;
				case 5:
					activity.showSmsPanel();
					activity.smsPanel.selectTab(1);
					break;
				case 6: {
					UserCenter.showInputPopup(activity, new String[] { "输入新昵称" }, new String[] {
							"确认", "取消"
					});
					// The confirm button gets vipClickListener and the cancel button gets
					// smsClickListener. The listener array order must match the order of the
					// button labels.
					activity.inputPopup.setButtonListeners(new View.OnClickListener[] { activity.vipClickListener, activity.smsClickListener });
					break;
				}
				case 7: {
					UserCenter.showInputPopup(activity, new String[] { "输入新密码", "在输入新密码" }, new String[] {
							"确认", "取消"
					});
					activity.inputPopup
							.setButtonListeners(new View.OnClickListener[] { activity.passwordClickListener, activity.smsClickListener });
					// One transformation instance masks both password fields. The popup must have
					// built at least two edit texts for these get calls to succeed.
					PasswordTransformationMethod method = new PasswordTransformationMethod();
					((EditText) activity.inputPopup.editTexts.get(0)).setTransformationMethod(method);
					((EditText) activity.inputPopup.editTexts.get(1)).setTransformationMethod(method);

					break;
				}
				case 8: {
					UserCenter.showInputPopup(activity, new String[] { "输入新邮箱" }, new String[] {
							"确认", "取消"
					});
					activity.inputPopup.setButtonListeners(new View.OnClickListener[] { activity.emailClickListener, activity.smsClickListener });
					break;
				}
				case 9:{
					// A member who is already VIP gets a toast instead of the chooser.
					if (!MusicApplication.getInstance().isVip()) {
				        String options[] = UserCenter.buildMonthOptions(activity, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 });
				        if (options != null)
				        	UserCenter.showMonthChooser(activity, options);
					} else {
						Toast.makeText(activity, "您已经升级VIP会员。", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 11:
					Intent charge = new Intent(activity, GMChargeAct.class);
					Bundle bundle = new Bundle();
					// Both values travel as strings in the extras bundle, under the keys "id" and
					// "username".
					bundle.putString("id", String.valueOf(activity.userId));
					bundle.putString("username", String.valueOf(activity.userName));
					charge.putExtras(bundle);
					activity.startActivity(charge);
					break;
			}
		}
	}
}
