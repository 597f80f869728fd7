/*
 * A bottom-anchored dialog, full screen width and 90% of screen height, lists a user's sound
 * effects vertically so they can be reordered. showDialog shows the window and then copies the
 * given list into a RecyclerView, with an ItemTouchHelper whose callback reports through isMove()
 * whether anything was moved. On commit, a move posts the current order on EventBus with code 1
 * and sends the ordered ids to the server. With no move, only code 0 is posted. The dialog closes
 * in both cases.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SoundEffectEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomSoundItemAdapter;
import com.meltevia.chatroom.widget.ChatRoomSoundItemTouchHelper;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomSoundEditDialog extends Dialog {

    @BindView(R2.id.chatroom_sound_edit_close_iv)
    ImageView mCloseIv;
    @BindView(R2.id.chatroom_sound_edit_lv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.chatroom_sound_edit_commit_btn)
    Button mCommitBtn;

    private ChatRoomSoundItemAdapter mChatRoomSoundItemAdapter;
    private ChatRoomSoundItemTouchHelper mTouchHelper;

    private Context mContext;
    /**
     * The adapter and the touch helper are both built over this same list instance, so the order
     * posted on commit is the order this list holds at that moment.
     */
    private List<SoundEffectEntity> mList = new ArrayList<>();

    private String mUserId = null;

    public ChatRoomSoundEditDialog(@NonNull Context context, @NonNull String userId) {
        super(context);
        init(context, userId);
    }

    private int getLayoutId() {
        return R.layout.chatroom_sound_edit;
    }

    private void init(Context context, String userId) {
        mContext = context;
        mUserId = userId;

        Window window = getWindow();
        View dialogView = View.inflate(mContext, getLayoutId(), null);
        setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();    //获取window的属性
        int weight = Utils.getScreenWidth(mContext);
        params.width = weight;     //给该属性重新赋值
        int height = Utils.getScreenHeight(mContext);
        // Truncates to 90% of the screen height; for example, a 2000 px screen gives a 1800 px
        // window.
        height = (int) (height * 0.9);
        params.height = height;

        params.gravity = Gravity.BOTTOM;
        // Removing the default window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.UpToDownDialogAnimBottom);

        // Binding must follow setContentView, because the views are looked up inside dialogView
        // and mRecyclerView is used on the next line.
        ButterKnife.bind(this, dialogView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper
                .VERTICAL, false));
    }

    /**
     * initData is what creates mTouchHelper, which sortCommit reads, so this method must run
     * before the commit button can be handled.
     */
    public void showDialog(List<SoundEffectEntity> list) {
        show();
        initData(list);
    }

    @OnClick(R2.id.chatroom_sound_edit_close_iv)
    public void close() {
        dismiss();
    }

    @OnClick(R2.id.chatroom_sound_edit_commit_btn)
    public void sortCommit() {
        Constants.EventBusTag tag = new Constants.EventBusTag();
        if (mTouchHelper.isMove()) {
            // Posts a separate copy, so the receiver's list does not change if mList is cleared or
            // refilled later.
            tag.list = new ArrayList<SoundEffectEntity>();
            tag.list.addAll(mList);
            tag.code = 1;

            // Both response callbacks are empty, so the event above is posted and the dialog
            // closes whatever the server answers.
            editSoundEffectListRequest();
        } else {
            tag.code = 0;
        }
        // The tag string must match the @Subscriber tag in ChatRoomSoundEffectDialog, which
        // unregisters and rebuilds its list on receipt.
        EventBus.getDefault().post(tag, "update_soundeffect_tag");

        dismiss();
    }

    private void initData(List<SoundEffectEntity> list) {
        // Copies the caller's elements into mList, replacing any earlier contents, and then builds
        // a new adapter and touch helper over it.
        mList.clear();
        mList.addAll(list);

        mChatRoomSoundItemAdapter = new ChatRoomSoundItemAdapter(mContext, mList);
        mRecyclerView.setAdapter(mChatRoomSoundItemAdapter);

        mTouchHelper = new ChatRoomSoundItemTouchHelper(mContext, mChatRoomSoundItemAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mTouchHelper);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void editSoundEffectListRequest() {
        // Collects the ids in the current list order; for example, entries with seIds 5, 3 and 9
        // give [5, 3, 9].
        int count = mList.size();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = mList.get(i).getSeId();
            MusicLogUtils.i("editEffect.....id: " + ids[i]);
        }

        // The JSON body carries the user id and the ordered id array under "userId" and "seArray".
        JSONObject params = new JSONObject();
        params.put("userId", mUserId);
        params.put("seArray", ids);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_EDIT_SOUND_EFFECT_URL, params.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
            }

            @Override
            public void onFailed(ResponseResult result) {
            }
        });
    }
}
