/*
 * Pairs an int type with a list of MusicInfoEntity items, both public fields with no accessors.
 */
package com.meltevia.chatroom.bean;

import com.meltevia.common_library.bean.MusicInfoEntity;

import java.util.List;

public class MusicResponseResult {

    public int type;

    public List<MusicInfoEntity> dataList;

}
