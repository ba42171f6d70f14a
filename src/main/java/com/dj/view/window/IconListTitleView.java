/*
 * A TextView that always reports focus, so its marquee title scrolls without being focused.
 */
package com.dj.view.window;

import android.content.Context;
import android.widget.TextView;

final class IconListTitleView extends TextView
{
	final IconListDialog owner;

	IconListTitleView(IconListDialog owner, Context ctx) {
		super(ctx);
		this.owner = owner;
	}
	
	@Override
	public final boolean isFocused()
	{
		return true;
	}
}
