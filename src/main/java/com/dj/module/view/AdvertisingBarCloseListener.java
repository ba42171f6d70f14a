/*
 * Handles a click on the advertising bar's close control by branching on account state. A
 * logged-in VIP user gets views paused and ad-free turned on at once. A logged-in non-VIP user
 * gets a two-button prompt handled by LogoutCallback. A guest gets a one-button prompt handled by
 * LoginDialogCallback. Both prompts use the one MessageDialog built at the top of onClick, and the
 * callback receives that dialog.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.model.AccountManager;
import com.dj.view.window.MessageDialog;

final class AdvertisingBarCloseListener implements View.OnClickListener
{

	final AdvertisingBar adBar;

	AdvertisingBarCloseListener(AdvertisingBar adBar)
	{
		this.adBar = adBar;
	}

	@Override
	public final void onClick(View view)
	{
		MessageDialog dialog = new MessageDialog(this.adBar.activity);
		dialog.setTitleText("提示信息");
		// With a null view nothing happens, and the dialog built above is never shown.
		if (view != null)
		{
			if (MusicApplication.getInstance().isLoggedIn())
			{
				if (MusicApplication.getInstance().isVip())
				{
					MusicApplication.getInstance().pauseViews();
					// The returned manager is discarded; setAdFree is called statically on
					// AccountManager.
					MusicApplication.getInstance().getAccountManager();
					AccountManager.setAdFree(true);
				} else
				{
					dialog.addMessage("通过升级VIP用户才能永久去广告。您想升级VIP用户吗？");
					String[] buttons = new String[2];
					buttons[0] = "升级VIP";
					buttons[1] = "去广告";
					dialog.setButtons(buttons, new LogoutCallback(this, dialog));
					dialog.show();
				}
			} else
			{
				dialog.addMessage("要去除广告条显示？");
				String[] buttons = new String[1];
				buttons[0] = "是的";
				dialog.setButtons(buttons, new LoginDialogCallback(this, dialog));
				dialog.show();
			}
		}
	}

}
