/*
 * Base fragment that builds a presenter and model from its type arguments, shares one loading
 * dialog, reports page visibility to UMeng, and runs the flow for entering a chat room. The entry
 * flow starts at sendCheckRoomIsLockRequest. It first runs checkRoomIsChange, which may ask the
 * user to confirm leaving another room recorded in the local database. It then fetches room info,
 * and doCheckRoomIsLockResponse either stops at a banned room, asks for a password, or calls
 * doRoomUnlockAfter to navigate. The optional callListener is told the outcome, and isPassPwsd
 * carries the password result from input to dialog dismissal.
 */
package com.meltevia.common_library.view.fragment.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.GenericsUtils;
import com.teldatia.applibrary.db.QkDb;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;
import com.teldatia.applibrary.view.fragment.BaseFragment;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.dialog.CommLoadingDialog;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.dialog.PwdEditTextDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * P and M are taken from the subclass's type arguments at index 0 and 1 in initMvp.
 */
public abstract class VoiceBbBaseFragment<P extends BasePresenter, M extends BaseModel>
        extends BaseFragment implements IBaseView {
    public Context mContext;
    public P mPresenter;
    public M mModel;
    public CommLoadingDialog commLoadingDialog;
    /**
     * Optional; when null, the room-entry results are simply not reported.
     */
    private CallListener callListener;
    /**
     * Set by the password input callback and read when the password dialog is dismissed.
     */
    private boolean isPassPwsd = false;

    /**
     * Both message arguments are ignored; any exception from showing the dialog is printed, not
     * thrown.
     */
    @Override
    public void showProgressDialog(String message, String message1) {
        try {
            showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initMvp() {
        mPresenter = GenericsUtils.getParameterizedType(this, 0);
        if (null != mPresenter) {
            // The model is only resolved when a presenter exists, so a fragment without a
            // presenter also has a null model.
            mModel = GenericsUtils.getParameterizedType(this, 1);
            // mContext must be set before this call; afterViews assigns it from getActivity just
            // before calling initMvp.
            mPresenter.attactView(this, mModel, mContext);
        }
    }

    /**
     * A non-empty userId selects getRoomInfoById and sends userId; an empty one selects
     * getRoomBaseInfoById with only roomId. No request is sent until checkRoomIsChange calls next.
     */
    public void sendCheckRoomIsLockRequest(String userId, final String roomId) {
        checkRoomIsChange(roomId, new VoiceBbBaseFragment.ChangeRoomCallbackListener() {

            @Override
            public void next() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomId", roomId);
                String url;
                if (!TextUtils.isEmpty(userId)) {
                    jsonObject.put("userId", userId);
                    url = Protocol.getApiBaseUrl() + "/room/getRoomInfoById";
                } else {
                    url = Protocol.getApiBaseUrl() + "/room/getRoomBaseInfoById";
                }
                OKHttpHelper.getInstance().postJson(mContext, url, jsonObject.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doCheckRoomIsLockResponse(responseResult, roomId);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        // On failure only a toast is shown; callListener is not notified.
                        Toast.makeText(mContext, responseResult.msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Nothing to do here: the cancel path in checkRoomIsChange already posts its own
            // event.
            @Override
            public void cancel() {

            }
        });
    }

    public void setCallListener(CallListener callListener){
        this.callListener = callListener;
    }

    /**
     * 查看是否在聊天室中，如果在其他聊天室中就提示
     */
    private void checkRoomIsChange(final String roomId, final VoiceBbBaseFragment.ChangeRoomCallbackListener callbackListener) {

        // The logged-in user id is preferred over the visitor id. If both are empty, the database
        // check is skipped and the flow proceeds.
        String keyUserId = "";
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            keyUserId = UserInfoManager.getKeyUserId();
        } else {
            if (!TextUtils.isEmpty(VisitorInfoManager.getVisitorUserId())) {
                keyUserId = VisitorInfoManager.getVisitorUserId();
            }
        }
        if (!TextUtils.isEmpty(keyUserId)) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", keyUserId);
            // The first stored RoomInfoTable row for this user is treated as the room the user is
            // currently in.
            List<RoomInfoTable> roomInfoTables = QkDb.create(mContext, "bbvoice_db",true).findAllByWhere(RoomInfoTable.class, map);
            if (null != roomInfoTables && roomInfoTables.size() > 0) {
                RoomInfoTable infoTable = roomInfoTables.get(0);
                // The confirmation is shown only when the stored room differs from the requested
                // one. The same room, or no stored row, proceeds straight away.
                if (!infoTable.getRoomId().equals(roomId)) {
                    new CommonTipDialog(mContext, "温馨提示", "您当前正在聊天室中，确定离开吗？", "取消", "确定",
                            true, new CommonTipDialog.TipDialogCallBack() {
                        @Override
                        public void onClickLeftBtn() {
                            // The left button aborts, and an EventBus event under the cancel tag
                            // tells subscribers that the switch was declined.
                            callbackListener.cancel();
                            EventStatusChangeEntity entity = new EventStatusChangeEntity();
                            EventBus.getDefault().post(entity, "change_room_pop_dialog_choice_cancel_tag");
                        }

                        @Override
                        public void onClickRightBtn() {
                            callbackListener.next();
                        }
                    }).show();
                } else {
                    callbackListener.next();
                }
            } else {
                callbackListener.next();
            }
        } else {
            callbackListener.next();
        }
    }


    private void doCheckRoomIsLockResponse(ResponseResult responseResult, final String roomId) {
        final RoomInfoEntity roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        if (!TextUtils.isEmpty(roomInfo.getDisableRoom())) {
            // Any non-zero result counts as banned: the user gets a toast, failed is reported, and
            // the method returns before navigating.
            if (DateTimeUtil.checkRoomIsInMutes(mContext, roomInfo.getDisableRoom()) != 0) {
                // 房间被禁用
                Toast.makeText(mContext, "房间被封禁了", Toast.LENGTH_SHORT).show();
                if(callListener!=null){
                    callListener.failed();
                }
                return;
            }
        }

        // The user counts as a visitor unless a user object is present with a role other than 0.
        boolean isVisitor = true;
        if (null != roomInfo.getUser()) {
            if (roomInfo.getUser().getRole() != 0) {
                isVisitor = false;
            }
        }
        // The password is skipped when it is empty, when lockRoom is not 1, or when the user is
        // not a visitor. With password set, lockRoom 1 and role 0, the dialog appears. With role
        // 2, the room opens directly. On this path sucess fires before navigation.
        if (TextUtils.isEmpty(roomInfo.getPassword()) || roomInfo.getLockRoom() != 1 || !isVisitor) {
            if(callListener!=null){
                callListener.sucess();
            }
            doRoomUnlockAfter(roomId);
        } else {
            // 弹出输入框
            isPassPwsd = false;
            PwdEditTextDialog pwdEditTextDialog = new PwdEditTextDialog(mContext, new PwdEditTextDialog.CallBack() {
                @Override
                public void inputFinishCallback(String psd) {
                    // A plain string comparison with the password from the response. A match
                    // navigates immediately; the listener is told only on dismiss.
                    if (psd.equals(roomInfo.getPassword())) {
                        isPassPwsd = true;
                        doRoomUnlockAfter(roomId);
                    } else {
                        isPassPwsd = false;
                        Toast.makeText(mContext, "密码不对", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void dismiss() {
                    if(callListener!=null){
                        if(isPassPwsd){
                            callListener.sucess();
                        }else{
                            callListener.failed();
                        }
                    }
                }
            });

            pwdEditTextDialog.show();
        }
    }

    /**
     * 房间解锁后要做的事情
     */
    private void doRoomUnlockAfter(final String roomId) {
        // Posts 0 under finish_chat_room_tag before routing, so subscribers receive it before the
        // new room is opened.
        EventBus.getDefault().post(0, "finish_chat_room_tag");
        // Routes to the chat room page with room_id as the extra, using the current mContext.
        ARouter.getInstance().build("/modulechatroom/chatroom").withString("room_id",roomId).navigation(mContext);
    }

    @Override
    public void dissmissProgressDialog() {
        try {
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Available from attach onward; afterViews later replaces it with getActivity().
        mContext = context;
    }

    @Override
    protected void afterViews() {
        mContext = getActivity();
        initMvp();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计返回可见
        if (getUserVisibleHint()) {
            UMengUtils.onVisibilityChangedToUser(getClass(), true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not linger after the page leaves.
        RngToastUtil.cancleToast();
        //友盟统计不可见
        if (getUserVisibleHint()) {
            UMengUtils.onVisibilityChangedToUser(getClass(), false, false);
        }
    }

    @Override
    public void onDestroy() {
        // The shared dialog is dismissed before super so it does not outlive the fragment.
        if (commLoadingDialog != null) {
            commLoadingDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only reports while resumed; before that, onResume reports the visibility instead.
        if (isResumed()) {
            UMengUtils.onVisibilityChangedToUser(getClass(), isVisibleToUser, true);
        }
    }

    /**
     * next continues the room-entry flow and cancel aborts it.
     */
    private interface ChangeRoomCallbackListener {
        void next();
        void cancel();
    }

    /**
     * Implemented by callers to learn whether entering the room succeeded; the method names are
     * spelled as declared.
     */
    public interface CallListener{
        void sucess();
        void failed();
    }

    public void showLoadingDialog() {
        // Skips showing when the fragment is detached or its activity is finishing. The dialog is
        // created once and reused afterwards.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (commLoadingDialog == null) {
                commLoadingDialog = new CommLoadingDialog(getActivity());
            }
            commLoadingDialog.showDialog();
        }
    }

    public void dismissLoadingDialog() {
        // Same guard as showing; if the activity is already finishing, the dialog is left for
        // onDestroy to dismiss.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (commLoadingDialog != null)
                commLoadingDialog.dismissDialog();
        }
    }


}
