package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * One coloured piece of a home headline (HomeHeadlinesEntity.content): its text and text colour
 * ("#RRGGBB").
 */
public class ContentEntity implements Serializable {

    private String desc;//文字
    private String textColor;//文字颜色

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
