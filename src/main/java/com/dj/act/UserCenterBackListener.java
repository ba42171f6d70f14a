/*
 * Routes this button to onBackPressed, so tapping it behaves like the system back key.
 */
package com.dj.act;

import android.view.View;

final class UserCenterBackListener implements View.OnClickListener {
	final UserCenter activity;
	
    UserCenterBackListener(UserCenter activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
    	activity.onBackPressed();
    }
}
