/*
 * Window that AdClickListener uses to hold the playlist edit panel. Its show and dismiss do
 * nothing beyond the BaseWindow behaviour.
 */
package com.dj.module.view;

import android.content.Context;

import com.dj.view.window.BaseWindow;

final class AdDialogWindow extends BaseWindow
{

	final AdClickListener owner;

	AdDialogWindow(AdClickListener adClickListener, Context context)
	{
		super(context);
		this.owner = adClickListener;
	}

	@Override
	public final void show()
	{
		super.show();
	}

	@Override
	public final void dismiss()
	{
		super.dismiss();
	}
}
