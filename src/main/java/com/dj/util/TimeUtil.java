/*
 * Formats a count of seconds as minutes and seconds, with each part padded to at least two digits.
 */
package com.dj.util;

/**
 * TimeUtil.java 时间工具类
 */
final public class TimeUtil {

    static public String defaultText = "";

    static public boolean busy = false;

    /**
     * 格式化歌曲秒数为分钟-秒格式
     * 
     * @param Millis
     *            秒数
     */
    static public String formatDuration(final int Millis) {
        // 分钟
        int Min = Millis / 60;
        // 秒
        int SecTmp = Millis % 60;
        // Minutes are never wrapped into hours: 125 gives Min 2 and SecTmp 5, so "02:05", and 3725
        // gives "62:05".
        String MinStr = Min + "";
        if (Min < 10) {
            MinStr = "0" + Min;
        }

        // 格式化歌曲时间数据。秒钟低于10秒的前面补个0。
        String SecStr = "";
        // Because SecTmp is Millis % 60, it is below 60 for non-negative input, so it is always
        // two digits.
        if (SecTmp < 10) {
            SecStr = "0" + SecTmp;
        } else {
            SecStr = SecTmp + "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(MinStr).append(":").append(SecStr);
        return sb.toString();
    }

}
