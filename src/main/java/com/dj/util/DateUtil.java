package com.dj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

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
}
