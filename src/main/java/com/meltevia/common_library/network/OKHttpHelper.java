/*
 * Sends API requests through one shared OkHttp client in three forms: a GET with a query string, a
 * form POST and a JSON POST. Each form first passes its JSON parameter string through
 * ComonUtils.jsonprocess and adds the X-Auth-Token header. Responses arrive on OkHttp's worker
 * thread, where the code, msg and data fields of the JSON envelope are copied into a
 * ResponseResult. onSucess and onFailed then post the StringCallback to the main looper through
 * the shared Handler. A body code other than 200 also goes to doErrorCode, which shows toasts or,
 * for 402 and 405, logs the user out and opens the home page; getNetworkFileStream and getIpJson
 * are simpler side paths.
 */
package com.meltevia.common_library.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.teldatia.sslib.ComonUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;

/**
 * Lazily created singleton; mClientInstance is static but is assigned only in the private
 * constructor, so it stays null until getInstance has run once.
 */
public class OKHttpHelper {

    private static final String TAG = "OKHttpHelper";

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile OKHttpHelper mOkHttpHelperInstance;
    /**
     * Header that carries the user token; needToken decides whether it gets the token or an empty
     * value.
     */
    private static final String KEY_TOKEN = "X-Auth-Token";
    //OkHttp---------------------------------------------------------------------------------------------
    private static OkHttpClient mClientInstance;
    /**
     * Bound to the main looper so that callbacks posted from OkHttp's worker threads run where UI
     * work is allowed.
     */
    private Handler mHandler;
    private String fileName;
    private String fileDirectory;

