/*
 * Helpers for the order and prop screens: they format durations and expiry times as Chinese text,
 * map an order's status codes to an OrderUIBean describing its label and two action buttons, and
 * wrap server calls. Each request method builds a small fastjson object, serializes it and posts
 * it through the OKHttpHelper singleton to a Protocol URL, handing the response to the caller's
 * StringCallback. Navigation helpers append query parameters to H5 URLs from RngConstants and open
 * them with ARouterEx as a new task. Two integer flags are kept in the default SPUtils store, and
 * the prop lookups pick the in-use entry of a given type from a list.
 */
package com.meltevia.common_library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.OrderUIBean;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.dialog.PlaceOrderPayDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

import java.util.Calendar;
import java.util.List;

public class PlayDetailUtil {
    /**
     * Takes whole seconds despite the name; below 60 only seconds are shown, otherwise minutes and
     * seconds with no padding, e.g. 125 gives 2分5秒 and 60 gives 1分0秒.
     */
    public static String millToStr(long timeSec) {
        String timerStr = "";
        if (timeSec < 60) {
            timerStr = timeSec + "秒";
        } else {
            long min = timeSec / 60;
            long sec = timeSec % 60;
            timerStr = min + "分" + sec + "秒";
        }
        return timerStr;
    }

    /**
     * Clock-style form of the same seconds value: under 60 it is the bare number, so 5 gives "5",
     * otherwise minutes, a colon and seconds, e.g. 600 gives 10:00; minutes are never wrapped at
     * 60.
     */
    public static String formatMillToStr(long timeSec) {
        String timerStr = "";
        if (timeSec < 60) {
            timerStr = "" + timeSec;
        } else {
            long min = timeSec / 60;
            long sec = timeSec % 60;
            // Pads single-digit seconds, so 125 seconds prints as 2:05 rather than 2:5.
            if (sec < 10) {
                timerStr = min + ":0" + sec;
            } else {
                timerStr = min + ":" + sec;
            }
        }
        return timerStr;
    }

