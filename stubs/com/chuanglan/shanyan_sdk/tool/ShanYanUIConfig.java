// Stand-in for the Chuanglan one-key login SDK's ShanYanUIConfig: the auth page styling built by
// its Builder and kept as given (the page itself never opens here).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each Builder setter stores its value under a fixed key, and each custom view is stored as a
 * four-element array. build() takes read-only copies, so later builder calls leave a built config
 * unchanged, and the class offers no way to read the values back.
 */
public class ShanYanUIConfig {

    private final Map<String, Object> settings;
    private final List<Object[]> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new HashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public static class Builder {

        private final Map<String, Object> settings = new HashMap<>();
        private final List<Object[]> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("authBGImg", drawable);
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            return put("navReturnImg", drawable);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("navReturnBtnHeight", height);
        }

        public Builder setNavReturnBtnOffsetX(int offsetX) {
            return put("navReturnBtnOffsetX", offsetX);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("logoImg", drawable);
        }

        public Builder setLogoWidth(int width) {
            return put("logoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("logoHeight", height);
        }

        public Builder setLogoOffsetY(int offsetY) {
            return put("logoOffsetY", offsetY);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setLogoOffsetX(int offsetX) {
            return put("logoOffsetX", offsetX);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setNumFieldWidth(int width) {
            return put("numFieldWidth", width);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("logBtnImg", drawable);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("logBtnTextSize", size);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", new String[]{name, url});
        }

        public Builder setAppPrivacyThree(String name, String url) {
            return put("appPrivacyThree", new String[]{name, url});
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return put("privacyText", new String[]{text1, text2, text3, text4, text5});
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("appPrivacyColor", new int[]{baseColor, privacyColor});
        }

        public Builder setPrivacyOffsetBottomY(int offsetBottomY) {
            return put("privacyOffsetBottomY", offsetBottomY);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("uncheckedImg", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("checkedImg", drawable);
        }

        public Builder setSloganTextColor(int color) {
            return put("sloganTextColor", color);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("sloganOffsetY", offsetY);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        /**
         * The listener is only stored and no tap ever reaches it here, whereas the library calls
         * its onClick when the user taps the added view on the auth page.
         */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(new Object[]{view, isFinish, type, listener});
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
