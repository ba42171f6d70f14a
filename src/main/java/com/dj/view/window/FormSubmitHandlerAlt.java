/*
 * Serves buttons from addVerticalButtons the same way the horizontal form handler does. On click
 * it walks the FormLayout body in order, collecting text from EditText rows, checked states from
 * CheckBox rows and chosen ids from RadioGroup rows, for the callback.
 */
package com.dj.view.window;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;

final class FormSubmitHandlerAlt implements View.OnClickListener {
	final FormLayout owner;
	
	private final DialogCallback callback;
	private final Button button;

	FormSubmitHandlerAlt(FormLayout owner, DialogCallback callback,
			Button button) {
		this.owner = owner;
		this.callback = callback;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		int count = this.owner.body.getChildCount();
		ArrayList editText = new ArrayList();
		ArrayList checkBox = new ArrayList();
		ArrayList radioGroup = new ArrayList();
		
		for(int i=0;i<count;i++)	{
			Object tag = this.owner.body.getChildAt(i).getTag();
			if (tag != null && tag.toString().equals("EditText")) {
		          LinearLayout linearLayout = (LinearLayout) this.owner.body.getChildAt(i);
		          // Text comes from the row's last child and becomes a String by appending an
		          // empty string.
		          editText.add(((EditText)  linearLayout.getChildAt(linearLayout.getChildCount()-1)).getText() + "");
		     }
			 if (tag != null && tag.toString().equals("CheckBox")) {
				 checkBox.add(Boolean.valueOf(((CheckBox)  ((LinearLayout)this.owner.body.getChildAt(i)).getChildAt(0)).isChecked()));
		     }
			 if (tag != null && tag.toString().equals("RadioGroup")) {
				 radioGroup.add(((RadioGroup)  ((LinearLayout)this.owner.body.getChildAt(i)).getChildAt(0)).getCheckedRadioButtonId());
		     }
		}

		if (this.callback != null) {
			// The index parsed from the tag tells the callback which vertical button was pressed;
			// a null callback skips reporting.
			this.callback.onDialogResult(editText, checkBox, radioGroup, Integer.parseInt(this.button.getTag().toString()));
		}
	}
}
