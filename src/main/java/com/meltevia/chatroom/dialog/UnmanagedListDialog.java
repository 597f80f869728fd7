/*
 * Shows a room's user list from the room-management list endpoint, in a full-width bottom dialog.
 * Each row can revoke room-manager status. Building the dialog sends the request. A non-empty
 * response fills the ListView through ChatRoomUnmanagedListItemAdapter; otherwise the no-data view
 * is shown. A row's cancel callback sends a revokeRoomManager update. On success the revoked user
 * is dropped from a copy of the list, which then replaces both the adapter data and list. A
 * failure with code "9999" posts "refresh_chat_room", and other failures show a toast.
 */
package com.meltevia.chatroom.dialog;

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
import com.meltevia.chatroom.view.adapter.ChatRoomUnmanagedListItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 非管理列表对话框 --> 未管理列表对话框
 */

public class UnmanagedListDialog extends Dialog {
    @BindView(R.id.chatroom_unmanaged_list_lv)
    ListView unmanagedListLv;
    @BindView(R.id.chatroom_unmanaged_list_no_data_view)
    TextView noDataTv;

    /**
     * Null until the load response arrives. On a successful revoke it is replaced by a new list,
     * not changed in place.
     */
    List<UserInfoEntity> list;
    RoomInfoEntity roomInfo;
    ChatRoomUnmanagedListItemAdapter mAdapter;

    private Context mContext;
    /**
     * 创建一个UnmanagedListDialog
     *
     * @param context 上下文
     */
    public UnmanagedListDialog(@NonNull Context context, RoomInfoEntity roomInfo) {
        super(context);
        init(context, roomInfo);
    }

    /**
     * 创建一个dialog
     *
     * @param context        上下文
     * @param themeResId     主题
     */
    public UnmanagedListDialog(@NonNull Context context, int themeResId, RoomInfoEntity roomInfo) {
        super(context, themeResId);
        init(context, roomInfo);
    }

    /**
     * Sets the content before sizing the window and before binding. The list request comes last,
     * because its response writes to the bound views.
     */
    private void init(Context context, RoomInfoEntity roomInfo) {
        mContext = context;
        this.roomInfo = roomInfo;
        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.chatroom_unmanaged_list, null);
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

        // 1、向服务器请求列表数据
        sendLoadRoomManagementListRequest();

    }

    @OnClick(R.id.chatroom_unmanaged_list_close_iv)
    public void closeDialog() {
        dismiss();
    }

    /**
     * 请求非管理人列表api
     */
    private void sendLoadRoomManagementListRequest() {
        // 请求参数体
        JSONObject body = new JSONObject();
        // The request body is {"roomId": ...}. A null roomInfo throws here.
        body.put("roomId",roomInfo.getRoomId());

        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOAD_ROOM_MANAGEMENT_LIST_API_URL,
                body.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doLoadRoomManagementListResponse(responseResult);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        // On failure only a toast is shown. list and mAdapter stay null.
                        Toast.makeText(mContext, responseResult.msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 请求非管理人列表api回调
     */
    private void doLoadRoomManagementListResponse(@NonNull ResponseResult responseResult) {
        // The null check below covers both a null parse result and an empty array. Either way, the
        // no-data view is shown.
        list = JSONObject.parseArray(responseResult.data,UserInfoEntity.class);

        if (list != null && list.size() > 0) {
            noDataTv.setVisibility(View.GONE);
            mAdapter = new ChatRoomUnmanagedListItemAdapter(mContext, list, new CallbackListener() {
                @Override
                public void cancelRoomManagement(String userId, String roomId) {
                    EventMessageEntity messageEntity = new EventMessageEntity();
                    JSONObject body = new JSONObject();
                    body.put("userId",userId);
                    // The body's roomId is taken from this dialog's roomInfo.
                    body.put("roomId",roomInfo.getRoomId());
                    messageEntity.obj = body.toJSONString();
                    cancelHouseManagement(messageEntity);
                }
            });
            unmanagedListLv.setAdapter(mAdapter);
        } else {
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 撤销房管
     */
    private void cancelHouseManagement(EventMessageEntity messageEntity) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // obj is turned into a string and parsed back. argType is then added, so the body
            // carries userId, roomId and argType.
            JSONObject requestBody = JSONObject.parseObject(messageEntity.obj + "");
            requestBody.put("argType", "revokeRoomManager");
            final String userId = requestBody.getString("userId");

            ChatRoomNetUtil.sendUpdateRoomStatuRequest(getContext(), requestBody, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // Nothing to update if no user id was sent or the list never loaded.
                    if (TextUtils.isEmpty(userId) || list == null) {
                        return;
                    }
                    // The match is removed from a copy, so the for-each loop over list is never
                    // changed while it runs. Example: list [A, B, C] and revoking B gives tempList
                    // [A, C]; the adapter and list both move to it. With no match,
                    // currentRemoveUser stays null and the copy keeps every entry.
                    List<UserInfoEntity> tempList = new ArrayList<>();
                    tempList.addAll(list);
                    UserInfoEntity currentRemoveUser = null;
                    for (UserInfoEntity temp : list) {
                        String str = temp.getUserId();
                        if (!TextUtils.isEmpty(str) && userId.equals(str)) {
                            currentRemoveUser = temp;
                            break;
                        }
                    }
                    tempList.remove(currentRemoveUser);
                    mAdapter.setData(tempList);
                    list = tempList;
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        // Code "9999" posts the plain string "refresh_chat_room" with no tag, not
                        // a tagged EventMessageEntity.
                        EventBus.getDefault().post("refresh_chat_room");
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            // A logged-out user sends no request and is routed to the login page.
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    /**
     * Called by ChatRoomUnmanagedListItemAdapter when a row's revoke action is used.
     */
    public interface CallbackListener {
        void cancelRoomManagement(String userId, String roomId);
    }
}
