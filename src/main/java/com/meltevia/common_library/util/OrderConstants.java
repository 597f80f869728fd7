/*
 * Collects constants for orders: a 15-minute estimate, EventBus tag names with a payload class
 * carrying payment, order and photo-viewer data, and integer codes for order actions and order
 * states. It also holds string keys and a bean that breaks a duration into parts. orderCurrentTab
 * is the one mutable static value, shared across the process.
 */
package com.meltevia.common_library.util;

import com.meltevia.common_library.bean.OrderCenterEntity;
import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.bean.PlaySkillEntity;

import java.util.List;

public class OrderConstants {
    /**
     * The arithmetic is done in int, and 900,000 fits, so widening the result to long loses
     * nothing.
     */
    public static final long PRE_TIME = 15 * 60 * 1000;//预计时间

    /**
     * All the tags declared here share one payload class. Nothing in it ties a field to a tag, so
     * fields a sender leaves unset keep their defaults (0 or null).
     */
    public static final class EventBusOrderEntity {
        //支付后（线上支付）
        public static final String AFTER_PAY_TAG = "after_pay_tag";
        //充值后（线上支付）
        public static final String AFTER_RECHARGE_TAG = "after_recharge_tag";
        //支付时
        public static final String PAY_CLICK_TAG = "pay_click_tag";
        //跟单之后广播
        public static final String UPDATE_SERVICE_TAG = "update_service_tag";
        //被跟单之后广播
        public static final String UPDATE_ACCOMPONYID_TAG = "update_accomponyid_tag";
        //订单详情更新服务情况
        public static final String UPDATE_STATUS_SCRIPT_TAG = "update_status_script_tag";
        //关闭订单支付弹窗
        public static final String ORDER_PAY_DIALOG_DISMISS_TAG = "order_pay_dialog_dismiss_tag";
        //订单照片查看，点击返回更新数据Tag;
        public static final String BACK_FROM_PICTURE_VIEWER_TAG = "back_from_picture_viewer_tag";



        public int payErrCode;
        public int payType;
        public String orderId;//支付的id
        public PlaySkillEntity playSkillEntity;
        public int viewerType;//jumptopicviewer开始返回标识
        public String backParam;//照片点击放大显示参数
        public int orderTitleType; //订单状态
        public OrderCenterEntity orderCenterEntity;
        public List<OrderStatusEntity> orderStatusEntityList;


        public OrderTimeBean orderTimeBean;

    }
    /**
     * Action codes run 0 to 13 without gaps. They are separate from the OrderState values, so the
     * same number means different things in the two groups.
     */
    public static final class OrderOperate {
        public static final int CANCLE_ORDER = 0;//取消
        public static final int PAY_ORDER = 1;//支付
        public static final int REMIND_USER_TA = 2;//提醒他
        public static final int REMIND_ACCOMPANY_TA = 3;//提醒服务商接单
        public static final int REFUND = 4;//退单，申请退款
        public static final int REJECT_ORDER = 5;//拒绝接单
        public static final int CONFIRM_RECEIPT = 6;//确认收货
        public static final int START_SERVICE = 7;//服务开始
        public static final int SERVICE_COMPLETE = 8;//服务完成
        public static final int EVALUATION_SERVICE = 9;//订单评价
        public static final int REJECT_SERVICE = 10;//拒绝服务
        public static final int CONFIRM_SERVICE = 11;//确认服务
        public static final int USER_APPEAL = 12;//用户申诉
        public static final int ACCOMPANY_USER_APPEAL = 13;//服务商申诉

    }

    /**
     * State codes run 0 to 13 without gaps; the two string members at the end are keys, not
     * states.
     */
    public static final class OrderState {
        public static final int ORDER_PAY = 0;//待接单
        public static final int ORDER_TAKE = 1;//待服务
        public static final int ORDER_SERVE = 2;//服务中
        public static final int ORDER_SERVE_CONFIRM = 3;//待确定
        public static final int ORDER_ING = 4;//进行中
        public static final int ORDER_CANCLED = 5;//已关闭
        public static final int ORDER_DONE = 6;//已完成
        public static final int ORDER_REJECTED = 7;//已拒绝

        public static final int ORDER_INREFUND = 8;//退款中
        public static final int ORDER_REFUND_SUCCESS = 9;//退款成功
        public static final int ORDER_REFUND_FAILED = 10;//退款失败
        public static final int ORDER_IN_USER_APPEAL = 11;//接单中用户申诉
        public static final int ORDER_IN_ACCOMPANY_APPEAL = 12;//陪约中申诉
        public static final int ORDER_SERVE_REJECTED = 13;//接单中服务商拒绝
        public static final String TAB_TYPE = "orderTabType";
        public static final String ORDER_CENTER_TITLE_TYPE = "order_center_title_type";

    }

    /**
     * Mutable and process-wide, unlike the constants around it, so every reader sees the last
     * value written.
     */
    public static long orderCurrentTab;
    public static final String IN_ORDER_CENTER = "inOrderCenter";//是否在订单中心

    public static final String ORDER_CENTER_UNREAD_MSG = "orderCenterUnreadMsg";//订单中心红点

    /**
     * Holds a duration split into day, hour and minute parts, alongside a display string and a raw
     * serviceTime; the bean itself does nothing to keep these consistent.
     */
    public static final class OrderTimeBean {
        public int minute;
        public int hour;
        public int day;
        public String descTimeStr;
        public long serviceTime;
    }

    /**
     * Keys for the photo viewer's type, selected position, icon list and single icon URL.
     */
    public static final String KEY_PHOTO_VIEWER_TYPE = "key_photo_viewer_type";
    public static final String KEY_PHOTO_SELECTED_POSITION = "key_photo_selected_position";

    public static final String KEY_PHOTO_ICON_LIST = "key_photo_icon_list";
    public static final String KEY_PHOTO_ICON_URL = "key_photo_icon_url";
}
