/*
 * Listener notified when a VerticalSeekBar changes; it receives the bar itself.
 */
package com.dj.module.view;

public interface VerticalSeekBarListener {
	
	void onChanged(VerticalSeekBar seekBar);

}
