/*
 * Abstract base for MVP activities that attaches a presenter and model found from the subclass's
 * generic type arguments and detaches the presenter when the activity is destroyed. Each resume
 * refreshes the floating window for a minimized chat room and reports the resume to the UMeng
 * helper, and each pause reports the pause and cancels the current toast. Progress requests from
 * the view interface go to one lazily created loading dialog.
 */
package com.meltevia.common_library.view.activity.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.teldatia.applibrary.common.GenericsUtils;
import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;
import com.teldatia.applibrary.view.activity.BaseActivity;
import com.meltevia.common_library.dialog.CommLoadingDialog;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.floatwindow.FloatActionController;
import com.meltevia.common_library.widget.floatwindow.permission.FloatPermissionManager;

public abstract class VoiceBbBaseActivity<P extends BasePresenter,M extends BaseModel> extends BaseActivity implements IBaseView {

    public M mModel;
    public P mPresenter;
    public CommLoadingDialog commLoadingDialog;

    private String mClassName = "VoiceBbBaseActivity";

    @Override
    protected void afterViews() {
        // mContext is set here, and freshMinimizeChatRoom returns early unless mContext is an
        // Activity.
        initMvp();
        mContext = this;
    }

    @Override
    public void showProgressDialog(String title, String message) {
        // Title and message are ignored, and any exception from showing the dialog is printed
        // rather than thrown.
        try {
            showLoadingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dissmissProgressDialog() {
        try{
            dismissLoadingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**  Master View 与 Presenter 及 其他 对象绑定成聚合关系 */
    public void initMvp(){
        // If no presenter comes back for index 0, the model lookup and attach are skipped and
        // mPresenter stays null, which onDestroy checks for.
        mPresenter = (P) GenericsUtils.getParameterizedType(this,0);
        if(mPresenter != null){
            mModel =(M) GenericsUtils.getParameterizedType(this,1);
            mPresenter.attactView(this, mModel , this);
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
