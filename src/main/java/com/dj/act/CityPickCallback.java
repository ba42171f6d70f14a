/*
 * Handles the result of the list picker. It closes the dialog first. A pick with which 0 turns the
 * first item's leading three characters into a count with parseMonths, then upgrades VIP by that
 * count. Any other value only closes the dialog.
 */
package com.dj.act;

import com.dj.view.window.PickerCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class CityPickCallback implements PickerCallback {
	final UserCenter activity;
	private final MessageDialog dialog;
	
	CityPickCallback(UserCenter activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onListPicked(ArrayList list, int which) {
		this.dialog.dismiss();
		switch (which) {
			case 0:{
				if (list.size() <= 0)
					break;
		        int i = 0;
		        // If the first item is shorter than three characters, substring throws an
		        // IndexOutOfBoundsException, which is caught here, so no upgrade runs.
		        try {
			        i = UserCenter.parseMonths((((String) list.get(0)).substring(0, 3)));
			        UserCenter.upgradeVip(activity, i);
		        } catch (IndexOutOfBoundsException e) {
		        	e.printStackTrace();
		        }
				break;
			}
		}
	}
}
