/*
 * Callback that ExitDialog and its click listeners invoke once the host may go on with exiting.
 */
package com.alvirel.plugin;

public interface ExitCallback {
	public void onExit();
}
