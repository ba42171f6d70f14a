/*
 * Holds one raw-resource ID, beep, entry 0 of type 0x7F05.
 */
package com.dj.act;

public final class R$raw
{
    public static final int beep = 2131034112;
    public R$raw()
    {
    }
}
