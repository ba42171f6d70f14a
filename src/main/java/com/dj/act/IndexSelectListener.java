/*
 * Callback interface through which a chosen index is reported to a listener.
 */
package com.dj.act;

public abstract interface IndexSelectListener {
	public abstract void onIndexSelected(int position);
}
