/*
 * Closes the dialog, then for result 0 offers a chooser built from the month options 1 to 12. The
 * chooser is skipped when buildMonthOptions returns null, and any other result only closes the
 * dialog.
 */
package com.dj.act;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class DatePickCallback implements DialogCallback {
	final UserCenter activity;
	private final MessageDialog dialog;
	
	DatePickCallback(UserCenter activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onDialogResult(ArrayList list1, ArrayList list2, ArrayList list3, int which) {
		this.dialog.dismiss();
		switch (which) {
			case 0:{
			        String options[] = UserCenter.buildMonthOptions(activity, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 });
			        if (options != null)
			        	UserCenter.showMonthChooser(activity, options);
				break;
			}
		}
	}
}
