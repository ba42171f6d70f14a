/*
 * Writes debug lines under one fixed tag, prefixed with the part of the caller's class name after
 * its last dot; a null source throws NullPointerException.
 */
package com.taldador.util;

import android.util.Log;

public final class TagLogger
{
  public static void logDebug(Object source, String message)
  {
    String[] nameParts = source.getClass().getName().split("\\.");
    String simpleName = nameParts[(nameParts.length - 1)];
    Log.d("OATUTHTEST", simpleName + " " + message);
  }
}
