/*
 * Dispatches route strings to app screens. GateProcess sends bbvoiceapproute links to
 * parseNativeParam, opens http and https links in the web view, and ignores other schemes.
 * parseNativeParam matches the URI host, ignoring case, against a fixed set of names. Depending on
 * the match it opens a web page, posts an EventBus event, starts an ARouter route, requests
 * permissions before a chat room lock check, or shows a pay dialog. The matchingUserPage and
 * alchemyWorkshop branches fall back to the login route when no user id is stored.
 */
package com.meltevia.common_library.aroute;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.dialog.PlaceOrderPayDialog;
import com.meltevia.common_library.dialog.PwdEditTextDialog;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;

import org.simple.eventbus.EventBus;

public class ArouterGate {
    public static final String MODE_NATIVE = "1";
    public static final String MODE_HTML = "2";
    /**
     * Hosts are compared against these names ignoring case, so mygrade also matches myGrade.
     */
    private static final String MY_GRADE = "myGrade";
    /**
     * 点击私聊名字以及头像
     */
    private static final String USERINFO_CARD = "userInfoCard";
    private static final String CHATROOM_DETAIL = "chatRoomDetail";
    /**
     * 头像点击：进入到h5页面：个人资料卡页
     */
    private static final String USERINFO_PAGE = "userInfoPage";

    /**
     * A single listener shared by the whole class, set through setCallListener.
     */
    private static CallListener callListener;

