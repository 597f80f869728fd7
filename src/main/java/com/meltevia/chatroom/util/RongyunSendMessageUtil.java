/*
 * Hands merged chat messages to the app's event bus and strips gift-banner sub-messages out of
 * merged-message JSON. getFilterBannerMsg parses a JSON array of merged messages and checks each
 * gift sub-message's banner tiers against the gift count sent. It rebuilds every entry with only
 * the messages it keeps and returns the array as JSON again. trimFirstAndLastChar is a separate
 * string helper.
 */
package com.meltevia.chatroom.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.bean.RongyunMergeMessageEntity;
import com.meltevia.chatroom.bean.SimpleGiftBannerEntity;
import com.meltevia.chatroom.bean.SubMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RongyunSendMessageUtil {

    /**
     * The JSON is wrapped in an EventMessageEntity and posted under the tag "send_msg_from_gift",
     * so only subscribers registered for that tag receive it.
     */
    public static void sendMergeMessages(String conversationType, String jsonMergeMsg) {
        EventMessageEntity messageEntity = new EventMessageEntity();
        messageEntity.obj = jsonMergeMsg;
        EventBus.getDefault().post(messageEntity, "send_msg_from_gift");
    }

    /**
     * 去掉字符串首尾的指定字符
     */
    public static String trimFirstAndLastChar(String content, String regex) {
        // A value equal to the marker becomes empty, so a lone marker never turns into a
        // one-character string.
        if (content == null || content.equals(regex)) return "";
        // Only one character is skipped at each end, so a one-character marker is assumed: ",a,b,"
        // with "," gives start 1, end 4 and returns "a,b".
        int startIndex = content.indexOf(regex) == 0 ? 1 : 0;
        int endIndex = (content.lastIndexOf(regex) + 1 == content.length()) ? content.lastIndexOf(regex) : content.length();
        // If substring throws, the content is returned unchanged.
        try {
            content = content.substring(startIndex, endIndex);
        } catch (Exception ignored) {
        }
        return content;
    }


    public static String getFilterBannerMsg(String content, int giftCount) {
        // Returns null when parsing gives no list, an empty list, or only null entries.
        List<RongyunMergeMessageEntity> rongyunMergeMessageEntityList = JSONObject.parseArray(content, RongyunMergeMessageEntity.class);
        if (rongyunMergeMessageEntityList != null && rongyunMergeMessageEntityList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (RongyunMergeMessageEntity rongyunMergeMessageEntity : rongyunMergeMessageEntityList) {
                if (rongyunMergeMessageEntity == null) {
                    continue;
                }
                List<SubMessageEntity> messages = rongyunMergeMessageEntity.getMessages();
                // Collects the sub-messages to keep; an entry with null or no messages gets this
                // empty list back.
                List<SubMessageEntity> list = new ArrayList<>();
                if (messages != null && messages.size() > 0) {
                    for (SubMessageEntity msg : messages) {
                        // Only subtypes 200001 and 200002 are parsed as gift banners; every other
                        // sub-message is kept as is.
                        if ("200001".equals(msg.getSubtype()) || "200002".equals(msg.getSubtype())) {
                            GiftBannerEntity giftBannerEntity = JSONObject.parseObject(msg.getContent(), GiftBannerEntity.class);
                            if (giftBannerEntity != null) {
                                SimpleGiftBannerEntity gift = giftBannerEntity.getGift();
                                if (gift != null) {
                                    List<SimpleGiftBannerEntity.Banner> banner = gift.getBanner();
                                    SimpleGiftBannerEntity.Banner matchBanner = null;
                                    if (banner != null && banner.size() > 0) {
                                        //排序
                                        Collections.sort(banner);
                                        // After sorting, the last banner whose threshold is at or
                                        // below giftCount wins: for banners in order 1, 10, 66 and
                                        // giftCount 20, matchBanner ends as the 10 entry.
                                        for (int i = 0, size = banner.size(); i < size; i++) {
                                            SimpleGiftBannerEntity.Banner banner1 = banner.get(i);
                                            if (giftCount >= banner1.getGiftCount()) {
                                                matchBanner = banner1;
                                            }
                                        }
                                    }
                                    if (matchBanner != null) {
                                        String trotting_horse_lamp_type = matchBanner.getTrottingHorseLampType();
                                        // A matched banner of type "0" or "1" drops the message;
                                        // any other type, or no matched banner, keeps it.
                                        if ("0".equals(trotting_horse_lamp_type) || "1".equals(trotting_horse_lamp_type)) {
                                            MusicLogUtils.e(" ---filterBannerMsg-------过滤 ");
                                            continue;//过滤滚动横幅
                                        }
                                    }
                                }
                            }
                        }
                        list.add(msg);//添加不需要过滤的消息
                    }
                }
                rongyunMergeMessageEntity.setMessages(list);
                jsonArray.add(rongyunMergeMessageEntity);
            }

            if (jsonArray.size() > 0) {
                return jsonArray.toJSONString();
            }
        }
        return null;
    }
}
