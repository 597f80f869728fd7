/*
 * Builds a full-width, bottom-anchored, non-cancelable dialog that lists five fixed block
 * durations for a room. Tapping a row posts an EventBus message tagged "block_room_tag", whose obj
 * is a JSON string holding the room id and that row's duration, then dismisses. The cancel button
 * only dismisses.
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
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.TimeEntity;
import com.meltevia.chatroom.view.adapter.ChatRoomHouseMutesTimeItemAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomBlockHouseDialog extends Dialog {
    private Context mContext;
    private List<TimeEntity> timeList;
    private UserInfoEntity mikeUserInfo;
    private RoomInfoEntity roomInfoEntity;

    @BindView(R.id.chatroom_block_house_time_list_lv)
    ListView timeListLv;

    public ChatRoomBlockHouseDialog(@NonNull Context context,RoomInfoEntity roomInfoEntity1, UserInfoEntity mikeUserInfo1) {
        super(context);
        init(context,roomInfoEntity1, mikeUserInfo1);
    }

    @OnClick(R.id.chatroom_block_house_cancel_tv)
    public void closeDialog() {
        dismiss();
    }

    /**
     * Order matters: the layout is set before ButterKnife binds timeListLv, and initTime builds
     * timeList before the adapter receives it.
     */
    private void init(Context context,RoomInfoEntity roomInfoEntity1, UserInfoEntity mikeUserInfo1) {
        mContext = context;
        roomInfoEntity = roomInfoEntity1;
        mikeUserInfo = mikeUserInfo1;
        //实例化窗口
        Window window = this.getWindow();

        //加载目标布局
        View view = View.inflate(mContext, R.layout.chatroom_block_house, null);

        setContentView(view); //目标布局加载到视图中
        // Width is set to the default display's width in pixels so the dialog spans the screen.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度全屏

        lp.width = d.getWidth();

        lp.gravity = Gravity.BOTTOM; //底部
        window.setBackgroundDrawable(null);

        window.setAttributes(lp);
        // Back presses and outside taps do not close the dialog, so the cancel button or a row tap
        // are the only exits.
        setCancelable(false);

        ButterKnife.bind(this, view);
        initTime();
        ChatRoomHouseMutesTimeItemAdapter chatRoomHouseMutesTimeItemAdapter = new ChatRoomHouseMutesTimeItemAdapter(mContext, timeList);

        timeListLv.setAdapter(chatRoomHouseMutesTimeItemAdapter);
        timeListLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes timeList directly, which is the same list the adapter was
                // given, so rows and durations line up.
                TimeEntity timeEntity = timeList.get(position);

                EventMessageEntity eventMessageEntity = new EventMessageEntity();

                JSONObject jsonObject = new JSONObject();
                // roomInfoEntity must be non-null by the time a row is tapped.
                jsonObject.put("roomId",roomInfoEntity.getRoomId());
                jsonObject.put("duration",timeEntity.getValue());
                // The payload is a string, e.g. the roomId plus "duration":"7" for the 7-day row;
                // durations are sent as strings, not numbers.
                eventMessageEntity.obj = jsonObject.toJSONString();
                // Only subscribers registered for this tag receive the message.
                EventBus.getDefault().post(eventMessageEntity,"block_room_tag");

                dismiss();
            }
        });
    }

    /**
     * Rows appear in insertion order: permanent with value "-1", then 30, 7, 3 and 1 days, each
     * with its day count as the value.
     */
    private void initTime() {
        timeList = new ArrayList<>();

        TimeEntity localMusicInfoEntity = new TimeEntity();
        localMusicInfoEntity.setTitle("永久");
        localMusicInfoEntity.setValue("-1");
        timeList.add(localMusicInfoEntity);
        TimeEntity localMusicInfoEntity1 = new TimeEntity();
        localMusicInfoEntity1.setTitle("30天");
        localMusicInfoEntity1.setValue("30");
        timeList.add(localMusicInfoEntity1);
        TimeEntity localMusicInfoEntity2 = new TimeEntity();
        localMusicInfoEntity2.setTitle("7天");
        localMusicInfoEntity2.setValue("7");
        timeList.add(localMusicInfoEntity2);
        TimeEntity localMusicInfoEntity3 = new TimeEntity();
        localMusicInfoEntity3.setTitle("3天");
        localMusicInfoEntity3.setValue("3");
        timeList.add(localMusicInfoEntity3);
        TimeEntity localMusicInfoEntity4 = new TimeEntity();
        localMusicInfoEntity4.setTitle("1天");
        localMusicInfoEntity4.setValue("1");
        timeList.add(localMusicInfoEntity4);
    }
}
