/*
 * Wraps Umeng analytics and crash reporting, and also drives ReYunUtils. The channel comes from
 * PackerNg, with a fallback name when none is packed. isOpenUmengCrash turns Umeng off for the
 * fallback and development channels: preInitUMeng and initUMeng then return without starting it,
 * mIsInit stays false, and every event method becomes a no-op. The event methods build a HashMap
 * that starts from getPresetAttributes, add event-specific keys (mostly only when non-empty), and
 * send it with MobclickAgent.onEvent. The register and payment events forward to ReYunUtils before
 * the Umeng check, so ReYun still receives them when Umeng is off.
 */
package com.meltevia.common_library.util.umengutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mcxiaoke.packer.helper.PackerNg;
import com.meltevia.common_library.bean.PresetAttributeEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 友盟统计接口
 */
public class UMengUtils {

    public static final String TAG = "UMengUtils";

    /**
     * 友盟appkey
     */
    private static final String UMAPP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Set only at the end of a successful initUMeng; it guards every event, page and profile
     * method here.
     */
    private static boolean mIsInit = false;
    /**
     * Holds the fallback channel until initUMeng replaces it with AnalyticsConfig's channel; it is
     * sent as "user_source" by the events that ask for it.
     */
    private static String mChannelName = "pugongying";


    /**
     * 初始化友盟
     *
     * @param context
     */
    public static void preInitUMeng(Context context) {
        // On the fallback and development channels the SDK is not even pre-initialized.
        if (!isOpenUmengCrash(context)) {
            return;
        }
        UMConfigure.preInit(context, UMAPP_KEY, UMengUtils.parseChannelMetaData(context));
    }

    /**
     * 初始化友盟
     */
    public static void initUMeng() {
        Log.i(TAG, "initUMeng----init: " + mIsInit);
        // ReYun is started first on every call, whatever the channel and the Umeng flag are;
        // ReYunUtils' own flag stops it from starting twice.
        ReYunUtils.initReYun();
        Context applicationContext = ContextUtils.getContext();
        if (!mIsInit) {
            // Returns without setting mIsInit, so on closed channels each later initUMeng call
            // repeats this check and all Umeng calls stay no-ops.
            if (!isOpenUmengCrash(applicationContext)) {
                return;
            }
            UMCrash.setDebug(false);
            // The app-key argument here is empty; in this class the key is passed only through
            // UMConfigure.preInit and UMCrash.init.
            UMConfigure.init(applicationContext, UMConfigure.DEVICE_TYPE_PHONE, "");
            UMCrash.init(applicationContext, UMAPP_KEY, UMengUtils.parseChannelMetaData(applicationContext));
            // With manual page mode, page statistics come only from umengPageStart/umengPageEnd,
            // which onVisibilityChangedToUser calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            mIsInit = true;
            // Must run after mIsInit is set, because getChannelName returns the fallback name
            // while the flag is false.
            mChannelName = getChannelName(applicationContext);
        }
    }

    /**
     * 页面resume事件
     *
     * @param context
     */
    public static void umengResume(Context context) {
        // Like the other page calls, silently ignored until initUMeng has succeeded.
        if (!mIsInit) {
            return;
        }
        MobclickAgent.onResume(context);
    }

    /**
     * 页面pause事件
     *
     * @param context
     */
    public static void umengPause(Context context) {
        if (!mIsInit) {
            return;
        }
        MobclickAgent.onPause(context);
    }

    /**
     * 页面统计
     *
     * @param page
     */
    public static void umengPageStart(String page) {
        if (!mIsInit) {
            return;
        }
        MobclickAgent.onPageStart(page);
    }

    public static void umengPageEnd(String page) {
        if (!mIsInit) {
            return;
        }
        MobclickAgent.onPageEnd(page);
    }


