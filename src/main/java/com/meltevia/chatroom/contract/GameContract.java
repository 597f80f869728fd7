/*
 * Declares two callback contracts for game item views. ItemClickCallback receives a tapped view
 * with its position, a single box-number bean when a bet total is counted, and a box bean when an
 * amount is chosen. MagicMaterialItemClick lets a smelting material item report an increment, ask
 * whether incrementing is blocked or materials are being checked, and read the smelt amount.
 */
package com.meltevia.chatroom.contract;

import android.view.View;

import com.meltevia.chatroom.bean.BoxGameInfoEntity;
import com.meltevia.chatroom.bean.SmeltInfoEntity;

public interface GameContract {

    /**
     * 投注
     */
    public interface ItemClickCallback {

        /**
         * 切换
         * @param position
         */
        void numberClick(View view, int position);

        /**
         * 计算出你投注的金额总数
         * @param projectBoxNumListBean
         */
        void numberCountClick(BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean projectBoxNumListBean);

        /**
         * 选择金额
         * @param projectBoxListBean
         */
        void goldClick(BoxGameInfoEntity.ProjectBoxListBean projectBoxListBean);

    }

    /**
     * 魔法熔炼材料条目点击
     */
    public interface MagicMaterialItemClick {

        void numIncClick(SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean magicEntityBean);

        boolean unableInc(SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean magicEntityBean );

        boolean isCheckingMaterial();

        int getSmeltAmount();
    }
}
