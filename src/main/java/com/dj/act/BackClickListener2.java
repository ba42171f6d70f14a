package com.dj.act;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final UserCenter activity;
	
    BackClickListener2(UserCenter activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
    	// Acts like the system back key, including any back handling UserCenter overrides.
    	activity.onBackPressed();
    }
}
