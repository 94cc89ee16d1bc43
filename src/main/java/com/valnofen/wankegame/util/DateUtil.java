/*
 * Turns timestamps, given as decimal strings of seconds, into display text: time elapsed in
 * minutes or hours, a day label, a date in a caller-chosen pattern, or an hh:mm:ss duration.
 * formatDayLabel converts to milliseconds, then tries isToday, isTomorrow and isYesterday in that
 * order, and falls back to formatTimestamp with "MM-dd". The day checks read the clock on each
 * call and keep no state, so the same timestamp can get a different label later.
 */
package com.valnofen.wankegame.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final long MILLIS_PER_SECOND = 1000;
    private static final long MILLIS_PER_HOUR = 60 * 60 * 1000;
    /**
     * The int product is 86,400,000, well under Integer.MAX_VALUE, so it does not overflow before
     * it is widened to long.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * 显示的日期 相对时间，eg：10分钟
     */
    public static String formatTimeAgo(String timestamp) {
        try {
            // The input is in seconds. A non-numeric string is caught below and yields "". Integer
            // division truncates: a difference of 90,000 ms gives "1分钟"; exactly 3,600,000 ms
            // still takes the minute branch and gives "60分钟"; 3,600,001 ms gives "1小时".
            long time = Long.parseLong(timestamp) * MILLIS_PER_SECOND;
            long dif = System.currentTimeMillis() - time;
            if (dif <= MILLIS_PER_HOUR) {//1小时内
                return (dif / MILLIS_PER_MINUTE) + "分钟";
            } else {
                return (dif / MILLIS_PER_HOUR) + "小时";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据具体日期戳显示相对日期
     */
    public static String formatDayLabel(String timestamp) {
        long time = 0;
        try {
            // A non-numeric string returns "" before any day test runs.
            time = Long.parseLong(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The day checks compare against System.currentTimeMillis, so seconds must become
        // milliseconds first.
        time *= MILLIS_PER_SECOND;
        if (isToday(time)) {
            return "今日";
        }

        if (isTomorrow(time)) {
            return "明日";
        }

        if (isYesterday(time)) {
            return "昨日";
        }

        // The original seconds string is passed on because formatTimestamp does its own conversion
        // to milliseconds; passing the scaled value would multiply twice.
        return formatTimestamp("MM-dd", timestamp);
    }


    /**
     * 判断某个日期 是否为今天
     */
    public static boolean isToday(long time) {
        long currentTime = System.currentTimeMillis();
        // Calendar uses the default time zone, so "today" means the device's local day.
        Calendar calendar = Calendar.getInstance();
        // These three hold seconds; the sum is turned into milliseconds below.
        int hourSeconds = calendar.get(Calendar.HOUR_OF_DAY)*60*60;
        int minuteSeconds = calendar.get(Calendar.MINUTE)*60;
        int seconds = calendar.get(Calendar.SECOND);
        //减去当前时间距离凌晨的毫秒数
        int todayMills = (hourSeconds+minuteSeconds+seconds)*1000+calendar.get(Calendar.MILLISECOND);
        LogUtils.logError("todayMillis",hourSeconds+";"+minuteSeconds+";"+seconds);
        LogUtils.logError("todayMillis","todayMillis:"+todayMills);
        // Example at 10:30:00.000: todayMills is 37,800,000, so the start is local midnight and
        // the end is 48,600,000 ms ahead, the next midnight. Both bounds are inclusive.
        long todayStartTime = currentTime-todayMills;
        long todayEndTime = currentTime+(MILLIS_PER_DAY-todayMills);
        LogUtils.logError("todayStartMillis","todayStartMillis:"+todayStartTime);
        LogUtils.logError("todayEndMillis","todayEndMillis:"+todayEndTime);
        return time >= todayStartTime && time <= todayEndTime;
    }

    /**
     * 判断某个日期 是否为明日
     */
    public static boolean isTomorrow(long time) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting now as "yyyy-MM-dd" and parsing it back drops the time of day, leaving
            // today's local midnight in milliseconds.
            Date current = dateFormat.parse(dateFormat.format(new Date()));
            // Both bounds are strict, so only times strictly between tomorrow's midnight and the
            // midnight after it match.
            return time > (current.getTime() + MILLIS_PER_DAY) && time < (current.getTime() + 2 * MILLIS_PER_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断某个日期是否为昨日
     */
    public static boolean isYesterday(long time) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date current = dateFormat.parse(dateFormat.format(new Date()));
            // Matches times strictly between yesterday's midnight and today's midnight.
            return time < current.getTime() && time > (current.getTime() - MILLIS_PER_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 按指定格式显示秒级时间戳
     */
    public static String formatTimestamp(String dataFormat, String timestamp) {
        // TextUtils.isEmpty is true for null as well as "", so null, empty and "0" all give "".
        if (TextUtils.isEmpty(timestamp) || "0".equals(timestamp)) {
            return "";
        }

        long time = 0;
        try {
            time = Long.valueOf(timestamp);
        } catch (Exception e) {
            return "";
        }
        return formatTimestamp(dataFormat, time);
    }

    /**
     * 格式化日期
     */
    private static String formatTimestamp(String dataFormat, long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        // A new formatter is built on each call with the caller's pattern; SimpleDateFormat throws
        // IllegalArgumentException for an invalid pattern.
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        return format.format(timestamp * MILLIS_PER_SECOND);
    }

    /**
     * 将秒数格式化为时长
     * 01:00:00
     */
    public static String formatDuration(long time) {
        // Splits a count of seconds into hours, minutes and seconds. Example: 3725 leaves 125 past
        // the hour, so 1 hour, 2 minutes, 5 seconds, giving "01:02:05"; 59 gives "00:00:59".
        long allHour = 0; // 转换为总时长小时
        long allMinute = 0; // 转换为总时长分钟
        long allSecond = 0; // 转换为总时长秒
        long secondsPastHour = 0;// 不足一小时的秒数
        if (time % 3600 > 0) {
            secondsPastHour = time % 3600;
        }
        if (time >= 3600) {
            allHour = time / 3600; // 总小时

            // 余数不为0时，则为非整数小时
            if (secondsPastHour != 0) {
                if (secondsPastHour >= 60) {
                    allMinute = secondsPastHour / 60;// 转换为总时长分钟
                    allSecond = secondsPastHour % 60;// 转换为总时长秒
                    if (allSecond != 0) { // 有余秒

                    } else {
                        allSecond = 0;
                    }

                } else {
                    allSecond = secondsPastHour;
                    allMinute = 0;
                }
            } else {
                allMinute = 0;
                allSecond = 0;
            }
        } else {
            allHour = 0;
            allMinute = time / 60;// 转换为总时长分钟
            allSecond = time % 60;// 转换为总时长秒
            if (allSecond != 0) {

            } else {
                allSecond = 0;
            }
        }
        String sAllHour = "";
        String sAllMinute = "";
        String sAllSecond = "";
        // Each part is padded to at least two digits; larger values keep all their digits, so
        // 360000 seconds gives "100:00:00".
        if (allHour < 10) {
            sAllHour = "0" + allHour;
        } else {
            sAllHour = "" + allHour;
        }

        if (allMinute < 10) {
            sAllMinute = "0" + allMinute;
        } else {
            sAllMinute = "" + allMinute;
        }
        if (allSecond < 10) {

            sAllSecond = "0" + allSecond;
        } else {

            sAllSecond = "" + allSecond;
        }
        return sAllHour + ":" + sAllMinute + ":" + sAllSecond;


    }
}
