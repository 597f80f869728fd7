/*
 * Lets the user pick a service time on three linked wheels and passes the result to the order
 * page. The view tree, wheels and masks included, is built once in the constructor. Each
 * showDialog recomputes the earliest allowed time, rebuilds the seven day entries, then fills
 * hours and minutes for the selected day. Choices cascade: a new day rebuilds hours and minutes, a
 * new hour rebuilds minutes, and each rebuild keeps the earlier choice if it is still offered. The
 * bean lists match the wheels index for index, which okClick uses to turn selections back into
 * values.
 */
package com.meltevia.common_library.dialog.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Bottom dialog for picking an order's service time: three wheels (day of the next week, hour,
 * quarter hour), none earlier than 15 minutes from now. OK posts the choice as
 * {@link OrderConstants.OrderTimeBean} under "update_service_tag" (PlaceOrderActivity listens);
 * cancel only closes it. Its views are built in code; the cancel/ok views carry the ids that
 * DateTimeWheelDialog_ViewBinding binds.
 */
public class DateTimeWheelDialog extends Dialog {

    /**
     * Rows visible on each wheel; each mask also gets this count together with the row height, so
     * mask and wheel agree on size.
     */
    private static final int SHOW_COUNT = 5;
    private static final int DAY_COUNT = 7;
    /**
     * Only these four minutes are ever offered; in the first offered hour, updateMinutes drops
     * those earlier than the earliest time.
     */
    private static final int[] QUARTERS = {0, 15, 30, 45};

    private Context mContext;
    private WheelView mDayWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;

    /** Earliest time that can be picked, whole quarter hour. */
    private Calendar mEarliest;
    /** Dates offered by the day wheel, midnight of each day. */
    private final List<Calendar> mDayDates = new ArrayList<>();
    /**
     * mDays, mHours and mMinutes hold the values behind the wheels, index for index, and mDays
     * also lines up with mDayDates.
     */
    private final List<DateBean> mDays = new ArrayList<>();
    private final List<DateBean> mHours = new ArrayList<>();
    private final List<DateBean> mMinutes = new ArrayList<>();

