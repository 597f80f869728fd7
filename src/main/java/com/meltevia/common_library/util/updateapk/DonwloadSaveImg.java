/*
 * Each call starts a new thread that streams the response body into one fixed file. Only after the
 * whole image is written are the ad's url, parameter type and parameter committed to the default
 * preferences. An unsuccessful response returns before touching the file or the preferences. An IO
 * error deletes whatever part of the file was written and stores nothing.
 */
package com.meltevia.common_library.util.updateapk;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.meltevia.common_library.bean.OpenAdvEntity;
import com.meltevia.common_library.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the open-screen ad image to Downloads/Adv.png of the app's external files, then stores
 * the ad's url and tap target, which the splash reads to decide on showing the ad.
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String url, final OpenAdvEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same name every time, so a newly downloaded ad overwrites the previous
                // image.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Adv.png");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop. Each
                        // chunk of up to 8192 bytes is written as it arrives.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Reached only after both streams have closed without error, so the stored ad
                    // data follows a completely written image.
                    SPUtils sp = SPUtils.getDefault(context);
                    sp.putString("advUrl", entity.getAdvUrl());
                    sp.putInt("parameterType", entity.getParameterType());
                    sp.putString("parameter", entity.getParameter());
                    sp.commit();
                } catch (IOException e) {
                    Log.e("DonwloadSaveImg", "ad image not saved: " + url, e);
                    // Drops a partial image, so a broken file is not left at the path the splash
                    // reads.
                    file.delete();
                }
            }
        }).start();
    }
}
