/*
 * Title view for GridDialog that always claims focus, letting its single-line marquee title scroll
 * continuously.
 */
package com.dj.view.window;

import android.content.Context;
import android.widget.TextView;

final class FocusedTitleView extends TextView {
	
	final GridDialog owner;
	
	FocusedTitleView(GridDialog owner,Context context)	{
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean isFocused() {
		return true;
	}
}
