package com.meltevia.bbvoice;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.util.UserInfoManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file (picture or voice recording picked for an H5 page) to the backend as a
 * multipart form and returns the URL it is served at. Blocking: call it off the main thread.
 */
public class UploadHelper {

    private static final String TAG = "UploadHelper";

    /** Path of the upload endpoint under the API base URL. */
    public static final String UPLOAD_PORTRAIT_PATH = "/user/uploadPortrait";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Sends the file as part "file" and the H5's remote path (folder or file name, may be empty)
     * as field "path". The backend answers {code, msg, data} with data the file's URL.
     *
     * @return the file's URL, or null if the file is missing or the upload failed
     */
    public static String uploadPortrait(String localPath, String remotePath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        File file = new File(localPath);
        if (!file.isFile() || file.length() == 0) {
            Log.e(TAG, "no file to upload: " + localPath);
            return null;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", remotePath == null ? "" : remotePath)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(contentType(file.getName())), file))
                .build();
        String token = UserInfoManager.getUserToken();
        Request request = new Request.Builder()
                .url(Protocol.getApiBaseUrl() + UPLOAD_PORTRAIT_PATH)
                .addHeader("X-Auth-Token", token == null ? "" : token)
                .post(body)
                .build();
        Response response = null;
        try {
            response = CLIENT.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "upload failed: HTTP " + response.code());
                return null;
            }
            JSONObject answer = JSON.parseObject(response.body().string());
            if (answer == null || answer.getIntValue("code") != 200) {
                Log.e(TAG, "upload refused: " + (answer == null ? null : answer.getString("msg")));
                return null;
            }
            String url = answer.getString("data");
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + localPath, e);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".aac")) {
            return "audio/aac";
        }
        return "application/octet-stream";
    }
}
