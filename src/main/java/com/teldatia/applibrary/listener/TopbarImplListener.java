/*
 * TopbarListener with an empty default for right clicks, leaving only leftClick abstract.
 */
package com.teldatia.applibrary.listener;

/**
 * 头部视图，左右两侧按钮的点击事件接口的具体实现
 */

// 右边按钮的点击实现为空，除非你需要明确的实现右边按钮的点击事件才去重写这个方法；
public  abstract class TopbarImplListener implements TopbarListener {
    public void rightClick(){};
}