    /**
     * 错误堆栈统计
     *
     * @param context
     * @param error
     */
    public static void reportError(Context context, String error) {
        if (!mIsInit) {
            return;
        }
        // Re-checks the channel using the context passed in, in addition to the init flag.
        if (isOpenUmengCrash(context)) {
            CommLogUtils.i(TAG, "reportError-------");
            MobclickAgent.reportError(context, error);
        }

    }


    public static void onVisibilityChangedToUser(Class mClass, boolean isVisibleToUser, boolean isHidden) {
        if (!mIsInit) {
            return;
        }
        // The page name is the class's full name, so start and end events pair up only if the same
        // class is passed for both.
        String page = mClass.getName();
        if (isVisibleToUser) {
            UMengUtils.umengPageStart(page);
        } else {
            UMengUtils.umengPageEnd(page);
        }
    }

    /**
     * 打印测试手机的识别码
     *
     * @param context
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Always returns a two-slot array: both slots stay null when context is null, and a
        // failing lookup leaves the remaining slots null.
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);

            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    /**
     * 友盟账号登录统计
     *
     * @param userId
     */
    public static void umengProfileSignIn(String userId) {
        if (!mIsInit) {
            return;
        }
        // Empty or null ids are not signed in; the sign-in is sent with a fixed provider string.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        MobclickAgent.onProfileSignIn("BBVoice", userId);
    }

    /**
     * 友盟退出登录事件
     */
    public static void umengProfileSignOff() {
        if (!mIsInit) {
            return;
        }
        MobclickAgent.onProfileSignOff();

    }