    /**
     * 陪伴/开黑 订单状态转换
     *
     * @param userType    0 被开荒 1 开护
     * @param status      订单状态
     * @param isAppraise  0 未评价 1已评价
     * @param appealState 0 未申诉 2 已申诉
     */
    public static OrderUIBean getOrderUIBeanFromInt(boolean isCommonOrder, int userType, int status, int isAppraise, int appealState) {
        // Only the fields set in the chosen branch are written; any label, highlight or button
        // field a branch skips keeps the value OrderUIBean starts with, so statuses without
        // actions leave both operate strings unset.
        OrderUIBean orderUIBean = new OrderUIBean();
        // The raw status is copied first, so callers can still branch on it even for codes that
        // fall into default.
        orderUIBean.status = status;
        // userType 0 gets the pay, refund, finish and review actions and any other value takes the
        // else branches; operate types are action codes for the caller, e.g. status 1 with
        // userType 0 gives left 退款/4 and right 提醒TA/3, while the other side gets 拒绝接单/5 and
        // 确认接单/6.
        switch (status) {
            case 0: // 待支付
                orderUIBean.descStr = "待支付";
                orderUIBean.descHighLight = true;
                if (userType == 0) {
                    orderUIBean.leftOperateStr = "取消订单";
                    orderUIBean.rightOperateStr = "立即付款";
                    orderUIBean.leftOperateType = 0;
                    orderUIBean.rightOperateType = 1;
                } else {
                    // The reminder button uses type 2 here and at status 6 for the non-zero side,
                    // but type 3 for userType 0 at statuses 1 and 2.
                    orderUIBean.rightOperateStr = "提醒TA";
                    orderUIBean.rightOperateType = 2;
                }
                break;
            case 1: // 待接单
                orderUIBean.descStr = "待接单";
                orderUIBean.descHighLight = true;
                if (userType == 0) {
                    orderUIBean.leftOperateStr = "退款";
                    orderUIBean.rightOperateStr = "提醒TA";
                    orderUIBean.leftOperateType = 4;
                    orderUIBean.rightOperateType = 3;
                } else {
                    orderUIBean.leftOperateStr = "拒绝接单";
                    orderUIBean.rightOperateStr = "确认接单";
                    orderUIBean.leftOperateType = 5;
                    orderUIBean.rightOperateType = 6;
                }
                break;
            case 2: // 待服务
                orderUIBean.descStr = "待服务";
                orderUIBean.descHighLight = true;
                if (userType == 0) {
                    orderUIBean.rightOperateStr = "提醒TA";
                    orderUIBean.rightOperateType = 3;
                } else {
                    orderUIBean.rightOperateStr = "开始服务";
                    orderUIBean.rightOperateType = 7;
                }
                break;
            case 3: // 开黑服务待对方同意
                orderUIBean.descStr = "待服务";
                orderUIBean.descHighLight = true;
                // Buttons appear only for common orders viewed with userType 0; every other case
                // shows 待服务 with no actions.
                if (isCommonOrder && userType == 0) {
                    orderUIBean.leftOperateStr = "拒绝";
                    orderUIBean.leftOperateType = 10;
                    orderUIBean.rightOperateStr = "同意";
                    orderUIBean.rightOperateType = 11;
                }
                break;
            case 4: // 陪伴/开黑服务中
                orderUIBean.descStr = "进行中";
                orderUIBean.descHighLight = true;
                // Only userType 0 gets a finish button (type 8); the other side sees 进行中 alone.
                if (userType == 0) {
                    orderUIBean.rightOperateStr = "服务完成";
                    orderUIBean.rightOperateType = 8;
                }
                break;
            case 5: // 取消
                orderUIBean.descStr = "已取消";
                orderUIBean.descHighLight = false;
                break;
            case 6: // 服务完成
                // Completed orders split on isAppraise: 0 means still awaiting review, with 评价服务/9
                // for userType 0 or 提醒TA/2 for the other side; any other value is shown as 已完成 and
                // not highlighted.
                if (isAppraise == 0) {
                    orderUIBean.descHighLight = true;
                    orderUIBean.descStr = "待评价";
                    if (userType == 0) {
                        orderUIBean.rightOperateStr = "评价服务";
                        orderUIBean.rightOperateType = 9;
                    } else {
                        orderUIBean.rightOperateStr = "提醒TA";
                        orderUIBean.rightOperateType = 2;
                    }
                } else {
                    orderUIBean.descHighLight = false;
                    orderUIBean.descStr = "已完成";
                }
                break;
            case 7: // 已拒接
                orderUIBean.descHighLight = false;
                if (userType == 0) {
                    orderUIBean.descStr = "大神拒绝接单";
                } else {
                    orderUIBean.descStr = "已拒绝接单";
                }
                break;
            case 8: // 退款中/点击同意
                orderUIBean.descHighLight = true;
                if (userType == 0) {
                    orderUIBean.descStr = "退款中";
                } else {
                    orderUIBean.descStr = "退款待确认";
                    orderUIBean.leftOperateStr = "拒绝退款";
                    orderUIBean.rightOperateStr = "同意退款";
                    orderUIBean.leftOperateType = 14;
                    orderUIBean.rightOperateType = 15;
                }
                break;
            case 9: // 已退款
                orderUIBean.descHighLight = false;
                if (userType == 0) {
                    orderUIBean.descStr = "退款成功";
                } else {
                    orderUIBean.descStr = "已退款";
                }
                break;
            case 10:
                // For userType 0 the refused-refund label stays highlighted only while appealState
                // is 0, i.e. no appeal filed yet.
                if (userType == 0) {
                    if (appealState == 0) {
                        orderUIBean.descHighLight = true;
                    } else {
                        orderUIBean.descHighLight = false;
                    }
                    orderUIBean.descStr = "大神拒绝退款";
                } else {
                    orderUIBean.descHighLight = false;
                    orderUIBean.descStr = "已拒绝退款";
                }
                break;
            case 11: // 申诉中
                orderUIBean.descStr = "申诉中";
                // Highlight depends on both inputs; an appealState that is neither 0 nor 2 leaves
                // descHighLight as constructed.
                if (appealState == 0) {
                    if (userType == 0) {
                        orderUIBean.descHighLight = false;
                    } else {
                        orderUIBean.descHighLight = true;
                    }
                } else if (appealState == 2) {
                    orderUIBean.descHighLight = false;
                }
                break;
            case 12: // 已处理
                orderUIBean.descStr = "申诉中";
                orderUIBean.descHighLight = false;
                break;
            // Status 13 shares the 待服务 label with statuses 2 and 3 but sets no buttons for either
            // side.
            case 13:
                orderUIBean.descStr = "待服务";
                orderUIBean.descHighLight = true;
                break;
            // Unknown codes return a bean with only status set.
            default:
                break;

        }
        return orderUIBean;
    }

