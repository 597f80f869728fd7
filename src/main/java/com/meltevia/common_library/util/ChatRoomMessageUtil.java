/*
 * Saves the public-screen parts of a chat-room multi-message to the local database.
 * savePublicScreenMessage parses content_14 as a JSON array of objects. For each object holding
 * the key "140004", it stores a PublicMessageTable row with the room id, sender id and a rebuilt
 * JSON payload.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.common_library.bean.CustomeMultiMessageEntity;
import com.meltevia.common_library.bean.PublicMessageTable;

import java.util.Iterator;

public class ChatRoomMessageUtil {

    public static void savePublicScreenMessage(QkDb qkDb, String chatRoomId, CustomeMultiMessageEntity multiMsg, String sendUserId) {

        String content_14 = multiMsg.getContent_14();

        if (!TextUtils.isEmpty(content_14)) {
            JSONObject jsonObject = new JSONObject();
            JSONArray objects = jsonObject.parseArray(content_14);

            if (objects != null && objects.size() > 0) {
                int i1 = objects.size();

                for (int i = 0; i < i1; i++) {
                    // Each element is cast to JSONObject; an element that is not a JSON object
                    // throws ClassCastException and ends the loop, so later elements are not
                    // saved.
                    JSONObject jsonChildObject = (JSONObject) objects.get(i);
                    if (jsonChildObject != null) {
                        String type = null;
                        // After this loop type holds the last key in iteration order; it is only
                        // tested for emptiness, so an object with no keys is skipped.
                        Iterator it = jsonChildObject.keySet().iterator();
                        while (it.hasNext()) {
                            type = (String) it.next();
                        }
                        if (!TextUtils.isEmpty(type)) {

                            //公屏消息 保存到本地
                            if (jsonChildObject.containsKey("140004")) {

                                // The saved content becomes
                                // {"subtype":"140004","content":<value>}, with the value read as a
                                // string.
                                JSONObject object = new JSONObject();
                                object.put("subtype", "140004");
                                object.put("content", jsonChildObject.getString("140004"));

                                PublicMessageTable publicMessage = new PublicMessageTable();
                                publicMessage.setChatRoomId(chatRoomId);
                                publicMessage.setSendUserId(sendUserId);
                                publicMessage.setContent(object.toJSONString());

                                qkDb.save(publicMessage);
                            }
                        }
                    }
                }
            }
        }
    }

}
