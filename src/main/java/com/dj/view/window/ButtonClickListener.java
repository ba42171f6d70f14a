/*
 * Wraps a button's click listener and forwards every click, with the clicked view, to it
 * unchanged.
 */
package com.dj.view.window;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
	final ActionDialog owner;
	private final View.OnClickListener listener;

	ButtonClickListener(ActionDialog owner, View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		listener.onClick(v);
	}
}
