/*
 * Abstract base for fragment-hosting MVP activities that attaches a presenter and model from the
 * generic type arguments, runs one loading dialog, and refreshes a floating window for a minimized
 * chat room on each resume. It also controls entry into a chat room. sendCheckRoomIsLockRequest
 * first checks a local database for a room the user is already in and lets them back out, then
 * fetches the room's info from the server. It then rejects banned rooms, asks for a password on
 * locked rooms when required, and finally posts a finish event for the current chat room and
 * navigates to the new one. An optional CallListener is told whether entry succeeded or failed.
 */
package com.meltevia.common_library.view.activity.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.GenericsUtils;
import com.teldatia.applibrary.db.QkDb;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;
import com.teldatia.applibrary.view.activity.BaseFragmentActivity;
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
import com.meltevia.common_library.widget.floatwindow.FloatActionController;
import com.meltevia.common_library.widget.floatwindow.permission.FloatPermissionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public abstract class VoiceBbBaseFragmentActivity<P extends BasePresenter,M extends BaseModel> extends BaseFragmentActivity implements IBaseView {

    public M mModel;
    public P mPresenter;
    public CommLoadingDialog commLoadingDialog;

    private String mClassName = "VoiceBbBaseFragmentActivity";

    @Override
    public void showProgressDialog(String title, String message) {
        try {
            showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the dialog exists and is currently showing.
     */
    public boolean checkProgressDialogIsShow(){
        if(commLoadingDialog != null && commLoadingDialog.isShowing()){
            return true;
        }
        return false;
    }

    @Override
    protected void afterViews() {
        initMvp();
        mContext = this;
        // Replaces the default with the runtime subclass's fully qualified name.
        mClassName = this.getClass().getName();
    }

    @Override
    public void dissmissProgressDialog() {
        try{
            dismissLoadingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * next continues with room entry, and cancel abandons it.
     */
    private interface ChangeRoomCallbackListener{
        void next();
        void cancel();
    }

    /**
     * 检验房间是否是当前房间
     */
    private void checkRoomIsChange(final String newRoom, final ChangeRoomCallbackListener callbackListener){
        // A logged-in user id takes precedence over a visitor id, and if both are empty the user
        // is let through at once.
        String userId = "";
        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            userId = UserInfoManager.getKeyUserId();
        }else if(!TextUtils.isEmpty(VisitorInfoManager.getVisitorUserId())){
            userId = VisitorInfoManager.getVisitorUserId();
        }

        if(!TextUtils.isEmpty(userId)){
            Map<String,String> whereMap = new HashMap<String, String>();
            whereMap.put("userId",userId);
            // Rows in RoomInfoTable are matched by userId, and only the first row's roomId is
            // compared.
            QkDb qkDb = QkDb.create(mContext,"bbvoice_db",true);
            List<RoomInfoTable> roomInfoTableList = qkDb.findAllByWhere(RoomInfoTable.class,whereMap);
            if(roomInfoTableList != null && roomInfoTableList.size() > 0){
                String roomId = roomInfoTableList.get(0).getRoomId();
                // For example, with stored room "A" and newRoom "A" entry proceeds; with newRoom
                // "B" a confirm dialog appears, and its left button cancels while its right button
                // continues.
                if(roomId.equals(newRoom)){
                    //是当前房间 可进入
                    callbackListener.next();
                }else{
                    //不是当前房间，需确认离开当前房间才能进入
                    new CommonTipDialog(mContext,"温馨提示","您当前正在聊天室中，确定离开吗？","取消","确定",true, new CommonTipDialog.TipDialogCallBack() {
                        @Override
                        public void onClickLeftBtn() {
                            // Besides cancelling, the choice is broadcast on the EventBus tag so
                            // other listeners can react to the dismissed room change.
                            callbackListener.cancel();
                            EventStatusChangeEntity changeEntity = new EventStatusChangeEntity();
                            EventBus.getDefault().post(changeEntity, "change_room_pop_dialog_choice_cancel_tag");
                        }

                        @Override
                        public void onClickRightBtn() {
                            callbackListener.next();
                        }
                    }).show();
                }
            }else {
                // No stored room means the user is not in any room, so entry proceeds.
                callbackListener.next();
            }
        }else {
            callbackListener.next();
        }
    }

    /**
     * 检查房间是否上锁
     */
    public void sendCheckRoomIsLockRequest(final String userId,final String roomId){

        // cancel does nothing, so callListener hears nothing when the user backs out, and nothing
        // on a network failure either.
        checkRoomIsChange(roomId, new ChangeRoomCallbackListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void next() {
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("roomId",roomId);
                String url;
                // With a user id, the full room info endpoint is used and the user id is sent;
                // without one, only the base info endpoint is used.
                if(!TextUtils.isEmpty(userId)){
                    paramsJson.put("userId",userId);
                    url = Protocol.getApiBaseUrl() + "/room/getRoomInfoById";
                }else{
                    url = Protocol.getApiBaseUrl() + "/room/getRoomBaseInfoById";
                }

                OKHttpHelper.getInstance().postJson(mContext, url, paramsJson.toJSONString(),new StringCallback(){

                    @Override
                    public void onSuccess(ResponseResult result) {
                        doCheckRoomIsLockResponse(result, roomId);
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        // The server's message is shown as-is, and no navigation happens.
                        Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
    }



    private void doCheckRoomIsLockResponse(final ResponseResult entity , final String roomId) {

        // The response's data string is parsed straight into a RoomInfoEntity.
        final RoomInfoEntity roomInfo = JSONObject.parseObject(entity.data, RoomInfoEntity.class);

        // A non-empty disableRoom value counts as a ban whenever DateTimeUtil returns anything
        // other than 0 for it.
        if(!TextUtils.isEmpty(roomInfo.getDisableRoom()) && DateTimeUtil.checkRoomIsInMutes(mContext,roomInfo.getDisableRoom()) != 0){

            Toast.makeText(mContext, "房间被封禁了", Toast.LENGTH_SHORT).show();
            if(callListener != null) {
                callListener.failed();
            }
        }else {
            //无用户信息或角色为0时，上锁房间需输入密码
            boolean canNotDenyWithoutPassword = roomInfo.getUser() == null || roomInfo.getUser().getRole() == 0 ;
            // Entry is free if the room has no password, lockRoom is not 1, or the user has a
            // non-zero role. For example, lockRoom 1, password "x" and role 0 leads to the dialog,
            // while role 2 enters directly.
            if(TextUtils.isEmpty(roomInfo.getPassword()) || roomInfo.getLockRoom() != 1 || !canNotDenyWithoutPassword){

                // On this path the listener hears success before navigation starts.
                if(callListener != null) {
                	Log.e("XXX","基类调用 不用密码 密码正确 callListener.sucess()");
                    callListener.sucess();
                }

                doRoomUnlockAfter(roomId);

            }else{
                // Reset before the dialog opens, so closing it without a correct entry reports
                // failure.
                isPassPwsd = false;

                new PwdEditTextDialog(mContext, new PwdEditTextDialog.CallBack() {

                    @Override
                    public void inputFinishCallback(String password) {
                        // The entered text must match the stored password exactly, and a match
                        // navigates right away.
                        if(password.equals(roomInfo.getPassword())){
                            isPassPwsd = true;
                            doRoomUnlockAfter(roomId);
                        }else {
                            isPassPwsd = false;
                            Toast.makeText(mContext, "密码不对", Toast.LENGTH_SHORT).show();
                        }
                    }

					@Override
					public void dismiss() {
						Log.e("XXX","基类Dialog被关闭");
						// Success or failure is reported only when the dialog closes, based on the
						// last input, not on each attempt.
						if(callListener != null){
							if(isPassPwsd){
								Log.e("XXX","基类调用 密码正确 callListener.sucess()");
								callListener.sucess();
							}else{
								Log.e("XXX","基类调用 密码错误 callListener.failed()");
								callListener.failed();
							}
						}
					}
                }).show();
            }
        }
    }

    /**
     * 关闭当前聊天室并进入指定房间
     */
    private void doRoomUnlockAfter(final String roomId) {

        // The finish event for the current chat room is posted before the route to the new room is
        // opened.
        EventBus.getDefault().post(0, "finish_chat_room_tag");
        // The room id travels to the chat room screen as the "room_id" extra.
        ARouter.getInstance().build("/modulechatroom/chatroom").withString("room_id",roomId).navigation(this);
    }



    /**  Master View 与 Presenter 及 其他 对象绑定成聚合关系 */
    public void initMvp(){
        mPresenter = (P) GenericsUtils.getParameterizedType(this,0);
        if(mPresenter != null){
            mModel =(M) GenericsUtils.getParameterizedType(this,1);
            mPresenter.attactView(this, mModel , this);
        }

    }

    /**
     * Optional, so every notification is null-checked; setCallListener keeps only the latest
     * listener.
     */
    private CallListener callListener;
    /**
     * Shared between the password dialog's input and dismiss callbacks to carry the result of the
     * last attempt.
     */
    private boolean isPassPwsd = false;

    public void setCallListener(CallListener callListener){
        this.callListener =callListener;
    }

    public interface  CallListener{
        void sucess();
        void failed();
    }

    /**
     * 刷新最小化房间状态显示
     */
    public void freshMinimizeChatRoom(){

        if(mContext instanceof Activity){
            Activity activity = (Activity)mContext;
            if(activity == null || activity.isFinishing()){
                return;
            }
        }else{
            return;
        }

        String roomId = UserInfoManager.getMinimizeRoomData();

        // With no minimized room or an empty room id the floating window is stopped; otherwise it
        // is started after a 500 ms delay.
        if(!UserInfoManager.isMinimizeRoom() || TextUtils.isEmpty(roomId)){
            FloatActionController.getInstance().stopMonkServer(this);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // applyFloatWindow is always called first, and below API 23 the window starts
                    // even when it returns false.
                    if (FloatPermissionManager.getInstance().applyFloatWindow(mContext) || Build.VERSION.SDK_INT < 23) {
                        //开启一个页面显示
                        FloatActionController.getInstance().startMonkServer(mContext);
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, and the presenter is detached only after
        // it.
        if(commLoadingDialog != null){
            commLoadingDialog.dismissDialog();
        }
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.onDettach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        freshMinimizeChatRoom();
        UMengUtils.umengResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.umengPause(this);
        RngToastUtil.cancleToast();
    }

    public void showLoadingDialog(){
        // The dialog is built once and reused, and nothing is shown while the activity is
        // finishing.
        if(isFinishing()) return;
        if(commLoadingDialog == null){
            commLoadingDialog = new CommLoadingDialog(this);
        }
        commLoadingDialog.showDialog();
    }

    public void dismissLoadingDialog(){
        // Dismissal is skipped while finishing, but onDestroy dismisses the dialog without that
        // check.
        if(isFinishing()) return;
        if(commLoadingDialog != null){
            commLoadingDialog.dismissDialog();
        }
    }
}
