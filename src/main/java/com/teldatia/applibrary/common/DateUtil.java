package com.teldatia.applibrary.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers: formats the current time shifted by a number of hours.
 */
public class DateUtil {

    /**
     * Now plus offsetHours (e.g. -24 for this time yesterday), formatted with the pattern, e.g.
     * getDayOfDate(0, "yyyy-MM-dd") gives today's date.
     */
    public static String getDayOfDate(int offsetHours, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, offsetHours);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
