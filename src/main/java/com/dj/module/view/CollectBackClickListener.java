package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

/** The onClick event handler for the back button. */
final class CollectBackClickListener implements View.OnClickListener {
    final CollectView view;
    
    CollectBackClickListener(CollectView collectview){
    	view = collectview;
    }
    
	 /**
	  * view.activity must be a MainActivity, or the cast throws.
	  */
	 @Override
	 public void onClick(View v) {
         ((MainActivity) view.activity).handleBack();
	 }
}
