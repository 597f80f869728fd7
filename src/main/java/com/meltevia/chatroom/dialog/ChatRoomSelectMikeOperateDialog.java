/*
 * Shows a full-width bottom sheet of actions for one mic seat. init inflates the layout and sizes
 * the window, blocks back-key cancelling and binds views. It then fills the list through initData
 * and installs the item listener. Tapping an item posts the seat number, as a JSON string, on the
 * default EventBus under a tag for that action, and then dismisses. The cancel view only
 * dismisses.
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
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomMikeOperateAdapter;
import com.meltevia.common_library.bean.WheatPositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * the operate dialog when click a mic element;
 */

public class ChatRoomSelectMikeOperateDialog extends Dialog {
    @BindView(R.id.chatroom_select_mike_operate_operate_list_lv)
    ListView listLv;

    private Context mContext;
    /**
     * The seat this dialog acts on; its seat number goes into every posted message.
     */
    private WheatPositionEntity mikeInfo;
    /**
     * Built in the same order the adapter shows, so a clicked position indexes it directly.
     */
    private List<ChatRoomMenuEntity> menuList;


    public ChatRoomSelectMikeOperateDialog(@NonNull Context context,WheatPositionEntity mikeInfo) {
        super(context);
        init(context,mikeInfo);
    }

    /**
     * Apart from tapping an item, this is the only way to close, because setCancelable(false)
     * blocks the back key and outside touches.
     */
    @OnClick({R.id.chatroom_select_mike_operate_cancel_tv})
    public void closeDialog(){
        dismiss();
    }

    private void init(Context context,WheatPositionEntity mikeInfo){
        this.mContext = context;
        this.mikeInfo = mikeInfo;
        Window window = getWindow();
        View v = View.inflate(mContext, R.layout.chatroom_select_mike_operate, null);
        super.setContentView(v);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full display width in pixels, so the sheet spans the screen at the bottom.
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);
        window.setAttributes(p);
        setCancelable(false);
        // Must run before initData, which sets an adapter on listLv; unbound, listLv would be
        // null.
        ButterKnife.bind(this,v);
        initData();
        listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatRoomMenuEntity entity = menuList.get(position);
                switch (entity.getMenuTag()){
                    case SHANG_MAI:
                        EventMessageEntity shangMaiMessage = new EventMessageEntity();
                        JSONObject jsonObject = new JSONObject();
                        // The receiver gets the seat number as a JSON text under the key seat.
                        jsonObject.put("seat",mikeInfo.getSeatNumber());
                        shangMaiMessage.obj =  jsonObject.toJSONString();
                        // For an occupied seat the request is posted only if
                        // ChatRoomUtil.checkIsCanShangmai allows that user. An empty seat posts
                        // unconditionally. The dialog dismisses in both cases.
                        if(mikeInfo.getUser() != null){
                            if(ChatRoomUtil.checkIsCanShangmai(mContext,mikeInfo.getUser())){
                                EventBus.getDefault().post(shangMaiMessage,"admin_shang_mai_tag");
                            }
                        }else{
                            EventBus.getDefault().post(shangMaiMessage,"admin_shang_mai_tag");
                        }
                        break;
                    case LOCK_MIKE:
                        EventMessageEntity lockMikeMessage = new EventMessageEntity();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("seat",mikeInfo.getSeatNumber());
                        lockMikeMessage.obj = jsonObject1.toJSONString();
                        // Locking posts with no check, under its own tag.
                        EventBus.getDefault().post(lockMikeMessage,"lock_mike_tag");
                        break;
                }

                // Reached for every item, including tags without a case, so any tap closes the
                // dialog.
                dismiss();
            }
        });
    }

    /**
     * init some base data;
     */
    private void initData(){
        // Fixed order: SHANG_MAI is position 0 and LOCK_MIKE is position 1, matching the cases
        // handled in the click listener.
        menuList = new ArrayList<>();
        ChatRoomMenuEntity shangmaiMenu = new ChatRoomMenuEntity();
        shangmaiMenu.setMenuName("上麦");
        shangmaiMenu.setMenuTag(ChatRoomMenuEntity.MenuTag.SHANG_MAI);
        menuList.add(shangmaiMenu);

        ChatRoomMenuEntity lockMikeMenu = new ChatRoomMenuEntity();
        lockMikeMenu.setMenuName("锁定麦位");
        lockMikeMenu.setMenuTag(ChatRoomMenuEntity.MenuTag.LOCK_MIKE);
        menuList.add(lockMikeMenu);

        ChatRoomMikeOperateAdapter adapter = new ChatRoomMikeOperateAdapter(mContext,menuList);
        listLv.setAdapter(adapter);
    }
}
