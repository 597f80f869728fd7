/*
 * Shows a bottom-anchored list of mute durations for a user on a mic. init lays out the window,
 * binds the views, fills timeList through initTime and hands the list to the adapter. Tapping a
 * row posts the user's id and that row's duration to EventBus under platform_mutes_tag, then
 * dismisses; the cancel view only dismisses.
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

public class ChatRoomPlatformMutesDialog extends Dialog {

    private Context mContext;

    @BindView(R2.id.chatroom_platform_mutes_time_list_lv)
    ListView timeListLv;
    /**
     * ButterKnife wires this to the cancel text view during ButterKnife.bind in init.
     */
    @OnClick(R2.id.chatroom_platform_mutes_cancel_tv)
    public void closeDialog(){
        dismiss();
    }

    private RoomInfoEntity roomInfoEntity;
    /**
     * The user to be muted; its id is read when a row is tapped, not when the dialog is built.
     */
    private UserInfoEntity mikeUserInfo;

    /**
     * Row data shared with the adapter; tap positions index it directly.
     */
    private List<TimeEntity> timeList;

    public ChatRoomPlatformMutesDialog(@NonNull Context context, RoomInfoEntity roomInfoEntity, UserInfoEntity mikeUserInfo) {
        super(context);
        init(context, roomInfoEntity, mikeUserInfo);
    }

    /**
     * 初始化界面数据
     * @param context
     * @param roomInfoEntity
     */
    private void init(Context context, RoomInfoEntity roomInfoEntity, UserInfoEntity mikeUserInfo) {

        this.mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.mikeUserInfo = mikeUserInfo;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.chatroom_platform_mutes, null);
        this.setContentView(view);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // get the device resolution
        WindowManager.LayoutParams p = window.getAttributes(); // get the current Window parameters
        p.width = d.getWidth(); // Holding the Dialog is the width of the device resolution
        p.gravity = Gravity.BOTTOM;// at the bottom
        window.setBackgroundDrawable(null);
        window.setAttributes(p);//modify parameters
        this.setCancelable(true);
        // Binding must come before the setAdapter call below, which uses timeListLv.
        ButterKnife.bind(this, view);

        // Must run before the adapter is created, because the adapter receives timeList.
        initTime();

        ChatRoomHouseMutesTimeItemAdapter adapter = new ChatRoomHouseMutesTimeItemAdapter(mContext, timeList);
        timeListLv.setAdapter(adapter);
        timeListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Example: tapping position 1 posts {"userId": id, "duration": "30"}. The duration
                // goes out as the string value, not a number, and the dialog makes no network call
                // itself.
                TimeEntity timeEntity = timeList.get(position);
                EventMessageEntity messageEntity = new EventMessageEntity();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", ChatRoomPlatformMutesDialog.this.mikeUserInfo.getUserId());
                jsonObject.put("duration", timeEntity.getValue());

                messageEntity.obj = jsonObject.toJSONString();
                EventBus.getDefault().post(messageEntity, "platform_mutes_tag");

                dismiss();
            }
        });

    }

    /**
     * Fills timeList in display order with the values -1, 30, 7, 3 and 1. The value -1 pairs with
     * the permanent title, and each of the others is a day count matching its title.
     */
    private void initTime() {
        timeList = new ArrayList<>();
        TimeEntity timeEntity = new TimeEntity();
        timeEntity.setTitle("永久");
        timeEntity.setValue("-1");
        timeList.add(timeEntity);

        timeEntity = new TimeEntity();
        timeEntity.setTitle("30天");
        timeEntity.setValue("30");
        timeList.add(timeEntity);

        timeEntity = new TimeEntity();
        timeEntity.setTitle("7天");
        timeEntity.setValue("7");
        timeList.add(timeEntity);

        timeEntity = new TimeEntity();
        timeEntity.setTitle("3天");
        timeEntity.setValue("3");
        timeList.add(timeEntity);

        timeEntity = new TimeEntity();
        timeEntity.setTitle("1天");
        timeEntity.setValue("1");
        timeList.add(timeEntity);
    }

}
