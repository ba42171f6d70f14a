/*
 * Zero-pads an integer to at least two digits, so 7 becomes "07" and 123 stays "123"; one builder
 * is cleared and reused on every call.
 */
package com.dj.view.window;

final class TwoDigitFormatter implements IntFormatter
{
	final StringBuilder mBuilder = new StringBuilder();
    final java.util.Formatter mFmt = new java.util.Formatter(mBuilder);
    final Object[] mArgs = new Object[1];
	
	@Override
	public final String format(int value)
	{
		mArgs[0] = value;
		mBuilder.delete(0, mBuilder.length());
		mFmt.format("%02d", mArgs);
		return mFmt.toString();
	}
}
