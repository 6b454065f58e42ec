/*
 * Time and date helpers that read the device clock in the default locale and time zone. They
 * format the current date or time as strings, check whether the current hour lies within an
 * opening window, and compare timestamps by calendar day. Each call builds its own
 * SimpleDateFormat or Calendar, so the only shared values are the millisecond constants.
 */
package com.vallaria.yoyoplat.util;

import android.text.format.Time;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Durations in milliseconds; DAY works out to 86,400,000.
     */
    public static final long SECOND = 1000L;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;

    /**
     * 获取当前时间(xx月yy日)
     */
    @NonNull
    public static String getDate() {
        // Formats a two-digit month and day around the Chinese characters for month and day. Any
        // exception gives an empty string rather than null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            Date date = new Date();
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取当前时间(HHmm, 24小时)
     */
    public static Integer getHHmm() {
        // Leading zeros are lost in the conversion to Integer: 09:05 formats as "0905" and returns
        // 905. A failure returns null, so callers that unbox the result must check for it.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.getDefault());
            Date date = new Date();
            return Integer.valueOf(sdf.format(date));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前时间(HH:mm)
     */
    public static String getTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = new Date();
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断当前小时是否在开放时间内
     */
    public static boolean isInOpenTime(int openStartTime, int openEndTime) {
        // Special pairs: 0 and 0 means closed all day, and 0 and 24 means open all day. Otherwise
        // the bounds are compared against an hour from 0 to 23.
        if (openStartTime == 0 && openEndTime == 0) {
            LogUtil.d("TimeUtils", "当前时间不在开放时间内");
            return false;
        } else if (openStartTime == 0 && openEndTime == 24) {
            return true;
        }

        Time t = new Time();
        t.set(System.currentTimeMillis());
        int hour = t.hour; // 获取当前小时
        LogUtil.d("TimeUtils", "startTime = " + openStartTime + ", endTime = " + openEndTime + ", now = " + hour);
        // A start after the end means the window wraps past midnight. With start 22 and end 6,
        // hours 23 and 3 are open and hour 12 is not. In the normal case the window includes its
        // start but not its end, so with 9 to 18, hour 18 is closed; equal non-zero bounds are
        // never open.
        if (openStartTime > openEndTime) {
            return hour >= openStartTime || hour < openEndTime;
        } else {
            return hour >= openStartTime && hour < openEndTime;
        }
    }

    /**
     * 判断传入时间的下一天是否为今天
     */
    public static boolean isSecondDay(long yesterdayTime) {
        // Adding one day through Calendar handles month and year rollover, so a timestamp from the
        // last day of a month matches the first day of the next.
        Calendar calSecondDay = Calendar.getInstance(Locale.getDefault());
        calSecondDay.setTimeInMillis(yesterdayTime);
        calSecondDay.add(Calendar.DATE, 1); // 昨天的下一天
        boolean isSecondDay = false;
        long now = System.currentTimeMillis();
        Calendar calNow = Calendar.getInstance(Locale.getDefault());
        calNow.setTimeInMillis(now);

        if (calSecondDay.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)
                && calSecondDay.get(Calendar.MONTH) == calNow.get(Calendar.MONTH)
                && calSecondDay.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)) {
            isSecondDay = true;
        }
        return isSecondDay;
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7 (Saturday); any other value also
     * returns Saturday's label.
     */
    public static String getWeek(int dayOfWeek) {
        String week;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            default:
                week = "星期六";
        }
        return week;
    }

    /**
     * 返回当前日期的时间
     */
    public static long getDay() {
        // Gets local midnight by formatting now as a date-only string and parsing it back, which
        // drops the time of day. A parse failure returns 0.
        long startTime = 0L;
        long midnightTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String day = dateFormat.format(midnightTime);
        try {
            startTime = dateFormat.parse(day).getTime();
        } catch (ParseException e) {
        }
        return startTime;
    }

    /**
     * 判断时间是不是今天
     */
    public static boolean isToday(long todayTime) {
        // Two timestamps count as the same day when their yyyy-MM-dd strings match in the default
        // time zone.
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String toDayTimeStr = dateFormat.format(todayTime);
        String nowStr = dateFormat.format(now);
        return toDayTimeStr.equals(nowStr);
    }

    /**
     * 根据传入时间返回距离现在多少天
     */
    public static long getDays(long oldTime) {
        // A timestamp of 0 is treated as unset and gives 0 days.
        if (oldTime == 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long diff = Math.abs(now - oldTime);
        // Counts whole 24-hour periods, rounded down, in either direction: 47 hours gives 1.
        long days = diff / DAY;
        return days;
    }
}
