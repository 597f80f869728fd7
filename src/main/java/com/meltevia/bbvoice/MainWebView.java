package com.meltevia.bbvoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.teldatia.framework.media.MediaRecorderUtils;
import com.meltevia.bbvoice.util.CustomFileProvider;
import com.meltevia.chatroom.dialog.ChatRoomShareDialog;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.dialog.YouthModelDialog;
import com.meltevia.common_library.listener.MyCallback;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.DataCleanManager;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.ExitMiniChatRoomManager;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.SignUtils;
import com.meltevia.common_library.util.SimulatorDeviceUtils;
import com.meltevia.common_library.util.Uri2PathUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.WXShareManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.share.QQBaseUiListener;
import com.meltevia.common_library.util.share.QQShareManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.util.umengutil.ReYunUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.util.unionpay.UnionPayManager;
import com.meltevia.common_library.util.unionpay.UnionPayUtil;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.MyWebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.common.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The route annotation lets ARouter open this activity by its path; the page to show must arrive
 * as the "extra_url" string extra, which initData reads and loads.
 */
@Route(path = "/app/rng_webview")
public class MainWebView extends VoiceBbBaseFragmentActivity {
    /**
     * Log tag used only by the audio recording callbacks in the getAudioUrl handler.
     */
    private final String TAG = "Hugebug--record----";

    //判断是否是请求GIF图
    private boolean imageTypeIsGifWithGetImageUrl = false;

    /**
     * Remote file name or folder sent by the page in getImageUrl's "path" field and passed as the
     * second argument of UploadHelper.uploadPortrait; it is "" when the page sends none.
     */
    private String mPath = "";

    /**
     * Crop ratio text such as "3:4" from getImageUrl's "scale" field; when non-empty and the pick
     * is not a GIF, an album pick is cropped by cropPicture before upload instead of being
     * uploaded directly.
     */
    private String mScale = "";

    /**
     * Output URI handed to the camera app; pickCamera sets it to a file URI below Android N and to
     * a FileProvider content URI from N on.
     */
    private Uri imageUri;

    //跳转请求码
    //相机
    public static final int REQUEST_TAKE_CAMERA = 101;
    //相册
    public static final int REQUEST_ALBUM = 1;

    //访问相机的请求码
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 111;

    //访问聊天室的请求码
    private static final int PERMISSION_CHAT_ROOM_REQUEST_CODE = 222;

    //跳转登陆请求码
    private static final int REQUEST_LOGIN_CODE = 666;

    //跳转 实名认证 请求码
    private static final int REQUEST_REALNAME_AUTH_CODE = 777;

    /**
     * Size limit in kilobytes: compressImage lowers JPEG quality until the encoded data is at most
     * this, and getBitmapFormUri only compresses bitmaps over 500 × 1024 = 512000 bytes.
     */
    private static final int COMPRESS_MAX_SIZE = 500;

    //我的页面里面 navBar rightItem  name  编辑
    private static final String RIGHT_ICON_EDIT_MINEPAGE_EDITITEM = "minePageEditItem";
    //我的页面里面 navBar rightItem  name  隐藏
    private static final String RIGHT_ICON_MINEPAGE_EDITITEM_HIDDEN = "minePageEditItemHidden";
    //我的页面里面 navBar rightItem  name  点击弹出更多处理
    private static final String RIGHT_ICON_MORE_MINEPAGE_MOREITEM = "minePageMoreItem";
    //订单退款页面
    private static final String RIGHT_ICON_MINEPAGE_MORE_REFUNDITEM = "minePageMoreRefundItem";

    /**
     * Bridge-enabled WebView; each registerHandler name set in onClickListenerProcess is a call
     * the page can make, and callHandler sends calls back into the page.
     */
    BridgeWebView webview;
    private TextView mIvRightEdit;
    private TextView mTvTitle;
    private LinearLayout mLlBackClose;

    /**
     * Page load indicator; the WebViewClient callbacks show it on page start and hide it on finish
     * or error, and onProgressChanged feeds it the 0 to 100 progress.
     */
    private ProgressBar progressBar;

    //跳转H5的    url
    private String myUrl;

    //相机拍照  路径
    private String mCameraImgAbsolutePath;

    //temp相册压缩缓存image路径
    private String mTempAbsolutePath;

    //GIF图直接上传的临时地址
    private String mTempGifAbsolutePath;

    //等待权限申请结果的聊天室URL
    private String mTempUrl;

    //剪裁后的临时  缓存  路径
    private String mCropTempAbsolutePath;

    /**
     * Stays false until the end of the first onResume, so the page is not reloaded when the
     * activity first appears, only when it comes back to the front.
     */
    private boolean mIsNeedResume = false;

    /**
     * Request code for the crop activity started by cropPicture; its result is uploaded from
     * mCropTempAbsolutePath.
     */
    private final int REQUEST_PICTURE_CROP_CODE = 189;

    /**
     * Request code for the storage permission asked before opening the gallery;
     * onRequestPermissionsResult then calls CallAndroidAlbum.
     */
    private final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 135;

    //临时调用h5的    接口  对象
    private CallBackFunction mfunction;

    //临时存储    微信的 outTradeNo
    private String mWxOutTradeNo = null;

    //与h5 交互要上传图片的  线程
    private UploadFileThread uploadFileThread;

    //判断是否正在上传头像
    private boolean uploadFileFlag;

    /**
     * Last JSON payload of getAudioUrl parsed into a map; each call replaces it, and the
     * recorder's stop thread reads "recordDuration" and "path" from whatever it holds at that
     * moment.
     */
    private HashMap<String,Object> buf;

    /**
     * Recorder built on each "start" call of getAudioUrl; a "stop" call reaches the same instance
     * through this field.
     */
    private MediaRecorderUtils mediaRecorderUtils;

    //是否已注册微信支付结果回调
    private boolean isRegisterWxPayResult = false;
    // 账号安全页面标识
    private String AccountSecurity = "AccountSecurity";
    // 我的页面标识
    private String MinePage = "MinePage?";

    //H5 右上角 点击你 的 item  type
    private String myEditTypeName;

    //H5点击右上角 的 跳转的routerUrl
    private String myEditIconClickJumpUrl;

    /**
     * Message code the Alipay worker thread uses to hand the PayTask result map to mHandler.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;

    //防止重复点击支付的时间戳
    private long justClickTime;

    /**
     * Amount string from the page, kept only for the analytics pay event and cleared once a result
     * is handled.
     */
    private String mAliPayMoney;

    //友盟事件  微信充值金额
    private String mWxMoney;

    /**
     * merOrderId of a union Alipay order that is waiting for its status; while non-empty,
     * onRestart queries that order when the user returns from the payment app.
     */
    private String mUnionAliTradeNo = null;

    /**
     * merOrderId of a union Wx order waiting for its status; read by onRestart and afterUnionWx,
     * and cleared by paySuccess or payFail.
     */
    private String mUnionWxTradeNo = null;

    /**
     * Created during field initialization, so it is bound to the main looper; it turns the
     * blocking PayTask result from the worker thread into a bridge answer on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the pay result message is handled; any other code falls through with no answer
            // to the page.
            if (msg.what == ALIPAY_SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = aliPayResult.getResult();//同步返回需要验证的信息
                String resultStatus = aliPayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    //支付成功
                    JSONObject resultInfoJsonObj = JSONObject.parseObject(resultInfo);
                    // The "result" text is itself JSON whose "alipay_trade_app_pay_response"
                    // member is read as a string and parsed again, which is why there are two
                    // parse steps before out_trade_no can be read.
                    JSONObject alipayTradeAppPayResponse = JSONObject.parseObject(resultInfoJsonObj.getString("alipay_trade_app_pay_response"));
                    String outTradeNo = alipayTradeAppPayResponse.getString("out_trade_no");
                    JSONObject result = new JSONObject();

                    // Success is sent as the string "1" and the trade number is added only when
                    // present, e.g. {"isSuccess":"1","out_trade_no":"..."}.
                    result.put("isSuccess", "1");
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        result.put("out_trade_no", outTradeNo);
                    }
                    // Records the pay event for analytics and posts after_recharge_tag so other
                    // screens can refresh their balance before the page is answered.
                    UMengUtils.umengSelfPayEvent(outTradeNo, "alipay", mAliPayMoney);
                    afterRechargeSuccess();
                    String jsonString = result.toJSONString();
                    // The stored page callback is used once and dropped, so a later result with no
                    // new request has nothing to answer.
                    mfunction.onCallBack(jsonString);
                    mfunction = null;
                } else {
                    //支付失败
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("isSuccess", "0");
                    String jsonString = resultObj.toJSONString();
                    mfunction.onCallBack(jsonString);
                    mfunction = null;
                }
                // Resetting justClickTime to 0 lifts the two-second guard at once, so the user can
                // start another payment straight after a result.
                mAliPayMoney = null;
                justClickTime = 0;
            }
        }
    };


    /**
     * Runs before the views are built and sets a white status bar for every page shown here.
     */
    @Override
    protected void beforeViews() {
        //状态栏默认为白色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_webview;
    }

