/*
 * Back-button handler for the download tab view: when the owner's context is a MainActivity it
 * calls handleBack, otherwise the click does nothing.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

/** The event handler for back navigation. */
final class DownloadBackClickListener implements View.OnClickListener {
	final DownloadTabView owner;
	
	DownloadBackClickListener(DownloadTabView downloadTabView) {
		owner = downloadTabView;
	}
	
	 @Override
	 public void onClick(View v) {
		 if(owner.context instanceof MainActivity){
			 ((MainActivity)owner.context).handleBack();
		 }
	}

}
