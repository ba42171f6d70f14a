/*
 * Converts epoch milliseconds into calendar numbers in the device's default time zone: a
 * yyyyMMddHH integer (0 if parsing fails), or a count of local days.
 */
package com.dj.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期转换
 * 
 */
final public class DateUtil {
    public static int toDateHour(long time) {
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH");
        int numStr = 0;
        try {
            numStr = Integer.parseInt(df.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numStr;
    }

    /** 本地时区自1970年起的天数 */
    public static int getDayIndex(long time) {
        // Adding the zone offset shifts UTC to local time before dividing by a day's milliseconds;
        // with offset 28800000, time 57600000 gives 86400000 / 86400000 = day 1.
        return (int) ((time + TimeZone.getDefault().getOffset(time)) / 86400000L);
    }
}
