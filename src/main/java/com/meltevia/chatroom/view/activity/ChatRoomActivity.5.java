package com.meltevia.chatroom.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.RongyunSendMessageUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomPublicScreenMessageItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.GetUrlParameter;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.ScreenUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {

    /**
     * 聊天室ID
     */
    private String roomId;
    /** 用户ID*/
    private String userId;

    /** 是否添加了系统消息*/
    private boolean isAddSysMessage;
    /** 公屏消息view 集合适配器*/
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    /** 公屏消息数据 集合*/
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;

    private void openBlockRoomTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatRoomActivity.this);
        builder.setTitle("系统提示").setMessage("该房间存在违规操作，已经封禁！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitRoom(roomId);
                ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
                UserInfoManager.setMinimizeRoom(false);
                UserInfoManager.setLeaveRoom(true);
                clearRoomInfoFromDb(roomId, userId);
                UserInfoManager.setMinimizeRoomData("");
                finish();
            }
        }).setCancelable(false).show();
    }

    private JSONObject addMapToJson(JSONObject jsonObj, Map<String, Object> map) {
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObj.put(entry.getKey(), "" + entry.getValue());
            }
        }
        return jsonObj;
    }

    private static String htmlText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    /**
     * 解析 进房间消息
     * @param userId 用户ID
     * @param msgContent &&分割的 消息信息
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseJoinRoomMessage(String userId, final String msgContent, int contentLength) {
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        JSONArray temArray = null;

        StringBuffer sBuffer = new StringBuffer();
        List<String> titleList = new ArrayList<String>();
        if (!TextUtils.isEmpty(msgContent)) {
            //&&一个在\"前，秒进大气场 \"后，一个在\"前，&&秀恩爱 \"后
            String[] combStr = msgContent.split("&&");
            //第一个&&前的
            String firstContent = RongyunSendMessageUtil.trimFirstAndLastChar(combStr[0], "\"");
            sBuffer.append("<font >" + firstContent + "</font> ");
            if (combStr.length == 1) {
                JSONObject format = new JSONObject();
                format.put("html", sBuffer.toString());
                String titleStr = format.toJSONString();
                titleList.add(titleStr);
            } else if (combStr.length == 3) {
                JSONObject format1;
                //进入直播间通知
                try {
                    //拼接第一个文本消息
                    if (!TextUtils.isEmpty(firstContent)) {
                        format1 = new JSONObject();
                        format1.put("html", sBuffer.toString());
                        String titleStr = format1.toJSONString();
                        titleList.add(titleStr);
                    }
                    //拼接第用户消息
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                        messageEntity.setJoinRoom(true);
                    }
                    JSONObject userObj1 = new JSONObject();
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());

                    String userInfo = RongyunSendMessageUtil.trimFirstAndLastChar(combStr[2], "\"");
                    for (int g = 0; g < userInfo.length(); g++) {
                        sBuffer = new StringBuffer();
                        format1 = new JSONObject();
                        int eInt = userInfo.length() - 1 == g ? userInfo.length() : g + 1;
                        sBuffer.append("<font >" + userInfo.substring(g, eInt) + "</font>");
                        format1.put("html", sBuffer.toString());
                        titleList.add(format1.toJSONString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (combStr.length == 6 || combStr.length == 7) {
                if (combStr.length == 7) {
                    combStr = RngStringUtils.trimFirstAndLastChar(msgContent, "\"").split("&&");
                }
                JSONObject userObj1 = new JSONObject();
                try {
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                        messageEntity.setJoinRoom(true);
                    }
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[2] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                try {
                    temArray = JSONArray.parseArray(combStr[3]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    String userNames = userObj.getString("name");
                    for(int a = 0; a < userNames.length(); a++) {
                        sBuffer = new StringBuffer();
                        userObj1 = new JSONObject();
                        int eInt = userNames.length() - 1 == a ? userNames.length() : a + 1;
                        String names = userNames.substring(a, eInt);
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">").append(htmlText(names) + "</font>");
                        userObj1.put("html", sBuffer.toString());
                        if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                            String url = userObj.getString("interactionUrl");
                            if (url.contains("?")) {
                                Map<String, Object> map = GetUrlParameter.getParameter(url);
                                userObj1 = addMapToJson(userObj1, map);
                            }
                        }
                        titleList.add(userObj1.toJSONString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //拼接
                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[4] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                try {
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[5]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("imageUrl"))) {
                        sBuffer.append("<img src='" + htmlText(userObj.getString("imageUrl")) + "'/>");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());
            } else if (combStr.length == 5 || combStr.length == 4) {//点亮与秀恩爱
                JSONObject userObj1;
                try {
                    sBuffer = new StringBuffer();
                    userObj1 = new JSONObject();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[2] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                try {
                    temArray = JSONArray.parseArray(combStr[3]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                    }

                    if (!TextUtils.isEmpty(userObj.getString("imageUrl"))) {
                        sBuffer.append("<img src='" + htmlText(userObj.getString("imageUrl")) + "'/>");
                    }
                    userObj1 = new JSONObject();
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(combStr.length == 5) {
                    sBuffer = new StringBuffer().append("<font>" + RongyunSendMessageUtil.trimFirstAndLastChar(combStr[4],"\"") + "</font>");
                    JSONObject format1 = new JSONObject();
                    format1.put("html", sBuffer.toString());
                    titleList.add(format1.toJSONString());
                }
            }
        }
        messageEntity.setTitleList(titleList);
        return messageEntity;
    }

    /**
     * 解析 普通聊天消息
     * @param userId 用户ID
     * @param chatMessage 聊天消息
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseChatMessage(String userId, CustomeChatMessageEntity chatMessage) {
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        StringBuffer sBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            messageEntity.setMsgContent(chatMessage.getContent());

            UserInfo customeUserInfo = chatMessage.getUserInfo();
            if(customeUserInfo != null) {
                JSONObject format1 = new JSONObject();
                if (!TextUtils.isEmpty(customeUserInfo.getName())) {
                    sBuffer.append("<font>" +  htmlText(customeUserInfo.getName()) + "</font> ");
                    messageEntity.setJoinRoom(true);
                    format1.put("userId", userId);
                    format1.put("nickName", customeUserInfo.getName());
                }
                JSONObject  object = JSONObject.parseObject(customeUserInfo.getExtra());

                messageEntity.setLevel(object.getIntValue("level"));
                messageEntity.setRole(object.getInteger("role"));
                messageEntity.setBubbleUrl(object.getString("bubbleUrl"));

                messageEntity.setJoinRoom(true);

                List<String> titleList = new ArrayList<String>();
                format1.put("html", sBuffer.toString());
                titleList.add(format1.toJSONString());
                messageEntity.setTitleList(titleList);
            }
        }
        return messageEntity;
    }

    /**
     * 聊天室文本消息提示
     * @param userId 用户ID
     * @param tipContent 提示内容
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseTextTipMessage(String userId, String tipContent) {
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        messageEntity.setMsgContent(tipContent);

        isAddSysMessage = false;
        return messageEntity;
    }


    private ChatRoomPublicScreenMessageEntity parseAddFollowMessage(String userId, CustomeChatMessageEntity chatMessage) {
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        StringBuffer sBuffer = new StringBuffer();
        UserInfo customeUserInfo = chatMessage.getUserInfo();
        if(customeUserInfo != null) {
            if (!TextUtils.isEmpty(customeUserInfo.getName())) {
                sBuffer.append("<font>" +  htmlText(customeUserInfo.getName()) + "</font> ");
            }
            JSONObject extraJson = JSONObject.parseObject(customeUserInfo.getExtra());
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUserId(extraJson.getString("id"));
            userInfoEntity.setNickname(extraJson.getString("name"));
            userInfoEntity.setHeadImageIcon(extraJson.getString("headUrl"));

            messageEntity.setUserId(customeUserInfo.getUserId());
            messageEntity.setTargetUserInfo(userInfoEntity);

            List<String> titleList = new ArrayList<String>();
            JSONObject format1 = new JSONObject();
            format1.put("html", sBuffer.toString());
            titleList.add(format1.toJSONString());
            messageEntity.setTitleList(titleList);
        }
        return messageEntity;
    }

    private void sendAddFollowRequest(final int position, String userInfoStr) {
        JSONObject userInfojson = JSONObject.parseObject(userInfoStr);
        String url = com.meltevia.common_library.network.Protocol.USER_API_URL.CONCERN_USER_URL;
        String jsonParams = userInfojson.toJSONString();
        OKHttpHelper.getInstance().postJson(mContext, url, jsonParams, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult resultInfo) {
                ChatRoomPublicScreenMessageEntity messageEntity = publicScreenMsgList.get(position);
                messageEntity.setFollowStatu(true);
                publicScreenMsgList.set(position, messageEntity);
                publicScreenMessageItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ResponseResult resultInfo) {
                RngToastUtil.toastShow(mContext, resultInfo.msg, 0);
            }
        });
    }

}
