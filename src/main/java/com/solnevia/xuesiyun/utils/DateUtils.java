package com.solnevia.xuesiyun.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them: ISO-8601 with offset, e.g. "2026-12-17T09:30:00+08:00". They
 * are shown in the device's time zone.
 */
public class DateUtils {
    public static final String ZONE_TIME = "yyyy-MM-dd'T'HH:mm:ssXXX";
    public static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Milliseconds of a server time, or 0 when it is unreadable. */
    public static long forStringZoneTimeToToMillis(String time) {
        return parse(time, ZONE_TIME);
    }

    public static long timeStringToMillis2(String time) {
        return forStringZoneTimeToToMillis(time);
    }

    /** A server time in the given pattern. */
    public static String formatTrans(String time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(forStringZoneTimeToToMillis(time)));
    }

    /** Minutes from start to end, both in the form "yyyy年MM月dd日 HH:mm". */
    public static long getDiffTime(String start, String end) {
        String pattern = "yyyy年MM月dd日 HH:mm";
        return (parse(end, pattern) - parse(start, pattern)) / 60000;
    }

    /** Calendar days from one date to another: 0 on the same day, 1 for the next. */
    public static long getTimeDistance(Date from, Date to) {
        // rounded, so that a day of 23 or 25 hours across a daylight-saving change counts as one
        return Math.round((startOfDay(to) - startOfDay(from)) / (24 * 3600 * 1000.0));
    }

    public static String getChineseWeekDay(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(forStringZoneTimeToToMillis(time));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "今天" when the time falls on today, else "". */
    public static String getToday(String time) {
        return getTimeDistance(new Date(), new Date(forStringZoneTimeToToMillis(time))) == 0 ? "今天" : "";
    }

    /** Hour and minute, "HH:mm". */
    public static String formatDate4(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
