/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat, plus
 * one check of how far ahead a room's end time lies. Each method makes its own formatter in the
 * default locale and time zone, so no formatter is shared between calls. Parse failures are
 * handled unevenly. Some methods throw ParseException, some return 0 or "", and dateStrToTimes and
 * parseDateTimeStr fall back to the current time.
 */
package com.meltevia.common_library.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description:  日期时间工具类
 */
public class DateTimeUtil {

    public static long dateTimeStrToTimes(String dateTimeStr){
        // Returns 0 when the text does not match yyyy-MM-dd HH:mm:ss; only ParseException is
        // caught.
        long dateTimes = 0;
        String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
        try {
            Date parse = sdf.parse(dateTimeStr);
            dateTimes = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTimes;
    }

    public static int checkRoomIsInMutes(Context context, String liftTimeStr){
        // Result: 0 when the end time has passed, or when liftTimeStr fails to parse and gives 0.
        // It is 1 when under 30 days remain and 2 when at least 30 days (2,592,000 seconds)
        // remain. Example: an end time 10 days ahead leaves 864,000 seconds, so 1.
        int status = 0;
        long currentTimes = System.currentTimeMillis() / 1000;
        long dateEndSecTimes = dateTimeStrToTimes(liftTimeStr) / 1000;

        long mBetweenSecTimes = dateEndSecTimes - currentTimes;

        long monthTimes = 30 * 24 * 60 * 60;

        if (currentTimes <= dateEndSecTimes) {
            if (mBetweenSecTimes >= monthTimes) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }

        return status;
    }

    public static String dateToString(Date data, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(data);
    }

    public static String longToString(long currentTime, String formatType) throws ParseException {
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    /**
     * The round trip through formatType drops every field the pattern lacks: with "yyyy-MM-dd" the
     * result is midnight of that day, and longToString inherits the same precision.
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }

    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        // Text that does not match throws ParseException from stringToDate rather than returning
        // 0.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Reads inputDateStr with format and always writes yyyy年MM月dd日 HH:mm; a parse failure returns
     * "".
     */
    public static String formatStr(String inputDateStr, String format) {
        String result = "";
        try {
            Date dateInput = stringToDate(inputDateStr, format);
            result = dateToString(dateInput, "yyyy年MM月dd日 HH:mm");
        } catch (ParseException e) {
            return "";
        }
        return result;
    }

    /**
     * 日期格式转换
     *
     * @param inputDateStr
     * @param inPutDateFormat
     * @param outPutDateFormat
     * @return
     */
    public static String formatDateTime(String inputDateStr, String inPutDateFormat, String outPutDateFormat) {
        // Stays "" when the input does not match inPutDateFormat.
        String result = "";
        try {
            Date dateInput = stringToDate(inputDateStr, inPutDateFormat);
            result = dateToString(dateInput, outPutDateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long dateStrToTimes(String testStr, String dateFormatPattern) {
        // Starts from the current time, so an unparsable string returns now in milliseconds, not 0
        // as dateTimeStrToTimes does.
        Date parse = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
        try {
            parse = sdf.parse(testStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse.getTime();
    }

    public static Date parseDateTimeStr(String testStr, String dateFormatPattern) {
        // Same fallback as dateStrToTimes: a parse failure returns a Date for the current time.
        Date parse = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
        try {
            parse = sdf.parse(testStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }
}
