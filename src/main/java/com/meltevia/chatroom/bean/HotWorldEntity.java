package com.meltevia.chatroom.bean;

/**
 * One hot word of a room (LOAD_HOT_WORLD_LIST_API_URL), shown in the strip above the input bar;
 * tapping it sends the word as a chat message.
 */
public class HotWorldEntity {

    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
