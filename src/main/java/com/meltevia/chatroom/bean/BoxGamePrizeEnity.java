package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * The result of exploring a treasure box (/game/box/playGame): the prizes won (type), whether the
 * adventure failed ("1") and the box's tail numbers joined by ",".
 */
public class BoxGamePrizeEnity {

    private List<TypeBean> type;
    private String isAdventureFailed;
    private String numbers;

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    public String getIsAdventureFailed() {
        return isAdventureFailed;
    }

    public void setIsAdventureFailed(String isAdventureFailed) {
        this.isAdventureFailed = isAdventureFailed;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    /**
     * One prize line: its name and value.
     */
    public static class TypeBean {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
