/*
 * Copies a headline entity's fields and presents them as a marquee item. marqueeIcon gives the
 * head image URL. marqueeMessage renders the content pieces as one HTML string of font-colored
 * spans.
 */
package com.meltevia.common_library.model;

import android.text.TextUtils;

import com.meltevia.common_library.bean.ContentEntity;
import com.meltevia.common_library.bean.HomeHeadlinesEntity;
import com.meltevia.common_library.widget.marqueeview.IMarqueeItem;

import java.util.ArrayList;

public class CustomModel implements IMarqueeItem {
    public String routeUrl;
    public String nickname;
    public String headImageIcon;
    public long userId;
    public ArrayList<ContentEntity> content;

    public CustomModel(HomeHeadlinesEntity homeHeadlinesEntity) {
        this.routeUrl = homeHeadlinesEntity.getRouteUrl();
        this.nickname = homeHeadlinesEntity.getNickname();
        this.headImageIcon = homeHeadlinesEntity.getHeadImageIcon();
        this.userId = homeHeadlinesEntity.getUserId();
        this.content = homeHeadlinesEntity.getContent();
    }

    @Override
    public String marqueeMessage() {
        // Null or empty content yields an empty string rather than null.
        if (content != null && content.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < content.size(); i++) {
                ContentEntity contentEntity = content.get(i);
                String desc = TextUtils.isEmpty(contentEntity.getDesc()) ? "" : contentEntity.getDesc();
                // Missing text becomes empty and a missing color falls back to a fixed default.
                // For example, entries (A, no color) and (B, #FF0000) give <font
                // color='#1A1717'>A</font><font color='#FF0000'>B</font>.
                String textColor = TextUtils.isEmpty(contentEntity.getTextColor()) ? "#1A1717" : contentEntity.getTextColor();
                buffer.append("<font color='" + textColor + "'>" + desc + "</font>");
            }
            String contentTv = TextUtils.isEmpty(buffer.toString()) ? "" : buffer.toString();
            buffer.delete(0, buffer.length());
            return contentTv;
        }

        return "";
    }

    @Override
    public String marqueeIcon() {
        return headImageIcon;
    }
}
