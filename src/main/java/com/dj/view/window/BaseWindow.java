package com.dj.view.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Full-screen window over the current activity holding one content view, such as the settings
 * or a playlist editor. show() opens it, dismiss() closes it.
 */
public class BaseWindow extends Dialog
{
	public BaseWindow(Context context)
	{
		super(context, android.R.style.Theme_NoTitleBar);
	}

	public final void setContent(View content)
	{
		setContentView(content);
	}
}
