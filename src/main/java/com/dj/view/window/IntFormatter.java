package com.dj.view.window;

/**
 * Formats an integer value as text.
 */
public interface IntFormatter
{
	/**
	 * Turns one int into display text; TwoDigitFormatter is one implementation.
	 */
	String format(int value);
}
