/*
 * Lists the users muted in a room, in a full-width bottom dialog, and lets the operator lift a
 * mute. Building the dialog posts the room id to the muted-list endpoint. A non-empty result fills
 * the ListView through ChatRoomTabooListItemAdapter; otherwise the no-data view is shown. A row
 * callback picks the room-level or platform-wide unmute request from the user's status. On success
 * the matching user is removed from mlist and the adapter is refreshed. A failure with code "9999"
 * posts an event tagged refresh_room_info_tag, and other failures show a toast.
 */
package com.meltevia.chatroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.ChatRoomNetUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomTabooListItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TabooListDialog extends Dialog {

    /**
     * Stays null until the load response arrives. After that, the unmute success handlers remove
     * entries from it in place.
     */
    private List<UserInfoEntity> mlist;
    private Context mContext;
    /**
     * Created only when the loaded list is non-empty, so it is null while the no-data view is
     * showing.
     */
    private ChatRoomTabooListItemAdapter mAdapter;

    // 房间信息
    RoomInfoEntity roomInfo;

    @BindView(R.id.chatroom_taboo_list_lv)
    ListView tabooListLv;
    @BindView(R.id.chatroom_taboo_list_no_data_view)
    TextView noDataTv;


    /**
     * 创建一个TabooListDialog
     *
     * @param context 上下文
     */
    public TabooListDialog(@NonNull Context context, RoomInfoEntity roomInfo) {
        super(context);
        init(context, roomInfo);
    }

    /**
     * 创建一个dialog
     *
     * @param context        上下文
     * @param themeResId     主题
     */
    public TabooListDialog(@NonNull Context context, int themeResId, RoomInfoEntity roomInfo) {
        super(context, themeResId);
        init(context, roomInfo);
    }

    /**
     * The order matters: set the content, size the window, bind the views, then start the request
     * whose response writes to the bound views.
     */
    private void init(Context context, RoomInfoEntity roomInfo) {
        mContext = context;
        this.roomInfo = roomInfo;
        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.chatroom_disable_speech_list, null);
        setContentView(view);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度为屏幕宽度一样
        lp.width = display.getWidth();
        // 设置位置为最底部
        lp.gravity = Gravity.BOTTOM;
        // 设置无边框
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        // 点击其他区域可以取消
        setCancelable(true);
        ButterKnife.bind(this, view);

        // 向服务器请求房间被禁言列表
        sendLoadRoomDisableSpeechListRequest();
    }

    @OnClick(R.id.chatroom_taboo_list_close_iv)
    public void closeDialog() {
        dismiss();
    }

    /**
     * 向服务器请求房间被禁言列表
     */
    private void sendLoadRoomDisableSpeechListRequest() {
        JSONObject body = new JSONObject();
        // The request body is {"roomId": ...}. roomInfo must be non-null here, or getRoomId
        // throws.
        body.put("roomId",roomInfo.getRoomId());

        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOAD_ROOM_DISABLE_SPEECH_LIST_API_URL,
                body.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doLoadRoomDisableSpeechListResponse(responseResult);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        // On failure only a toast is shown. mlist stays null and the no-data view
                        // keeps whatever visibility the layout gives it.
                        Toast.makeText(mContext, responseResult.msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 向服务器请求房间被禁言列表时的回调
     */
    private void doLoadRoomDisableSpeechListResponse(@NonNull ResponseResult responseResult) {
        // The null check below covers both a null parse result and an empty array. Either way, the
        // no-data view is shown.
        mlist = JSONObject.parseArray(responseResult.data, UserInfoEntity.class);

        if (mlist != null && mlist.size() > 0) {
            noDataTv.setVisibility(View.GONE);
            // roomInfo.getUser() must be non-null, because its role is passed to the adapter,
            // presumably to decide which rows offer the cancel action.
            mAdapter = new ChatRoomTabooListItemAdapter(mContext, roomInfo.getUser().getRole(), mlist, new CallbackListener() {
                @Override
                public void cancelDisableSpeech(String userId,int position) {
                    // position is used as an index into mlist, so it must match the adapter's row
                    // positions in that list.
                    UserInfoEntity temp = mlist.get(position);
                    if (temp.getUserStatusInRoom() != null) {
                        UserRoomStatusEntity tempStatus = temp.getUserStatusInRoom();
                        // The room-level mute is checked first. If a user has both mutes, only the
                        // room unmute is sent. If neither is set, or the status is null, no
                        // request is made.
                        if (tempStatus.getDisableSpeech() != null) {
                            EventMessageEntity message = new EventMessageEntity();
                            JSONObject obj = new JSONObject();
                            obj.put("userId", userId);
                            obj.put("roomId", roomInfo.getRoomId());
                            // The ids are passed as a JSON string in message.obj, because
                            // cancelRoomMuted and cancelPlatformMuted parse obj back into a
                            // JSONObject.
                            message.obj = obj.toJSONString();
                            cancelRoomMuted(message);
                        } else if (tempStatus.getDisableSpeechInAllRoom() != null) {
                            EventMessageEntity message = new EventMessageEntity();
                            JSONObject obj = new JSONObject();
                            obj.put("userId", userId);
                            obj.put("roomId", roomInfo.getRoomId());
                            message.obj = obj.toJSONString();
                            cancelPlatformMuted(message);
                        }
                    }
                }
            });
            tabooListLv.setAdapter(mAdapter);
        } else {
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查用户是否登录，未登录时跳转到登录页
     *
     * @return 已登录时为true
     */
    private boolean checkUserIsOperate() {
        // An empty stored user id counts as logged out. The login route is opened and false is
        // returned, so the caller sends no request.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 撤销平台静音    enableSpeechInAllRoom
     */
    public void cancelPlatformMuted(EventMessageEntity messageEntity) {
        if (checkUserIsOperate()) {
            // obj + "" turns obj into a string; a null obj would become "null". After parsing,
            // argType is added, so the body carries userId, roomId and argType.
            JSONObject requestBody = JSONObject.parseObject(messageEntity.obj + "");
            requestBody.put("argType", "enableSpeechInAllRoom");
            final String userId = requestBody.getString("userId");
            final String roomId = requestBody.getString("roomId");

            ChatRoomNetUtil.sendUpdateRoomStatuRequest(mContext, requestBody, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // The list is not touched once the hosting activity is finishing or destroyed.
                    // A non-Activity context skips this check.
                    if ((mContext instanceof Activity)) {
                        if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(userId) && mlist != null) {
                        // Only the first entry whose id matches is removed. Returning right after
                        // mlist.remove keeps the iterator from advancing over the changed list,
                        // which would throw ConcurrentModificationException.
                        Iterator<UserInfoEntity> iterator = mlist.iterator();
                        while (iterator.hasNext()) {
                            UserInfoEntity temp = iterator.next();
                            String str = temp.getUserId();
                            if (userId.equals(str)) {
                                mlist.remove(temp);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    // Code "9999" triggers a room-info refresh instead of a toast. The userId and
                    // roomId are wrapped in a new EventMessageEntity and posted under the tag
                    // refresh_room_info_tag.
                    if (responseResult.code.equals("9999")) {
                        EventMessageEntity messageEntity = new EventMessageEntity();
                        JSONObject body = new JSONObject();
                        body.put("userId", userId);
                        body.put("roomId", roomId);
                        messageEntity.obj = body.toJSONString();
                        EventBus.getDefault().post(messageEntity, "refresh_room_info_tag");
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * 撤销禁言    enableSpeechInRoom
     */
    public void cancelRoomMuted(EventMessageEntity messageEntity) {
        // Does the same login check as checkUserIsOperate, written inline, with the login route
        // opened in the else branch.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject requestBody = JSONObject.parseObject(messageEntity.obj + "");
            // enableSpeechInRoom lifts only the room mute; cancelPlatformMuted sends
            // enableSpeechInAllRoom instead. Apart from that, the two flows match.
            requestBody.put("argType", "enableSpeechInRoom");
            final String userId = requestBody.getString("userId");
            final String roomId = requestBody.getString("roomId");

            ChatRoomNetUtil.sendUpdateRoomStatuRequest(mContext, requestBody, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    if ((mContext instanceof Activity)) {
                        if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(userId) && mlist != null) {
                        Iterator<UserInfoEntity> iterator = mlist.iterator();
                        while (iterator.hasNext()) {
                            UserInfoEntity temp = iterator.next();
                            String str = temp.getUserId();
                            if (userId.equals(str)) {
                                mlist.remove(temp);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        EventMessageEntity messageEntity = new EventMessageEntity();
                        JSONObject body = new JSONObject();
                        body.put("userId", userId);
                        body.put("roomId", roomId);
                        messageEntity.obj = body.toJSONString();
                        EventBus.getDefault().post(messageEntity, "refresh_room_info_tag");
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    /**
     * Called by ChatRoomTabooListItemAdapter with a row's user id and its position in mlist.
     */
    public interface CallbackListener {
        void cancelDisableSpeech(String userId,int position);
    }
}
