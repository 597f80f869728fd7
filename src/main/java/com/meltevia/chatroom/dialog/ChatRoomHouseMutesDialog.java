/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists fixed mute durations for
 * one chat-room user. When a row is tapped, the dialog posts a JSON mute request on the default
 * EventBus under the "room_mutes_tag" tag and then closes. The constructor runs init, which
 * inflates the layout, binds the views, fills timeList and builds the adapter from that same list.
 * Because the adapter and the click listener share timeList, the tapped row position selects the
 * entry. The request combines that entry's value and unit with the target user's id and the room
 * entity's user, role and room id.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.TimeEntity;
import com.meltevia.chatroom.view.adapter.ChatRoomHouseMutesTimeItemAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomHouseMutesDialog extends Dialog {
    private Context mContext;
    private RoomInfoEntity roomInfoEntity;
    /**
     * The user being muted. Only its id is read, as "userId" in the request.
     */
    private UserInfoEntity mikeUserInfo;
    /**
     * Built once by initTime and then only read. The adapter and the click listener both use this
     * list, so row order and entry order are the same.
     */
    private List<TimeEntity> timeList;
    @BindView(R2.id.chatroom_house_mutes_time_list_lv)
    ListView timeListLv;

    public ChatRoomHouseMutesDialog(@NonNull Context context, RoomInfoEntity entity, UserInfoEntity userInfo) {
        super(context);
        init(context, entity, userInfo);
    }

    /**
     * The steps must run in this order: setContentView, then ButterKnife.bind so that timeListLv
     * is set, then initTime so that timeList exists before the adapter receives it. Done the other
     * way, timeListLv or timeList would still be null when it is used.
     */
    private void init(Context context, final RoomInfoEntity roomInfoEntity, UserInfoEntity habit) {
        this.mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.mikeUserInfo = habit;

        Window window = getWindow();
        View content_view = View.inflate(mContext, R.layout.chatroom_house_mutes, null);
        setContentView(content_view);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the window to the full display width. Together with the BOTTOM gravity below,
        // this makes the dialog sit as a sheet along the bottom edge.
        params.width = display.getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);       //这２行代码不设置的话不能全屏显示
        window.setAttributes(params); 
        // The back key can dismiss this dialog without sending any request.
        setCancelable(true);
        ButterKnife.bind(this, content_view);
        //封装数据源
        initTime();

        ChatRoomHouseMutesTimeItemAdapter timeItemAdapter = new ChatRoomHouseMutesTimeItemAdapter(mContext, timeList);
        timeListLv.setAdapter(timeItemAdapter);

        timeListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes timeList directly, because the adapter was built from the
                // same list.
                TimeEntity entity = timeList.get(position);

                EventMessageEntity messageEntity = new EventMessageEntity();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", mikeUserInfo.getUserId());//被禁言的用户ID
                jsonObject.put("duration", entity.getValue());//时长
                jsonObject.put("timeUnit", entity.getUnit());//天 h 小时 m 分钟 d 天
                jsonObject.put("createUserId", roomInfoEntity.getUser().getUserId());//创建人ID
                // Concatenating with an empty string sends the role as a string instead of a
                // number.
                jsonObject.put("roleId", roomInfoEntity.getUser().getRole() + "");//创建人角色
                jsonObject.put("roomId", roomInfoEntity.getRoomId());//房间ID

                // Tapping the fourth row, for example, gives duration "1" with timeUnit "h", along
                // with the ids above.
                messageEntity.obj = jsonObject.toJSONString();
                EventBus.getDefault().post(messageEntity, "room_mutes_tag");

                // The dialog closes after each post, so a single open dialog sends at most one
                // request from a tap.
                dismiss();
            }
        });
    }

    @OnClick(R2.id.chatroom_house_mutes_cancel_tv)
    public void closeDialog() {
        dismiss();
    }


    /**
     * Fills six entries in display order: 30d, 7d, 1d, 1h, 5m and 1m. Each entry holds a shown
     * title, a numeric value kept as a string and a unit letter of d, h or m.
     */
    private void initTime() {
        timeList = new ArrayList<>();
        TimeEntity entity = new TimeEntity();
        entity.setTitle("30天");
        entity.setValue("30");
        entity.setUnit("d");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("7天");
        entity.setValue("7");
        entity.setUnit("d");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("1天");
        entity.setValue("1");
        entity.setUnit("d");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("1小时");
        entity.setValue("1");
        entity.setUnit("h");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("5分钟");
        entity.setValue("5");
        entity.setUnit("m");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("1分钟");
        entity.setValue("1");
        entity.setUnit("m");
        timeList.add(entity);
    }
}
