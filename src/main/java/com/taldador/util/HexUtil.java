package com.taldador.util;

public final class HexUtil
{
  private static final char[] DIGITS = "0123456789abcdef".toCharArray();

  /**
   * Two lower-case hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0".
   */
  public static String encode(byte[] bytes)
  {
    char[] out = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++)
    {
      out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
      out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
    }
    return new String(out);
  }
}
