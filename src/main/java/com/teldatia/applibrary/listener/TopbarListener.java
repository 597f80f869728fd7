/*
 * Single-method callback for the header's left button click.
 */
package com.teldatia.applibrary.listener;

/**
 * 头部视图，左侧按钮的点击事件接口
 *    当你需要实现这个接口的时候，仅仅需要重写左侧按钮点击事件；
 *  右侧按钮见TopbarImplListener，可以不需要重写
 */

public interface TopbarListener {
    public void leftClick();
}
