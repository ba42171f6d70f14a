/*
 * Parcelable creator that rebuilds VerticalProgressBar.SavedState from a Parcel and builds typed
 * arrays of it for view state restore.
 */
package com.dj.module.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new VerticalProgressBar.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new VerticalProgressBar.SavedState[size];
	}

}
