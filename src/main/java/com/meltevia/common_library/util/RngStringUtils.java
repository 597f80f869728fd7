/*
 * Turns counts into short display strings: small values print as-is, while larger ones are divided
 * by ten thousand or a hundred million, rounded half-up by the private BigDecimal helper and
 * suffixed with "w" or "亿". Two more helpers strip a delimiter from both ends of a string and pull
 * the date or time part out of a date-time string.
 */
package com.meltevia.common_library.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RngStringUtils {

    /**
     * Zero, negatives and NaN give "0.00", since NaN fails every comparison. 500 prints as
     * "500.0". 12345 becomes 1.2345, rounds to 1.23 and gives "1.23w".
     */
    public static String hotValueToTenThousand(double hotValue) {
        String hotValueString = "0.00";
        if (0 == hotValue) {
            hotValueString = "0.00";
        } else {
            if (hotValue <= 0) {
                hotValueString = "0.00";
            } else if (hotValue > 0 && hotValue <= 1000) {
                hotValueString = hotValue + "";
            } else if (hotValue > 1000) {
                hotValueString = saveOneBitTwoRound(hotValue / 10000, 2) + "w";
            }
        }
        return hotValueString;
    }

    public static String personCenterTenThousandBillion(String diamondCount) {
        long lovsCount = 0;
        try {
            // Null or non-numeric input keeps the count at 0, so the result is "0".
            lovsCount = Long.parseLong(diamondCount);
        } catch (Exception e) {
        }

        String loveValueString = "0";
        if (lovsCount <= 0) {
            loveValueString = "0";
        } else if (lovsCount > 0 && lovsCount < 10000) {
            loveValueString = lovsCount + "";
        } else if (lovsCount >= 10000 && lovsCount < 100000000) {
            // 123456 gives 12.3456, which rounds to "12.3w". Exactly 10000 gives "1.0w" because
            // the Double prints with its default toString.
            loveValueString = saveOneBitTwoRound((double) lovsCount / 10000, 1) + "w";
        } else {
            loveValueString = saveOneBitTwoRound((double) lovsCount / 100000000, 1) + "亿";
        }
        return loveValueString;

    }

    public static String loveValueToTenThousand(int loveValue) {
        String loveValueString = "0";
        if (loveValue <= 0) {
            loveValueString = "0";
        } else if (loveValue > 0 && loveValue < 10000) {
            loveValueString = loveValue + "";
        } else if (loveValue >= 10000) {
            loveValueString = saveOneBitTwoRound((double) loveValue / 10000, 1) + "w";
        }
        return loveValueString;
    }

    public static String hammerAmountToTenThousand(long hammerAmount) {
        String hammerAmountString = "0";
        if (hammerAmount <= 0) {
            hammerAmountString = "0";
        } else if (hammerAmount > 0 && hammerAmount < 10000) {
            hammerAmountString = hammerAmount + "";
        } else if (hammerAmount >= 10000) {
            hammerAmountString = saveOneBitTwoRound((double) hammerAmount / 10000, 1) + "w";
        }
        return hammerAmountString;
    }

    /**
     * 保留一位或者两位小数
     * 四舍五入
     */

    private static Double saveOneBitTwoRound(Double param, int i) {
        double dbl = 0;
        BigDecimal bd = null;
        // new BigDecimal(double) keeps the exact binary value, and half-up acts on that value. A
        // hot value of 10050 gives 1.005, whose double lies just below 1.005, so it rounds to 1.00
        // and prints as "1.0w".
        bd = new BigDecimal(param);
        bd = bd.setScale(i, BigDecimal.ROUND_HALF_UP);
        dbl = bd.doubleValue();
        return dbl;

    }

    public static String trimFirstAndLastChar(String input, String targetChar) {
        if (input != null && !input.equals(targetChar)) {
            // A leading match moves the start to 1 and a trailing one moves the end to the last
            // match, so ",a,b," with "," gives "a,b".
            int beginIndex = input.indexOf(targetChar) == 0 ? 1 : 0;
            int endIndex = (input.lastIndexOf(targetChar) + 1) == input.length() ? input.lastIndexOf(targetChar) : input.length();
            try {
                // For empty input the end is -1, so substring throws and the input comes back
                // unchanged as "".
                input = input.substring(beginIndex, endIndex);
            } catch (Exception es) {
            }
        } else {
            return "";
        }
        return input;
    }

    public static String getYearMonthDayOrHourMinSeconds(String timer, boolean isDate) {
        try {
            String time_year_month_day_hour_min_sec = "yyyy-MM-dd HH:mm:ss";
            String time_year_month_day = "yyyy-MM-dd";
            String time_hour_min_sec = "HH:mm:ss";
            SimpleDateFormat sdf = null;
            sdf = new SimpleDateFormat(time_year_month_day_hour_min_sec);
            // A null or non-matching string throws here, and the method returns null instead of a
            // part.
            Date date = sdf.parse(timer);
            if (isDate) {
                sdf = new SimpleDateFormat(time_year_month_day);
                return sdf.format(date);
            } else {
                sdf = new SimpleDateFormat(time_hour_min_sec);
                return sdf.format(date);
            }
        } catch (Exception err) {
            return null;
        }
    }

}
