/*
 * Collects a name and an identity card number, has the server check the number, runs a liveness
 * check in LivenessActivity, and then reports a passed check back to the server as real-name
 * authentication. Text watchers keep the submit button enabled only while both fields hold
 * non-blank text. A submit click moves through several steps in order: the presenter's card-number
 * check, the camera and storage permission requests, SDK initialisation behind a progress dialog,
 * and finally startActivityForResult. onActivityResult passes a successful liveness result on to
 * the presenter's update request. The isLogin flag carried through the permission and SDK methods
 * decides whether a successful initialisation goes on to launch liveness or, at screen start, only
 * initialises. The presenter answers through the four FaceAuthContract.View callbacks at the end.
 */
package com.meltevia.common_library.view.activity.facerecognition;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.InitStateListener;
import com.teldatia.chat.R;
import com.meltevia.common_library.contract.FaceAuthContract;
import com.meltevia.common_library.model.FaceAuthModel;
import com.meltevia.common_library.presenter.FaceAuthPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.face.FaceCommonUtils;
import com.meltevia.common_library.util.face.FaceSpUtils;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/user/face_recognition")
public class FaceMainActivity extends VoiceBbBaseActivity<FaceAuthPresenter, FaceAuthModel> implements FaceAuthContract.View, View.OnClickListener {
    @BindView(R.id.face_main_ll_back_btn) public LinearLayout ll_back_btn;
    @BindView(R.id.et_name) public EditText et_name;
    @BindView(R.id.et_card_no) public EditText et_card_no;
    @BindView(R.id.iv_clean_name) public ImageView iv_clean_name;
    @BindView(R.id.iv_clean_card_no) public ImageView iv_clean_card_no;
    @BindView(R.id.btn_import) public Button btn_import;

    /**
     * Minimum gap in milliseconds between two handled submit clicks; see onClick.
     */
    public static final long TIME_INTERVAL = 1000;

    //上一次点击时间
    private long mLastClickTime = 0;
    private boolean mDisableKey = false;
    // 正则表达式 名字(2-30为中文或英文)
    public static String NAME = "^(([a-zA-Z+\\.?\\·?a-zA-Z+]{2,30}$)|([\\u4e00-\\u9fa5+\\·?\\u4e00-\\u9fa5+]{2,30}$))";

    public static String CARD_ID = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
            "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";

