/*
 * A mutable pair of display text and an int id for a menu item, with plain getters and setters.
 */
package com.meltevia.common_library.view.match.popmenu;

public class MenuItemData {

    /**
     * 菜单项显示的内容
     */
    private String mText;

    /**
     * 当前item的标识符
     */
    private int mId;

    public MenuItemData(String text, int id) {
        this.mText = text;
        this.mId = id;
    }

    public String getText() {
        return mText;
    }

    public int getId() {
        return mId;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setId(int id) {
        this.mId = id;
    }
}
