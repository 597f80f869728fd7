/*
 * Runs an action-based face liveness check and returns an authentication verdict to the activity
 * that started it. Setup reads a whitespace-separated motion sequence and options from the
 * launching intent. It hands them to the liveness SDK singleton and builds one progress dot per
 * action. The SDK then drives everything through its listener: per-action callbacks update the
 * prompt text, GIF, dots and voice cue, and interrupts stop the camera detector behind a retry
 * dialog. The verify callback parses the server JSON. Every outcome ends in a single RESULT_OK
 * intent carrying a boolean "result" and a "msg", followed by finish().
 */
package com.meltevia.common_library.view.activity.facerecognition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.cllc.CLLCSDKManager;
import com.chuanglan.cllc.listener.LivenessListener;
import com.chuanglan.cllc.modle.CLLCImageResult;
import com.chuanglan.cllc.modle.CLLCParameter;
import com.meltevia.common_library.R;
import com.meltevia.common_library.listener.face.OcrAlertDialogListener;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.face.OcrMediaPlayer;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.face.CameraOverlapFragment;
import com.meltevia.common_library.widget.face.LFGifView;
import com.meltevia.common_library.widget.face.OcrAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends VoiceBbBaseFragmentActivity {

    /**
     * Intent extra key for the motion sequence, a whitespace-separated list of BLINK, NOD, MOUTH
     * or YAW tokens matched without regard to case.
     */
    public static final String EXTRA_MOTION_SEQUENCE = "com.linkface.liveness.motionSequence";
    public static final String NAME = "name";
    public static final String CAR_NO = "cardNo";
    public static final String SOUND_NOTICE = "soundNotice";
    public static final String OUTTYPE = "outType";
    public static final String COMPLEXITY = "complexity";
    /**
     * This and the keys above are the intent extras read in initView; callers must supply them
     * under exactly these names.
     */
    public static final String IS_HACK = "isHack";
    private ProgressDialog m_Dialog;
    private ImageView iv_test;
    /**
     * Holds one code per action in sequence order: 0 blink, 1 nod, 2 mouth, 3 yaw. playSoundNotice
     * and removeDetectWaitUI rely on this encoding.
     */
    private int[] mDetectList = null;//动作检测数组
    private String[] mMotionList = null;
    private CameraOverlapFragment cameraOverlapFragment;
    private OcrAlertDialog ocrAlertDialog;

    /**
     * Overwritten in initView by the SOUND_NOTICE extra, which reads as false when that extra is
     * absent.
     */
    private boolean mSoundNoticeOrNot = true;//音量默认为开启
    /**
     * Shared by every voice cue; it is stopped on pause and released whenever a dialog appears, a
     * retry starts or the last step finishes.
     */
    private OcrMediaPlayer mMediaPlayer = new OcrMediaPlayer();

    /**
     * startAnimation ignores this value, so passing it leaves the current GIF unchanged.
     */
    private static final int CURRENT_ANIMATION = -1;//表示不播放动画的ID

    private LFGifView mGvView;     // 添加动作引导的Gif动画

    private TextView mNoteTextView;
    /**
     * Receives one dot per detected action in initView; the dot at position i tracks action i.
     */
    private ViewGroup mVGBottomDots;  // 添加小圆点
    private RelativeLayout rl_back;

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_liveness;
    }

    private void initView(){
        mGvView = (LFGifView) findViewById(R.id.id_gv_play_action);
        mNoteTextView = (TextView) findViewById(R.id.noteText);
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        iv_test = (ImageView)findViewById(R.id.iv_test);
        // All of these lookups must happen before the SDK listener is set, because its callbacks
        // touch these views and the fragment.
        cameraOverlapFragment = (CameraOverlapFragment) getSupportFragmentManager().findFragmentById(R.id.overlapFragment);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here returns to the caller without calling setResult, so no result
                // extras are delivered.
                finish();
            }
        });


        Bundle bundle = this.getIntent().getExtras();
        // The same extra is split twice; the second copy is what gets translated into numeric
        // codes.
        mMotionList = bundle.getString(EXTRA_MOTION_SEQUENCE).split("\\s+");
        String[] detectArrays = bundle.getString(EXTRA_MOTION_SEQUENCE).split("\\s+");
        mDetectList = new int[detectArrays.length];
        // Each token becomes its action code; a token that matches none of the four keeps the int
        // array's default 0 and is handled as a blink. Example: "blink  YAW" splits on the run of
        // spaces into two tokens and yields {0, 3}.
        for (int index = 0; index < detectArrays.length; index++) {
            if (detectArrays[index].equalsIgnoreCase("BLINK")) {
                mDetectList[index] = 0;
            } else if (detectArrays[index].equalsIgnoreCase("NOD")) {
                mDetectList[index] = 1;
            } else if (detectArrays[index].equalsIgnoreCase("MOUTH")) {
                mDetectList[index] = 2;
            } else if (detectArrays[index].equalsIgnoreCase("YAW")) {
                mDetectList[index] = 3;
            }
        }
        mSoundNoticeOrNot = bundle.getBoolean(SOUND_NOTICE);


        // The parameter must be fully populated before it is registered with the SDK manager,
        // since the manager receives this object once.
        CLLCParameter parameter=new CLLCParameter();
        parameter.setMotionList(mDetectList);
        parameter.setOutputType(bundle.getString(OUTTYPE));
        parameter.setComplexity(bundle.getString(COMPLEXITY));
        // Fixed timing value handed to the SDK; it does not come from the intent.
        parameter.setTime(10);
        parameter.setName(getIntent().getStringExtra(NAME));
        parameter.setCardNo(getIntent().getStringExtra(CAR_NO));
        parameter.setHack(bundle.getBoolean(IS_HACK));
        CLLCSDKManager.getInstance().setCLLCParameter(parameter);
        // The SDK delivers all progress, verification and interruption events through this
        // listener, so it is the single entry point that drives this screen.
        CLLCSDKManager.getInstance().setLivenessListener(new LivenessListener() {
            @Override
            public void onLivenessDetect(int animationType, int animationIndex, CLLCImageResult[] clllcImageResults) {
                onLivenessDetectCallBack(animationType, animationIndex, clllcImageResults);
            }

            @Override
            public void startVerify() {
                showProgressDialog();
            }

            @Override
            public void verifyResult(int errorCode, String resultJson) {
                dismissDialog();
                // Only code 1000 leads to JSON parsing; any other code fails and uses the raw
                // response string as the user-facing message.
                if(errorCode==1000){
                    dataAnalysis(resultJson);
                }else {
                    skipResultActivity(false,resultJson,resultJson);
                }

            }

            @Override
            public void detectTimeout() {
                showDialog("动作超时");
            }

            @Override
            public void detectInterrupt(int i) {
                // Interrupt 0 means the face left the frame or the actions were not done
                // continuously, and 1 means several faces were seen; any other value is ignored.
                if (i == 0) {
                    showDialog("请勿移出框外，并连续完成检测动作");
                } else if (i == 1) {
                    showDialog("检测到多个人脸，请重新尝试检测");
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        },null);




        mVGBottomDots = (ViewGroup) findViewById(R.id.viewGroup);
        // One 6dp square dot with a 6dp left margin is added per action, so three actions produce
        // three dots in sequence order.
        if (mDetectList.length >= 1) {
            for (int index = 0; index < mDetectList.length; index++) {
                TextView dot = new TextView(this);
                dot.setBackgroundResource(R.drawable.face_drawable_liveness_detect_bottom_cicle_bg_selector);
                dot.setEnabled(true); // 先把每个引导点设置为未选中

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AbScreenUtils.newDp2px(this, 6),
                        AbScreenUtils.newDp2px(this, 6));
                params.leftMargin = AbScreenUtils.newDp2px(this, 6);
                mVGBottomDots.addView(dot, params);
            }
        }
    }

    /**
     * 启动动画
     *
     * @param animationType 动画的ID
     */
    private void startAnimation(int animationType) {
        // Only a real animation id is loaded; if the retry dialog is up the method returns early
        // without further work.
        if (animationType != CURRENT_ANIMATION) {
            mGvView.setMovieResource(animationType);
            if (isDialogShowing(null)) {
                return;
            }
        }
    }

    /**
     * 更新动作引导界面(如进度条和gif动画等)
     *
     * @param noteStringID  引导文字描述
     * @param animationType 动画的ID
     * @param animationIndex 当前动作
     */
    private void updateUi(int noteStringID, int animationType, int animationIndex) {
        // The prompt text is set on every call, even when no new animation is given.
        mNoteTextView.setText(getStringWithID(noteStringID));
        // A zero id means no GIF change, which protects startAnimation from loading resource 0.
        if (animationType != 0) {
            startAnimation(animationType);
        }

        // animationIndex is one-based here, so the dot disabled is the one before the current
        // action. Example: the SDK reports index 2, onLivenessDetectCallBack passes 3, and dot 1
        // is disabled; index 1 (first action) disables none.
        if ((animationIndex - 2) >= 0) {
            mVGBottomDots.getChildAt(animationIndex - 2).setEnabled(false);
        }
        playSoundNotice(animationIndex);
    }

    /**
     * 根据当前动作从assets中去获取该动作的音频文件并播放
     *
     * @param animationIndex 该参数在当前功能中代表动作执行时的索引
     */
    private void playSoundNotice(int animationIndex) {
        // The cue comes from mDetectList at animationIndex - 1, the zero-based position of the
        // current action; index 0 or below plays nothing, and sound is skipped entirely when voice
        // notices are off.
        if (animationIndex > 0) {
            if (mDetectList[animationIndex - 1] == 0) {
                if (mSoundNoticeOrNot) {
                    mMediaPlayer.setMediaSource(mContext, "notice_blink.mp3", true);
                }
            } else if (mDetectList[animationIndex - 1] == 1) {
                if (mSoundNoticeOrNot) {
                    mMediaPlayer.setMediaSource(mContext, "notice_nod.mp3", true);
                }
            } else if (mDetectList[animationIndex - 1] == 2) {
                if (mSoundNoticeOrNot) {
                    mMediaPlayer.setMediaSource(mContext, "notice_mouth.mp3", true);
                }
            } else if (mDetectList[animationIndex - 1] == 3) {
                if (mSoundNoticeOrNot) {
                    mMediaPlayer.setMediaSource(mContext, "notice_yaw.mp3", true);
                }
            }
        }
    }

    private String getStringWithID(int stringID) {
        return getResources().getString(stringID);
    }

    /**
     * Returns whether the retry dialog is on screen, and when a message is given it also replaces
     * the dialog text, so repeated interrupts reuse one dialog.
     */
    private boolean isDialogShowing(String message) {
        if (ocrAlertDialog != null && ocrAlertDialog.isShowing()) {
            if (null != message) {
                ocrAlertDialog.setMsg(message);
            }
            return true;
        }
        return false;
    }

    private void onLivenessDetectCallBack(int animationType, int animationIndex, CLLCImageResult[] imageResults) {
        // Types 0 to 3 are the four actions; the SDK's zero-based index is shifted by one because
        // updateUi and playSoundNotice work with one-based positions.
        if (animationType == 0) {
            updateUi(R.string.face_note_blink, R.raw.face_raw_detect_blink, animationIndex + 1);
        } else if (animationType == 1) {
            updateUi(R.string.face_note_nod, R.raw.face_raw_detect_nod, animationIndex + 1);
        } else if (animationType == 2) {
            updateUi(R.string.face_note_mouth, R.raw.face_raw_detect_mouth, animationIndex + 1);
        } else if (animationType == 3) {
            updateUi(R.string.face_note_yaw, R.raw.face_raw_detect_yaw, animationIndex + 1);
        } else if (animationType == 4) {
            // 动作最后一个动作全部检测完成
            updateTheLastStepUI(mVGBottomDots);
        } else if (animationType == 5) {
            showDialog("追踪目标丢失");
        } else if (animationType == -1000) {
            String errorMessage;
            switch (animationIndex) {
                case 1002:
                    errorMessage = "未获取到图片数据";
                    break;
                case 1003:
                    errorMessage = "内部错误";
                    break;
                case 1004:
                    errorMessage = "包名绑定错误";
                    break;
                case 1005:
                    errorMessage = "sdk初始化失败,模型加载失败";
                    break;
                default:
                    errorMessage = "未知异常";
                    break;

            }


            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            // After the toast the activity simply finishes, again without setting a result.
            onErrorHappen();
        } else if (animationType == 7) {
            // 不做处理
        } else if (animationType == 8) {
            // 回到第一个动作的引导界面
            removeDetectWaitUI();
        }
    }

    /**
     * Public so that error handling elsewhere can close the screen the same way.
     */
    public void onErrorHappen() {
        finish();
    }

    private void hideIndicateView() {
        // Each view is checked for null so the method is harmless if called before initView has
        // bound them.
        if (null != mGvView) {
            mGvView.setVisibility(View.GONE);
        }
        if (null != mVGBottomDots) {
            mVGBottomDots.setVisibility(View.GONE);
        }
        if (null != mNoteTextView) {
            mNoteTextView.setVisibility(View.GONE);
        }
    }

    private void showIndicateView() {
        if (null != mGvView) {
            mGvView.setVisibility(View.VISIBLE);
        }
        if (null != mVGBottomDots) {
            mVGBottomDots.setVisibility(View.VISIBLE);
        }
        if (null != mNoteTextView) {
            mNoteTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the activity comes back while the retry dialog is still open, any cue that restarted
        // is stopped so sound only plays during active detection.
        if (isDialogShowing(null)) {
            mMediaPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cues stop whenever the screen leaves the foreground.
        mMediaPlayer.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the fragment reference makes later setLivenessState calls do nothing, and both
        // dialogs are closed to avoid leaking windows tied to this activity.
        cameraOverlapFragment = null;
        ocrAlertDialogClose();
        dismissDialog();
    }

    /**
     * 最后一个步骤的UI的处理
     *
     * @param group 底部引导点所在的布局
     */
    private void updateTheLastStepUI(ViewGroup group) {
        // Releasing here ends voice cues once every action is done, before verification begins.
        mMediaPlayer.release();
        hideIndicateView();
    }

    private void showDialog(String stringID) {
        // 显示弹出dialog
        setLivenessState(true);
        // The detector is stopped first, and if a dialog is already open only its text is updated
        // instead of stacking a second dialog.
        if (isDialogShowing(stringID)) {
            return;
        }

        // All dots are re-enabled so the next attempt starts with a fresh progress row.
        if (mDetectList.length >= 1) {
            for (int index = 0; index < mDetectList.length; index++) {
                View view = mVGBottomDots.getChildAt(index);
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
        hideIndicateView();

        // The dialog's button restores the indicator views and restarts detection from the first
        // action.
        ocrAlertDialog = new OcrAlertDialog(mContext, stringID, new OcrAlertDialogListener() {
            @Override
            public void onClick(View v) {
                // 重新显示界面
                showIndicateView();
                restartAnimationAndLiveness();
                setLivenessState(false);
            }
        });
        // When the activity is already finishing the dialog is created but never shown, which
        // avoids showing a window for a closing activity.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        ocrAlertDialog.show();
        mMediaPlayer.release();
    }

    /**
     * Safe to call repeatedly: it dismisses only a visible dialog and always clears the reference
     * so isDialogShowing reports false afterward.
     */
    public void ocrAlertDialogClose() {
        if (null == ocrAlertDialog) {
            return;
        }
        if (ocrAlertDialog.isShowing()) {
            ocrAlertDialog.dismiss();
        }
        ocrAlertDialog = null;
    }

    /**
     * 重新开始检测动画和检测动作流程
     */
    private void restartAnimationAndLiveness() {
        // Resetting the detector before the UI is rebuilt lets the SDK start a new sequence as the
        // first prompt appears.
        setLivenessState(false);

        if (mDetectList.length >= 1) {
            // The first dot is disabled explicitly here because updateUi with position 1 changes
            // no dot.
            mVGBottomDots.getChildAt(0).setEnabled(false);
        }
        mMediaPlayer.release();
        removeDetectWaitUI();
    }

    /**
     * true stops the camera fragment's detector and false resets it; both are skipped once the
     * fragment reference has been cleared in onDestroy.
     */
    private void setLivenessState(boolean state) {
        if (state) {
            if (cameraOverlapFragment != null) {
                cameraOverlapFragment.stopDetector();
            }
        } else {
            if (cameraOverlapFragment != null) {
                cameraOverlapFragment.resetDetector();
            }
        }
    }

    /**
     * 显示第一个动作的引导界面
     */
    private void removeDetectWaitUI() {
        // 动作编号与initView中的解析保持一致
        switch (mDetectList[0]) {
            // Position 1 is passed so the first action's voice cue plays; a code outside 0 to 3
            // would leave the prompt unchanged.
            case 0:
                updateUi(R.string.face_note_blink, R.raw.face_raw_detect_blink, 1);
                break;
            case 1:
                updateUi(R.string.face_note_nod, R.raw.face_raw_detect_nod, 1);
                break;
            case 2:
                updateUi(R.string.face_note_mouth, R.raw.face_raw_detect_mouth, 1);
                break;
            case 3:
                updateUi(R.string.face_note_yaw, R.raw.face_raw_detect_yaw, 1);
                break;
        }
    }

    public void saveFinalEncrytFile(byte[] bytes, byte[] bytes1, CLLCImageResult[] imageResults) {

    }



    SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * 数据解析并返回认证结果
     *
     * @param resultJson 校验接口返回的JSON
     */
    private void dataAnalysis(String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            // Success requires, in order, code "200000", data.status "OK", identity.validity true
            // and a confidence above 0.7; failing any step ends with a specific failure message.
            if(jsonObject.getString("code").equals("200000")){
                JSONObject dataJson = jsonObject.getJSONObject("data");
                String status = dataJson.getString("status");
                if (status.equals("OK")) {
                    JSONObject identityJson = dataJson.getJSONObject("identity");
                    if (identityJson.getBoolean("validity")) {
                        if (dataJson.has("confidence")) {
                            // The comparison is strict, so a confidence of exactly 0.7 fails while
                            // 0.71 passes.
                            if (dataJson.getDouble("confidence") > 0.7) {
                                skipResultActivity(true, "认证成功", resultJson);
                            } else {
                                skipResultActivity(false, "活体照片与身份证照片置信度过低", resultJson);
                            }
                        } else {
                            // Without a confidence score the identity reason string is translated
                            // through getErrorMsg.
                            skipResultActivity(false, getErrorMsg(identityJson.getString("reason")), resultJson);
                        }
                    } else {
                        skipResultActivity(false, "姓名与身份证号不匹配", resultJson);
                    }
                    // Returning here keeps the status-specific failure mapping below from running
                    // after a result has already been sent.
                    return;
                } else {
                    switch (status) {
                        // Only this status and INVALID_ARGUMENT take their message from the
                        // server's reason; the others use fixed text, and unknown statuses fall to
                        // a generic data-source error.
                        case "PHOTO_SERVICE_ERROR":
                            skipResultActivity(false, getErrorMsg(dataJson.getString("reason")), resultJson);
                            break;
                        case "ENCODING_ERROR":
                            skipResultActivity(false, "参数非UTF-8编码", resultJson);
                            break;
                        case "IMAGE_ID_NOT_EXIST":
                            skipResultActivity(false, "图片不存在", resultJson);
                            break;
                        case "IMAGE_FILE_SIZE_TOO_BIG":
                            skipResultActivity(false, "图片体积过大", resultJson);
                            break;
                        case "NO_FACE_DETECTED":
                            skipResultActivity(false, "上传图片未检测出人脸", resultJson);
                            break;
                        case "CORRUPT_IMAGE":
                            skipResultActivity(false, "不是图片文件或图片文件已经损坏", resultJson);
                            break;
                        case "INVALID_IMAGE_FORMAT_OR_SIZE":
                            skipResultActivity(false, "图片大小或者格式不符合要求", resultJson);
                            break;
                        case "INVALID_ARGUMENT":
                            skipResultActivity(false, getErrorMsg(dataJson.getString("reason")), resultJson);
                            break;
                        case "RATE_LIMIT_EXCEEDED":
                            skipResultActivity(false, "调用频率超出限额", resultJson);
                            break;
                        case "OUT_OF_QUOTA":
                            skipResultActivity(false, "调用次数超出限额", resultJson);
                            break;
                        case "NOT_FOUND":
                            skipResultActivity(false, "请求路径错误", resultJson);
                            break;
                        case "INTERNAL_ERROR":
                            skipResultActivity(false, "服务器内部错误", resultJson);
                            break;
                        default:
                            skipResultActivity(false, "数据源服务服务出错", resultJson);
                            break;
                    }
                }
            }else{
                // For any other top-level code the server's own message field is shown as-is.
                skipResultActivity(false, jsonObject.getString("message"), resultJson);
            }

        } catch (JSONException e) {
            // A missing key or malformed response becomes a failed result whose message is the
            // exception text.
            skipResultActivity(false, e.toString(), resultJson);
        }

    }

    /**
     * 返回认证结果并关闭页面
     *
     * @param authResult 是否认证通过
     * @param msg        结果描述
     */
    private void skipResultActivity(boolean authResult, String msg, String resultJson) {
        Intent intent = new Intent();
        // The result code is always RESULT_OK, so callers must read the "result" boolean to tell
        // success from failure.
        intent.putExtra("result", authResult);
        intent.putExtra("msg", msg);
        //setResult(resultCode, data)，将返回的结果数据封装到intent对象，其中resultCode是返回码
        setResult(RESULT_OK, intent);
        // Finishing straight after setResult makes this the last action taken on every
        // verification path.
        finish();
    }

    private String getErrorMsg(String errorData) {
        String msg;
        // Matches the server's English reason text exactly, including its apostrophe character;
        // any reason not listed maps to a generic authentication failure.
        switch (errorData) {
            case "Gongan photo doesn’t exist":
                msg = "姓名和身份证号匹配，近照不存在";
                break;
            case "Name and idcard number doesn’t match":
                msg = "姓名与身份证号不匹配";
                break;
            case "Invalid idcard number":
                msg = "查无此身份证号";
                break;
            case "Gongan service timeout":
                msg = "接口获取超时";
                break;
            case "Gongan service is unavailable temporarily":
                msg = "服务不可用";
                break;
            case "Network error":
                msg = "网络错误";
                break;
            case "Invalid name":
                msg = "身份证姓名有误";
                break;
            default:
                msg = "认证失败";
                break;
        }

        return msg;
    }

    private void showProgressDialog() {
        // A new dialog is created only when none exists; a stored dialog that is no longer visible
        // is discarded and rebuilt by the recursive call, while a visible one is left alone.
        if (m_Dialog == null) {
            m_Dialog = ProgressDialog.show(this,
                    "请等待...",
                    "正在校验...",
                    true);
        } else if (!m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog = null;
            showProgressDialog();
        }
    }

    private void dismissDialog() {
        // Clearing the reference lets the next showProgressDialog create a fresh dialog.
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
    }

    @Override
    public void addListeners() {

    }
}
