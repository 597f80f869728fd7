/*
 * Describes one home-page tab or menu card as Serializable plain data: background, icon and tag
 * image URLs, a title, two description texts, an optional tag, ordering and style numbers, and a
 * parameter with its integer type. Nothing here validates, orders or interprets these values.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

public class HomeBannerTabMenuEntity implements Serializable {
    /**
     * parameterType and parameter are stored as a pair; this class gives no meaning to either and
     * does not check that they agree.
     */
    private int parameterType;
    private String bgdUrl;
    private String parameter;
    private int advId;
    private String icon;
    private String desc02;
    /**
     * An integer style selector that is only stored here; its allowed values are not checked.
     */
    private int style;
    private String desc01;//中部文字简介
    /**
     * Only stored; sorting by this value, if any, happens in the code that reads these entities.
     */
    private int sort;//排序
    private String tag;//可以为空
    private String title;//左边标题
    private String tagUrl;

    public int getParameterType() {
        return parameterType;
    }

    public void setParameterType(int parameterType) {
        this.parameterType = parameterType;
    }

    public String getBgdUrl() {
        return bgdUrl;
    }

    public void setBgdUrl(String bgdUrl) {
        this.bgdUrl = bgdUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc02() {
        return desc02;
    }

    public void setDesc02(String desc02) {
        this.desc02 = desc02;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getDesc01() {
        return desc01;
    }

    public void setDesc01(String desc01) {
        this.desc01 = desc01;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
