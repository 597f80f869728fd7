/*
 * Builds JSON request bodies for the chat room's mini-games (egg smashing with hammers,
 * multi-player box opening, gift smelting) and for the gold balance, and posts each one through
 * the shared OKHttpHelper instance. Every request method follows the same path: fill a fastjson
 * JSONObject from its arguments, serialize it with toJSONString, and post the string to a URL
 * constant from Protocol, so the server's reply reaches only the caller's StringCallback. The
 * class keeps no state between calls, so the order of requests is left to the caller. The helpers
 * near the end turn material lists into display strings or into a SmeltBuyParams array shaped for
 * the Object giftArray parameters. smeltBuyGiftRequest sends nothing when giftArray is null, which
 * is what getBuyParams returns for an empty list.
 */
package com.meltevia.chatroom.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.DateUtil;
import com.meltevia.chatroom.bean.MyMaterialEntity;
import com.meltevia.chatroom.bean.SmeltBuyParams;
import com.meltevia.chatroom.bean.SmeltInfoEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngConstants;

import java.util.List;

/**
 * Describe Game工具类
 */
public class GameUtil {

    /**
     * Describe 砸蛋游戏信息
     *
     * @param roomId    房间号
     * @param eggGameId 游戏ID
     */
    public static void getEggGameInfoRequest(Context context, String roomId, String eggGameId, StringCallback callback) {
        // Both ids go into the body as given; fastjson leaves null values out of toJSONString by
        // default, so a null id drops its key instead of sending null.
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("eggGameId", eggGameId);
        // The serialized string is posted, not the JSONObject, so later changes to the object
        // would not reach the request.
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_EGGGAME_INFO_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取锤子数量
     */
    public static void getHammerAmountRequest(Context context, String userId, StringCallback callback) {
        // The body carries only the user id, as {"userId":"..."}.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_HAMMER_AMOUNT_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取锤子价格
     */
    public static void getHammerPriceRequest(Context context, String userId, StringCallback callback) {
        JSONObject object = new JSONObject();
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_HAMMER_PRICE_URL, object.toJSONString(), callback);
    }

    /***
     * Describe 购买锤子
     */
    public static void sendPurchaseHammerRequest(Context context, String userId, int amount, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        // amount + "" sends the count as a JSON string, so 3 becomes "amount":"3", not a number;
        // the server side expects this form, so keep it when editing.
        object.put("amount", amount + "");
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_PURCHASE_HAMMER_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 玩游戏
     */
    public static void sendPlayGameRequest(Context context, String roomId, String userId, int amount, String eggGameId, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        // amount is sent as a string here as well, for example 10 becomes "10", while roomId,
        // userId and eggGameId pass through unchanged.
        object.put("amount", amount + "");
        object.put("eggGameId", eggGameId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_PLAY_GAME_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取砸蛋浏览记录
     */
    public static void getPlayGameRecordRequest(Context context, String roomId, String userId, String eggGameId, int pageNum, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("roomId", roomId);
        // pageNum goes out as a string, for example 2 becomes "2". The box-opening list methods
        // further down put pageNum and pageSize as JSON numbers, so each endpoint has its own
        // form.
        object.put("pageNum", pageNum + "");
        object.put("eggGameId", eggGameId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_PLAY_GAME_RECORD_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取砸蛋用户信息+排行
     */
    public static void getUserRankingRequest(Context context, String roomId, String userId, String eggGameId, boolean isToday, StringCallback callback) {
        JSONObject object = new JSONObject();
        // isToday only picks the createDate value. The current day uses offset 0, the other case
        // passes -24 to DateUtil.getDayOfDate, and both are formatted with the pattern yyyy-MM-dd.
        if (isToday) {
            object.put("createDate", DateUtil.getDayOfDate(0, "yyyy-MM-dd"));
        } else {
            object.put("createDate", DateUtil.getDayOfDate(-24, "yyyy-MM-dd"));
        }
        object.put("userId", userId);
        object.put("roomId", roomId);
        object.put("eggGameId", eggGameId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_USER_RANKING_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取砸蛋游戏进度
     */
    public static void getGameProgressReqeust(Context context, String roomId, String eggGameId, StringCallback callback) {
        // Same two keys as getEggGameInfoRequest; only the target URL differs.
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("eggGameId", eggGameId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_GAME_PROGRESS_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取游戏十大玩家记录
     */
    public static void getTop20PlayGameRecordRequest(Context context, String roomId, String eggGameId, StringCallback callback) {
        // Body identical to getGameProgressReqeust; the Protocol constant alone decides which
        // record list the server returns.
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("eggGameId", eggGameId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_TOP10_PLAY_CAME_RECORD_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取开箱游戏及关联信息
     */
    public static void getBoxGameInfoRequest(Context context, String projectId, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_BOXGAME_INFO_URL, object.toJSONString(), callback);
    }

    /**
     * Describe  创建多人开箱
     */
    public static void createBoxRequest(Context context, String userId, String projectId, String
            pBoxId, String numbers, String numId, StringCallback callback) {
        // numbers is a String parameter and is sent untouched, unlike the int amounts elsewhere
        // that are turned into strings.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("pBoxId", pBoxId);
        object.put("numbers", numbers);
        object.put("numId", numId);
        OKHttpHelper.getInstance().postJson(context, Protocol.GAME_API_URL.GAME_CREATE_BOXGAME_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 开箱列表数据(多人)
     */
    public static void getBoxListRequest(Context context, String roomId, String userId, String projectId, int pageNum, int pageSize, StringCallback callback) {
        // pageSize and pageNum are put as int values, so they serialize as JSON numbers, for
        // example "pageNum":1.
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("pageSize", pageSize);
        object.put("pageNum", pageNum);
        OKHttpHelper.getInstance().postJson(context, Protocol.GAME_API_URL.GAME_GET_BOX_LIST_URL,
                object.toJSONString(), callback);
    }

    /**
     * Describe 开箱游戏(多人)
     */
    public static void playBoxGameRequest(Context context, String userId, String projectId, String
            pBoxId, String numId, String boxId, StringCallback callback) {
        // pBoxId and numId should be the same ids used when creating the box, so that boxId names
        // a box inside it.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("pBoxId", pBoxId);
        object.put("numId", numId);
        object.put("boxId", boxId);
        OKHttpHelper.getInstance().postJson(context, Protocol.GAME_API_URL.GAME_PLAY_BOX_GAME_URL,
                object.toJSONString(), callback);
    }

    /**
     * Describe 获取开箱探索详情
     */
    public static void getExploreDetail(Context context, String projectId, String boxId, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        object.put("boxId", boxId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GET_BOX_EXPLORE_DETAIL_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取项目开箱记录
     */
    public static void getLaunchRecord(Context context, String projectId, String userId, int pageNum, int pageSize, StringCallback callback) {
        // Page values go out as JSON numbers here, the same as in getExploreRecord, which sends an
        // identical body to a different URL.
        JSONObject object = new JSONObject();
        object.put("pageNum", pageNum);
        object.put("pageSize", pageSize);
        object.put("userId", userId);
        object.put("projectId", projectId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_LAUNCH_RECORD_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取用户开箱记录
     */
    public static void getExploreRecord(Context context, String projectId, String userId, int pageNum, int pageSize, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("pageNum", pageNum);
        object.put("pageSize", pageSize);
        object.put("userId", userId);
        object.put("projectId", projectId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_EXPLORE_RECORD_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取开箱游戏奖励
     */
    public static void getRewardRequest(Context context, String projectId, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("projectId", projectId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_REWARD_URL, object.toJSONString(), callback);
    }

    /*********************金币炼造 start*********************/

    /**
     * Describe 获取五系礼物列表
     */
    public static void getSmeltGameListRequest(Context context, String userId, String
            projectId, StringCallback callback) {
        // Only userId and projectId are needed; the returned gift list is what the smelting calls
        // below refer to by smeltGiftId.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_SMELT_GAME_LIST_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 炼造游戏
     */
    public static void playSmeltGameRequest(Context context, String userId, String projectId,
                                            String smeltGiftId, int smeltAmount, Object giftArray, int isUsedMagic,
                                            String orderId, StringCallback callback) {
        // smeltAmount is sent as a string and isUsedMagic as a number, so 2 and 1 serialize as
        // "smeltAmount":"2" and "isUsedMagic":1.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("smeltGiftId", smeltGiftId);
        object.put("smeltAmount", smeltAmount + "");
        // giftArray is serialized on its own first, so the body holds it as a JSON string value,
        // for example "giftArray":"[{...}]", not as a nested array.
        object.put("giftArray", JSONObject.toJSONString(giftArray));
        object.put("isUsedMagic", isUsedMagic);
        // TextUtils.isEmpty is true for null and "", so orderId is left out entirely unless it has
        // text, letting one method serve both a first smelt and one tied to an order.
        if (!TextUtils.isEmpty(orderId)) {
            object.put("orderId", orderId);
        }
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_PLAY_SMELT_GAME_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 再次炼造
     */
    public static void playSmeltGameAgainRequest(Context context, String userId, String
            projectId, String smeltGiftId, String orderId, StringCallback callback) {
        // Unlike playSmeltGameRequest, orderId is always put; a null orderId is dropped only by
        // fastjson's default null handling.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("smeltGiftId", smeltGiftId);
        object.put("orderId", orderId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_PLAY_SMELT_GAME_AGAIN_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取剩余可用原料
     */
    public static void getRemainderMaterialRequest(Context context, String userId, String
            orderId, StringCallback callback) {
        // The server looks up the leftover materials by orderId for this user.
        JSONObject object = new JSONObject();
        object.put("orderId", orderId);
        object.put("userId", userId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_REMAINDER_MATERIAL_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 判断礼物数量是否足够
     */
    public static void checkGiftAmountIsEnoughRequest(Context context, String userId, String
            giftId, String smeltGiftId, int smeltAmount, String materialId, int amount,
                                                      StringCallback callback) {
        // smeltAmount and amount are converted to strings the same way as the other count fields,
        // for example 5 becomes "5".
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("giftId", giftId);
        object.put("smeltGiftId", smeltGiftId);
        object.put("smeltAmount", smeltAmount + "");
        object.put("materialId", materialId);
        object.put("amount", amount + "");
        OKHttpHelper.getInstance().postJson(context, Protocol.GAME_API_URL.GAME_CHECK_GIFT_AMOUNT_ENOUGH_URL,
                object.toJSONString(), callback);
    }


    /**
     * Describe 获取炼造物品列表(背包)
     */
    public static void getMyMaterialListRequest(Context context, String userId, String
            smeltGiftId, StringCallback callback) {
        // The backpack list is filtered by smeltGiftId, so the same user gets different lists for
        // different target gifts.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("smeltGiftId", smeltGiftId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_SMELT_GET_MY_MATERIAL_LIST_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 获取炼造记录
     */
    public static void getMySmeltRecordListRequest(Context context, String userId, String
            projectId, int pageNum, int pageSize, StringCallback callback) {
        // pageNum and pageSize are sent as strings here, unlike the box-opening record requests
        // that send numbers.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("projectId", projectId);
        object.put("pageNum", pageNum + "");
        object.put("pageSize", pageSize + "");
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_GET_MY_SMELT_RECORD_LIST_URL, object.toJSONString(), callback);
    }

    /**
     * Describe 购买炼造礼物
     */
    public static void smeltBuyGiftRequest(Context context, String userId, String smeltGiftId,
                                           Object giftArray, StringCallback callback) {
        // A null giftArray ends the call before any request, so the callback is never invoked and
        // the caller gets no response at all.
        if (giftArray == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("smeltGiftId", smeltGiftId);
        // As in playSmeltGameRequest, the array is nested as a JSON string; getBuyParams builds
        // the matching SmeltBuyParams array.
        object.put("giftArray", JSONObject.toJSONString(giftArray));
        OKHttpHelper.getInstance().postJson(context, Protocol
                .GAME_API_URL.GAME_SMELT_BUY_GIFT_URL, object.toJSONString(), callback);
    }

    /**
     * Posts to the user API constants rather than the game ones, with only userId in the body.
     */
    public static void findGoldRequest(Context context, String userId, StringCallback callback) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        OKHttpHelper.getInstance().postJson(context, Protocol
                .USER_API_URL.USER_FIND_MY_GOLD_URL, object.toJSONString(), callback);
    }

    /**
     * context is final because the anonymous callback captures it to open the wallet page later.
     */
    public static void showRechargeDialog(final Context context, String title, String leftTitle, String rightTitle, String content) {
        // The left button's handler is empty, so only the right button leads anywhere.
        new CommonTipDialog(context, title, leftTitle, rightTitle, content, true, new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {
            }

            @Override
            public void onClickRightBtn() {
                // The right button opens the wallet H5 page from RngConstants through ARouterEx.
                ARouterEx.openWebView(-1, context, RngConstants.H5UrlConstans.MINE_WALLET_URL);
            }
        }).show();
    }

    /**
     * Describe 总结物品列表字符串
     */
    public static String parseMaterial(List<MyMaterialEntity> list) {
        // Returns null, not an empty string, for a null or empty list, so callers must check for
        // null before showing the result.
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (MyMaterialEntity entity : list) {
            // Each entry adds name, "x", diff amount and the separator "、"; entries A with 2 and B
            // with 5 build "Ax2、Bx5、".
            builder.append(entity.getGiftName() + "x" + entity.getDiffAmount() + "、");
        }
        // Drops the single trailing "、" character, so the example above returns "Ax2、Bx5".
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return builder.toString();
        }
    }

    /**
     * Describe 计算投入原料信息
     */
    public static String parsePutMaterial(List<SmeltInfoEntity.SmeltGiftListBean
            .MaterialGiftListBean> list) {
        // Same null rule as parseMaterial for a missing or empty list.
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean entity : list) {
            // Reads the public putAmount field instead of a getter; the format and the
            // trailing-separator removal match parseMaterial.
            builder.append(entity.getGiftName() + "x" + entity.putAmount + "、");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return builder.toString();
        }
    }

    /**
     * Describe 获取购买礼物时参数
     */
    public static Object getBuyParams(List<MyMaterialEntity> list) {
        // null for an empty list, which smeltBuyGiftRequest treats as nothing to send.
        if (list == null || list.size() == 0) {
            return null;
        }
        int size = list.size();
        // The array has one slot per list entry, kept in list order.
        SmeltBuyParams[] params = new SmeltBuyParams[size];
        for (int i = 0; i < size; i++) {
            SmeltBuyParams smeltBuyParams = new SmeltBuyParams();
            // key holds the gift id and value holds the diff amount as a string, so an entry with
            // diff 3 gives value "3".
            smeltBuyParams.key = list.get(i).getGiftId();
            smeltBuyParams.value = list.get(i).getDiffAmount() + "";
            params[i] = smeltBuyParams;
        }
        return params;
    }
    /*********************金币炼造 end*********************/
}
