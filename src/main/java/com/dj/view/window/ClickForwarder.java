/*
 * Forwards every click on a GridDialog button to the listener given to addButtons, passing the
 * clicked view.
 */
package com.dj.view.window;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
	final GridDialog owner;
	private final View.OnClickListener delegate;

	ClickForwarder(GridDialog owner,
			View.OnClickListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public final void onClick(View button) {
		this.delegate.onClick(button);
	}
}
