package com.meltevia.common_library.view.match.popmenu;

/**
 * One row of the BubblePopupMenu: caption and id (from MenuItemData), an optional icon resource
 * (-1 for none) and whether the row is the selected one.
 */
public class BubbleMenuData extends MenuItemData {

    private int resId;
    private boolean selected;

    public BubbleMenuData(String text, int id, int resId, boolean selected) {
        super(text, id);
        this.resId = resId;
        this.selected = selected;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
