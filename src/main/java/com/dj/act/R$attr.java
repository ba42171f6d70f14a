/*
 * Declares no constants, so no attribute identifier can be read from here.
 */
package com.dj.act;

public final class R$attr {
}
