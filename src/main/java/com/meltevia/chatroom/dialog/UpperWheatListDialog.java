/*
 * Shows the room's queue of users who have applied for a mic slot as a full-width bottom dialog,
 * loaded from the server. From it the viewer can apply, cancel their own application, hold a
 * queued user onto the mic, remove one user or remove all. init stores the room, binds the views,
 * registers with EventBus and starts the first load, and dismiss unregisters. Each load replaces
 * mList and builds a new adapter, which reports row actions back through holdOnCallbackListener
 * with a slot index into mList. Removals go to the server and are followed by a reload, while
 * apply, cancel and hold are only posted as EventBus events.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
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

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomUpperWheatItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UpperWheatListDialog extends Dialog {
    /**
     * Context passed to the constructor, used for inflation, requests, toasts and analytics.
     */
    private Context mContext;

    @BindView(R2.id.chatroom_upper_wheat_list_lv) ListView upperWheatListLv;
    @BindView(R2.id.chatroom_upper_wheat_list_upper_wheat_tv) TextView upperWheatTv;
    @BindView(R2.id.chatroom_upper_wheat_list_title_tv) TextView titleTv;
    @BindView(R2.id.chatroom_upper_wheat_no_data_view) TextView noDataTv;
    @BindView(R2.id.chatroom_upper_wheat_list_cancel_wheat_tv) TextView cancelWheatTv;
    @BindView(R2.id.chatroom_upper_wheat_list_all_remove_tv) TextView removeAllTv;

    /**
     * Created only when a load returns a non-empty list, and replaced on every such load.
     */
    ChatRoomUpperWheatItemAdapter mAdapter;
    /**
     * Current queue in server order. Each load replaces it and holdOnMike shrinks it locally;
     * adapter slot indexes refer to it.
     */
    List<UserInfoEntity> mList;
    private RoomInfoEntity roomInfo;
    /**
     * Set to true in init and to false once a removal reply arrives. Until the following list
     * load completes, "fresh_shang_mai_list_tag" events do not reload the list.
     */
    private boolean freshFlag;

    /**
     * Handed to each new adapter. Both methods do nothing when mList is null or the slot is at or
     * past its end.
     */
    private HoldOnCallbackListener holdOnCallbackListener = new HoldOnCallbackListener() {
        @Override
        public void holdOnMike(int slot) {
            if(mList != null && slot < mList.size()) { // 抱上麦
                EventMessageEntity eventMessageEntity = new EventMessageEntity();
                JSONObject messageObj = new JSONObject();

                // Read before mList.remove below, since after the removal slot refers to the next
                // user or is out of range.
                String connectUserId = mList.get(slot).getUserId();
                int userLevel = mList.get(slot).getLevel();

                messageObj.put("targetId", connectUserId);
                JSONObject dataObj = new JSONObject();
                dataObj.put("roomId", roomInfo.getRoomId());
                dataObj.put("userId", connectUserId);
                dataObj.put("createUserId", roomInfo.getUser().getUserId());
                dataObj.put("userHasApplyBroadcaster", 1);

                // data goes in as a JSON string inside messageObj, not as a nested object, so
                // whoever reads obj has to parse data a second time.
                messageObj.put("data", dataObj.toJSONString());

                eventMessageEntity.obj = messageObj.toJSONString();
                EventBus.getDefault().post(eventMessageEntity, "hold_on_mike_tag");

                // The user is dropped locally with no reload, so the title count and empty state
                // are updated by hand. For example, with 3 queued and slot 1 held, the title count
                // becomes 2.
                mList.remove(slot);
                titleTv.setText("排麦名单 " + mList.size() + "人");
                mAdapter.notifyDataSetChanged();
                if (mList != null && mList.size() > 0) {
                    noDataTv.setVisibility(View.GONE);
                } else {
                    noDataTv.setVisibility(View.VISIBLE);
                }

                UMengUtils.umengChatRoomPageEvent("chat_room_redpackage_7", userLevel + "", connectUserId);

            }
        }

        @Override
        public void remove(int slot) { // 踢
            // Unlike holdOnMike, nothing is removed locally; the row goes away only after the
            // server confirms and the follow-up reload returns.
            if(mList != null && slot < mList.size()) {
                UserInfoEntity userInfoEntity = mList.get(slot);

                sendRemoveUpperRequest(userInfoEntity.getUserId());
            }
        }
    };

    /**
     * Both constructors end in init, so loading starts at construction, before show is called.
     */
    public UpperWheatListDialog(@NonNull Context context, RoomInfoEntity _roomInfo) {
        super(context);
        init(context, _roomInfo);
    }

    public UpperWheatListDialog(@NonNull Context context, @StyleRes int themeResId, RoomInfoEntity _roomInfo) {
        super(context, themeResId);
        init(context, _roomInfo);
    }

    @OnClick(R2.id.chatroom_upper_wheat_list_cancel_wheat_tv)
    public void cancelShangmai(){
        EventMessageEntity eventMessageEntity = new EventMessageEntity();

        // The entity is posted empty. The list is not reloaded here, so it changes only on a later
        // refresh event or load.
        EventBus.getDefault().post(eventMessageEntity, "cancel_shang_mai_tag");
        // Analytics is skipped when the room carries no user object.
        if (roomInfo.getUser() != null) {
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_room_redpackage_5", roomInfo.getUser().getLevel() + "", null, false);
        }
    }

    /**
     * 向服务器请求申请上麦者列表
     */
    private void sendLoadApplyBroadcasterListRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomInfo.getRoomId());
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOAD_APPLY_BROADCAST_LIST_API_URL, jsonObject.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                            doLoadApplyBroadcasterListResponse(result);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        // Failure still re-enables refresh events, so a later
                        // fresh_shang_mai_list_tag retries, and the dialog shows the zero-count
                        // empty state.
                        freshFlag = true;
                        titleTv.setText("排麦名单 0人");
                        Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT).show();
                        noDataTv.setVisibility(View.VISIBLE);
                        removeAllTv.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * 处理服务器返回的申请上麦者列表
     */
    private void doLoadApplyBroadcasterListResponse(ResponseResult result) {
        // Re-enables refresh events first, which ends the pause set by doRemoveUpperResponse.
        freshFlag = true;
        JSONObject object = JSONObject.parseObject(result.data);
        String listStr = object.getString("returnList");
        // The whole queue is taken from returnList inside result.data and replaces the previous
        // list.
        mList = JSONObject.parseArray(listStr, UserInfoEntity.class);
        // Apply and cancel are toggled only for a user with role 0 in a room with mike type 1.
        // Otherwise only the apply button is hidden, and cancelWheatTv keeps whatever visibility
        // it had.
        if (roomInfo.getUser().getRole() == 0 && roomInfo.getMikeType() == 1) {
            checkUserIsApplyedUpper(roomInfo.getUser().getUserId());
        } else {
            upperWheatTv.setVisibility(View.INVISIBLE);
        }
        // A null or empty mList takes the else branch, which also detaches any earlier adapter.
        if( mList != null && mList.size()>0 ){
            titleTv.setText("排麦名单 " + mList.size() + "人");
            mAdapter = new ChatRoomUpperWheatItemAdapter(mContext, mList, roomInfo, holdOnCallbackListener);
            upperWheatListLv.setAdapter(mAdapter);
            noDataTv.setVisibility(View.GONE);
            // Remove-all is offered only when mike position index 0 holds the current user. For
            // example, the user at index 0 sees it and a user at index 2 does not.
            WheatPositionEntity wheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(0);
            if (wheatPositionEntity.getUser() != null && wheatPositionEntity.getUser().getUserId().equals(roomInfo.getUser().getUserId())) {
                removeAllTv.setVisibility(View.VISIBLE);
            } else {
                removeAllTv.setVisibility(View.INVISIBLE);
            }
        }else{
            titleTv.setText("排麦名单 0人");
            upperWheatListLv.setAdapter(null);
            removeAllTv.setVisibility(View.INVISIBLE);
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear scan by user id with equals that stops at the first match. A match shows cancel in
     * place of apply; no match shows apply and hides cancel.
     */
    private void checkUserIsApplyedUpper(String userId) {
        boolean isApplyedUpper = false;
        if(mList != null && mList.size()>0){
            for ( UserInfoEntity userInfoEntity : mList) {
                if (userInfoEntity.getUserId().equals(userId)) {
                    isApplyedUpper = true;
                    break;
                }
            }
        }

        if (isApplyedUpper) {
            cancelWheatTv.setVisibility(View.VISIBLE);
            upperWheatTv.setVisibility(View.GONE);
        } else {
            cancelWheatTv.setVisibility(View.GONE);
            upperWheatTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 向服务器请求下麦
     */
    private void sendRemoveUpperRequest(String targetUserId) {
        JSONObject object = new JSONObject();
        object.put("roomId", roomInfo.getRoomId());
        // A null or empty targetUserId leaves userId out, so only roomId is sent; removeAllUpper
        // passes an empty string for this reason.
        if (!TextUtils.isEmpty(targetUserId)) {
            object.put("userId", targetUserId);
        }
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.REMOVE_UPPER_URL, object.toJSONString(),
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                            doRemoveUpperResponse(result);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        // On failure the list and freshFlag are left as they were.
                        Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 处理服务器返回的下麦请求
     */
    private void doRemoveUpperResponse(ResponseResult result) {
        JSONObject object = JSONObject.parseObject(result.data);
        // freshFlag is cleared here, so refresh events are ignored until the reload below
        // completes, and this reply reloads the list directly.
        freshFlag = false;
        sendLoadApplyBroadcasterListRequest();
    }

    /**
     * Order matters here: the layout is set before ButterKnife.bind so the views exist, and the
     * bind comes before the load whose callbacks write to them.
     */
    private void init(Context context, RoomInfoEntity _roomInfo) {
        this.mContext = context;
        this.roomInfo = _roomInfo;
        freshFlag = true;
        Window dialogWindow = getWindow();

        View view = View.inflate(mContext, R.layout.chatroom_upper_wheat_list, null);
        setContentView(view);

        // The window is sized to the full display width and anchored to the bottom edge, and its
        // background drawable is cleared.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width =  d.getWidth();
        p.gravity = Gravity.BOTTOM;

        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(p);
        setCancelable(true);

        ButterKnife.bind(this, view);
        // Registering before the first load means refresh events arriving while it runs start
        // another load, because freshFlag is already true.
        EventBus.getDefault().register(this);

        sendLoadApplyBroadcasterListRequest();
    }

    @Override
    public void dismiss() {
        // Both close paths, the close icon and close_apply_mike_dialog_tag, come through here, so
        // the EventBus registration from init is dropped each time.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "close_apply_mike_dialog_tag")
    public void closeDialog(EventMessageEntity eventMessageEntity) {
        dismiss();
    }

    @Subscriber(tag = "fresh_shang_mai_list_tag")
    public void freshShangmaiList(EventMessageEntity eventMessageEntity) {
        // A skipped event is dropped, not queued; the reload already in flight brings the list up
        // to date.
        if (freshFlag) {
            sendLoadApplyBroadcasterListRequest();
        }

    }
    @OnClick(R2.id.chatroom_upper_wheat_list_close_dialog_iv)
    public void closeDialog(){
        dismiss();
    }

    @OnClick(R2.id.chatroom_upper_wheat_list_all_remove_tv)
    public void removeAllUpper() {
        // The same removal request with no user id, so only roomId is sent.
        sendRemoveUpperRequest("");
    }

    @OnClick(R2.id.chatroom_upper_wheat_list_upper_wheat_tv)
    public void applyShangmai() {
        // When ChatRoomUtil refuses, nothing is posted or logged.
        if (ChatRoomUtil.checkIsCanShangmai(mContext, roomInfo.getUser())) {
            EventMessageEntity eventMessageEntity = new EventMessageEntity();
            EventBus.getDefault().post(eventMessageEntity, "apply_shang_mai_tag");
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_room_redpackage_4", roomInfo.getUser().getLevel() + "", null, false);
        }
    }

    /**
     * Row actions reported by the adapter. slot is an index into mList at the time of the click.
     */
    public interface HoldOnCallbackListener{
        public void holdOnMike(int slot);
        public void remove(int slot);
    }
}