    /**
     * Binds the views, fixes the two temp image paths, sets up the WebView and its clients, then
     * loads myUrl; the bridge handlers are registered separately in onClickListenerProcess through
     * addListeners.
     */
    @SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
    @Override
    public void initData() {

        mLlBackClose = findViewById(R.id.ll_main_webview_iv_back_close);
        mIvRightEdit = findViewById(R.id.main_webview_iv_right_edit_icon);
        mTvTitle = findViewById(R.id.main_webview_tv_title);
        progressBar = findViewById(R.id.progressBar);
        myUrl = getIntent().getStringExtra("extra_url");
        // Both temp names are fixed, so each new compression or crop overwrites the previous file;
        // saveBitmapFile and cropPicture delete the old file before writing.
        mTempAbsolutePath = Utils.getCacheOrSdPath() + File.separator + "temp_image.jpg";
        mCropTempAbsolutePath = Utils.getCacheOrSdPath() + File.separator + "temp_crop_image.jpg";
        webview = findViewById(R.id.webview);

        // JavaScript and DOM storage are switched on because the page and the bridge depend on
        // them; zoom is turned off so the page lays out at a fixed scale.
        WebSettings settings = webview.getSettings();
        //隐藏缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //允许加载图片
        settings.setBlockNetworkImage(false);
        // From Lollipop the WebView blocks http content inside https pages by default;
        // compatibility mode lets some of it load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https 页面按浏览器兼容模式加载部分 http 资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //禁止文件访问
        settings.setAllowFileAccess(false);
        // File URLs may neither read other files nor reach other origins, matching
        // setAllowFileAccess(false) above.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // The client hands intercepted URLs to this callback, where the URL's host picks the
        // action and its query parameters carry the arguments.
        webview.setWebViewClient(new MyWebViewClient(webview, this, new MyCallback() {
            @Override
            public void doSomthingInterceptUrL(String params) {
                Uri uri = Uri.parse(params);
                if (uri != null) {
                    uri.getScheme();
                    String host = uri.getHost();
                    // Host comparisons ignore case, so "realnameauthpage" also opens the face
                    // recognition screen, whose result is handled under
                    // REQUEST_REALNAME_AUTH_CODE.
                    if ("realNameAuthPage".equalsIgnoreCase(host)) {
                        processGoToRealNameAuth();
                    } else if ("chatRoomDetail".equalsIgnoreCase(host)) {
                        // Entering a chat room needs storage write, storage read and microphone
                        // access; with all three granted it goes straight to the room check,
                        // otherwise only the missing ones are requested below.
                        if (ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            //进入聊天室
                            String roomId = uri.getQueryParameter("roomId");
                            // The roomId query parameter and the current user id go to
                            // sendCheckRoomIsLockRequest; roomId is null when the URL has no such
                            // parameter.
                            sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
                        } else {
                            //权限申请
                            List<String> strings = new ArrayList<>();
                            if (ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                strings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            if (ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }

                            if (ActivityCompat.checkSelfPermission(MainWebView.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                strings.add(Manifest.permission.RECORD_AUDIO);
                            }

                            // Copies the list of missing permissions into the array that
                            // requestPermissions needs; e.g. only RECORD_AUDIO missing gives an
                            // array of length 1.
                            String[] strings1 = new String[strings.size()];

                            for (int i = 0; i < strings.size(); i++) {
                                strings1[i] = strings.get(i);
                            }
                            // The URL is parked so onRequestPermissionsResult can read the roomId
                            // once the dialog closes.
                            mTempUrl = params;
                            ActivityCompat.requestPermissions(MainWebView.this, strings1, PERMISSION_CHAT_ROOM_REQUEST_CODE);
                        }
                    } else if ("userInfoCard".equalsIgnoreCase(host)) {
                        // A user card link is routed like any other link, but this page then
                        // closes itself.
                        ArouterGate.GateProcess(MainWebView.this, params);
                        finish();
                    } else {
                        // Every other host, including an empty one, goes to ArouterGate with the
                        // full URL.
                        ArouterGate.GateProcess(MainWebView.this, params);
                    }
                }
            }

            @Override
            public void onPageStarted() {
                // Shown on each page start, including page loads triggered by reload.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError() {
                progressBar.setVisibility(View.GONE);
            }
        }));
        webview.setDefaultHandler(new DefaultHandler());
        // Mirrors the page title into the native title bar and feeds load progress to the bar.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // Titles that contain the "/#/MinePage" route, and empty titles, leave the
                    // native title blank.
                    if (title.contains("/#/MinePage")) {
                        mTvTitle.setText("");
                    } else {
                        mTvTitle.setText(title);
                    }
                } else {
                    mTvTitle.setText("");
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView progress runs from 0 to 100, matching the default range of the
                // ProgressBar.
                progressBar.setProgress(newProgress);
            }


        });

