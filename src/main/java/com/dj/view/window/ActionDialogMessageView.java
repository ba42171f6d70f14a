/*
 * A TextView that always reports focus, so its marquee text scrolls without real focus.
 */
package com.dj.view.window;

import android.content.Context;
import android.widget.TextView;

final class ActionDialogMessageView extends TextView
{
	final ActionDialog owner;

	ActionDialogMessageView(ActionDialog owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
	@Override
	public final boolean isFocused()
	{
		return true;
	}
}
