package com.meltevia.bbvoice;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.util.SPUtils;

import java.io.File;

/**
 * The open-screen ad: shows the downloaded Adv.png for 3 s, then the home screen. Skip goes home
 * at once; a tap on an ad with a target goes home with that target as the route to open.
 */
public class OpenAdvActivity extends Activity {

    private final Handler mHandler = new Handler();
    private String mGotToRouterString;

    private final Runnable mGoHome = new Runnable() {
        @Override
        public void run() {
            goToHomeGroup(mGotToRouterString);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_adv);
        mGotToRouterString = getIntent().getStringExtra("mGotToRouterString");
        File picFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Adv.png");
        ImageView advIv = findViewById(R.id.open_adv_iv);
        advIv.setImageBitmap(BitmapFactory.decodeFile(picFile.getAbsolutePath()));
        advIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils sp = SPUtils.getDefault(OpenAdvActivity.this);
                String parameter = sp.getString("parameter", "");
                if (sp.getInt("parameterType", 0) != 0 && !TextUtils.isEmpty(parameter)) {
                    goToHomeGroup(parameter);
                }
            }
        });
        findViewById(R.id.open_adv_skip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHomeGroup(mGotToRouterString);
            }
        });
        mHandler.postDelayed(mGoHome, 3000);
    }

    private void goToHomeGroup(String gotToRouterString) {
        mHandler.removeCallbacks(mGoHome);
        ARouter.getInstance().build("/user/homegroup")
                .withString("mGotToRouterString", gotToRouterString)
                .navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mGoHome);
        super.onDestroy();
    }
}
