/*
 * Carries one key and value pair in public mutable fields, with no checks.
 */
package com.meltevia.chatroom.bean;

public class SmeltBuyParams {

    public String key;

    public String value;
}
