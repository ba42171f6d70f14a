/*
 * Forwards a title bar click to the bar's item listener, if one is set, as an item click with a
 * null parent, position 1 and id 0.
 */
package com.dj.module.view;

import android.view.View;

final class TitleBarClickListener implements View.OnClickListener {
	
	final TitleBar titleBar;
	
	TitleBarClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		if(titleBar.itemClickListener != null) {
			titleBar.itemClickListener.onItemClick(null, v, 1, 0);
		}
	}

}