    /**
     * 取消订单
     */
    public static void cancleOrderRequest(Context context, String orderId, StringCallback callback) {
        // Each request sends a one-key body such as {"orderId":"123"}; the methods below repeat
        // this with a different Protocol endpoint, and the response reaches the caller only
        // through callback.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.CANCLE_ORDER_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 同意开黑申请
     */
    public static void acceptOpenOrderServiceRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.ACCEPT_OPEN_ORDER_SERVICE_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 拒绝开黑申请
     */
    public static void refuseOpenOrderServiceRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.REFUSE_OPEN_ORDER_SERVICE_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 完成订单
     */
    public static void completeOrderRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.COMPLETE_ORDER_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 接单
     */
    public static void acceptOrderRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.ACCEPT_ORDER_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 开始服务
     */
    public static void openOrderServiceRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.OPEN_ORDER_SERVICE_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 拒绝接单（通知游客退款）
     */
    public static void refuseOrderRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.REFUSE_ORDER_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 退款成功
     */
    public static void refundSuccessRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.REFUND_SUCCESS_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 退款失败
     */
    public static void refundFailRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.REFUND_FAIL_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 获取陪伴订单详情
     */
    public static void getAccompanyOrderInfoRequest(Context context, String orderId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_ORDER_INFO_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 提醒TA
     */
    public static void remindTaRequest(Context context, String orderId, String argType, StringCallback callback) {
        // Same pattern as the other order calls, but argType is added to the body exactly as
        // given.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("orderId", orderId);
        jsonObj.put("argType", argType);
        OKHttpHelper.getInstance().postJson(context, Protocol.PLAY_DETAIL_API_URL.REMIND_TA_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 跳转到评价页面
     */
    public static void jumpToMineOrderAppraise(Context context, String orderId) {
        // The order id is appended as the sole query parameter, since MINE_ORDER_APPRAISE_URL
        // carries none of its own; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
        // page.
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context, RngConstants.H5UrlConstans.MINE_ORDER_APPRAISE_URL + "?orderId=" + orderId);
    }

    /**
     * 显示支付弹窗
     *
     * @param orderId      订单编号
     * @param payType      支付方式
     */
    public static void showPayDialog(Context context, String orderId, String payInfo, int payType) {
        // Without an order id no dialog is created and the call returns silently.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // The current user id is read at call time and passed to showDialog along with payType,
        // orderId and payInfo.
        String userId = UserInfoManager.getKeyUserId();
        PlaceOrderPayDialog payDialog = new PlaceOrderPayDialog(context);
        payDialog.showDialog(payType, userId, orderId, payInfo);
    }

    /**
     * 跳转到申诉页面
     */
    public static void jumpToMineOrderAppeal(Context context, String orderId, String userType) {
        // userType is a string here and goes ahead of orderId in the query, e.g.
        // .../MineOrderAppeal?userType=1&orderId=42.
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context, RngConstants.H5UrlConstans.MINE_ORDER_APPEAL_URL + "?userType=" + userType + "&orderId=" + orderId);
    }

    /**
     * 记住 是否在订单中心
     */
    public static void saveInOrderCenter(Context context, int inOrderCenter) {
        // Shares the inOrderCenter key with getInOrderCenter, both using the default SPUtils
        // store.
        SPUtils.getDefault(context).putInt("inOrderCenter", inOrderCenter);
    }

    /**
     * 获取 是否在订单中心
     */
    public static int getInOrderCenter(Context context) {
        // Returns 0 when nothing has been saved yet.
        return SPUtils.getDefault(context).getInt("inOrderCenter", 0);
    }

    /**
     * 记住 订单中心未读消息
     */
    public static void saveOrderCenterUnreadMsg(Context context, int unreadMsg) {
        // Overwrites rather than adds: callers pass the full unread count, which
        // getOrderCenterUnreadMsg reads back with 0 as default.
        SPUtils.getDefault(context).putInt("orderCenterUnreadMsg", unreadMsg);
    }

    /**
     * 获取 订单中心未读消息
     */
    public static int getOrderCenterUnreadMsg(Context context) {
        return SPUtils.getDefault(context).getInt("orderCenterUnreadMsg", 0);
    }

    /**
     * 跳转到TA个人主页
     */
    public static void jumpToMinePage(Context context, String userId) {
        // A null or empty user id skips navigation instead of opening the page with a blank
        // userId.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + userId);
    }

    /**
     * 判断安装了 支付宝
     * @return true 安装了
     */
    public static boolean isAliPayInstalled(Context context) {
        // Checks for a handler of the alipays scheme rather than a package name: the app counts as
        // installed if any activity resolves this VIEW intent.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent aliPayIntent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = aliPayIntent.resolveActivity(context.getPackageManager());
        boolean isInstalled = componentName != null;
        return isInstalled;
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isAppExist(Context mContext, String packageName) {
        PackageManager manager = mContext.getPackageManager();
        // Flags 0 lists packages without extra info; the loop is an exact packageName match that
        // returns at the first hit, and a null or empty list gives false.
        List<PackageInfo> apps = manager.getInstalledPackages(0);
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 我的道具列表
     */
    public static void getUserPropListRequest(Context context, String userId, int propType, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("userId", userId);
        // propType is sent as a string, e.g. 1 becomes "1", matching how setUserPropRequest sends
        // its numeric fields.
        jsonObj.put("propType", propType + "");
        OKHttpHelper.getInstance().postJson(context, Protocol.USER_API_URL.GET_USER_PROP_LIST_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 设置道具使用
     * @param isUsed 是否使用(0否 1是)
     * @param userPropId 用户道具编号
     */
    public static void setUserPropRequest(Context context, String userId, int propType, int isUsed, String userPropId, StringCallback callback) {
        JSONObject jsonObj = new JSONObject();
        // isUsed and propType go out as strings; userPropId selects which owned prop the flag
        // applies to.
        jsonObj.put("isUsed", isUsed + "");
        jsonObj.put("userId", userId);
        jsonObj.put("propType", propType + "");
        jsonObj.put("userPropId", userPropId);
        OKHttpHelper.getInstance().postJson(context, Protocol.USER_API_URL.SET_USER_PROP_URL, jsonObj.toJSONString(), callback);
    }

    /**
     * 获取转卡时间
     * @param expireTime 到期时间
     * @return 时间描述
     */
    public static String getTransferTime(String expireTime) {
        // The expiry string is parsed as yyyy-MM-dd HH:mm:ss and compared with the current clock,
        // with the difference truncated to whole seconds.
        long curTime = System.currentTimeMillis();
        String tiemDes = "";
        long expireTimeMillis = DateTimeUtil.dateStrToTimes(expireTime, "yyyy-MM-dd HH:mm:ss");
        long expireSec = (expireTimeMillis - curTime) / 1000;
        // Both exactly now and any past expiry read 已过期.
        if (expireSec <= 0) {
            tiemDes = "已过期";
        } else {
            // Totals are taken before remainders: for 90061 s left, min=1501, hour=25, day=1, then
            // min%60=1 and hour%24=1.
            long expireMin = expireSec / 60;
            long expireHour = expireMin / 60;
            long expireDay = expireHour / 24;

            expireMin = expireMin % 60;
            expireHour = expireHour % 24;

            // Only the largest units are shown and smaller ones dropped: 90061 s gives 1天1小时,
            // exactly two days gives 2天, 3700 s gives 1小时 and 59 s gives 59秒.
            if (expireDay >= 1) {
                if (expireHour > 0) {
                    tiemDes = expireDay + "天" + expireHour + "小时";
                } else {
                    tiemDes = expireDay + "天";
                }
            } else {
                if (expireHour >= 1) {
                    tiemDes = expireHour + "小时";
                } else {
                    if (expireMin >= 1) {
                        tiemDes = expireMin + "分钟";
                    } else {
                        tiemDes = expireSec + "秒";
                    }
                }
            }
        }
        return tiemDes;
    }

    public static PropEntity getUserPropEntity(String userPropListStr, int propType) {
        // Parses a JSON array of PropEntity and returns the first non-null entry of propType with
        // isUsed 1, or null when the string yields no list or nothing matches.
        PropEntity entity = null;
        // 我的道具列表
        List<PropEntity> list = JSONObject.parseArray(userPropListStr, PropEntity.class);
        if (null != list && list.size() > 0) {
            for (PropEntity propEntity : list) {
                if (propEntity != null && propEntity.getPropType() == propType && propEntity
                        .getIsUsed() == 1) {
                    entity = propEntity;
                    break;
                }
            }
        }
        return entity;
    }

    /**
     * Same search with the type fixed at 1, for callers that already hold a parsed list.
     */
    public static PropEntity getUserPropEntity(List<PropEntity> list) {
        if (null != list && list.size() > 0) {
            for (PropEntity propEntity : list) {
                if (propEntity != null && propEntity.getPropType() == 1 && propEntity
                        .getIsUsed() == 1) {
                    return propEntity;
                }
            }
        }
        return null;
    }

    /**
     * List form of the string overload: the first in-use entry of propType, or null.
     */
    public static PropEntity getUserPropEntity(List<PropEntity> list, int propType) {
        PropEntity entity = null;
        if (null != list && list.size() > 0) {
            for (PropEntity propEntity : list) {
                if (propEntity != null && propEntity.getPropType() == propType && propEntity
                        .getIsUsed() == 1) {
                    entity = propEntity;
                    break;
                }
            }
        }
        return entity;
    }

    /**
     * 分钟数向上取整为 15, 30, 45；为 -1 或超过 45 时返回 0
     */
    public static int getInitFormatMinute(int minute) {
        // -1 is tested first, so it returns 0 instead of landing in the 15 bucket; 0 and other
        // negatives give 15, 16 gives 30, and 46 gives 0.
        if (minute == -1) {
            return 0;
        }
        if (minute <= 15) {
            return 15;
        } else if (minute <= 30) {
            return 30;
        } else if (minute <= 45) {
            return 45;
        }
        return 0;
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value; Saturday is handled by default, so any unmatched
     * number also yields 周六.
     */
    public static String getWeek(int day) {
        String week = "";
        switch (day) {
            case Calendar.SUNDAY:// 周日
                week = "周日";
                break;
            case Calendar.MONDAY:// 周一
                week = "周一";
                break;
            case Calendar.TUESDAY:// 周二
                week = "周二";
                break;
            case Calendar.WEDNESDAY:// 周三
                week = "周三";
                break;
            case Calendar.THURSDAY:// 周四
                week = "周四";
                break;
            case Calendar.FRIDAY:// 周五
                week = "周五";
                break;
            default:// 周六
                week = "周六";
                break;
        }
        return week;
    }
}
