package com.meltevia.common_library.bean;

/**
 * One choice of the order centre's more-menu: its name and its type (its place in the menu).
 */
public class OrderPopEntity {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
