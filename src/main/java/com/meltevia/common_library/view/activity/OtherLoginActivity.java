/*
 * A login screen whose label text is chosen by the "type" extra: "0" WeChat, "1" QQ, "2" Weibo,
 * "3" verification code, "4" one-key login success. The back area closes the screen, and tapping
 * the label enables the login button.
 */
package com.meltevia.common_library.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.ImportantButton;

/**
 * 微信/qq 登录页面
 *
 */
public class OtherLoginActivity extends Activity {

    String type;
    private TextView textView;
    private RelativeLayout other_login_back;
    private ImportantButton mIbLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);

        textView = (TextView) findViewById(R.id.tvText);
        other_login_back = (RelativeLayout) findViewById(R.id.other_login_back);
        other_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // May be null when the extra is missing; the "x".equals(type) checks below handle null by
        // matching no branch.
        type = intent.getStringExtra("type");

        mIbLogin = (ImportantButton) findViewById(R.id.login);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only place the button is re-enabled, which undoes the disabling done for
                // type "4".
                mIbLogin.setEnabled(true);

            }
        });

        // The login button's click handler performs no action.
        mIbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //0微信    1qq   2微博   3验证码  4一键登录
        if ("0".equals(type)) {
            textView.setText("微信登录");
        } else if ("1".equals(type)) {
            textView.setText("QQ登录");
        } else if ("2".equals(type)) {
            textView.setText("微博登录");
        } else if ("3".equals(type)) {
            //验证码登录
            textView.setText("验证码登录");
        } else if ("4".equals(type)) {
            //一键登陆
            textView.setText("一键登录成功");
            intent.getStringExtra("token");
            // For one-key login, the button starts disabled until the label is tapped.
            mIbLogin.setEnabled(false);
        }
    }
}
