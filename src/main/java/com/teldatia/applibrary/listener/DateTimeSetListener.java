package com.teldatia.applibrary.listener;

/**
 * 希望设置日期，即传出日期；
 */
public interface DateTimeSetListener {
    //设置日期
    void onDateChanged(int year, int monthOfYear,
                       int dayOfMonth, int hour,
                       int minute);
}
