package com.meltevia.bbvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Opens the start-up chain ({@link MainActivity}), passing on the route to open after it.
 */
@Route(path = "/app/launch_splash_activity")
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("mGotToRouterString", getIntent().getStringExtra("mGotToRouterString"));
        startActivity(intent);
        finish();
    }
}
