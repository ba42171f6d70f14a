/*
 * Holds a global mutable debug switch that stays off unless code sets it.
 */
package com.dj.config;

public final class AppFlags {
    /** 是否是调试模式 */
    public static boolean debugMode = false;
}
