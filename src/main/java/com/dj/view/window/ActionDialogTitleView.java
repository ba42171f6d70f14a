/*
 * A TextView that always claims focus, letting its marquee title scroll without real focus.
 */
package com.dj.view.window;

import android.content.Context;
import android.widget.TextView;

final class ActionDialogTitleView extends TextView
{
	final ActionDialog owner;

	ActionDialogTitleView(ActionDialog owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
	@Override
	public final boolean isFocused()
	{
		return true;
	}
}
