/*
 * Parses a decimal int and returns 0 for null or malformed text.
 */
package com.dj.util;

public final class IntParser {
  public static int parseIntSafely(String str) {
    int result = 0;
    try {
      result = Integer.parseInt(str);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