    /**
     * ARouter跳转-通用解析（最外层）
     *
     * @param activity
     * @param gotToRouterString
     */
    public static void GateProcess(Context activity, String gotToRouterString) {
        // Null or empty input does nothing.
        if (!TextUtils.isEmpty(gotToRouterString)) {
            Uri uri = Uri.parse(gotToRouterString);
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("bbvoiceapproute".equalsIgnoreCase(scheme)) {
                    parseNativeParam(activity, gotToRouterString);
                } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    // http and https links skip the native parser and open in the general web view
                    // in a new task.
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, activity, gotToRouterString);
                }
            }

        }
    }


    /**
     * The string is parsed again here so this method can also be called directly. A host that
     * matches none of the names falls through every branch and does nothing.
     */
    public static void parseNativeParam(final Context context, final String gotToRouterString) {
        Uri uri = Uri.parse(gotToRouterString);
        if (uri != null) {
            String hostWithoutScheme = uri.getHost();
            if (MY_GRADE.equalsIgnoreCase(hostWithoutScheme)) {
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context,
                        RngConstants.H5UrlConstans.MINE_GRADE_URL);
            } else if (USERINFO_CARD.equalsIgnoreCase(hostWithoutScheme)) {
                String userId = uri.getQueryParameter("userId");
                String roomId = uri.getQueryParameter("roomId");
                EventStatusChangeEntity eventEntity = new EventStatusChangeEntity();
                eventEntity.userCardDialogUserId = userId;
                eventEntity.userCardDialogRoomId = roomId;
                // The card dialog is not opened here; whatever subscribes to this tag shows it. A
                // missing parameter arrives as null.
                EventBus.getDefault().post(eventEntity, "h5_jump_user_card_dialog_tag");
            } else if (CHATROOM_DETAIL.equalsIgnoreCase(hostWithoutScheme)) {
                //判断是否是房间ID
                final String roomId = uri.getQueryParameter("roomId");
                // Only the base activity can run the room lock check directly. Any other context
                // goes through the push router page with the original string.
                if (context instanceof VoiceBbBaseFragmentActivity) {
                    Activity act = (Activity) context;
                    // A finishing or destroyed activity gets neither the permission request nor
                    // the room check.
                    if (act.isFinishing() || act.isDestroyed()) return;
                    RxPermissions rxPermissions = new RxPermissions(act);
                    // RxPermissions emits one Boolean, which is true only if all three permissions
                    // are granted.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(new
                                                                                                                           Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted || !granted) {
                                //聊天室支持1.房间密码进入，2.跳转进入
                                if (!TextUtils.isEmpty(roomId)) {
                                    ((VoiceBbBaseFragmentActivity) context)
                                            .sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
                                }
                            }
                        }
                    });
                } else {
                    //交给路由跳转页判断权限
                    ARouter.getInstance().build(JumpProtocol.USER_JUMP_URL.PUSH_ROUTER_JUMP_URL)
                            .withString("mGotToRouterString", gotToRouterString)
                            .navigation(context);
                }
            } else if (USERINFO_PAGE.equalsIgnoreCase(hostWithoutScheme)) {
                String userId = uri.getQueryParameter("userId");
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context,
                        RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + userId);
            } else if ("playSkillListPage".equalsIgnoreCase(hostWithoutScheme)) {
                //陪玩技能列表长链接解析
                String userId = uri.getQueryParameter("userId");
                ARouter.getInstance().
                        build(JumpProtocol.PLAY_JUMP_URL.PLAY_SKILL_LIST_PAGE_JUMP_URL)
                        .withString("userId", userId).navigation(context);
            } else if ("playSkillDtlPage".equalsIgnoreCase(hostWithoutScheme)) {
                //陪玩技能详情长链接解析
                String userId = uri.getQueryParameter("userId");
                // Both ids are forwarded as strings, and absent ones are passed as null.
                String accompanyId = uri.getQueryParameter("accompanyId");
                ARouter.getInstance().
                        build(JumpProtocol.PLAY_JUMP_URL.PLAY_DETAIL_JUMP_URL)
                        .withString("userId", userId).withString("accompanyId", accompanyId).navigation(context);
            } else if ("playSkillCommitOrderPage".equalsIgnoreCase(hostWithoutScheme)) {
                //陪玩下单
                String userId = uri.getQueryParameter("userId");
                String accompanyId = uri.getQueryParameter("accompanyId");
                // The userId query value is sent under the key accompanyUserId, unlike the other
                // play routes, which use userId.
                ARouter.getInstance().
                        build(JumpProtocol.PLAY_JUMP_URL.PLACE_ORDER_JUMP_URL)
                        .withString("accompanyUserId", userId).withString("accompanyId", accompanyId).navigation(context);
            } else if ("orderDtlPayPage".equalsIgnoreCase(hostWithoutScheme)) {
                //去支付页面
                String money = uri.getQueryParameter("orderMoney");
                // The orderId query value becomes orderNo here, and orderMoney becomes money.
                String orderNo = uri.getQueryParameter("orderId");
                // No dialog opens when orderId is missing.
                showPayDialog(orderNo, money, context);
            } else if ("centerDialog".equalsIgnoreCase(hostWithoutScheme)) {
                //去往EntryDailyAttendance Center Dialog Webview,解析url，拿到webview url

                int paramStartIndex = gotToRouterString.indexOf("h5Url=") + "h5Url=".length();
                // Everything after the first "h5Url=" is taken as the page address and
                // URL-decoded, so any later & parameters become part of it; for example,
                // h5Url=a%3Fx%3D1 yields a?x=1.
                String h5Url = URLDecoder.decode(gotToRouterString.substring(paramStartIndex));
                ARouter.getInstance()
                        .build(JumpProtocol.WEB_VIEW_JUMP_URL.DAILY_ATTENDANCE_WEBVIEW_JUMP_URL)
                        .withString("extra_url", h5Url)
                        //增加标志位
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(context);

            } else if ("bottomDialog".equalsIgnoreCase(hostWithoutScheme)) {
                //去往Bottom Dialog Webview,解析url，拿到webview url
                int paramStartIndex = gotToRouterString.indexOf("h5Url=") + "h5Url=".length();
                // Parsed the same way as centerDialog, but opened on the bottom web view route.
                String h5Url = URLDecoder.decode(gotToRouterString.substring(paramStartIndex));
                ARouter.getInstance()
                        .build(JumpProtocol.WEB_VIEW_JUMP_URL.BOTTOM_WEBVIEW_JUMP_URL)
                        .withString("extra_url", h5Url)
                        //增加标志位
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(context);
            } else if ("playHomepage".equalsIgnoreCase(hostWithoutScheme)) {
                //去往陪玩服务号
                int skillId = 0;
                // skillId stays 0 when the parameter is absent or not an integer, because the
                // parse exception is ignored.
                try {
                    skillId = Integer.parseInt(uri.getQueryParameter("skillId"));
                } catch (Exception e) {
                }
                ARouter.getInstance()
                        .build(JumpProtocol.USER_JUMP_URL.ACCOMPANY_PLAY_JUMP_URL)
                        .withInt("skillId", skillId)
                        .navigation(context);
            } else if ("matchingUserPage".equalsIgnoreCase(hostWithoutScheme)) {
                // Needs a stored user id; without one, the login route opens instead.
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    ARouter.getInstance().
                            build(JumpProtocol.USER_JUMP_URL.HEART_MATCH_ACTIVITY_JUMP_URL)
                            .navigation(context);
                } else {
                    ARouter
                            .getInstance().build(
                            JumpProtocol.USER_JUMP_URL.LOGIN_JUMP_URL).navigation(context);
                }
            } else if ("alchemyWorkshop".equalsIgnoreCase(hostWithoutScheme)) {
                //炼金工坊
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    // projectId may be null if it is absent, and it is passed on as is.
                    String projectId = uri.getQueryParameter("projectId");
                    ARouter.getInstance()
                            .build(JumpProtocol.GAME_JUMP_URL.MAGIC_ALCHEMY_BASE_JUMP_URL)
                            .withString("projectId", projectId)
                            .navigation(context);
                } else {
                    ARouter
                            .getInstance().build(
                            JumpProtocol.USER_JUMP_URL.LOGIN_JUMP_URL).navigation(context);
                }
            }


        }
    }

    /**
     * Does nothing without an order id. Otherwise it shows the pay dialog for the current user,
     * with 1 as its first argument and money passed as the raw query string.
     */
    private static void showPayDialog(String orderId, String money, Context activity) {
        if (TextUtils.isEmpty(orderId)) return;
        String userId = UserInfoManager.getKeyUserId();
        PlaceOrderPayDialog orderPayDialog = new PlaceOrderPayDialog(activity);
        orderPayDialog.showDialog(1, userId, orderId,
                money);
    }

    private static boolean mIsPassPswd;
    private static PwdEditTextDialog mPwdEditTextDialog;

    /**
     * Writes the static field, so a call on any instance replaces the listener for all of them.
     */
    public void setCallListener(CallListener listener) {
        callListener = listener;
    }

    public interface CallListener {
        void sucess();

        void failed();
    }
}