    public DateTimeWheelDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = buildContentView();
        setContentView(view);
        // Binding runs after buildContentView, so the cancel and ok views it looks up by id
        // already exist.
        ButterKnife.bind(this, view);
    }

    /**
     * Shows the wheels set to the given time (the one currently chosen on the order page).
     *
     * @param serviceTime chosen time in ms, or 0 to use day/hour/minute
     * @param day         day of month of the chosen time
     */
    public void showDialog(long serviceTime, int day, int hour, int minute) {
        // The earliest time is recomputed on every showing, so reopening the same dialog later
        // never offers a slot that has since gone by.
        mEarliest = earliestTime();
        buildDays();

        Calendar chosen = Calendar.getInstance();
        int dayIndex = 0;
        // A stored service time wins: its hour and minute replace the arguments, and its calendar
        // date picks the day; if that date is no longer among the seven, day 0 is kept.
        if (serviceTime > 0) {
            chosen.setTimeInMillis(serviceTime);
            hour = chosen.get(Calendar.HOUR_OF_DAY);
            minute = chosen.get(Calendar.MINUTE);
            for (int i = 0; i < mDayDates.size(); i++) {
                if (sameDay(mDayDates.get(i), chosen)) {
                    dayIndex = i;
                    break;
                }
            }
        } else {
            // Without a stored time, the day is matched by day of month alone, which is
            // unambiguous because seven consecutive days never repeat a day of month.
            for (int i = 0; i < mDays.size(); i++) {
                if (mDays.get(i).realValue == day) {
                    dayIndex = i;
                    break;
                }
            }
        }

        // The day selection must be in place before updateHours, which reads it to decide whether
        // hours start at the earliest hour or at 0.
        mDayWheel.setItems(toWheelItems(mDays));
        mDayWheel.setSelectedIndex(dayIndex, false);
        // Hours come before minutes because updateMinutes reads the hour wheel's new selection; an
        // hour or minute that is not offered falls back to the first entry.
        updateHours(hour);
        updateMinutes(minute);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width at the bottom edge; the null background removes the default window
            // background, so the white content runs to the edges.
            params.width = Utils.getScreenWidth(mContext);
            params.gravity = Gravity.BOTTOM;
            window.setBackgroundDrawable(null);
            window.setAttributes(params);
        }
        show();
    }

    public void closeClick() {
        dismiss();
    }

    public void okClick() {
        int dayIndex = mDayWheel.getSelectedIndex();
        int hourIndex = mHourWheel.getSelectedIndex();
        int minuteIndex = mMinuteWheel.getSelectedIndex();
        // Any negative index closes the dialog without posting, so listeners only ever receive a
        // complete time.
        if (dayIndex < 0 || hourIndex < 0 || minuteIndex < 0) {
            dismiss();
            return;
        }
        DateBean dayBean = mDays.get(dayIndex);
        int hour = mHours.get(hourIndex).realValue;
        int minute = mMinutes.get(minuteIndex).realValue;

        // Cloning the chosen midnight keeps mDayDates unchanged when hour and minute are set;
        // seconds and milliseconds are already 0 from earliestTime.
        Calendar time = (Calendar) mDayDates.get(dayIndex).clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);

        OrderConstants.OrderTimeBean timeBean = new OrderConstants.OrderTimeBean();
        // day is the day of month and descTimeStr is only the day label, such as the today label,
        // while serviceTime carries the full instant in ms.
        timeBean.day = dayBean.realValue;
        timeBean.hour = hour;
        timeBean.minute = minute;
        timeBean.descTimeStr = dayBean.descStr;
        timeBean.serviceTime = time.getTimeInMillis();

        OrderConstants.EventBusOrderEntity entity = new OrderConstants.EventBusOrderEntity();
        entity.orderTimeBean = timeBean;
        EventBus.getDefault().post(entity, OrderConstants.EventBusOrderEntity.UPDATE_SERVICE_TAG);
        dismiss();
    }

    /**
     * Now plus 15 minutes, moved up to the next quarter hour the same way the order page does
     * (PlayDetailUtil.getInitFormatMinute; past :45 goes to the next hour).
     */
    private Calendar earliestTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + OrderConstants.PRE_TIME);
        int minute = calendar.get(Calendar.MINUTE);
        // Example: if now plus PRE_TIME is 10:52, then 52 > 45 moves the hour to 11 and the minute
        // comes from getInitFormatMinute(52); at 23:52 the add also rolls the date over to the
        // next day.
        if (minute > 45) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        calendar.set(Calendar.MINUTE, PlayDetailUtil.getInitFormatMinute(minute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Seven days starting with the earliest time's day: 今天, 明天, then "M月d日 周X". */
    private void buildDays() {
        mDayDates.clear();
        mDays.clear();
        Calendar today = Calendar.getInstance();
        // Days count from the earliest time's date, not from today's: at 23:50 the earliest slot
        // falls after midnight, so the first entry is tomorrow and gets the tomorrow label.
        Calendar date = (Calendar) mEarliest.clone();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        for (int i = 0; i < DAY_COUNT; i++) {
            Calendar day = (Calendar) date.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            Calendar tomorrow = (Calendar) today.clone();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);

            DateBean bean = new DateBean();
            bean.realValue = day.get(Calendar.DAY_OF_MONTH);
            // Labels are compared with the real current date, so they stay correct when the first
            // offered day is not today.
            if (sameDay(day, today)) {
                bean.descStr = "今天";
            } else if (sameDay(day, tomorrow)) {
                bean.descStr = "明天";
            } else {
                bean.descStr = (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 "
                        + PlayDetailUtil.getWeek(day.get(Calendar.DAY_OF_WEEK));
            }
            mDayDates.add(day);
            mDays.add(bean);
        }
    }

    /** Hours of the selected day (from the earliest hour on the first day); keeps hour if offered. */
    private void updateHours(int keepHour) {
        mHours.clear();
        // Only the first day is limited to the earliest hour; with an earliest time of 14:30, day
        // 0 offers hours 14 to 23 and later days offer 0 to 23.
        int start = mDayWheel.getSelectedIndex() <= 0 ? mEarliest.get(Calendar.HOUR_OF_DAY) : 0;
        int selected = 0;
        for (int hour = start; hour < 24; hour++) {
            if (hour == keepHour) {
                selected = mHours.size();
            }
            mHours.add(bean(hour, (hour < 10 ? "0" + hour : "" + hour) + "时"));
        }
        // A keepHour of -1, or an hour no longer offered, leaves selected at 0, the first listed
        // hour.
        mHourWheel.setItems(toWheelItems(mHours));
        mHourWheel.setSelectedIndex(selected, false);
    }

    /** Quarter hours of the selected hour (not before the earliest time); keeps minute if offered. */
    private void updateMinutes(int keepMinute) {
        mMinutes.clear();
        // On day 0, index 0 of the hour wheel is the earliest hour itself, so only that hour is
        // cut short; with an earliest time of 14:30 it offers 30 and 45, and later hours offer all
        // four quarters.
        boolean firstHour = mDayWheel.getSelectedIndex() <= 0 && mHourWheel.getSelectedIndex() <= 0;
        int start = firstHour ? mEarliest.get(Calendar.MINUTE) : 0;
        int selected = 0;
        for (int minute : QUARTERS) {
            // Quarters earlier than start are skipped, which shifts indices: with start 30, index
            // 0 means minute 30.
            if (minute < start) {
                continue;
            }
            if (minute == keepMinute) {
                selected = mMinutes.size();
            }
            mMinutes.add(bean(minute, (minute < 10 ? "0" + minute : "" + minute) + "分"));
        }
        mMinuteWheel.setItems(toWheelItems(mMinutes));
        mMinuteWheel.setSelectedIndex(selected, false);
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        titleBar.setPadding(padding, dp(12), padding, dp(12));

        TextView cancel = titleText("取消", 0xFF999999);
        cancel.setId(R.id.place_order_time_cancle_iv);
        titleBar.addView(cancel);

        TextView title = titleText("服务时间", 0xFF333333);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView ok = titleText("确定", 0xFFFF6A8B);
        ok.setId(R.id.place_order_time_ok_iv);
        titleBar.addView(ok);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(0, dp(8), 0, dp(16));
        // Weights of 2:1:1 give the day wheel half the row, leaving room for labels in the "M月d日
        // 周X" form.
        mDayWheel = addWheel(wheels, 2);
        mHourWheel = addWheel(wheels, 1);
        mMinuteWheel = addWheel(wheels, 1);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The current hour and minute are each read before their list is rebuilt, so a choice that
        // is still offered survives the day change.
        mDayWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int selectedIndex) {
                updateHours(selectedHour());
                updateMinutes(selectedMinute());
            }
        });
        mHourWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int selectedIndex) {
                updateMinutes(selectedMinute());
            }
        });
        return root;
    }

    private WheelView addWheel(LinearLayout parent, int weight) {
        FrameLayout frame = new FrameLayout(mContext);
        WheelView wheel = new WheelView(mContext);
        wheel.setShowCount(SHOW_COUNT);
        frame.addView(wheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelMaskView mask = new WheelMaskView(mContext);
        mask.setLineColor(0xFFE5E5E5);
        // The mask is sized from the row count and the wheel's row height, so its height follows
        // the wheel's.
        mask.updateMask(SHOW_COUNT, wheel.getItemHeight());
        frame.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    private int selectedHour() {
        int index = mHourWheel.getSelectedIndex();
        // Returns -1 when the index is outside the list, which matches no offered value and so
        // leads to the first entry being selected.
        return index >= 0 && index < mHours.size() ? mHours.get(index).realValue : -1;
    }

    private int selectedMinute() {
        int index = mMinuteWheel.getSelectedIndex();
        return index >= 0 && index < mMinutes.size() ? mMinutes.get(index).realValue : -1;
    }

    private TextView titleText(String text, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to nearest: at density 1.33, dp(12) is 15.96 + 0.5,
        // which becomes 16 rather than 15.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DateBean bean(int value, String desc) {
        DateBean bean = new DateBean();
        bean.realValue = value;
        bean.descStr = desc;
        return bean;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Comparing year and day of year treats two calendars as the same day whatever their times
        // of day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * List order is kept, so wheel index i shows beans.get(i); okClick and selectedHour rely on
     * that.
     */
    private static IWheel[] toWheelItems(List<DateBean> beans) {
        IWheel[] items = new IWheel[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            items[i] = new DateItem(beans.get(i));
        }
        return items;
    }

    /** Shows a DateBean's text on a wheel. */
    private static class DateItem implements IWheel {
        private final DateBean mBean;

        DateItem(DateBean bean) {
            mBean = bean;
        }

        /**
         * The wheel shows only descStr; realValue stays in the bean for okClick to read.
         */
        @Override
        public String getShowText() {
            return mBean.descStr;
        }
    }
}