    /**
     * Progress dialog shown while the SDK initialises for a liveness run; it is null whenever no
     * dialog is held, which both showDialog and dismissDialog rely on.
     */
    private ProgressDialog m_Dialog;
    /**
     * Read once from the launching intent's channel_type extra and null when that extra is absent,
     * which the equals() call in updateRealNameAuthenticationSuccess tolerates; only
     * TYPE_LOGIN_PERSON_FRAGMENT triggers the success event there.
     */
    private String mEnterCannelType;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return com.meltevia.common_library.R.layout.activity_face_main;
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        mEnterCannelType = getIntent().getStringExtra("channel_type");
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Runs at screen open with isLogin false, so storage permission is requested and the SDK
        // is initialised ahead of time without a dialog or a liveness launch.
        reaquestPersmision(false);
    }

    @Override
    public void addListeners() {
        // Finishing without setResult leaves the caller with the default cancelled result.
        ll_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when both fields are non-blank after trimming, while the
                // clear icon follows this field alone; for example name "Li" with an empty card
                // field shows the icon but keeps the button disabled.
                String name = s.toString().trim();
                if (name.length() > 0) {
                    if (et_card_no.getText().toString().trim().length() > 0 && et_name.getText().toString().trim().length() > 0) {
                        btn_import.setEnabled(true);
                    } else {
                        btn_import.setEnabled(false);
                    }
                    iv_clean_name.setVisibility(View.VISIBLE);
                } else {
                    btn_import.setEnabled(false);
                    iv_clean_name.setVisibility(View.GONE);
                }
            }
        });

        et_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the name watcher, the icon here uses the untrimmed length, so a card
                // field holding only spaces shows its clear icon while the trimmed check below
                // still keeps the button disabled.
                String cardNo = s.toString();
                if (cardNo.length() > 0) {
                    if (et_name.getText().toString().trim().length() > 0 && et_card_no.getText().toString().trim().length() > 0) {
                        btn_import.setEnabled(true);
                    } else {
                        btn_import.setEnabled(false);
                    }
                    iv_clean_card_no.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_card_no.setVisibility(View.GONE);
                    btn_import.setEnabled(false);
                }
            }
        });
        btn_import.setOnClickListener(this);
        iv_clean_name.setOnClickListener(this);
        iv_clean_card_no.setOnClickListener(this);
    }

    /**
     * Picks WRITE_LOGIN or WRITE as the request code by isLogin, so onRequestPermissionsResult can
     * resume with the same flag; below Android M, or with the permission already held, it goes
     * straight to initSDK.
     */
    private void reaquestPersmision(boolean isLogin) {
        boolean permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (permissions) {
            // isGranted holds true when storage permission is not yet granted, and that is the
            // case that triggers the request.
            boolean isGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                if (isLogin) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE_LOGIN);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE);
                }
            } else {
                initSDK(isLogin);
            }
        } else {
            initSDK(isLogin);
        }
    }

    /**
     * The submit path first asks the server to check the card number; liveness only proceeds from
     * checkIdentityCardNumberSuccess.
     */
    private void preCheckIsFaceAuthBeforeonClickStartDetectLiveness() {
        processcheckIdentityCardNumber();
    }

    /**
     * Asks for camera permission first and storage second; a camera grant that arrives later
     * resumes in onRequestPermissionsResult with the storage step.
     */
    private void onClickStartDetectLiveness() {
        if (isMarshmallow()) {
            if (checkSelfPermission(
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CAMERA);
            } else {
                requestWriteSdPermission();
            }
        } else {
            requestWriteSdPermission();
        }
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * CAMERA and SD_WRITE belong to the submit path and WRITE and WRITE_LOGIN to
     * reaquestPersmision; SD_WRITE and WRITE_LOGIN both end in initSDK(true).
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    private static final int PERMISSION_REQUEST_SD_WRITE = 1;
    private static final int PERMISSION_REQUEST_WRITE = 2;
    private static final int PERMISSION_REQUEST_WRITE_LOGIN = 3;
    /**
     * Last permission step of the submit path; with storage held it calls initSDK(true), which
     * launches liveness once the SDK reports success.
     */
    private void requestWriteSdPermission() {
        if (isMarshmallow()) {
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_SD_WRITE);
            } else {
                initSDK(true);
            }
        } else {
            initSDK(true);
        }
    }

    /**
     * Builds the liveness options from FaceSpUtils, with defaults from the getters below, and adds
     * the untrimmed field texts as the name and cardNo extras. An exception is only printed, so a
     * failure launches nothing and leaves the form on screen.
     */
    private void startLiveness() {
        Intent intent = null;
        try {
            String name = et_name.getText().toString();
            String cardNo = et_card_no.getText().toString();
            Bundle parameters = new Bundle();
            parameters.putString("outType", getOutputType());
            parameters.putString("com.linkface.liveness.motionSequence", getActionSequence());
            parameters.putBoolean("soundNotice", FaceSpUtils.getMusicTipSwitch(this));
            parameters.putString("complexity", getComplexity());
            parameters.putBoolean("isHack", FaceSpUtils.getHackState(this));
            intent = new Intent(this, LivenessActivity.class).putExtras(parameters).putExtra("name", name).putExtra("cardNo", cardNo);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Locks the inputs while the server update is pending; updateRealNameAuthenticationFailed
     * unlocks them so the user can retry.
     */
    private void setNameCardNumIsEnableEdit(boolean isEnable) {
        if (isEnable) {
            et_name.setEnabled(true);
            et_card_no.setEnabled(true);
        } else {
            et_name.setEnabled(false);
            et_card_no.setEnabled(false);
        }
    }

    private final static int REQUEST_CODE = 500;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results under other request codes, and a liveness run that did not return RESULT_OK, are
        // ignored; a missing result extra counts as failed.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            boolean result = intent.getExtras().getBoolean("result", false);
            String msg = intent.getExtras().getString("msg");
            if (result) {
                // Locking before the request keeps the name and number unchanged until
                // processUpdateRealNameAuthentication reads them.
                setNameCardNumIsEnableEdit(false);
                processUpdateRealNameAuthentication();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    AbScreenUtils.showToast(getApplicationContext(), msg);
                }
            }
        }
    }

    /**
     * The request codes are distinct, so at most one branch runs. A camera grant chains into the
     * storage request. A storage grant under PERMISSION_REQUEST_SD_WRITE calls initSDK(true),
     * which then starts liveness.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // An empty result array arrives when the request is interrupted. Each request here asks
        // for a single permission, so only index 0 is read.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestWriteSdPermission();
            } else {
                Toast.makeText(this, "相机权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSION_REQUEST_SD_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSDK(true);
            } else {
                Toast.makeText(this, "SD卡权限被拒绝", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (requestCode == PERMISSION_REQUEST_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSDK(false);
            } else {
                Toast.makeText(this, "存储权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSION_REQUEST_WRITE_LOGIN) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSDK(true);
            } else {
                Toast.makeText(this, "存储权限未获得", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With isLogin true, a dialog covers the wait, and a callback status of 1000 launches liveness
     * while any other status shows a failure toast. With isLogin false the callback does nothing,
     * so the start-up initialisation stays silent whatever its status.
     */
    private void initSDK(final boolean isLogin) {
        if (isLogin) {
            showDialog();
        }
        CLLCSDKManager.getInstance().init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY", new InitStateListener() {
            @Override
            public void getInitStatus(int status, String msg) {
                if (isLogin) {
                    // Dismissed before branching so the dialog closes on success and failure
                    // alike.
                    dismissDialog();
                    if (status == 1000) {
                        startLiveness();
                    } else {
                        Toast.makeText(getApplicationContext(), "SDK初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    /**
     * A saved sequence wins; a null or empty one falls back to BLINK, MOUTH, NOD, YAW in that
     * order, converted by FaceCommonUtils.
     */
    private String getActionSequence() {
        String sequence = FaceSpUtils.getActionSequence(this);
        if (TextUtils.isEmpty(sequence)) {
            List<String> actionSequence = getDefaultSequenceList();
            return FaceCommonUtils.getActionSequence(actionSequence);
        } else {
            return sequence;
        }

    }

    /**
     * FaceSpUtils returns the saved value and receives the default to use when none is stored;
     * getComplexity follows the same pattern with normal.
     */
    private String getOutputType() {
        String outputTypeDefault = "multiImg";
        return FaceSpUtils.getOutputType(this, outputTypeDefault);
    }

    private String getComplexity() {
        String complexityDefault = "normal";
        return FaceSpUtils.getComplexity(this, complexityDefault);
    }

    private List<String> getDefaultSequenceList() {
        List<String> actionSequence = new ArrayList<>();
        actionSequence.add("BLINK");
        actionSequence.add("MOUTH");
        actionSequence.add("NOD");
        actionSequence.add("YAW");
        return actionSequence;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.meltevia.common_library.R.id.btn_import) {
            // mLastClickTime is updated before the empty-field check, so even a rejected click
            // restarts the window. Example with a last time of 0: clicks at 5000, 5800 and 6001 ms
            // give gaps of 5000, 800 and 201, so the first passes and the next two are dropped.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                mLastClickTime = currentTime;
                String name = et_name.getText().toString();
                String cardNo = et_card_no.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(getApplicationContext(), com.meltevia.common_library.R.string.face_input_empty, Toast.LENGTH_LONG).show();
                    return;
                }
                preCheckIsFaceAuthBeforeonClickStartDetectLiveness();
            }
        } else if (id == com.meltevia.common_library.R.id.iv_clean_name) {
            // Clearing the text fires the watcher, which hides the icon and disables submit; focus
            // then returns to the emptied field.
            et_name.setText("");
            getFocus(et_name);
        } else if (id == com.meltevia.common_library.R.id.iv_clean_card_no) {
            et_card_no.setText("");
            getFocus(et_card_no);
        }

    }

    /**
     * Three cases: with no dialog it creates one; with a held but hidden dialog it discards that
     * one and recurses once to create a fresh one; with a dialog already showing it does nothing,
     * so repeated calls never stack dialogs.
     */
    private void showDialog() {
        if (m_Dialog == null) {
            m_Dialog = ProgressDialog.show(this, "请等待...", "正在跳转,请稍后...", true);
        } else if (!m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog = null;
            showDialog();
        }
    }

    /**
     * Nulling the field lets the next showDialog create a new dialog.
     */
    private void dismissDialog() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
    }

    /**
     * Places the cursor after the last character, which is position 0 right after a clear.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Selection.setSelection(editText.getText(), editText.getText().toString().length());
    }

    /**
     * Sends the user id, code "1" and the trimmed name and number; the answer comes back through
     * the two updateRealNameAuthentication callbacks below.
     */
    private void processUpdateRealNameAuthentication() {
        String userId = UserInfoManager.getKeyUserId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("code", "1");
        jsonObject.put("identityCardName", et_name.getText().toString().trim());
        jsonObject.put("identityCardNumber", et_card_no.getText().toString().trim());
        mPresenter.sendUpdateRealNameAuthenticationRequest(mContext, jsonObject);
    }

    @Override
    public void updateRealNameAuthenticationSuccess(String isFinish) {
        AbScreenUtils.showToast(getApplicationContext(), "恭喜您认证成功");
        UserInfoManager.saveIsFinishPassedIdentity(1);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        if ("TYPE_LOGIN_PERSON_FRAGMENT".equals(mEnterCannelType)) {
            EventStatusChangeEntity statusChangeEntity = new EventStatusChangeEntity();
            EventBus.getDefault().post(statusChangeEntity, "real_name_success_tag");
        }
    }

    @Override
    public void updateRealNameAuthenticationFailed(String result) {
        // Re-enables editing so the user can correct the input and retry; an empty server message
        // falls back to a generic toast.
        setNameCardNumIsEnableEdit(true);
        if (!TextUtils.isEmpty(result)) {
            AbScreenUtils.showToast(getApplicationContext(), result);
        } else {
            AbScreenUtils.showToast(getApplicationContext(), "更新认证状态失败，请重新认证");
        }

    }


    /**
     * Only the trimmed card number is sent; the answer arrives in checkIdentityCardNumberSuccess
     * or checkIdentityCardNumberFailed.
     */
    private void processcheckIdentityCardNumber() {
            JSONObject jsonObject = new JSONObject();
        jsonObject.put("number", et_card_no.getText().toString().trim());
        mPresenter.sendCheckIdentityCardNumberRequest(mContext, jsonObject);
    }

    @Override
    public void checkIdentityCardNumberSuccess(String isSuccess) {
        onClickStartDetectLiveness();
    }

    @Override
    public void checkIdentityCardNumberFailed(String result) {
        // With an empty message no toast appears; the fields stay editable, because they are only
        // locked after a passed liveness run.
        if (!TextUtils.isEmpty(result)) {
            AbScreenUtils.showToast(getApplicationContext(), result);
        }
    }

}
