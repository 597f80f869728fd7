/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists login-ban durations for
 * one chat-room user. The first entry is permanent, with value "-1". Tapping a row posts a JSON
 * request that holds only the user id and the duration, under the "interdict_login_tag" tag on the
 * default EventBus, and then closes the dialog. init inflates the layout, binds the views, builds
 * timeList and gives that same list to the adapter, so a row position selects the entry.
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
import com.meltevia.chatroom.view.adapter.ChatRoomInterdictLoginTimeItemAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomInterdictLoginDialog extends Dialog {
    private Context mContext;
    private RoomInfoEntity roomInfoEntity;
    /**
     * The user being banned from login. Only its id is sent.
     */
    private UserInfoEntity mikeUserInfo;
    /**
     * Shared by the adapter and the click listener, so row positions line up with these entries.
     */
    private List<TimeEntity> timeList;

    @BindView(R2.id.chatroom_interdict_login_time_list_lv)
    ListView timeListLv;

    public ChatRoomInterdictLoginDialog(@NonNull Context context, RoomInfoEntity entity, UserInfoEntity userInfo) {
        super(context);
        init(context, entity, userInfo);
    }

    /**
     * Order matters here: views are bound after setContentView, and initIndirectLoginTime runs
     * before the adapter is created, so neither timeListLv nor timeList is null when it is used.
     * The room entity is stored but never read in this class.
     */
    private void init(Context context, final RoomInfoEntity roomInfoEntity, UserInfoEntity habit) {
        this.mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.mikeUserInfo = habit;

        Window window = getWindow();
        View content_view = View.inflate(mContext, R.layout.chatroom_interdict_login, null);
        setContentView(content_view);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width plus BOTTOM gravity anchors the dialog as a bottom sheet.
        params.width = display.getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);       //这２行代码不设置的话不能全屏显示
        window.setAttributes(params);
        // The back key does not close this dialog. Only the cancel view or a row selection
        // dismisses it.
        setCancelable(false);
        ButterKnife.bind(this, content_view);
        //封装数据源
        initIndirectLoginTime();

        ChatRoomInterdictLoginTimeItemAdapter timeItemAdapter = new ChatRoomInterdictLoginTimeItemAdapter(mContext, timeList);
        timeListLv.setAdapter(timeItemAdapter);

        timeListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeEntity entity = timeList.get(position);

                EventMessageEntity messageEntity = new EventMessageEntity();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", mikeUserInfo.getUserId());//被禁登录的用户ID
                // The payload has no unit key, so the receiver gets only the number. Choosing the
                // first row, for example, sends duration "-1".
                jsonObject.put("duration", entity.getValue());//时长

                messageEntity.obj = jsonObject.toJSONString();
                EventBus.getDefault().post(messageEntity, "interdict_login_tag");

                dismiss();
            }
        });
    }

    @OnClick(R2.id.chatroom_interdict_login_cancel_tv)
    public void closeDialog() {
        dismiss();
    }


    /**
     * Fills five entries in display order, with values "-1", "30", "7", "3" and "1". None of the
     * entries gets a unit.
     */
    private void initIndirectLoginTime() {
        timeList = new ArrayList<>();
        TimeEntity entity = new TimeEntity();
        entity.setTitle("永久");
        entity.setValue("-1");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("30天");
        entity.setValue("30");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("7天");
        entity.setValue("7");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("3天");
        entity.setValue("3");
        timeList.add(entity);

        entity = new TimeEntity();
        entity.setTitle("1天");
        entity.setValue("1");
        timeList.add(entity);

    }

}
