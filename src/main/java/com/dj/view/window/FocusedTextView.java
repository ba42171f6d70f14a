/*
 * A text view that always reports itself focused, so its marquee ellipsis scrolls without real
 * focus.
 */
package com.dj.view.window;

import android.content.Context;
import android.widget.TextView;

final class FocusedTextView extends TextView {
	
	final FormLayout owner;
	
	FocusedTextView(FormLayout owner, Context context)	{
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean isFocused() {
		return true;
	}
}
