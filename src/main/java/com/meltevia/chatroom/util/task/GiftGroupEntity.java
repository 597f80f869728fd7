/*
 * Group ID and index that ThreadPoolUtil returns for a repeated multi-gift send key.
 */
package com.meltevia.chatroom.util.task;

public class GiftGroupEntity {

    public String groupId;
    public int groupIndex;

}
