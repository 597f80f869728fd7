/*
 * Builds the one-key login authorization page for the Shanyan SDK and routes its custom "验证码登录"
 * link to SMSLoginActivity. setTypeFrom stores a source tag in a static field. The link's click
 * handler reads that field when clicked, not when the config is built, so SMSLoginActivity gets
 * the latest value. getCJSConfig creates new views and drawables from the given context and
 * returns a new ShanYanUIConfig on each call. The login button width is the value from
 * AbScreenUtils.getScreenWidth minus 64, e.g. 360 gives 296. The SDK's own logo and slogan are
 * hidden even though their offsets are set.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.meltevia.common_library.R;
import com.meltevia.common_library.network.VoiceBuildConfig;
import com.meltevia.common_library.view.activity.SMSLoginActivity;

import org.simple.eventbus.EventBus;

public class ConfigUtils {

    /**
     * Shared by every config built here; stays empty until setTypeFrom is called.
     */
    private static String mTypeFrom = "";

    public static void setTypeFrom(String typeFrom) {
        mTypeFrom = typeFrom;
    }

    public static ShanYanUIConfig getCJSConfig(final Context context) {
        // A color resource loaded as a drawable and used as the page background.
        Drawable mDrawableC = context.getResources().getDrawable(R.color.white);
        Drawable mLoadingDrawable = context.getResources().getDrawable(R.drawable.rng_shanyan_logo);
        Drawable mOneKeyLoginBtnBackgroundDrawable = context.getResources().getDrawable(R.drawable.rng_sysdk_login_bg);
        Drawable mCheckBoxUncheckedDrawable = context.getResources().getDrawable(R.drawable.rng_ic_agree_unchoice);
        Drawable mCheckBoxCheckedDrawable = context.getResources().getDrawable(R.drawable.rng_ic_agree_choice);
        Drawable navReturnImgPath = context.getResources().getDrawable(R.drawable.rng_close_black);
        // Text link placed at the top right. Only the top margin goes through dp2px (14dp); the
        // right margin of 50 is in raw pixels, since setMargins takes pixels.
        TextView customTextView = new TextView(context);
        String text = "验证码登录";
        customTextView.setText(text);
        customTextView.setTextColor(Color.parseColor("#131415"));
        customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams relativeParamsText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParamsText.setMargins(0, AbScreenUtils.dp2px(context, 14), 50, 0);
        relativeParamsText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customTextView.setLayoutParams(relativeParamsText);


        RelativeLayout bodyView = new RelativeLayout(context);
        // Extra logo image, centered horizontally and 100dp from the top; its 20dp left margin is
        // also applied.
        ImageView CustomImageView = new ImageView(context);
        CustomImageView.setImageResource(R.drawable.rng_shanyan_logo);
        RelativeLayout.LayoutParams CustomImageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        CustomImageViewParams.setMargins(AbScreenUtils.dp2px(context, 20), AbScreenUtils.dp2px(context, 100), 0, 0);
        CustomImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        CustomImageView.setLayoutParams(CustomImageViewParams);

        LayoutInflater inflater = LayoutInflater.from(context);

        //授权页的配置
        final ShanYanUIConfig finalUIConfig = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))  //设置导航栏颜色
                .setNavText("")  //设置导航栏标题
                .setNavTextColor(Color.parseColor("#131415"))   //设置导航栏标题颜色
                .setAuthBGImgPath(mDrawableC)
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnBtnWidth(12)
                .setNavReturnBtnHeight(12)
                .setNavReturnBtnOffsetX(10)
                .setLogoImgPath(mLoadingDrawable)   //设置logo图标
                .setLogoWidth(140)   //logo宽度
                .setLogoHeight(70)   //logo高度
                .setLogoOffsetY(230)
                .setLogoHidden(true)
                .setLogoOffsetX(20)
                .setNumberColor(Color.parseColor("#131415"))  //设置手机号码字体颜色
                .setNumFieldOffsetY(200)
                .setNumFieldWidth(120)
                .setNumberSize(18)          //设置手机号码字体大小
                .setLogBtnText("一键登录")  //设置登录按钮文字
                .setLogBtnTextColor(Color.parseColor("#1A1717"))  //设置登录按钮文字颜色
                .setLogBtnImgPath(mOneKeyLoginBtnBackgroundDrawable)   //设置登录按钮背景图片
                .setLogBtnOffsetY(280)
                .setLogBtnTextSize(14)
                .setLogBtnHeight(41)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 64)
                .setAppPrivacyOne("", "")    //设置隐私条款名称
                .setAppPrivacyTwo("", "")    //设置隐私条款名称
                .setAppPrivacyThree("示例App用户协议", VoiceBuildConfig.getInstance().getConnect().getLoginProtocolUrl())
                .setPrivacyText("同意", "", "", "和", "并授权示例App获得本机号码")
                .setAppPrivacyColor(
                        Color.parseColor("#CCCCCC"),
                        Color.parseColor("#8C8C8C"))
                .setPrivacyOffsetBottomY(30)      //设置协议条款距离底部的距离
                .setUncheckedImgPath(mCheckBoxUncheckedDrawable)
                .setCheckedImgPath(mCheckBoxCheckedDrawable)
                .setSloganTextColor(Color.parseColor("#131415"))
                .setSloganOffsetY(245)
                .setSloganHidden(true)
                .addCustomView(customTextView, true, true, new ShanYanCustomInterface() {
                    // Runs when the text link is tapped: it opens SMSLoginActivity, then posts an
                    // EventStatusChangeEntity with isSuccess true on
                    // close_login_activity_onekey_login_tag.
                    @Override
                    public void onClick(Context context, View view) {
                        //跳转到短信验证码页面
                        Intent intent = new Intent(context, SMSLoginActivity.class);
                        // Needed because context may not be an Activity, and starting an activity
                        // from a non-Activity context requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // mTypeFrom is read here at click time, so a setTypeFrom call made after
                        // the config was built still takes effect.
                        intent.putExtra("channel_type", mTypeFrom);
                        context.startActivity(intent);

                        EventStatusChangeEntity entity = new EventStatusChangeEntity();
                        entity.isSuccess = true;
                        EventBus.getDefault().post(entity, "close_login_activity_onekey_login_tag");

                    }
                })
                .addCustomView(CustomImageView, false, false, null)
                .build();
        return finalUIConfig;
    }

}
