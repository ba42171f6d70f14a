package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.model.AccountManager;
import com.dj.view.window.MessageDialog;

/**
 * Ad-bar close button. Logged-in VIP users turn ads off without a dialog, other logged-in users
 * are offered an upgrade, and logged-out users get a confirmation. A null view does nothing.
 */
final class AdvertisingBarCloseListener implements View.OnClickListener
{

	final AdvertisingBar adBar;

	AdvertisingBarCloseListener(AdvertisingBar paramAdvertisingBar)
	{
		this.adBar = paramAdvertisingBar;
	}

	@Override
	public final void onClick(View paramView)
	{
		MessageDialog localMessageDialog = new MessageDialog(this.adBar.activity);
		localMessageDialog.setTitleText("提示信息");
		if (paramView != null)
		{
			if (MusicApplication.getInstance().isLoggedIn())
			{
				if (MusicApplication.getInstance().isVip())
				{
					MusicApplication.getInstance().pauseViews();
					MusicApplication.getInstance().getAccountManager();
					// The ad-free flag is stored right away, with no confirmation.
					AccountManager.setAdFree(true);
				} else
				{
					localMessageDialog.addMessage("通过升级VIP用户才能永久去广告。您想升级VIP用户吗？");
					String[] arrayOfString = new String[2];
					arrayOfString[0] = "升级VIP";
					arrayOfString[1] = "去广告";
					// The callback tells the two buttons apart by index.
					localMessageDialog.setButtons(arrayOfString, new LogoutCallback(this, localMessageDialog));
					localMessageDialog.show();
				}
			} else
			{
				localMessageDialog.addMessage("要去除广告条显示？");
				String[] arrayOfString = new String[1];
				arrayOfString[0] = "是的";
				localMessageDialog.setButtons(arrayOfString, new LoginDialogCallback(this, localMessageDialog));
				localMessageDialog.show();
			}
		}
	}

}
