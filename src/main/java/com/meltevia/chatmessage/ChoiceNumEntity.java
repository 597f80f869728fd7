package com.meltevia.chatmessage;

/**
 * One row of the chat's more-menu: its icon and its text.
 */
public class ChoiceNumEntity {
    private int titleIcon;
    private String titleContent;

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
}
