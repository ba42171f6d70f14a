/*
 * Switches the EditText that gains focus to masked password input. Losing focus leaves the input
 * type as it is, so the mask stays on afterwards.
 */
package com.dj.act;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;
	
	PasswordFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((EditText) v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
