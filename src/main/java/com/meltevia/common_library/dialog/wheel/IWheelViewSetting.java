package com.meltevia.common_library.dialog.wheel;

import android.support.annotation.ColorInt;

/**
 * Settings contract for a scrolling wheel picker. Items must implement IWheel, whose getShowText()
 * supplies each row's label. getSelectedIndex() returns a negative value when no data is shown.
 * The vertical item space changes the actual row height, so it alters how many pixels one item
 * occupies.
 */
public interface IWheelViewSetting {
    /**
     * 设置滚轮的数据源
     * <li>数据源需要实现{@link IWheel}接口，</li>
     *
     * @param items 滚轮的数据源
     */
    void setItems(IWheel[] items);

    /**
     * 设置一共显示的条目条数
     *
     * @param showCount 显示的条目个数
     */
    void setShowCount(int showCount);

    /**
     * 是否正在滑动
     *
     * @return true：正在滑动，false：停止滑动
     */
    boolean isScrolling();

    /**
     * 获取当前选中的条目序号
     *
     * @return 显示区域内选中的条目序号，0表示第一条，小于0表示无数据显示
     */
    int getSelectedIndex();

    /**
     * 设置当前选中的条目,带默认动画
     *
     * @param index 要显示在正中间的条目序号
     */
    void setSelectedIndex(int index);

    /**
     * 设置当前选中的条目
     *
     * @param index       要显示在正中间的条目序号
     * @param scrollSmooth 是否显示滚动动画
     */
    void setSelectedIndex(int index, boolean scrollSmooth);

    /**
     * 设置滚动选择事件监听接口
     *
     * @param listener 要设置的滚动选择监听接口
     */
    void setOnSelectedListener(WheelView.OnSelectedListener listener);


    /**
     * 设置文本的大小
     *
     * @param textSize the text size
     */
    void setTextSize(float textSize);

    /**
     * 设置文本的颜色
     *
     * @param textColor the text color
     */
    void setTextColor(@ColorInt int textColor);

    /**
     * 设置整体水平偏移量，用于控制显示效果，控制整体在水平方向向左移动。
     *
     * @param totalScrollX the total offset x
     */
    public void setTotalOffsetX(int totalScrollX);

    /**
     * 设置滚轮条目之间的垂直间隔，该间隔会反映在滚动条目的高度，会增大或者缩小条目的实际高度
     *
     * @param itemVerticalSpace the item vertical space
     */
    public void setItemVerticalSpace(int itemVerticalSpace) ;
}
