/*
 * Handles clicks on the two buttons of the registration screen.
 */
package com.dj.act;

import android.view.View;

import com.dj.util.MusicActions;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        // submitButton sends the entered fields for validation, and backButton finishes the
        // activity.
        if (v == activity.submitButton) {
        	// Every field is read at click time, so any edit made up to the tap is included.
        	String timestamp = activity.timestampEdit.getText().toString();
        	String password = activity.passwordEdit.getText().toString();
        	String confirm = activity.confirmPasswordEdit.getText().toString();
        	String phone = activity.phoneEdit.getText().toString();
        	String nickname = activity.nicknameEdit.getText().toString();
        	String email = activity.timestampEdit.getText().toString();
        	// The values go to validateRegistration with an empty string in the sixth slot,
        	// followed by the access token and the activity itself.
        	MusicActions.validateRegistration(timestamp, 
        			password, confirm, phone, nickname, "", activity.accessToken, activity);
        } else if (v == activity.backButton) {
        	activity.finish();
        }
	}
}