    private OKHttpHelper() {
        // Connect and write time out after 10 seconds and reads after 30; failed connections are
        // retried by OkHttp itself.
        mClientInstance = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        mHandler = new Handler(Looper.getMainLooper());

        fileName = "chatroom.txt";
        fileDirectory = CommonUtil.getSDCardPath() + "/bbvoice/log";
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each building a client.
     */
    public static OKHttpHelper getInstance() {
        if (mOkHttpHelperInstance == null) {
            synchronized (OKHttpHelper.class) {
                if (mOkHttpHelperInstance == null) {
                    mOkHttpHelperInstance = new OKHttpHelper();
                }
            }
        }
        return mOkHttpHelperInstance;
    }

    /**
     * The parameter must be a JSON object string; after processing, each top-level key becomes
     * key=value with the value URL-encoded. For example, {"a":"x y","b":1} becomes url?a=x+y&b=1,
     * with key order following the parsed object's key set. A null value is sent as the text null.
     */
    public void getJson(final Context context, String url, String parameter, final StringCallback callback) throws IOException {
        parameter = ComonUtils.getInstance().jsonprocess(parameter, context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);
        JSONObject jsonObject = JSONObject.parseObject(parameter);
        if (!TextUtils.isEmpty(parameter)) {
            Iterator it = jsonObject.keySet().iterator();
            StringBuffer building = new StringBuffer("");
            while (it.hasNext()) {
                String key = it.next().toString();
                building.append(key + "=" + URLEncoder.encode(String.valueOf(jsonObject.getString(key)), "UTF-8") + "&");
            }
            url += "?" + building.toString();
            // Drops the & appended after the last pair; when the object has no keys, it drops the
            // lone ? instead, leaving the bare URL.
            url = url.substring(0, url.length() - 1);
        }
        Request req = new Request.Builder()
                .url(url)
                .addHeader(KEY_TOKEN, needToken(url) ? UserInfoManager.getUserToken() : "")
                .get()
                .build();
        CommLogUtils.e("api", "[-----send_get----]:" + url + "?" + parameter);
        mClientInstance.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorinfor = e.getMessage();
                CommLogUtils.e("api", "[-----result_get----]:" + errorinfor);
                ResponseResult result = new ResponseResult();
                // -1001 marks a transport failure where no HTTP response arrived. -1002 marks a
                // non-2xx HTTP status or an unreadable body. Any other code comes from the response body.
                result.code = "-1001";
                // A failed host lookup, usually no connectivity, gets a fixed user-facing message;
                // any other IOException passes its own message through.
                if (e instanceof UnknownHostException) {
                    result.msg = "网络异常，请检查网络";
                } else {
                    result.msg = errorinfor;
                }
                onFailed(result, callback);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means an HTTP status from 200 to 299; the application-level code
                // inside the body is checked separately below.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so the body can be read
                        // only this once.
                        String string = response.body().string();
                        CommLogUtils.e("api", "[-----result_get----]:" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        // getIntValue yields 0 when the body has no code field, so such a body is
                        // treated as a failure with code "0".
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        ResponseResult result = new ResponseResult();
                        result.code = code + "";
                        result.msg = msg;
                        CommLogUtils.i("api", "[-----result_get----]---code: " + code);
                        // doErrorCode posts to the main looper before onFailed does, and the
                        // Handler runs posts in order, so the toast or logout always runs before
                        // the caller's onFailed.
                        if (code != 200) {
                            doErrorCode(context, code + "", msg);
                            onFailed(result, callback);
                        } else {
                            result.data = jsonObject.getString("data");
                            onSucess(result, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseResult result = new ResponseResult();
                        result.code = "-1002";
                        result.msg = e.getMessage();
                        onFailed(result, callback);
                    }
                } else {
                    CommLogUtils.e("api", "[-----result_get----]:" + response.message());
                    ResponseResult result = new ResponseResult();
                    result.code = "-1002";
                    result.msg = response.message();
                    // The body was never read on this branch, so closing the response releases its
                    // connection.
                    response.close();
                    onFailed(result, callback);
                }
            }
        });

    }

    /**
     * Each top-level key of the processed JSON object becomes a form field whose value comes from
     * getString, so a nested object or array is sent as its JSON text. Parsing happens on the
     * caller's thread, before any request is sent.
     */
    public void postForm(final Context context, String url, String parameter, final StringCallback callback) {
        parameter = ComonUtils.getInstance().jsonprocess(parameter, context);
        FormBody.Builder builder = new FormBody.Builder();
        JSONObject jsonObject = JSONObject.parseObject(parameter);
        Set<String> keySet = jsonObject.keySet();
        for (Object t : keySet) {
            String key = t.toString();
            builder.add(key, jsonObject.getString(key));
        }
        Request req = new Request.Builder()
                .url(url)
                .addHeader(KEY_TOKEN, needToken(url) ? UserInfoManager.getUserToken() : "")
                .post(builder.build())
                .build();
        CommLogUtils.e("api", "[-----send_postForm----]:" + url + "?" + parameter);
        mClientInstance.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorinfor = e.getMessage();
                CommLogUtils.e("api", "[-----result_postForm----]:" + errorinfor);
                ResponseResult result = new ResponseResult();
                result.code = "-1001";
                if (e instanceof UnknownHostException) {
                    result.msg = "网络异常，请检查网络";
                } else {
                    result.msg = errorinfor;
                }
                onFailed(result, callback);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        CommLogUtils.e("api", "[-----result_postForm----]:" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        ResponseResult result = new ResponseResult();
                        result.code = code + "";
                        result.msg = msg;
                        CommLogUtils.e("api", "[-----result_postForm----]:code: " + code);
                        if (code != 200) {
                            doErrorCode(context, code + "", msg);
                            onFailed(result, callback);
                        } else {
                            result.data = jsonObject.getString("data");
                            onSucess(result, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseResult result = new ResponseResult();
                        result.code = "-1002";
                        result.msg = e.getMessage();
                        onFailed(result, callback);
                    }
                } else {
                    ResponseResult result = new ResponseResult();
                    result.code = "-1002";
                    result.msg = response.message();
                    response.close();
                    onFailed(result, callback);
                }
            }
        });
    }

    /**
     * Sends the processed string unchanged as an application/json body, with no client-side
     * parsing before the request.
     */
    public void postJson(final Context context, String url, String parameter, final StringCallback callback) {
        parameter = ComonUtils.getInstance().jsonprocess(parameter, context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);
        Request req = new Request.Builder()
                .url(url)
                .addHeader(KEY_TOKEN, needToken(url) ? UserInfoManager.getUserToken() : "")
                .post(body)
                .build();
        CommLogUtils.e("api", "[-----send_post----]:" + url + "?" + parameter);

        mClientInstance.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorInfo = e.getMessage();
                CommLogUtils.e("api", "[-----result_post----]:" + errorInfo);
                ResponseResult result = new ResponseResult();
                result.code = "-1001";
                if (e instanceof UnknownHostException) {
                    //网络异常，请检查网络
                    result.msg = "网络异常，请检查网络";
                } else {
                    result.msg = errorInfo;
                }
                onFailed(result, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        CommLogUtils.e("api", "[-----result_post----]:" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        ResponseResult result = new ResponseResult();
                        result.code = code + "";
                        result.msg = msg;
                        CommLogUtils.e("api", "[-----result_post----]:code: " + code);
                        // Unlike getJson and postForm, an error code here still carries the data
                        // field back to the caller, so error details in data are not lost.
                        if (code != 200) {
                            // data is copied only when it is non-empty; otherwise it keeps the
                            // default value of the new ResponseResult.
                            if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                                result.data = jsonObject.getString("data");
                            }
                            doErrorCode(context, code + "", msg);
                            onFailed(result, callback);
                        } else {
                            result.data = jsonObject.getString("data");
                            onSucess(result, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseResult result = new ResponseResult();
                        result.code = "-1002";
                        result.msg = e.getMessage();
                        onFailed(result, callback);
                    }
                } else {
                    CommLogUtils.e("api", "[-----result_post----]:" + response.message());
                    ResponseResult result = new ResponseResult();
                    result.code = "-1002";
                    result.msg = response.message();
                    response.close();
                    onFailed(result, callback);
                }

            }
        });
    }

    /**
     * Both StringCallback paths go through the main-thread Handler, so onSuccess and onFailed
     * always run on the UI thread whichever thread finished the call.
     */
    private void onSucess(final ResponseResult result, final StringCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void onFailed(final ResponseResult result, final StringCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(result);

            }
        });

    }

    /*
     获取网络文件输入流
     @param url 文件路径
     @param streamCallback 回调接口
     */
    public void getNetworkFileStream(String url, long startPosition, long endPosition, final StreamCallback streamCallback) {
        // An empty URL fails at once on the caller's thread, without touching the network.
        if (TextUtils.isEmpty(url)) {
            FileStreamResult result = new FileStreamResult();
            result.msg = "error: url is empty";
            onFailed(result, streamCallback);
            return;
        }
        // Plain GET with no token header, no parameter processing and no envelope parsing.
        Request request = new Request.Builder().url(url).build();
        mClientInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileStreamResult result = new FileStreamResult();
                result.msg = e.getMessage();
                onFailed(result, streamCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body stays open; reading and closing the stream falls to the
                // StreamCallback. contentLength is -1 when the server gives no length.
                FileStreamResult result = new FileStreamResult();
                ResponseBody responseBody = response.body();
                result.inputStream = responseBody.byteStream();
                result.contentLength = responseBody.contentLength();
                onSuccess(result, streamCallback);
            }
        });
    }

    /**
     * Unlike the StringCallback overloads, these call straight through on the current thread,
     * which is OkHttp's worker thread, or the caller's thread for an empty URL.
     */
    private void onSuccess(final FileStreamResult result, final StreamCallback callback) {
        callback.onSuccess(result);
    }

    private void onFailed(final FileStreamResult result, final StreamCallback callback) {
        callback.onFailure(result);
    }

    /**
     * Posts to the main looper because the toasts and page navigation it triggers must run on the
     * UI thread, even though it is called from network threads.
     */
    public void doErrorCode(final Context context, final String errorCode, final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onErrorCode(context, errorCode, errorMsg);
            }
        });
    }

    private void onErrorCode(final Context context, final String errorCode, final String errorMsg) {
        CommLogUtils.i("api", "doErrorCode  ******   " + errorCode);
        // 402 logs the user out; 405 shows a toast and then logs out; 403 and 404 only show
        // toasts. 500 shows the server message, or a fallback when msg is empty, and any other
        // code does nothing here.
        switch (errorCode) {
            case "402":
                token402(context);
                break;
            case "405":
                RngToastUtil.toastShow(context, "用户不存在", Toast.LENGTH_SHORT);
                token402(context);
                break;
            case "403":
                RngToastUtil.toastShow(context, "该用户被禁止登录，token验证失败", Toast.LENGTH_SHORT);
                break;
            case "404":
                //token验证异常
                RngToastUtil.toastShow(context, "token验证异常", Toast.LENGTH_SHORT);
                break;
            case "500":
                if (TextUtils.isEmpty(errorMsg)) {
                    RngToastUtil.toastShow(context, "系统异常", Toast.LENGTH_SHORT);
                } else {
                    RngToastUtil.toastShow(context, errorMsg, Toast.LENGTH_SHORT);
                }
                break;
            default:
        }

    }

    /**
     * Runs on the main thread through doErrorCode, clearing local login state, telling subscribers
     * and returning the user to the home page.
     */
    private void token402(Context context) {
        // The user id is read before clearUserInfo, since clearing removes it; the saved id goes
        // into both events below.
        String userId = UserInfoManager.getKeyUserId();
        UserInfoManager.clearUserInfo();
        //登出清除数据
        ChatMessageBusinessApplication.logoutClearRongyunData();
        H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
        // Writes the default shared preferences to disk after the user data above has been
        // cleared.
        SPUtils.getDefault(ContextUtils.getContext()).commit();
        // Subscribers to login_success_tag see isSuccess false and isTokenError true, which tells
        // this forced logout apart from an ordinary login result.
        EventStatusChangeEntity event_succeed = new EventStatusChangeEntity();
        event_succeed.isSuccess = false;
        event_succeed.backParam = null;
        event_succeed.isTokenError = true;
        event_succeed.userId = userId;
        EventBus.getDefault().post(event_succeed, "login_success_tag");

        //退出登陆通知退出直播间
        EventStatusChangeEntity event = new EventStatusChangeEntity();
        event.userCardDialogUserId = userId;
        EventBus.getDefault().post(event, "exit_room_tag");
        //通知跳至首页
        ARouter.getInstance().build("/user/homegroup")
                .withString("extra_page_name", "NewHomeFocusFragment")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
    }

    /**
     * Returns false only when the URL exactly equals one of the listed endpoints; any other text,
     * such as an added query string or trailing slash, gets the token header.
     */
    private boolean needToken(String url) {
        boolean URL_TOKEN = (url.equals(Protocol.USER_API_URL.FIND_SYS_VERSION_URL)
                || url.equals(Protocol.SYS_API_URL.GET_SYSTEM_CONFIG_URL)
                || url.equals(Protocol.USER_API_URL.SAVE_REGISTRATIONID_URL)
                || url.equals(Protocol.USER_API_URL.GET_OPEN_SCREEN_ADV)
                || url.equals(Protocol.USER_API_URL.FIND_ADVERTISEMENT_URL)
                || url.equals(Protocol.USER_API_URL.HOMEPAGE_RANKING_LIST_URL)
                || url.equals(Protocol.USER_API_URL.ROOM_GET_CHANNEL_LIST_URL)
                || url.equals(Protocol.USER_API_URL.ROOM_ROOM_LIST_BY_CHANNEL_ID_URL));
        return !URL_TOKEN;
    }

    //ip网络请求
    public void getIpJson(String url, final StringCallback callback) throws IOException {
        // Sends no token header, skips parameter processing and does not check the envelope code.
        Request req = new Request.Builder()
                .url(url)
                .get()
                .build();
        mClientInstance.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorinfor = e.getMessage();
                CommLogUtils.e("api", "[-----result_get----]:" + errorinfor);
                ResponseResult result = new ResponseResult();
                result.code = "-1001";
                if (e instanceof UnknownHostException) {
                    result.msg = "网络异常，请检查网络";
                } else {
                    result.msg = errorinfor;
                }
                onFailed(result, callback);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        CommLogUtils.e("api", "[-----result_get----]:" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        // Only the query field is read; it becomes data, and code stays at the
                        // default value of the new ResponseResult.
                        String msg = jsonObject.getString("query");
                        ResponseResult result = new ResponseResult();
                        result.data = msg;
                        CommLogUtils.i("api", "[-----result_get----]---code: " + msg);
                        onSucess(result, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseResult result = new ResponseResult();
                        // Same -1002 path as the other methods: the body was missing, was not a
                        // JSON object or could not be read.
                        result.code = "-1002";
                        result.msg = e.getMessage();
                        onFailed(result, callback);
                    }
                } else {
                    ResponseResult result = new ResponseResult();
                    result.code = "-1002";
                    result.msg = response.message();
                    response.close();
                    onFailed(result, callback);
                }
            }
        });
    }


}
