/*
 * Carries a key, a value and a sort string in public mutable fields.
 */
package com.meltevia.chatroom.bean;

public class SmeltPlayParams {

    public String key;

    public String value;

    public String sort;
}