    /**
     * 友盟登录事件
     *
     * @param eventId
     * @param isNeedSource
     */
    public static void umengLoginEvent(String eventId, boolean isNeedSource) {
        if (!mIsInit) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        // Preset attributes go in first, so any event-specific put below with the same key
        // replaces them.
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (isNeedSource) {
            attributes.put("user_source", mChannelName);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 测试log打印
     *
     * @param click
     */
    public static void printLog(String click) {
        CommLogUtils.i("printLog------click: " + click);
    }

    /**
     * 获取预置属性
     *
     * @param mContext
     * @return
     */
    public static Map getPresetAttributes(Context mContext) {
        // A new entity is filled from the context on each call, so every event carries values read
        // at send time.
        PresetAttributeEntity presetAttributeEntity = new PresetAttributeEntity();
        presetAttributeEntity.initData(mContext);

        Map<String, String> map = new HashMap<String, String>();
        /**
         * 唯一ID
         *
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getUserId())) {
            map.put("distinct_id", presetAttributeEntity.getUserId());
        }

        /**
         * 国家（中国）
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getCountry())) {
            map.put("$country", presetAttributeEntity.getCountry());
        }

        /**
         * 城市
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getCity())) {
            map.put("$city", presetAttributeEntity.getCity());
        }

        /**
         * 省份
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getProvince())) {
            map.put("$province", presetAttributeEntity.getProvince());
        }

        /**
         * 运营商（中国移动、中国电信、中国联通等）
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getCarrier())) {
            map.put("$carrier", presetAttributeEntity.getCarrier());
        }

        /**
         * 设备ID
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getDeviceId())) {
            map.put("$device_id", presetAttributeEntity.getDeviceId());
        }

        /**
         * 网络类型
         */
        map.put("$network_type", presetAttributeEntity.getNetworkType());

        /**
         * 事件触发时间
         */
        map.put("time", presetAttributeEntity.getTime());

        /****设备、版本属性***/

        /**
         * 操作系统（Android、iOS、WindowsPhone）
         */
        map.put("$os", presetAttributeEntity.getOsystem());

        /**
         * 操作系统版本
         */
        map.put("$os_version", presetAttributeEntity.getOsVersion());

        /**
         * 设备型号
         */
        map.put("$model", presetAttributeEntity.getModel());

        /**
         * 厂商（vivo、oppo、小米、华为、三星）
         */
        map.put("$manufacturer", presetAttributeEntity.getManufacturer());

        /**
         * app版本号
         */
        if (!TextUtils.isEmpty(presetAttributeEntity.getAppVersion())) {
            map.put("$app_version", presetAttributeEntity.getAppVersion());
        }
        return map;
    }

    private static String getChannelName(Context mContext) {
        if (!mIsInit) {
            return "pugongying";
        }
        // Only reached after initUMeng has set the flag, so it returns the channel AnalyticsConfig
        // reports.
        String channel = AnalyticsConfig.getChannel(mContext);
        return channel;
    }

    public static String parseChannelMetaData(Context mContext) {
        // Reads the channel packed into the APK; null or empty falls back to the default name, so
        // the result is never empty.
        String chanelName = PackerNg.getChannel(mContext);
        if (TextUtils.isEmpty(chanelName)) {
            chanelName = "pugongying";
        }
        return chanelName;
    }

    public static boolean isOpenUmengCrash(Context mContext) {
        // False for the fallback and development channels, which keeps Umeng off for builds with
        // no packed channel; the channel is parsed twice here.
        return !"pugongying".equals(parseChannelMetaData(mContext)) && !"rngdevelop".equals(parseChannelMetaData(mContext));
    }

    public static void umengRecommendEvent(String eventId, boolean isSelf) {
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("umengRecommendEvent:  " + eventId);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (isSelf) {//是否为个人选项卡
            // user_type is "2" when no logged-in user id is stored and "1" otherwise; both keys
            // are added only for the personal tab.
            attributes.put("user_type", TextUtils.isEmpty(UserInfoManager.getKeyUserId()) ? "2" : "1");
            attributes.put("user_source", mChannelName);
        }

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 并发后新类型事件
     *
     * @param eventId
     * @param classId
     * @param classPosition
     */
    public static void umengRecommendEvent(String eventId, String classId, String classPosition) {
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("umengRecommendEvent:  " + eventId + "   " + classId + "  pos: " + classPosition);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        // Class id and position are optional and added only when non-empty.
        if (!TextUtils.isEmpty(classId)) {
            attributes.put("class_id", classId);
        }
        if (!TextUtils.isEmpty(classPosition)) {
            attributes.put("class_position", classPosition);
        }

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 并发后新类型事件
     *
     * @param eventId
     * @param classId
     * @param classPosition
     */
    public static void umengRecommendEvent(String eventId, String classId, int classPosition, String recomId, int recomPosition) {
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("umengRecommendEvent:  " + eventId + "  " + classId + "  " + recomId + " " + recomPosition);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        // All four keys are always put; the int positions become decimal strings, so position 3 is
        // sent as "3".
        attributes.put("room_id", classId);
        attributes.put("room_position", classPosition + "");
        attributes.put("room_class", recomId);
        attributes.put("resource_position", recomPosition + "");

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    public static void umengSearchEvent(String eventId, boolean isNeedSource, String searchResult) {
        if (!mIsInit) {
            return;
        }
        // user_source follows the flag, and search_content is added only when the search text is
        // non-empty.
        CommLogUtils.i("umengSearchEvent:  " + eventId + "  " + searchResult);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (isNeedSource) {
            attributes.put("user_source", mChannelName);
        }
        if (!TextUtils.isEmpty(searchResult)) {
            attributes.put("search_content", searchResult);

        }

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 我个人事件
     *
     * @param eventId
     */
    public static void umengMyEvent(String eventId, boolean isNeedSource) {
        if (!mIsInit) {
            return;
        }
        // Sends the preset attributes, plus user_source when asked for.
        CommLogUtils.i("umengMyEvent:  " + eventId);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (isNeedSource) {
            attributes.put("user_source", mChannelName);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * h5 上传友盟
     *
     * @param eventId
     * @param params
     * @param isNeedSource
     */
    public static void umengH5Event(String eventId, String params, boolean isNeedSource) {
        if (!mIsInit) {
            return;
        }
        // Events without an id are dropped before any map is built.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        CommLogUtils.i("umengH5Event:  " + eventId + " params: " + params);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));

        //用户ID、用户等级
        if (!TextUtils.isEmpty(params)) {
            // Params that do not parse, or that are JSON null, become an empty object, so both
            // lookups below return null and nothing is added. For example,
            // {"B_userID":"7","userLevel":"3"} adds B_userID=7 and B_userLevel=3; note that the
            // source key is "userLevel", not "B_userLevel".
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(params);
            } catch (Exception e) {
                CommLogUtils.i(TAG, "umengH5Event params not a JSON object");
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            String B_userID = jsonObject.getString("B_userID");
            String B_userLevel = jsonObject.getString("userLevel");
            CommLogUtils.i(B_userID + "   ---h5event--- " + B_userLevel);
            if (!TextUtils.isEmpty(B_userID)) {
                attributes.put("B_userID", B_userID);
            }

            if (!TextUtils.isEmpty(B_userLevel)) {
                attributes.put("B_userLevel", B_userLevel);
            }
        }
        //用户来源
        if (isNeedSource) {
            attributes.put("user_source", mChannelName);
        }

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 聊天页面事件
     *
     * @param eventId
     * @param B_userLevel
     * @param isNeedSource
     */
    public static void umengChatRoomPageEvent(Context mContext, String eventId, String B_userLevel, String isOrder, boolean isNeedSource) {
        if (!mIsInit) {
            return;
        }
        // user_source, user_level and user_is_order are each added independently of one another.
        CommLogUtils.i("umengChatRoomPageEvent:  " + eventId + "  " + B_userLevel + " isorder: " + isOrder);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (isNeedSource) {
            attributes.put("user_source", mChannelName);
        }
        if (!TextUtils.isEmpty(B_userLevel)) {
            attributes.put("user_level", B_userLevel);
        }
        if (!TextUtils.isEmpty(isOrder)) {
            attributes.put("user_is_order", isOrder);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 新的聊天页面事件
     *
     * @param eventId
     * @param userLevel
     * @param uid
     */
    public static void umengChatRoomPageEvent(String eventId, String userLevel, String uid) {
        if (!mIsInit) {
            return;
        }
        // Unlike the overload above, this one never adds user_source and sends the uid as user_id.
        CommLogUtils.i("umengChatRoomPageEvent:  " + eventId + "  " + userLevel + " userId: " + uid);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));

        if (!TextUtils.isEmpty(userLevel)) {
            attributes.put("user_level", userLevel);
        }
        if (!TextUtils.isEmpty(uid)) {
            attributes.put("user_id", uid);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 聊天页面热词点击事件
     *
     * @param eventId
     * @param isOrder
     */
    public static void umengChatRoomHotWordEvent(Context mContext, String eventId, String userLevel, String isOrder, String hotWord, String redPackageId) {
        if (!mIsInit) {
            return;
        }
        // Each of the four optional values is added only when non-empty.
        CommLogUtils.i("umengChatRoomHotWordEvent:  " + eventId + "  " + hotWord + " redPackageId: " + redPackageId);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));

        if (!TextUtils.isEmpty(userLevel)) {
            attributes.put("user_level", userLevel);
        }
        if (!TextUtils.isEmpty(isOrder)) {
            attributes.put("user_is_order", isOrder);
        }
        if (!TextUtils.isEmpty(hotWord)) {
            attributes.put("hot_word", hotWord);
        }

        if (!TextUtils.isEmpty(redPackageId)) {
            attributes.put("redpackage_id", redPackageId);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 聊天音效点击事件
     */
    public static void umengChatRoomSoundEffectEvent(String eventId, String userLevel, String soundEffectId) {
        if (!mIsInit) {
            return;
        }
        // Sends user_level and soundeffect_id only when present.
        CommLogUtils.i("umengChatRoomSoundEffectEvent:  " + eventId + "  " + soundEffectId);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));

        if (!TextUtils.isEmpty(userLevel)) {
            attributes.put("user_level", userLevel);
        }
        if (!TextUtils.isEmpty(soundEffectId)) {
            attributes.put("soundeffect_id", soundEffectId);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 聊天好感度事件
     */
    public static void umengChatRoomLoveValueEvent(String eventId, String userLevel, String loveValuesOpen) {
        if (!mIsInit) {
            return;
        }
        // Sends user_level and love_values_open only when present.
        CommLogUtils.i("umengChatRoomLoveValueEvent:  " + eventId + "  " + loveValuesOpen);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (!TextUtils.isEmpty(userLevel)) {
            attributes.put("user_level", userLevel);
        }
        if (!TextUtils.isEmpty(loveValuesOpen)) {
            attributes.put("love_values_open", loveValuesOpen);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 用户注册事件
     */
    public static void umengSelfRegisterEvent(String uid) {
        // ReYun registration and login are reported before the Umeng check, so they are sent even
        // when Umeng is off; the Umeng event carries only userid, with no preset attributes.
        ReYunUtils.reyunRegisterEvent(uid);
        ReYunUtils.reyunLoginSuccessEvent(uid);
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("------umengSelfRegisterEvent--- " + uid);
        Map<String, String> attributes = new HashMap<>();
        attributes.put("userid", uid);

        MobclickAgent.onEvent(ContextUtils.getContext(), "__register", attributes);
    }

    /**
     * 用户付款事件
     *
     * @param orderId
     * @param paymentType
     * @param amount
     */
    public static void umengSelfPayEvent(String orderId, String paymentType, String amount) {
        // The amount is parsed as a float for ReYun only: "6" sends a payment of 6.0 CNY, while
        // "0", a negative amount or an unparseable string sends nothing to ReYun.
        float moneyValue = 0;
        try {
            moneyValue = Float.parseFloat(amount);
        } catch (Exception e) {
        }
        if (moneyValue > 0) {
            ReYunUtils.reyunPaymentEvent(orderId, paymentType, "CNY", moneyValue);
        }
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("------umengSelfPayEvent---   " + orderId + "  " + amount);
        String userId = UserInfoManager.getKeyUserId();
        // Without a logged-in user id no Umeng payment event is sent, though ReYun may already
        // have received one.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("userid", userId);
        if (!TextUtils.isEmpty(orderId)) {
            attributes.put("orderid", orderId);
        }
        int intValue = 0;
        try {
            // item is the integer amount times ten: "6" gives 60, while "6.5" fails parseInt and
            // gives 0, yet "6.5" is still sent unchanged as amount.
            intValue = Integer.parseInt(amount);
        } catch (Exception e) {

        }
        attributes.put("item", intValue * 10);
        if (!TextUtils.isEmpty(amount)) {
            attributes.put("amount", amount);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), "__finish_payment", attributes);
    }

    /**
     * 赠送礼物
     *
     * @param eventId
     * @param sitePosition
     * @param userLevel
     * @param balance
     * @param giftId
     */
    public static void umengChatRoomSendGiftEvent(String eventId, int sitePosition, int userLevel, long balance, String giftId, String giftName, int giftNumber, String toUserId, boolean doubleClick) {
        if (!mIsInit) {
            return;
        }
        // Int and long values below are sent as decimal strings; gift id, gift name and recipient
        // are optional.
        CommLogUtils.i(doubleClick + " ---umengChatRoomSendGiftEvent:  " + eventId + "  " + sitePosition + "," + userLevel + "  : " + balance + " " + giftId + " " + giftName + " " + giftNumber + "   to  " + toUserId);

        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        attributes.put("mic_seat", sitePosition + "");
        attributes.put("user_level", userLevel + "");
        // A double-click event sends is_double_hit=1 in place of gold_balance; a single click
        // sends the balance and no double-hit key.
        if (doubleClick) {
            attributes.put("is_double_hit", "1");
        } else {
            attributes.put("gold_balance", balance + "");
        }
        if (!TextUtils.isEmpty(giftId)) {
            attributes.put("gift_id", giftId);
        }

        if (!TextUtils.isEmpty(giftName)) {
            attributes.put("gift_name", giftName);

        }
        attributes.put("gift_number", giftNumber + "");

        if (!TextUtils.isEmpty(toUserId)) {
            attributes.put("to_send_user_id", toUserId);
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 发礼包
     *
     * @param eventId
     * @param userLevel
     */
    public static void umengChatRoomSendRedPkgEvent(String eventId, String isOrder, int userLevel, long balance, String redPackageId, int redPackageNumber, long redPackageGold, int redPackageTime) {
        if (!mIsInit) {
            return;
        }
        // Only user_is_order and redpackage_id are optional; the numeric fields are always sent as
        // strings.
        CommLogUtils.i(" ---umengChatRoomSendRedPkgEvent:  " + eventId + " " + isOrder + "," + userLevel + "  : " + balance + " " + redPackageId + " " + redPackageNumber + " " + redPackageGold + "   time  " + redPackageTime);

        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (!TextUtils.isEmpty(isOrder)) {
            attributes.put("user_is_order", isOrder);
        }
        attributes.put("user_level", userLevel + "");
        attributes.put("gold_balance", balance + "");
        if (!TextUtils.isEmpty(redPackageId)) {
            attributes.put("redpackage_id", redPackageId);
        }
        attributes.put("redpackage_number", redPackageNumber + "");
        attributes.put("redpackage_gold", redPackageGold + "");
        attributes.put("redpackage_time", redPackageTime + "");
        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 房间设置保存
     *
     * @param eventId
     * @param isOrder
     */
    public static void umengChatRoomSettingSaveEvent(String eventId, String isOrder, RoomInfoEntity roomData) {
        if (!mIsInit) {
            return;
        }
        // Without room data the event is skipped entirely.
        if (roomData == null) {
            return;
        }
        CommLogUtils.i("umengChatRoomPageEvent:  " + eventId + " isorder: " + isOrder);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        if (!TextUtils.isEmpty(isOrder)) {
            attributes.put("user_is_order", isOrder);
        }
        if (!TextUtils.isEmpty(roomData.getRoomTitle())) {
            attributes.put("room_title", roomData.getRoomTitle());
        }
        if (!TextUtils.isEmpty(roomData.getTag())) {
            attributes.put("room_label", roomData.getTag());

        }
        if (!TextUtils.isEmpty(roomData.getIsrecommend())) {
            attributes.put("room_is_recommend", roomData.getIsrecommend());
        }
        if (!TextUtils.isEmpty(roomData.getIsLocked())) {
            attributes.put("room_is_lock", roomData.getIsLocked());
        }
        if (!TextUtils.isEmpty(roomData.getTemplate())) {
            attributes.put("room_template", roomData.getTemplate());
        }
        // Always put, as the string form of whatever getIsClosedScreen returns, including "null".
        attributes.put("room_publicscreen_state", "" + roomData.getIsClosedScreen());
        if (!TextUtils.isEmpty(roomData.getNoticeContent())) {
            attributes.put("room_notice", roomData.getNoticeContent());
        }

        MobclickAgent.onEvent(ContextUtils.getContext(), eventId, attributes);
    }

    /**
     * 麦位排序事件
     *
     * @param isUp
     * @param position
     */
    public static void umengChatRoomWheatPositionEvent(String eventid, boolean isUp, int position) {
        if (!mIsInit) {
            return;
        }
        CommLogUtils.i("umengChatRoomPageEvent:  " + eventid + "   : " + isUp + "  seat: " + position);
        Map<String, String> attributes = new HashMap<>();
        attributes.putAll(getPresetAttributes(ContextUtils.getContext()));
        // The seat number goes under exactly one key: up_order_source when isUp is true,
        // down_order_source otherwise.
        if (isUp) {
            attributes.put("up_order_source", position + "");
        } else {
            attributes.put("down_order_source", position + "");
        }
        MobclickAgent.onEvent(ContextUtils.getContext(), eventid, attributes);
    }


}
