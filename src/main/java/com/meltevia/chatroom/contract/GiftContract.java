/*
 * Declares one callback that pushes gift data into a holder. Backpack and free-gift updates each
 * carry a message code and a position, and the callback can also refresh the indicator and read
 * the holder's visible item range and scrolling state.
 */
package com.meltevia.chatroom.contract;

import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;

public interface GiftContract {

    /**
     * 礼物刷新回调
     */
    interface GiftCallBack
    {
        //刷新金币礼物部分
        void refreshGiftCount(KnapsackEntity knapsackEntity, int msgWhat, int position);
        //刷新免费礼物部分
        void refreshFreeGift(GiftEntity giftEntity, int msgWhat, int position);
        //刷新GiftIndicator指示条
        void refreshIndicator();
        //获取holder的首个可见item方法
        int getFirstVisiblePosition();
        //获取holder的最后可见item方法
        int getLastVisiblePosition();
        //获取holder是否滚动中方法
        boolean isScrolling();
    }
}
