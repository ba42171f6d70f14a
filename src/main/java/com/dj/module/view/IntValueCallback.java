/*
 * Callback through which a component reports a newly chosen integer value to its listener.
 */
package com.dj.module.view;

public interface IntValueCallback {
	
	public void onValueChanged(int value);
	
}
