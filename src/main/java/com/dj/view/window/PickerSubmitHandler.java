/*
 * Handles a click on a picker button by walking the FormLayout body and reading EditText,
 * CheckBox, RadioGroup and NumberPicker rows by tag. It reports only the picker values and the
 * pressed button's index to the PickerCallback.
 */
package com.dj.view.window;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;

final class PickerSubmitHandler implements View.OnClickListener {
	final FormLayout owner;
	
	private final PickerCallback callback;
	private final Button button;

	PickerSubmitHandler(FormLayout owner, PickerCallback callback,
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
		ArrayList picker = new ArrayList();
		
		for(int i=0;i<count;i++)	{
			Object tag = this.owner.body.getChildAt(i).getTag();
			if (tag != null && tag.toString().equals("EditText")) {
		          // The input is read at index 1, after the label, as addEditText builds the row.
		          editText.add(((EditText)  ((LinearLayout)this.owner.body.getChildAt(i)).getChildAt(1)).getText() + "");
		     }
			 if (tag != null && tag.toString().equals("CheckBox")) {
				 checkBox.add(Boolean.valueOf(((CheckBox)  ((LinearLayout)this.owner.body.getChildAt(i)).getChildAt(0)).isChecked()));
		     }
			 if (tag != null && tag.toString().equals("RadioGroup")) {
				 radioGroup.add(((RadioGroup)  ((LinearLayout)this.owner.body.getChildAt(i)).getChildAt(0)).getCheckedRadioButtonId());
		     }
			 if (tag != null && tag.toString().equals("NumberPicker")) {
				 // NumberPicker rows sit in the body without a wrapper, so the child itself is
				 // cast.
				 picker.add(((NumberPicker)  this.owner.body.getChildAt(i)).getValue());
		     }
		}

		if (this.callback != null) {
			// Only the picker list is passed on. The index comes from the tag set by
			// addPickerButtons, and a null callback skips the report.
			this.callback.onListPicked(picker,Integer.parseInt(this.button.getTag().toString()));
		}
	}
}
