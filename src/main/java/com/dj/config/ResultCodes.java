package com.dj.config;

/** 通用的结果码 */
public final class ResultCodes {
    /** 未设置任何值时的默认值 */
    public static int unset = -1;

    /** 请求成功的结果码 */
    public static int successCode = 100000;
}
