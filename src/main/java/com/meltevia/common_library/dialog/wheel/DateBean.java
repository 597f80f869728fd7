/*
 * Plain holder pairing a display string with an integer value.
 */
package com.meltevia.common_library.dialog.wheel;

public class DateBean {
    public String descStr;
    public int realValue;
}