        webview.loadUrl(myUrl);
    }

    //登陆
    private void CallLoginModel() {
        // Opens the login screen for a result; onActivityResult under REQUEST_LOGIN_CODE answers
        // the parked callback with isLogin true and reloads the page when a user id comes back.
        ARouter.getInstance().build("/user/login").withTransition(R.anim.rng_fade_in, R.anim.rng_fade_out).navigation(this, REQUEST_LOGIN_CODE);
    }

    /**
     * Asks for the camera permission every time; pickCamera runs only from
     * onRequestPermissionsResult once the answer comes back granted.
     */
    public void checkPermissionBeforepickCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
    }

    /**
     * Returns true only when every entry is PERMISSION_GRANTED; an empty array also yields true
     * because the loop finds nothing to reject.
     */
    private boolean checkPermissionGrantResults(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches the permission answer by request code; on a denied album or camera request a
     * toast is shown and the parked callback is dropped without answering the page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean checkPermissionGrantResults = checkPermissionGrantResults(grantResults);
        if (requestCode == REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            if (checkPermissionGrantResults) {
                CallAndroidAlbum(imageTypeIsGifWithGetImageUrl);
            } else {
                Toast.makeText(mContext, "访问相册：需要打开存储权限", Toast.LENGTH_LONG).show();
                mfunction = null;
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (checkPermissionGrantResults) {
                pickCamera();
            } else {
                Toast.makeText(mContext, "访问相机：需要打开相机权限", Toast.LENGTH_LONG).show();
                mfunction = null;
            }
        } else if (PERMISSION_CHAT_ROOM_REQUEST_CODE == requestCode) {
            // The chat room branch does not read grantResults; it goes on with the parked URL's
            // roomId whether or not the user allowed the permissions, then clears mTempUrl.
            Uri uri = Uri.parse(mTempUrl);
            if (uri != null) {
                String roomId = uri.getQueryParameter("roomId");
                sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
                mTempUrl = null;
            } else {
                mTempUrl = null;
            }
        }
    }


    /**
     * Builds a path in the app's external "IMG" folder, creating it if needed, named by the
     * current time as yyyyMMddHHmmss plus ".jpg"; it returns null when external storage is neither
     * mounted nor built in.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFilesPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File dir = getExternalFilesDir("IMG");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name has a resolution of one second, so two photos taken within the same second
            // get the same path and the older file is deleted by pickCamera.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sdf.format(new Date());
            return dir.getAbsolutePath() + File.separator + date + ".jpg";
        }
        return null;
    }

    /**
     * Starts the camera app so that it writes the full-size photo to a new file; onActivityResult
     * then uploads from mCameraImgAbsolutePath rather than from the returned intent.
     */
    public void pickCamera() {
        if (TextUtils.isEmpty(getFilesPath(mContext))) {
            Toast.makeText(mContext, "外部存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        mCameraImgAbsolutePath = getFilesPath(mContext);

        File capturefile = new File(mCameraImgAbsolutePath);
        try {
            // Any file left at the same path is removed so the camera writes into a fresh file.
            if (capturefile.exists())
                capturefile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Below Android N a plain file URI works; from N on, passing a file URI to another app is
        // not allowed, so a FileProvider content URI is used and the camera app gets read access
        // to it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(capturefile);

        } else {
            String authority = "com.teldatia.chat.fileprovider";
            imageUri = CustomFileProvider.getUriForFile(this, authority, capturefile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT set the camera writes the image to imageUri, so the result intent's
        // data is not needed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            // A failure to start the camera, e.g. when no app handles the capture intent, is only
            // logged; mfunction stays set and the page gets no answer.
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //将图片上传到  阿里云
    private void sendAliOssSuccesCallBackH5(Bitmap bitmap, Uri uri, String realPath) {
        //GIF图
        if (imageTypeIsGifWithGetImageUrl) {
            // Runs on an UploadFileThread and ends by posting what=1 with the URL to myHandler,
            // which answers the page with {"imgUrl":url}. A GIF pick skips all image work and
            // uploads the original file from mTempGifAbsolutePath so its animation is kept; that
            // path is then cleared. In every branch uploadFileFlag goes back to false once done.
            // An empty URL from the upload sends nothing, while an exception sends an empty
            // imgUrl.
            if (!TextUtils.isEmpty(mTempGifAbsolutePath)) {
                String url = UploadHelper.uploadPortrait(mTempGifAbsolutePath, mPath);
                if (mfunction != null && !TextUtils.isEmpty(url)) {
                    Message msg = myHandler.obtainMessage();
                    msg.arg1 = 1;
                    msg.what = 1;
                    msg.obj = url;
                    myHandler.sendMessage(msg);
                }
                uploadFileFlag = false;
            } else {
                uploadFileFlag = false;
            }
            mTempGifAbsolutePath = null;
            return;
        }
        // Non-GIF images are re-encoded into mTempAbsolutePath before upload: the EXIF orientation
        // decides whether to rotate, and the file size decides how the bitmap is decoded.
        try {
            int bitmapDegree = MainWebView.getBitmapDegree(realPath);
            // Files over 1024 × 500 = 512000 bytes count as large; e.g. a 1.2 MB photo with EXIF
            // orientation 90 takes the large path, so it is sampled and quality-compressed first,
            // then rotated.
            boolean isLargeSize = false;
            File file = new File(realPath);
            //超过500K视为大图
            if (file.exists() && file.length() > 1024 * 500) {
                isLargeSize = true;
            }
            // With no rotation needed, large and small files take the same route: sample the size,
            // quality-compress, save and upload.
            if (bitmapDegree == 0) {
                if (!isLargeSize) {
                    String extensionName = realPath.substring(realPath.lastIndexOf("."), realPath.length());
                    Bitmap photo = getimageCompressImage(realPath);
                    File tempFile = saveBitmapFile(photo, mTempAbsolutePath);
                    // The bitmap is recycled right after saving because the file now holds the
                    // data; the upload works from the file only.
                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();
                    }
                    // saveBitmapFile returns the File even when writing failed, so existence and a
                    // non-zero length are checked before uploading; a null bitmap makes it throw
                    // instead, which ends in the catch below.
                    if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
                        String url = UploadHelper.uploadPortrait(mTempAbsolutePath, mPath);
                        if (mfunction != null && !TextUtils.isEmpty(url)) {
                            Message msg = myHandler.obtainMessage();
                            msg.arg1 = 1;
                            msg.what = 1;
                            msg.obj = url;
                            myHandler.sendMessage(msg);
                        }
                    }
                    uploadFileFlag = false;
                } else {
                    Bitmap photo = MainWebView.getimageCompressImage(realPath);
                    File tempFile = saveBitmapFile(photo, mTempAbsolutePath);
                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();
                    }
                    if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
                        String url = UploadHelper.uploadPortrait(mTempAbsolutePath, mPath);
                        if (mfunction != null && !TextUtils.isEmpty(url)) {
                            Message msg = myHandler.obtainMessage();
                            msg.arg1 = 1;
                            msg.what = 1;
                            msg.obj = url;
                            myHandler.sendMessage(msg);
                        }
                    }

                    uploadFileFlag = false;
                }
                return;
            } else {
                if (isLargeSize) {
                    Bitmap photo = getimageCompressImage(realPath);
                    // rotateBitmapByDegree already recycles its input when it makes a new bitmap,
                    // so the isRecycled check keeps photo from being recycled twice.
                    Bitmap rotateBitmapByDegree = rotateBitmapByDegree(photo, bitmapDegree);
                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();
                    }
                    File tempFile = saveBitmapFile(rotateBitmapByDegree, mTempAbsolutePath);
                    if (rotateBitmapByDegree != null && !rotateBitmapByDegree.isRecycled()) {
                        rotateBitmapByDegree.recycle();
                    }
                    if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
                        String url = UploadHelper.uploadPortrait(mTempAbsolutePath, mPath);
                        if (mfunction != null && !TextUtils.isEmpty(url)) {
                            Message msg = myHandler.obtainMessage();
                            msg.arg1 = 1;
                            msg.what = 1;
                            msg.obj = url;
                            myHandler.sendMessage(msg);
                        }
                    }
                    uploadFileFlag = false;
                } else {

                    // Small rotated files are only sampled by size through decodeFile, without the
                    // JPEG quality loop, and then rotated.
                    Bitmap bitmapFile = decodeFile(realPath);

                    // A file the decoder cannot read ends the upload here with no answer to the
                    // page.
                    if (bitmapFile == null) {
                        uploadFileFlag = false;
                        return;
                    }

                    Bitmap rotateBitmapByDegree = MainWebView.rotateBitmapByDegree(bitmapFile, bitmapDegree);

                    File tempFile = saveBitmapFile(rotateBitmapByDegree, mTempAbsolutePath);

                    if (rotateBitmapByDegree != null && !rotateBitmapByDegree.isRecycled()) {
                        rotateBitmapByDegree.recycle();
                    }

                    if (bitmapFile != null && !bitmapFile.isRecycled()) {
                        bitmapFile.recycle();
                    }

                    if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
                        String url = UploadHelper.uploadPortrait(mTempAbsolutePath, mPath);
                        if (mfunction != null && !TextUtils.isEmpty(url)) {
                            Message msg = myHandler.obtainMessage();
                            msg.arg1 = 1;
                            msg.what = 1;
                            msg.obj = url;
                            myHandler.sendMessage(msg);
                        }
                    }
                    uploadFileFlag = false;
                }
                return;
            }
        } catch (IOException e) {
            // A missing or unreadable file from decodeFile lands here; the page gets {"imgUrl":""}
            // only if a callback is still parked.
            uploadFileFlag = false;
            if (mfunction != null) {
                myHandler.obtainMessage(1, "").sendToTarget();
            }
            return;
        } catch (Exception e) {
            uploadFileFlag = false;
            if (mfunction != null) {
                myHandler.obtainMessage(1, "").sendToTarget();
            }
            return;
        }
    }

    /**
     * Carries the picked image's arguments onto a background thread, because decoding, compressing
     * and uploading must not run on the UI thread.
     */
    private class UploadFileThread extends Thread {

        Bitmap bitmap;
        Uri uri;
        String realPath;

        public UploadFileThread(Bitmap bitmap, Uri uri, String realPath) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.realPath = realPath;
        }

        @Override
        public void run() {
            // uploadFileFlag is read only once, when the thread starts; setting it to false later
            // does not stop an upload already under way.
            if (uploadFileFlag) {
                sendAliOssSuccesCallBackH5(bitmap, uri, realPath);
            }
        }
    }

    /**
     * Runs on the main looper so bridge answers from worker threads reach the page from the UI
     * thread; pending messages are dropped in onDestroy.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what=1 wraps the URL as {"imgUrl":obj} and clears mfunction; what=2 passes the audio
            // result JSON as it is and leaves mfunction set.
            switch (msg.what) {
                case 1:
                    String imgJson = "";
                    JSONObject object = new JSONObject();
                    object.put("imgUrl", msg.obj);
                    imgJson = object.toJSONString();
                    mfunction.onCallBack(imgJson);
                    mfunction = null;
                    break;
                case 2:
                    mfunction.onCallBack((String) msg.obj);
                    break;
            }
        }
    };

    //裁剪图片
    private void cropPicture000(Uri uriVouch) {
        Uri uri = uriVouch;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriVouch, "image/*");
        intent.putExtra("crop", "true");
        //X方向上的比例
        intent.putExtra("aspectX", 1);
        //Y方向上的比例
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 60);
        intent.putExtra("outputY", 60);
        /*
         * android7.0需要临时添加读取Uri的权限
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.parse("file:///" + mCropTempAbsolutePath);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加临时权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uriVouch));
            } else {
                uri = Uri.parse("file:///" + mCropTempAbsolutePath);
            }
        }
        Log.e("uriClipUri=====", uri + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_PICTURE_CROP_CODE);
    }

    //裁剪图片
    private void cropPicture(Uri uri) {
        //删除旧的裁剪缓存文件
        File file = new File(mCropTempAbsolutePath);
        // Starts the gallery crop activity on the picked image, writing a JPEG to
        // mCropTempAbsolutePath; deleting the old crop file first keeps a stale image from being
        // uploaded if the crop writes nothing.
        try {
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        //根据H5传入的比例计算裁剪比例
        float rate = 1;
        // The page's ratio is width:height; e.g. "3:4" gives rate = 3 / 4 = 0.75, while text
        // without exactly one colon, or with non-numeric parts such as "a:b", leaves rate at 1.
        if (!TextUtils.isEmpty(mScale) && mScale.contains(":")) {
            String[] split = mScale.split(":");
            if (split.length == 2) {
                try {
                    rate = (float) Integer.parseInt(split[0]) / Integer.parseInt(split[1]);
                } catch (Exception e) {
                    rate = 1;
                }
            }
        }
        //X方向上的比例
        if (1 == rate) {
            //部分手机指定裁剪区域为正方形  预览的时候不显示正方形
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                // On the one manufacturer checked here the square ratio is sent as 800:799 instead
                // of 1:1; the output size stays 600 × 600 in both cases.
                intent.putExtra("aspectX", 800);
                intent.putExtra("aspectY", 799);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 600);
        } else {
            // Width is fixed at 800 for the aspect and 600 for the output, and the heights follow
            // the ratio: for rate 0.75, aspectY = (int)(800 / 0.75) = 1066 and outputY = (int)(600
            // / 0.75) = 800.
            int aspectY = (int) (800 / rate);
            int outputY = (int) (600 / rate);
            //X方向上的比例
            intent.putExtra("aspectX", 800);
            //Y方向上的比例
            intent.putExtra("aspectY", aspectY);
            //裁剪区域的宽
            intent.putExtra("outputX", 600);
            //裁剪区域的高
            intent.putExtra("outputY", outputY);
        }
        // The crop result is written to the file rather than returned in the intent, which keeps
        // large bitmaps out of the result data.
        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The crop output always goes to mCropTempAbsolutePath as a file URI; onActivityResult
        // uploads that same path when the crop returns RESULT_OK.
        File tempFile = new File(mCropTempAbsolutePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

        startActivityForResult(intent, REQUEST_PICTURE_CROP_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //请求码REQUEST_TAKE_CAMERA,返回码是RESULT_OK
        Uri uri = null;
        // Camera result: the photo was written to mCameraImgAbsolutePath through EXTRA_OUTPUT, so
        // that path is what gets uploaded; a cancelled capture leaves mfunction set without an
        // answer.
        if (requestCode == REQUEST_TAKE_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {
                    //图片地址
                    String path = mCameraImgAbsolutePath;
                    // Any earlier upload thread reference is dropped and the flag reset before a
                    // new thread is started with the flag set to true.
                    if (uploadFileThread != null) {
                        uploadFileFlag = false;
                        uploadFileThread = null;
                    }
                    uploadFileFlag = true;
                    uploadFileThread = new UploadFileThread(null, imageUri, path);
                    uploadFileThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_PICTURE_CROP_CODE) {
            // Crop result: a non-null result intent is required even though the image is read from
            // mCropTempAbsolutePath rather than from the intent.
            if (resultCode == RESULT_OK && data != null) {
                File file = new File(mCropTempAbsolutePath);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    //可以直接创建URI
                    uri = Uri.fromFile(file);
                } else {
                    //使用FileProvider取代Uri.fromFile(file)
                    uri = CustomFileProvider.getUriForFile(this, "com.teldatia.chat.fileprovider", file);
                }
                try {
                    if (uploadFileThread != null) {
                        uploadFileFlag = false;
                        uploadFileThread = null;
                    }
                    uploadFileFlag = true;
                    uploadFileThread = new UploadFileThread(null, uri, mCropTempAbsolutePath);
                    uploadFileThread.start();
                } catch (Exception e) {
                }

            }
        } else if (requestCode == REQUEST_ALBUM) {
            //请求码REQUEST_ALBUM,返回码是RESULT_OK
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // A non-empty scale means the page wants a cropped image, so a non-GIF pick
                    // goes to cropPicture and returns here; the upload starts later from the crop
                    // result.
                    if (!TextUtils.isEmpty(mScale) && !imageTypeIsGifWithGetImageUrl) {
                        String realPathFromUri = Uri2PathUtil.getRealPathFromUri(this, selectedImage);
                        Uri uri1 = Uri.fromFile(new File(realPathFromUri));
                        cropPicture(uri1);
                        return;
                    }
                    try {
                        //GIF图记录原始路径，直接上传
                        if (imageTypeIsGifWithGetImageUrl) {
                            // For a GIF the real file path is kept so the upload thread can send
                            // the original file without re-encoding it.
                            mTempGifAbsolutePath = Uri2PathUtil.getRealPathFromUri(this, selectedImage);
                        }
                        String path = Uri2PathUtil.getRealPathFromUri(this, selectedImage);

                        if (uploadFileThread != null) {
                            uploadFileFlag = false;
                            uploadFileThread = null;
                        }
                        uploadFileFlag = true;
                        uploadFileThread = new UploadFileThread(null, selectedImage, path);
                        uploadFileThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (requestCode == REQUEST_LOGIN_CODE) {
            if (resultCode == RESULT_OK) {
                // A user id in the login result means the login succeeded: the parked callback
                // gets {"isLogin":true} and the page reloads so it picks up the new session; every
                // other outcome drops the callback unanswered.
                if (!TextUtils.isEmpty(data.getStringExtra("userId"))) {
                    mfunction.onCallBack(returnH5IsLoginParam(true));
                    mfunction = null;
                    webview.reload();
                } else {
                    mfunction = null;
                }
            } else {
                mfunction = null;
            }

        } else if (requestCode == REQUEST_REALNAME_AUTH_CODE) {
            // Only a successful real-name check closes the page; a cancelled one leaves it open.
            if (resultCode == RESULT_OK) {
                //实名认证成功后关闭WebView页面
                finish();
            }
        }
        // The base class sees each result after the cases above have been handled here.
        super.onActivityResult(requestCode, resultCode, data);

        //QQ分享回调
        if (requestCode == 10103) {
            // Results with this request code are forwarded to QQShareManager together with the
            // listener made by the last h5ShareClick.
            QQShareManager.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
    }

    /**
     * Reloads the page on return from another screen when a page above asked for it through the
     * refresh flag, or when this page's URL is the account security or mine page; the first resume
     * after creation never reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsNeedResume) {
            // The refresh flag is set by h5PopOrDismissPage on the page that closes, and cleared
            // here after one reload so later resumes do not reload again.
            if ("1".equalsIgnoreCase(H5InterfaceUserInfoManager.getInstance().getRefreshPage())) {
                webview.reload();
                H5InterfaceUserInfoManager.getInstance().setRefreshPage(null);
            } else if (myUrl.contains(AccountSecurity)) {
                webview.reload();
            } else if (myUrl.contains(MinePage)) {
                webview.reload();
            }
        }

        mIsNeedResume = true;
        UMengUtils.umengResume(this);
    }

    /**
     * Ends the analytics page session and cancels any toast still showing, so it does not linger
     * over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.umengPause(this);

        // 取消吐司
        RngToastUtil.cancleToast();
    }

    /**
     * Coming back from a union payment app triggers a status query for the pending order; an
     * Alipay order wins when both numbers are set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //查询银联支付订单状态
        CommLogUtils.e("onRestart ------ mUnionWxTradeNo: " + mUnionWxTradeNo + "   " + "mUnionAliTradeNo: " + mUnionAliTradeNo);
        if (!TextUtils.isEmpty(mUnionAliTradeNo)) {
            getUnionPayOrderStatusRequest(mUnionAliTradeNo, 1);
        } else if (!TextUtils.isEmpty(mUnionWxTradeNo)) {
            getUnionPayOrderStatusRequest(mUnionWxTradeNo, 0);
        }
    }

    /**
     * type 1 marks a union Alipay order and 0 a union Wx order; the server answer decides between
     * paySuccess and payFail.
     */
    private void getUnionPayOrderStatusRequest(String merOrderId, int type) {
        UnionPayUtil.getUionPayOrderStatusRequest(mContext, merOrderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult t) {
                paySuccess(type);
            }

            @Override
            public void onFailed(ResponseResult t) {
                payFail();
            }
        });
    }

    /**
     * Answers the page with {"isSuccess":"1"} plus the pending trade number of that type, logs the
     * pay event and broadcasts the recharge, then clears all pending pay state of both kinds.
     */
    private void paySuccess(int type) {
        JSONObject json = new JSONObject();
        json.put("isSuccess", "1");
        if (type == 1) {
            if (!TextUtils.isEmpty(mUnionAliTradeNo)) {
                json.put("out_trade_no", mUnionAliTradeNo);
            }
            UMengUtils.umengSelfPayEvent(mUnionAliTradeNo, "alipay", mAliPayMoney);
        } else {
            if (!TextUtils.isEmpty(mUnionWxTradeNo)) {
                json.put("out_trade_no", mUnionWxTradeNo);
            }
            UMengUtils.umengSelfPayEvent(mUnionWxTradeNo, "weixinpay", mWxMoney);
        }
        afterRechargeSuccess();
        final String jsonString = json.toJSONString();
        if (mfunction != null) {
            mfunction.onCallBack(jsonString);
        }
        mfunction = null;
        mUnionAliTradeNo = null;
        mWxOutTradeNo = null;
        mUnionWxTradeNo = null;
        mWxMoney = null;
        mAliPayMoney = null;
        justClickTime = 0;
    }

    /**
     * Answers {"isSuccess":"0"} if a callback is parked, then clears the same pending pay state as
     * paySuccess, including justClickTime so the user can try again at once.
     */
    private void payFail() {
        JSONObject resultObj = new JSONObject();
        resultObj.put("isSuccess", "0");
        final String jsonString = resultObj.toJSONString();
        if (mfunction != null) {
            mfunction.onCallBack(jsonString);
        }
        mfunction = null;
        mUnionAliTradeNo = null;
        mWxOutTradeNo = null;
        mUnionWxTradeNo = null;
        mWxMoney = null;
        mAliPayMoney = null;
        justClickTime = 0;
    }


    /**
     * Direct Alipay payment. orderNo is used only for the analytics order event; orderInfo goes to
     * PayTask as given.
     */
    public void payV2(final String orderInfo, String money, String orderNo) {

        // 判断是否在点击 2000 毫秒范围内
        long nowTime = System.currentTimeMillis();

        // Two-second guard shared by all payment paths: a tap at t = 10000 ms followed by one at t
        // = 11500 ms gives 1500 < 2000, so the second tap returns without doing anything.
        if ((nowTime - justClickTime) < 2000) {
            return;
        }
        justClickTime = System.currentTimeMillis();
        this.mAliPayMoney = money;
        ReYunUtils.reyunOrderEvent(orderNo, mAliPayMoney);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment finishes, so it runs on its own thread
                // and hands the result map to mHandler.
                PayTask alipay = new PayTask(MainWebView.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Union Alipay payment: orderInfo must be JSON with "merOrderId" and "appPayRequest". The
     * payment app is started with the request, and the result is fetched by onRestart through the
     * order status query.
     */
    private void unionAliPay(String orderInfo, String money) {
        // 判断是否在点击 2000 毫秒范围内
        long nowTime = System.currentTimeMillis();

        if ((nowTime - justClickTime) < 2000) {
            return;
        }
        justClickTime = System.currentTimeMillis();

        this.mAliPayMoney = money;
        // JSON.parseObject throws on text that is not JSON, so a malformed order fails here before
        // any pending state besides the amount is set.
        JSONObject mInfo = JSON.parseObject(orderInfo);
        mUnionAliTradeNo = mInfo.getString("merOrderId");
        String aliSign = mInfo.getString("appPayRequest");

        // A missing order id or request answers the page with failure at once and keeps nothing
        // pending.
        if (TextUtils.isEmpty(mUnionAliTradeNo) || TextUtils.isEmpty(aliSign)) {
            //支付失败
            JSONObject rs5 = new JSONObject();
            rs5.put("isSuccess", "0");
            String errorCode = rs5.toJSONString();
            // 需跳转到支付失败页面
            mfunction.onCallBack(errorCode);
            mfunction = null;
        } else {
            ReYunUtils.reyunOrderEvent(mUnionAliTradeNo, mAliPayMoney);
            UnionPayManager.getInstance(mContext).payAliPay(aliSign);
        }
    }

    //微信支付结果回调（成功与否）
    @Subscriber(tag = "wx_pay_result_tag")
    public void getCloseLoginEventBus(final EventStatusChangeEntity eventStatusChangeEntity) {
        // Wx payment result delivered by EventBus; "0" in backParam means success, and any other
        // value, including null, is sent to the page as failure. It only arrives after payWx or
        // h5ShareEvent has registered this activity.
        String eventBusData = eventStatusChangeEntity.backParam;
        JSONObject rs = new JSONObject();
        if ("0".equals(eventBusData)) {
            //用户支付状态成功的回调
            rs.put("isSuccess", "1");
            if (!TextUtils.isEmpty(mWxOutTradeNo)) {
                rs.put("out_trade_no", mWxOutTradeNo);
            }
            UMengUtils.umengSelfPayEvent(mWxOutTradeNo, "weixinpay", mWxMoney);
            afterRechargeSuccess();

        } else {
            //支付失败的回调
            rs.put("isSuccess", "0");
        }
        String jsonString = rs.toJSONString();
        if (mfunction != null) {
            mfunction.onCallBack(jsonString);
        }
        mfunction = null;
        mWxMoney = null;
        justClickTime = 0;
    }

    /**
     * Wx payment, where orderNum is really the payment type: "1" goes through the union provider
     * using merOrderId and appPayRequest, and its result comes from afterUnionWx or onRestart; any
     * other value pays directly with the whole orderInfo, and the result comes from the
     * wx_pay_result_tag event.
     */
    public void payWx(final String orderInfo, String money, String orderNum) {

        // Registration happens once and before the click guard, so even a tap that the guard drops
        // leaves this activity subscribed to pay results until onDestroy.
        if (!isRegisterWxPayResult) {
            isRegisterWxPayResult = true;
            EventBus.getDefault().register(this);
        }

        // 判断是否在点击 2000 毫秒范围内
        long nowTime = System.currentTimeMillis();

        if ((nowTime - justClickTime) < 2000) {
            return;
        }
        justClickTime = System.currentTimeMillis();

        this.mWxMoney = money;
        JSONObject mInfo = JSON.parseObject(orderInfo);
        //type为1时走银联微信支付
        if ("1".equals(orderNum)) {
            // The union order number is stored so that afterUnionWx and onRestart know which order
            // to query.
            mUnionWxTradeNo = mInfo.getString("merOrderId");
            ReYunUtils.reyunOrderEvent(mUnionWxTradeNo, mWxMoney);
            UnionPayManager.getInstance(mContext).payWX(mInfo.getString("appPayRequest"));
        } else {
            mWxOutTradeNo = mInfo.getString("orderId");
            ReYunUtils.reyunOrderEvent(mWxOutTradeNo, mWxMoney);
            WXShareManager.getInstance(this).pay(orderInfo);
        }

    }

    /**
     * 判断是否 安装微信
     *
     * @param context
     * @return
     */
    private boolean isWXExist(Context context) {
        // Checks whether the app package is installed and shows a toast when it is not; the Wx pay
        // handler returns before storing the callback in that case, so the page gets no answer.
        boolean isExist = MusicUtils.isAppExist(context, "com.tencent.mm");
        if (!isExist) {
            RngToastUtil.toastShow(context, R.string.chatroom_share_wxapp_uninstall_str, Toast.LENGTH_SHORT);
        }
        return isExist;
    }


    /**
     * Listener created by each h5ShareClick and passed to QQShareManager in onActivityResult.
     */
    private QQBaseUiListener baseUiListener;

    /**
     * Opens the share dialog with the page's title, text, image and link; a fresh listener is made
     * for each share.
     */
    private void h5ShareClick(String title, String content, String imageUrl, String jumpUrl) {
        //数据准备
        baseUiListener = new QQBaseUiListener(this);
        new ChatRoomShareDialog(this).showDialog(baseUiListener, title, content, imageUrl, jumpUrl);
    }


    /**
     * Share result from EventBus: "0" shows a success toast, and every other result is silent.
     */
    @Subscriber(tag = "wxqq_share_result_tag")
    public void afterShare(final EventStatusChangeEntity eventStatusChangeEntity) {
        String backParam = eventStatusChangeEntity.backParam;
        if ("0".equals(backParam)) {
            RngToastUtil.toastShow(this, "分享成功", Toast.LENGTH_SHORT);
        }
    }

    //充值成功以后  通知H5 刷新
    private void afterRechargeSuccess() {
        // Broadcasts a recharge success under after_recharge_tag for other screens; the page here
        // is answered separately by the caller.
        OrderConstants.EventBusOrderEntity entity = new OrderConstants.EventBusOrderEntity();
        entity.backParam = "充值成功";
        EventBus.getDefault().post(entity, "after_recharge_tag");
    }

    /**
     * A union Wx result event only triggers the status query; the page is answered from that
     * query's outcome.
     */
    @Subscriber(tag = "union_pay_wx_result_tag")
    public void afterUnionWx(final EventStatusChangeEntity eventStatusChangeEntity) {

        if (!TextUtils.isEmpty(mUnionWxTradeNo)) {
            getUnionPayOrderStatusRequest(mUnionWxTradeNo, 0);
        }
    }


    /**
     * Teardown order: pending bridge messages are removed first so none reaches the page after
     * destroy, then EventBus subscriptions, the upload thread and finally the WebView itself.
     */
    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (isRegisterWxPayResult) {
            EventBus.getDefault().unregister(this);
        }

        if (uploadFileThread != null) {
            uploadFileFlag = false;
            uploadFileThread = null;
        }

        if (isH5Share) {
            EventBus.getDefault().unregister(this);
        }

        // JavaScript is switched off and child views removed before destroy, so the page can run
        // no more script while it is torn down.
        if (webview != null) {

            webview.setVisibility(View.GONE);

            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(false);

            webview.removeAllViews();
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back closes the page directly instead of going back in the WebView history; backDeal may
     * open another page first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDeal();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens face recognition for a result; under REQUEST_REALNAME_AUTH_CODE, RESULT_OK closes this
     * page.
     */
    public void processGoToRealNameAuth() {
        ARouter.getInstance().build("/user/face_recognition").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(this, REQUEST_REALNAME_AUTH_CODE);
    }


    /**
     * Leaving the skill application result page opens another page with FLAG_ACTIVITY_CLEAR_TOP;
     * the user's accompany flag being 1 selects the mine skill page, any other value the apply
     * page.
     */
    private void backDeal() {
        //判断是否是  技能申请结果页面
        if (myUrl != null && myUrl.contains("SkillApplyResult")) {
            if (UserInfoManager.getIsAccompany() == 1) {
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_CLEAR_TOP, mContext, RngConstants.H5UrlConstans.MINE_SKILL_URL);
            } else {
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_CLEAR_TOP, mContext, RngConstants.H5UrlConstans.GREATPLAY_APPLY_URL);
            }
        }
    }

    /**
     * Wires the back button and the right-hand title button, then registers every bridge handler
     * the page can call; it runs from addListeners.
     */
    private void onClickListenerProcess() {
        mLlBackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDeal();
                finish();
            }
        });

        mIvRightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action comes from the last navBarRightItem call: edit opens its stored URL,
                // while refund and more call back into the page, which shows its own sheet.
                if (RIGHT_ICON_EDIT_MINEPAGE_EDITITEM.equals(myEditTypeName) && !TextUtils.isEmpty(myEditIconClickJumpUrl)) {
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, MainWebView.this, myEditIconClickJumpUrl);
                } else if (RIGHT_ICON_MINEPAGE_MORE_REFUNDITEM.equalsIgnoreCase(myEditTypeName)) {//显示退款
                    // The page's reply to these calls is ignored; only the sheet shown by the page
                    // matters.
                    webview.callHandler("showRefundSheet", "调用退款弹框", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                } else if (RIGHT_ICON_MORE_MINEPAGE_MOREITEM.equals(myEditTypeName)) {
                    webview.callHandler("showUserTipOffSheet", "调用三个点Call_H5", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
        });

        /*
         * 录音
         * */
        webview.registerHandler("getAudioUrl", new BridgeHandler() {
            // Payload key whose value "1" starts recording and "2" stops it; the same payload may
            // also carry "recordDuration" and "path", which are read when recording stops.
            private final String STATE_KEY = "recordState";

            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored so that the upload result, posted later as what=2, goes back to the page
                // through myHandler.
                mfunction = function;
                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                boolean isPermission = true;
                // All five permissions must already be granted before recording; otherwise the
                // page gets {"isSuccess":0} at once and the permissions are requested, so the page
                // has to call again after the user allows them.
                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && rxPermissions.isGranted(Manifest.permission.INTERNET)
                        && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
                        && rxPermissions.isGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                    isPermission = false;
                    recordAudio(data, function);
                }
                if (isPermission) {
                    HashMap<String, Object> data1 = new HashMap<>();
                    data1.put("isSuccess", 0);
                    function.onCallBack(JSONObject.toJSONString(data1));
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                }
                            });
                }
            }

            public void recordAudio(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    // Every call replaces buf, so after a stop call the stop thread reads
                    // recordDuration and path from that stop payload, not from the start payload.
                    buf = JSON.parseObject(data, HashMap.class);

                    if (buf.containsKey(STATE_KEY)) {

                        String state = (String) buf.get(STATE_KEY);

                        // "1" builds a new recorder from the microphone writing AAC in an ADTS
                        // stream, with a maximum of 15 as counted by MediaRecorderUtils, and
                        // starts it.
                        if ("1".equals(state)) {
                            Toast.makeText(mContext, "允许了权限!", Toast.LENGTH_SHORT).show();

                            MediaRecorderUtils.Builder builder = new MediaRecorderUtils.Builder(getApplicationContext())
                                    .setAudioSource(MediaRecorder.AudioSource.MIC).setAudioEncoder(MediaRecorder.AudioEncoder.AAC).setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                                    .setDecibelSpace(100);
                            mediaRecorderUtils = builder.build();
                            mediaRecorderUtils.setMaximum(15);
                            mediaRecorderUtils.setMediaRecorderCallBack(new MediaRecorderUtils.MediaRecorderCallBack() {
                                @Override
                                public void start() {
                                    Log.i(TAG, "开始录制");
                                }

                                @Override
                                public void stop() {
                                    // Checking the length and uploading run on a new thread
                                    // because the upload blocks.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            String path = mediaRecorderUtils.getPath();

                                            // recordDuration must be a JSON integer because the
                                            // map value is cast to int; a missing key counts as 0.
                                            int duration = 0;

                                            if (buf.containsKey("recordDuration")) {
                                                duration = (int) buf.get("recordDuration");
                                            }

                                            // 判断是否已经满足 5 秒
                                            if (duration < 5) {
                                                //移除此文件
                                                FileUtils.removeFile(path);
                                                // 录音不足 5 秒，返回失败
                                                HashMap<String, Object> data = new HashMap<>();
                                                // Anything under 5 is rejected: e.g. recordDuration
                                                // 4 deletes the recording and the page gets
                                                // {"isSuccess":0} on the UI thread through
                                                // myHandler.post.
                                                data.put("isSuccess", 0);
                                                final String result = JSONObject.toJSONString(data);
                                                myHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        function.onCallBack(result);
                                                    }
                                                });
                                                return;
                                            }

                                            // 上传 oss.ali
                                            String remoteFileName = null;
                                            if (buf.containsKey("path")) {
                                                remoteFileName = (String) buf.get("path");
                                            }
                                            // Uploads the local file under the page's "path", or
                                            // under no name when the key is absent.
                                            String ossUrl = UploadHelper.uploadPortrait(path, remoteFileName);
                                            // 返回上传成功的音频地址
                                            HashMap<String, Object> send = new HashMap<>();

                                            send.put("audioUrl", ossUrl);
                                            send.put("isSuccess", 1);

                                            // what=2 hands the JSON {"audioUrl":...,"isSuccess":1}
                                            // to whatever callback mfunction holds when myHandler
                                            // runs it, and leaves mfunction in place.
                                            Message msg = Message.obtain();
                                            msg.what = 2;
                                            msg.obj = JSON.toJSONString(send);
                                            myHandler.sendMessage(msg);

                                            // The local recording is deleted after the upload
                                            // returns, whether or not a URL came back.
                                            FileUtils.removeFile(path);
                                            Log.i(TAG, "结束录制:" + path);
                                        }
                                    }.start();
                                }

                                @Override
                                public void error(String msg) {
                                    Log.i(TAG, "发生错误" + msg);
                                }

                                @Override
                                public void process(int timeSec) {
                                    Log.i(TAG, "已经录制了：" + timeSec);
                                }

                                @Override
                                public void decibel(int decibel) {
                                    Log.i(TAG, "分贝大小：" + decibel);
                                }
                            });
                            if (mediaRecorderUtils != null) {
                                mediaRecorderUtils.start();
                            }
                        } else if ("2".equals(state)) {
                            // "2" stops the recorder made by the last "1" call; the stop callback
                            // then does the length check and the upload.
                            if (mediaRecorderUtils != null) {
                                mediaRecorderUtils.stop();
                            }
                        }
                    }
                }
            }
        });

        /*
         * 获取用户是否登陆
         * */
        webview.registerHandler("isLogin", new BridgeHandler() {
            // Logged in means a non-empty stored user id; the answer is {"isLogin":true} or
            // {"isLogin":false} with a JSON boolean.
            @Override
            public void handler(String data, CallBackFunction function) {
                //判断用户的登陆状态
                String keyUserId = UserInfoManager.getKeyUserId();
                boolean isLogin = false;
                if (!TextUtils.isEmpty(keyUserId)) {
                    isLogin = true;
                }
                function.onCallBack(returnH5IsLoginParam(isLogin));
            }
        });


        // Posts gift_hitlist_tag for another screen to show the ranking and closes this page
        // without answering.
        webview.registerHandler("hitList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 查看排行榜
                EventBus.getDefault().post(new Object(), "gift_hitlist_tag");
                finish();
            }
        });

        // Always opens the login screen, even when a user is already logged in; the answer comes
        // from onActivityResult.
        webview.registerHandler("checkLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mfunction = function;
                CallLoginModel();

            }
        });

        webview.registerHandler("checkLoginInChatRoom", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mfunction = function;
                CallLoginModel();
            }
        });

        // The user id falls back from the page session id to the visitor id and then to ""; the
        // token has no fallback and is "" when missing.
        webview.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject result = new JSONObject();
                //userId
                String h5UserId = H5InterfaceUserInfoManager.getInstance().getH5UserId();
                if (TextUtils.isEmpty(h5UserId)) {
                    h5UserId = VisitorInfoManager.getVisitorUserId();
                    if (TextUtils.isEmpty(h5UserId)) {
                        h5UserId = "";
                    }
                }
                result.put("userId",
                        TextUtils.isEmpty(h5UserId) ? "" : h5UserId);
                //token
                String h5UserToken = H5InterfaceUserInfoManager.getInstance().getH5UserToken();
                result.put("token",
                        TextUtils.isEmpty(h5UserToken) ? "" : h5UserToken);
                //输出
                function.onCallBack(result.toJSONString());
            }
        });

        /*
         * 打开新的H5页面
         * */
        webview.registerHandler("h5PushPage", new BridgeHandler() {
            // Opens the page's "urlStr" in a new web page with FLAG_ACTIVITY_NEW_TASK; no answer
            // is sent.
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject object = JSON.parseObject(data);
                String urlStr = object.getString("urlStr");
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, MainWebView.this, urlStr);
            }
        });


        /*
         * 页面结束
         * */
        webview.registerHandler("h5DismissPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                MainWebView.this.finish();
            }
        });

        /*
         * 我的界面 右上角的
         * */
        webview.registerHandler("navBarRightItem", new BridgeHandler() {
            // Sets the right title button from the page's "name": an empty name or the hidden name
            // clears and hides it; edit also needs "urlStr"; refund and more store a page handler
            // name. A name that matches none leaves the button as it was.
            @Override
            public void handler(String data, CallBackFunction function) {
                // 点击H5的跳转
                JSONObject object = JSON.parseObject(data);
                String itemName = object.getString("name");
                String myEditIconClickJumpUrl = object.getString("urlStr");

                // The local myEditIconClickJumpUrl is the page value; the field of the same name
                // is reached through MainWebView.this.
                if (TextUtils.isEmpty(itemName) || RIGHT_ICON_MINEPAGE_EDITITEM_HIDDEN.equalsIgnoreCase(itemName)) {
                    myEditTypeName = null;
                    MainWebView.this.myEditIconClickJumpUrl = null;
                    mIvRightEdit.setVisibility(View.GONE);
                } else if (RIGHT_ICON_EDIT_MINEPAGE_EDITITEM.equals(itemName) && !TextUtils.isEmpty(myEditIconClickJumpUrl)) {//显示编辑
                    myEditTypeName = RIGHT_ICON_EDIT_MINEPAGE_EDITITEM;
                    MainWebView.this.myEditIconClickJumpUrl = myEditIconClickJumpUrl;
                    mIvRightEdit.setText("");
                    Drawable rightDrawable = ContextUtils.getContext().getResources().getDrawable(R.drawable.rng_ic_bianji);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    mIvRightEdit.setCompoundDrawables(rightDrawable, null, null, null);
                    mIvRightEdit.setVisibility(View.VISIBLE);
                } else if (RIGHT_ICON_MINEPAGE_MORE_REFUNDITEM.equals(itemName)) {//显示退款
                    // Refund shows the text label with no icon; the click listener calls
                    // showRefundSheet in the page.
                    myEditTypeName = RIGHT_ICON_MINEPAGE_MORE_REFUNDITEM;
                    MainWebView.this.myEditIconClickJumpUrl = "showRefundSheet";
                    mIvRightEdit.setText("申请退款");
                    mIvRightEdit.setCompoundDrawables(null, null, null, null);
                    mIvRightEdit.setVisibility(View.VISIBLE);
                } else if (RIGHT_ICON_MORE_MINEPAGE_MOREITEM.equals(itemName)) {
                    // More shows only the icon, keeping whatever text the button had before; the
                    // click listener calls showUserTipOffSheet.
                    myEditTypeName = RIGHT_ICON_MORE_MINEPAGE_MOREITEM;
                    MainWebView.this.myEditIconClickJumpUrl = "showUserTipOffSheet";
                    Drawable rightDrawable = ContextUtils.getContext().getResources().getDrawable(R.drawable.rng_ic_more);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    mIvRightEdit.setCompoundDrawables(rightDrawable, null, null, null);
                    mIvRightEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts an image upload: "imageSource" "album" opens the gallery after the storage
        // permission and "photo" the camera after the camera permission; any other source does
        // nothing and leaves the callback parked.
        webview.registerHandler("getImageUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mfunction = function;
                JSONObject object = JSON.parseObject(data);
                String param0 = object.getString("imageSource");
                String param1 = object.getString("imageType");
                String param2 = object.getString("path");
                param2 = TextUtils.isEmpty(param2) ? "" : param2;

                String param3 = object.getString("scale");

                param3 = TextUtils.isEmpty(param3) ? "" : param3;

                mPath = param2;
                mScale = param3;

                // "gif" in any letter case marks the request as a GIF, which skips cropping and
                // re-encoding and uploads the original file.
                if ("gif".equalsIgnoreCase(param1)) {
                    imageTypeIsGifWithGetImageUrl = true;
                } else {
                    imageTypeIsGifWithGetImageUrl = false;
                }

                // path and scale are stored before the pick starts because onActivityResult and
                // the upload thread read them from the fields later.
                if ("album".equals(param0)) {
                    CallAndroidAlbumBeforeCheckPermission(imageTypeIsGifWithGetImageUrl);
                } else if ("photo".equals(param0)) {
                    checkPermissionBeforepickCamera();
                }
            }
        });

        // Same as a "photo" request but keeps mPath, mScale and the GIF flag from the last
        // getImageUrl call, which the upload thread still reads.
        webview.registerHandler("openCamera", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mfunction = function;
                checkPermissionBeforepickCamera();
            }
        });

        // Closes this page. Any pending upload is first told to skip, but a thread already
        // uploading keeps going.
        webview.registerHandler("h5PopOrDismissPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (uploadFileThread != null) {
                    uploadFileFlag = false;
                    uploadFileThread = null;
                }

                if (data != null) {
                    JSONObject object = JSON.parseObject(data);
                    String jumpPage = object.getString("jumpPage");
                    String refreshPage = object.getString("refreshPage");

                    // "home" opens the home screen with FLAG_ACTIVITY_CLEAR_TOP and closes without
                    // answering the page.
                    if (!TextUtils.isEmpty(jumpPage) && "home".equalsIgnoreCase(jumpPage)) {
                        ARouter.getInstance()
                                .build("/user/homegroup")
                                .withString("extra_page_name", "NewHomeFocusFragment")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(MainWebView.this);
                        finish();
                    } else if (!TextUtils.isEmpty(refreshPage) && "1".equalsIgnoreCase(refreshPage)) {
                        // Sets the shared refresh flag so the page left underneath reloads in its
                        // onResume, then closes without answering.
                        H5InterfaceUserInfoManager.getInstance().setRefreshPage("1");
                        finish();
                    } else {
                        // With neither option, and also when data is null, the page is answered
                        // with {"isSuccess":true} before closing.
                        JSONObject result = new JSONObject();
                        result.put("isSuccess", true);
                        function.onCallBack(result.toJSONString());
                        finish();
                    }

                } else {
                    JSONObject result = new JSONObject();
                    result.put("isSuccess", true);
                    function.onCallBack(result.toJSONString());
                    finish();
                }
            }
        });

        // Returns the report target ids kept by H5InterfaceUserInfoManager; fastjson leaves out
        // keys whose value is null.
        webview.registerHandler("getUserTipOffInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                JSONObject jsonObject = new JSONObject();
                String creatorId = H5InterfaceUserInfoManager.getInstance().getUserTipOffInfoCreatorId();
                String userId = H5InterfaceUserInfoManager.getInstance().getUserTipOffInfoUserId();

                jsonObject.put("creatorId", creatorId);
                jsonObject.put("userId", userId);
                //回调给H5
                function.onCallBack(jsonObject.toJSONString());

            }
        });


        // Fixed reply used to check that the bridge works; data is not read.
        webview.registerHandler("log", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("Java数据");
            }
        });



        /*
         * 退出登录
         * 1.清理H5存储接口
         * 2.清理Andriod存储信息
         * */
        webview.registerHandler("logoutConfirmEvent", new BridgeHandler() {

            // Logs out: the chat room exit query still uses the stored user id, so it runs before
            // the user info is cleared, and the id is kept for the exit_room_tag event.
            @Override
            public void handler(String data, CallBackFunction function) {
                //退出房间 请求
                ExitMiniChatRoomManager.exitMinChatRoomQueryUserIsChangeRoom(mContext, UserInfoManager.getKeyUserId());
                //用户信息移除
                String keyUserId = UserInfoManager.getKeyUserId();
                // Clears native user data, chat SDK data and the page session data, then commits
                // the default preferences.
                UserInfoManager.clearUserInfo();
                //融云信息清理
                ChatMessageBusinessApplication.logoutClearRongyunData();
                //H5存储信息清理
                H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
                SPUtils.getDefault(ContextUtils.getContext())
                        .commit();
                //通知登陆状态改变
                EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                eventStatusChangeEntity.isSuccess = false;
                eventStatusChangeEntity.backParam = null;
                // isSuccess false on login_success_tag tells listeners the user is now logged out.
                EventBus.getDefault().post(eventStatusChangeEntity, "login_success_tag");
                //通知退出聊天室
                EventStatusChangeEntity exitChatRoomEventBusEntity = new EventStatusChangeEntity();
                exitChatRoomEventBusEntity.userCardDialogUserId = keyUserId;
                EventBus.getDefault().post(exitChatRoomEventBusEntity, "exit_room_tag");
                finish();

            }
        });

        /*
        * 清理缓存
        * */
        webview.registerHandler("clearCacheEvent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(MainWebView.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The page gets isSuccess as the string "true" or "false", depending on whether
                // DataCleanManager cleared everything.
                if (DataCleanManager.clearAllCache(MainWebView.this)) {
                    // 回调清理结果
                    JSONObject result = new JSONObject();
                    result.put("isSuccess", "true");
                    function.onCallBack(result.toJSONString());
                } else {
                    // 回调清理结果
                    JSONObject result = new JSONObject();
                    result.put("isSuccess", "false");
                    function.onCallBack(result.toJSONString());
                }

            }
        });

        /*
         * 获取缓存大小
         * */
        webview.registerHandler("getCacheInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(MainWebView.this);
                    // An empty size string sends no answer at all; only an exception answers
                    // {"cacheValue":"0"}.
                    if (!TextUtils.isEmpty(totalCacheSize)) {
                        // 回调正确的缓存信息
                        JSONObject result = new JSONObject();
                        result.put("cacheValue", totalCacheSize);

                        function.onCallBack(result.toJSONString());
                    }
                } catch (Exception e) {
                    JSONObject result = new JSONObject();
                    result.put("cacheValue", "0");
                    function.onCallBack(result.toJSONString());
                    e.printStackTrace();
                }
            }
        });

        /*
         * 复制QQ接口
         * */
        webview.registerHandler("copyAgentQQEvent", new BridgeHandler() {

            // Puts a fixed plain-text string on the clipboard, not anything from data, and always
            // answers isSuccess "true".
            @Override
            public void handler(String data, CallBackFunction function) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", "123456789");
                cmb.setPrimaryClip(mClipData);
                JSONObject result = new JSONObject();
                result.put("isSuccess", "true");
                function.onCallBack(result.toJSONString());
            }
        });

        // Posts h5_notify_refresh_userInfo_tag with default fields and sends no answer.
        webview.registerHandler("refreshUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //通知
                EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                EventBus.getDefault().post(eventStatusChangeEntity, "h5_notify_refresh_userInfo_tag");
            }
        });

        // Uses the same tag as refreshUserInfo; listeners tell the two apart by isUpdateRoom being
        // true.
        webview.registerHandler("refreshRoomInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //通知
                EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                eventStatusChangeEntity.isUpdateRoom = true;
                EventBus.getDefault().post(eventStatusChangeEntity, "h5_notify_refresh_userInfo_tag");
            }
        });

        /*
         * 跳转私聊界面
         * */
        webview.registerHandler("privateMessageEvent", new BridgeHandler() {
            // Needs a logged-in user: with a stored user id the private chat opens with the page's
            // "userId" and "nickname".
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    JSONObject object = JSON.parseObject(data);
                    String userId = object.getString("userId");
                    String nickName = object.getString("nickname");
                    ARouterEx.startPrivateChat(MainWebView.this, UserInfoManager.getKeyUserId(), userId, nickName);
                } else {
                    // Without a login the login screen opens without a result code, so nothing
                    // comes back to this page.
                    ARouter.getInstance().build("/user/login").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(MainWebView.this);
                }
            }
        });

        //支付宝
        webview.registerHandler("getAlipayConfirmOrder", new BridgeHandler() {
            // Alipay entry: "orderNo" carries the order text, "money" the amount and "type" the
            // route, where "1" means union and anything else direct PayTask with "out_trade_no"
            // for analytics.
            @Override
            public void handler(String data, CallBackFunction function) {
                mfunction = function;
                JSONObject jsonObject = JSON.parseObject(data);
                String orderInfo = jsonObject.getString("orderNo");
                String money = jsonObject.getString("money");
                //支付类型，1 为银联支付宝支付
                String outTradNo = jsonObject.getString("type");
                // An empty order answers failure at once, before the click guard or any pending
                // state is touched.
                if (TextUtils.isEmpty(orderInfo)) {
                    JSONObject rs5 = new JSONObject();
                    rs5.put("isSuccess", "0");
                    String errorCode = rs5.toJSONString();
                    // 需跳转到支付失败页面
                    mfunction.onCallBack(errorCode);
                    mfunction = null;
                } else {
                    if ("1".equals(outTradNo)) {
                        unionAliPay(orderInfo, money);
                    } else {
                        String out_trade_no = jsonObject.getString("out_trade_no");
                        payV2(orderInfo, money, out_trade_no);
                    }
                }
            }
        });

        //微信支付
        webview.registerHandler("getWeChatPayConfirmOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The check runs before mfunction is replaced, so when the app is missing an
                // earlier parked callback stays as it was and this call is not answered.
                if (!isWXExist(MainWebView.this)) {
                    return;
                }
                mfunction = function;
                JSONObject jsonObject = JSON.parseObject(data);
                String orderInfo = jsonObject.getString("orderReq");
                String money = jsonObject.getString("money");
                String outTradNo = jsonObject.getString("type");
                if (TextUtils.isEmpty(orderInfo)) {
                    JSONObject rs5 = new JSONObject();
                    rs5.put("isSuccess", "0");
                    String errorCode = rs5.toJSONString();
                    // 需跳转到支付失败页面
                    mfunction.onCallBack(errorCode);
                    mfunction = null;
                } else {
                    payWx(orderInfo, money, outTradNo);
                }
            }
        });


        // deviceType is "1" on an emulator and "0" otherwise; the stored device id is sent in both
        // cases.
        webview.registerHandler("getDeviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject rs = new JSONObject();
                if (SimulatorDeviceUtils.getInstance().getIsSimulatorDevice()) {
                    String deviceId = UserInfoManager.getDeviceId();
                    rs.put("deviceType", "1");
                    rs.put("deviceId", deviceId);
                    function.onCallBack(rs.toJSONString());
                } else {
                    String deviceId = UserInfoManager.getDeviceId();
                    rs.put("deviceType", "0");
                    rs.put("deviceId", deviceId);
                    function.onCallBack(rs.toJSONString());
                }
            }
        });

        webview.registerHandler("h5ShareEvent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (jsonObject != null) {
                        // Each share call registers this activity with EventBus for share and pay
                        // results, and isH5Share makes onDestroy unregister it.
                        isH5Share = true;
                        EventBus.getDefault().register(MainWebView.this);
                        String title = jsonObject.getString("title");
                        String content = jsonObject.getString("content");
                        String imageUrl = jsonObject.getString("imageUrl");
                        String jumpUrl = jsonObject.getString("jumpUrl");
                        h5ShareClick(title, content, imageUrl, jumpUrl);
                    }
                }

            }
        });

        // Answers with the app name, version name and version code read from the package.
        webview.registerHandler("getAppInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("appName", Utils.getAppName(ContextUtils.getContext()));
                resultJson.put("version", Utils.getAppVersionName(ContextUtils.getContext()));
                resultJson.put("build", Utils.getAppVersionCode(ContextUtils.getContext()));
                function.onCallBack(resultJson.toJSONString());
            }
        });


        // Forwards "eventId" and "params" to UMengUtils; a null or empty payload is ignored and no
        // answer is sent.
        webview.registerHandler("mobClickEvent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject != null) {
                    String event = jsonObject.getString("eventId");
                    String params = jsonObject.getString("params");
                    UMengUtils.umengH5Event(event, params, true);
                }
            }
        });

        // Shows the youth mode dialog; both buttons only log, and the page is not answered.
        webview.registerHandler("showAdolescentModelPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                new YouthModelDialog(mContext, true, new YouthModelDialog.TipDialogCallBack() {
                    @Override
                    public void onClickOkBtn() {
                        CommLogUtils.e("XXX", "用户点击了 打开青少年模式");
                    }

                    @Override
                    public void onClickCloseBtn() {
                        CommLogUtils.e("XXX", "用户点击了 知道了");
                    }
                }).show();
            }
        });

        // SignUtils signs the page's request parameters and answers through the passed callback;
        // empty data gets no answer.
        webview.registerHandler("signWebRequestParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    SignUtils.signWebRequestParams(data, mContext, function);
                }
            }
        });

        //关闭当前 H5混合页面
        webview.registerHandler("closeUniversalActivitiesEvent", new BridgeHandler() {
            // Closes the page with no answer, the same as h5DismissPage.
            @Override
            public void handler(String data, CallBackFunction function) {
                MainWebView.this.finish();
            }
        });
    }

    /*
     * 分享块
     * */
    private boolean isH5Share = false;

    //请求存储权限，授权后打开相册
    private void CallAndroidAlbumBeforeCheckPermission(boolean isGif) {
        // Asks for both storage permissions each time; isGif is not read here, because
        // onRequestPermissionsResult takes the GIF flag from the field.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
    }

    //调用Android系统的相册
    private void CallAndroidAlbum(boolean isGif) {
        // Plain images use ACTION_PICK on the MediaStore image collection; GIFs use
        // ACTION_GET_CONTENT limited to image/gif so a file picker can return one.
        if (!isGif) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            try {
                startActivityForResult(intent, REQUEST_ALBUM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unlike the plain pick, this start is not wrapped in a try, so a missing handler for
            // GET_CONTENT throws here.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/gif");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }


    private static void getSystemMem() {
    }

    /**
     * 获取Uri所对应的文件。
     * 	 支持 URIs schemes: "content:" and "file:".
     *
     * @param context
     * @param uri
     * @return
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        // For a content URI the first row's DATA column gives the file path; for a file URI the
        // prefix is stripped, and any other scheme returns null.
        if (uri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null); // Get the Uri of the selected file
            if (cursor != null) {
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA));
                cursor.close();

                if (filePath != null) {
                    File file = new File(filePath); // Try to open the file for reading
                    return file;
                }
            }
        } else if (uri.getScheme().toString().compareTo("file") == 0) {
            File file = new File(uri.toString().replace("file://", ""));
            return file;
        }
        return null;
    }

    /***
     * 获取Bitmap大小
     *
     * @param bitmap Bitmap
     * @return int
     */
    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bitmap) {
        // From KitKat the allocated size is returned, which can be larger than the pixel data when
        // a bitmap is reused; older versions fall back to getByteCount or rowBytes × height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 根据URI获取Bitmap对象
     *
     * @param context       上下文对象
     * @param photoUri      图片地址
     * @return              处理后的Bitmap对象
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static Bitmap getBitmapFormUri(Context context, Uri photoUri) throws FileNotFoundException, IOException {
        // Two passes over the stream: the first reads only width and height, and the second
        // decodes with a sample size so the image fits about 480 wide or 800 tall.
        InputStream prevInputStream = context.getContentResolver().openInputStream(photoUri);
        Bitmap prevPhoto;
        BitmapFactory.Options prevOpts = new BitmapFactory.Options();
        //只读取图片的宽高
        prevOpts.inJustDecodeBounds = true;
        prevOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        prevPhoto = BitmapFactory.decodeStream(prevInputStream, null, prevOpts);
        prevInputStream.close();
        int pw = prevOpts.outWidth;
        int ph = prevOpts.outHeight;
        if (pw == -1 || ph == -1)
            return null;
        // e.g. 3000 × 2000 is landscape and over 480, so option = (int)(3000 / 480) = 6; the
        // decoder may round the sample size down to a power of two. A square image matches neither
        // branch and is decoded at full size.
        int option = 1;
        //填充到480的尺寸位置
        if (pw > ph && pw > 480f) {
            option = (int)(pw / 480f);
        } else if (pw < ph && ph > 800f) {
            //填充到800的尺寸位置
            option = (int)(ph / 800f);
        }
        // A ratio under 1, such as (int)(479.5 / 480), becomes 1 so the image is never scaled up.
        if (option <= 0)
            option = 1;
        getSystemMem();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = option;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 根据指定的缩放比例加载bitmap到内存
        InputStream in = context.getContentResolver().openInputStream(photoUri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        getSystemMem();
        int bitmapSize = getBitmapSize(bitmap);
        // Only bitmaps over 512000 bytes in memory go through the JPEG quality loop.
        if (bitmapSize > 1024 * COMPRESS_MAX_SIZE) {
            bitmap = compressImage(bitmap, COMPRESS_MAX_SIZE);
        }
        return bitmap;
    }
    /**
     * 把图片压缩到maxKb内。
     *
     * @param bitmap
     * @param maxKb
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        // Lowers JPEG quality in steps of 10 until the encoded size is at most maxKb, decodes that
        // data into a new bitmap and recycles the input, so callers must not use the input
        // afterwards.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
            // Sizes are counted in whole kilobytes: 512999 bytes is 500 KB and passes. e.g. 800 KB
            // at 100 and 450 KB at 90 with maxKb 500: the check fails, 100 is encoded again and
            // options becomes 90; the check fails again, 90 is encoded and options becomes 80; 450
            // passes.
            while ((out.toByteArray().length / 1024) > maxKb) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);// 压缩options%，把压缩后的数据存放到out中
                options -= 10;// 每次都减少10
            }
            // A quality below 0 makes compress throw, which the catch turns into a null result
            // with the input left unrecycled.
            Bitmap b = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
            if (bitmap != null && !bitmap.isRecycled()) {
                // 当不用时recycle
                bitmap.recycle();
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }
    //判断方向
    public static int getBitmapDegree(String fullName) {
        // Maps the EXIF orientation to clockwise degrees 0, 90, 180 or 270; mirrored orientations,
        // a missing tag and an unreadable file all give 0.
        int degress = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fullName);
            int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (result == ExifInterface.ORIENTATION_NORMAL) {
                degress = 0;
            } else if (result == ExifInterface.ORIENTATION_ROTATE_90) {
                degress = 90;
            } else if (result == ExifInterface.ORIENTATION_ROTATE_270) {
                degress = 270;
            } else if (result == ExifInterface.ORIENTATION_ROTATE_180) {
                degress = 180;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degress;
    }

    /**
     * 根据规定的角度进行旋转
     *
     * @param bitmap
     * @param rotateDegree
     * @return
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int rotateDegree) {
        // Rotates with a matrix; when memory runs out the input is returned unchanged, and when a
        // new bitmap is made the input is recycled.
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        try {
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Log.e("XXX", "rotateBitmapByDegree 异常");
        }
        // For 0 degrees createBitmap can hand back the same bitmap, so the identity check keeps
        // the only copy from being recycled.
        if (returnBm == null) {
            returnBm = bitmap;
        }
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 after deleting any old file; it returns false
     * when the file cannot be opened or written.
     */
    public static boolean saveBitmap(String absolutePath, Bitmap bitmap) {
        File file = new File(absolutePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /***
     * 解码文件成Bitmap，图片过大时按比例加载缩略图。
     * BitmapFactory.decodeStream 流不能读两次，所以需要打开两次文件流。
     *
     * @param filePah
     * @return Bitmap
     */
    public static Bitmap decodeFile(String filePah) throws IOException {
        // Decodes a file sampled to about 480 wide or 800 tall with no quality compression; a
        // missing file throws FileNotFoundException, which sendAliOssSuccesCallBackH5 catches as
        // an IOException.
        Bitmap realBitmap = null;
        File file = new File(filePah);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,只读取图片的宽高
        opts.inJustDecodeBounds = true;
        FileInputStream stream = new FileInputStream(file);
        // 如果指定了inJustDecodeBounds，decodeStream将返回null
        BitmapFactory.decodeStream(stream, null, opts);
        stream.close();
        int inSampleSize = 1;
        // 源图片的宽度
        int width = opts.outWidth;
        // 源图片的高度
        int height = opts.outHeight;
        // e.g. a portrait 1080 × 1920 image gives (int)(1920 / 800) = 2, while a square image of
        // any size keeps a sample size of 1.
        if (width > height && width > 480f) {
            inSampleSize = (int) (width / 480f);
        } else if (width < height && height > 800f) {
            inSampleSize = (int) (height / 800f);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
        sampleOpts.inSampleSize = inSampleSize;
        stream = new FileInputStream(file);
        //decodeStream解析数据流到 Bitmap 对象上面
        realBitmap = BitmapFactory.decodeStream(stream, null, sampleOpts);
        stream.close();

        return realBitmap;
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to the path and returns that File even if writing
     * failed, so callers check its existence and length.
     */
    public static File saveBitmapFile(Bitmap bitmap, String absolutePath) {
        File file = new File(absolutePath);
        if (file.exists()) {
            file.delete();
        }
        // An IOException is only logged; a null bitmap throws NullPointerException, which is not
        // caught here and goes to the caller.
        try {
            // 将流写到目标文件中
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /* 根据路径压缩图片 */
    public static Bitmap getimageCompressImage(String imagepath) {
        // Samples the file to about 480 wide or 800 tall, then always runs the quality loop, so
        // the result is also at most 500 KB as JPEG; any failure returns null.
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //只读取图片的宽高
            newOpts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagepath, newOpts);// 此时返回bm为空
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 800f;//这里设置高度为800f
            float ww = 480f;//这里设置宽度为480f
            //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;
            //如果宽度大的话根据宽度固定大小缩放
            if (w > h && w > ww) {
                // e.g. a landscape 4032 × 3024 photo gives (int)(4032 / 480) = 8; a portrait 1080
                // × 2340 photo gives (int)(2340 / 800) = 2.
                be = (int) (newOpts.outWidth / ww);
                //如果高度高的话根据高度固定大小缩放
            } else if (w < h && h > hh) {
                be = (int) (newOpts.outHeight / hh);
            }
            if (be <= 0) be = 1;
            newOpts.inSampleSize = be;//设置缩放比例

            //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            bitmap = BitmapFactory.decodeFile(imagepath, newOpts);
            //压缩好比例大小后再进行质量压缩
            return compressImage(bitmap, COMPRESS_MAX_SIZE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called by the base activity to attach listeners; here it registers the click handlers and
     * every bridge handler.
     */
    @Override
    public void addListeners() {
        onClickListenerProcess();
    }

    /**
     * Builds the login answer for the page, e.g. {"isLogin":true}, with a JSON boolean rather than
     * the string values used by the pay answers.
     */
    private String returnH5IsLoginParam(boolean isLogin) {
        JSONObject result = new JSONObject();
        result.put("isLogin", isLogin);
        return result.toJSONString();
    }
}
