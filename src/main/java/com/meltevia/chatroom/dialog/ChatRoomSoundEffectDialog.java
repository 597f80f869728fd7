/*
 * A full-width bottom dialog shows a horizontal strip of the user's sound effects, fetched from
 * the server, with an RtcEngine handed to the item adapter. showDialog shows the window and
 * creates the adapter and item spacing once, then re-requests the list each time it is called. A
 * successful response replaces the list and appends a trailing edit entry. Tapping that last entry
 * opens ChatRoomSoundEditDialog with the list minus that entry, while other taps send an analytics
 * event carrying the effect's id. The dialog registers on EventBus just before opening the editor
 * and unregisters when the editor's "update_soundeffect_tag" event arrives, rebuilding its list
 * only when that event's code is nonzero.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SoundEffectEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomSoundEffectItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatRoomSoundEffectDialog extends Dialog implements ChatRoomSoundEffectItemAdapter.OnItemClickListener {

    @BindView(R2.id.chatroom_sound_effect_close_iv)
    ImageView mCloseIv;
    @BindView(R2.id.chatroom_sound_effect_lv)
    RecyclerView mRecyclerView;

    private ChatRoomSoundEffectItemAdapter mChatRoomSoundEffectItemAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private Context mContext;
    /**
     * Shared with the adapter. When it is non-empty, its last element is the synthetic edit entry,
     * not a real effect.
     */
    private List<SoundEffectEntity> mList = new ArrayList<>();

    private String mUserId = null;
    private String mUserLevel;

    private RtcEngine mRtcEngine;

    public ChatRoomSoundEffectDialog(@NonNull Context context, @NonNull String userId, String userLevel,
                                     @NonNull RtcEngine rtcEngine) {
        super(context);
        init(context, userId, userLevel, rtcEngine);
    }

    private int getLayoutId() {
        return R.layout.chatroom_sound_effect;
    }

    private void init(Context context, String userId, String userLevel, RtcEngine rtcEngine) {
        mContext = context;
        mUserId = userId;
        mUserLevel = userLevel;
        mRtcEngine = rtcEngine;

        Window window = getWindow();
        View dialogView = View.inflate(mContext, getLayoutId(), null);
        setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();    //获取window的属性
        // Only the width is set here, so the height comes from the layout.
        int weight = Utils.getScreenWidth(mContext);
        params.width = weight;     //给该属性重新赋值

        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.RightToLeftDialogAnimBottom);

        ButterKnife.bind(this, dialogView);

        mLinearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public void showDialog() {
        show();
        initData();
    }

    @OnClick(R2.id.chatroom_sound_effect_close_iv)
    public void close() {
        dismiss();
    }


    private void initData() {
        // The null check keeps repeated showDialog calls from creating a second adapter or
        // stacking extra item decorations.
        if (mChatRoomSoundEffectItemAdapter == null) {
            mChatRoomSoundEffectItemAdapter = new ChatRoomSoundEffectItemAdapter(mContext, mList, mRtcEngine);
            mChatRoomSoundEffectItemAdapter.setOnItemClickListener(this);

            mRecyclerView.setAdapter(mChatRoomSoundEffectItemAdapter);

            Map<String, Integer> map = new HashMap<>();
            // Gives each item 10 dp of right-hand spacing, converted to pixels for this screen.
            map.put("right_decoration", AbScreenUtils.dp2px(getContext(), 10));
            RecyclerView.ItemDecoration itemDecoration = new RecyclerViewGridSpacesItemDecoration(map);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Runs on every show, so the strip is refreshed from the server each time the dialog
        // opens.
        getSoundEffectListRequest();
    }

    private void getSoundEffectListRequest() {
        JSONObject params = new JSONObject();
        params.put("userId", mUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_SOUND_EFFECT_URL, params.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i("onSuccess   result: " + result.data);

                doSoundEffectList(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i("onFailed   result: " + result);
            }
        });
    }

    private void doSoundEffectList(ResponseResult result) {
        // Clearing first means a null or empty response leaves the strip empty, with no edit
        // entry.
        mList.clear();
        List<SoundEffectEntity> soundEffectEntities = JSONArray.parseArray(result.data,
                SoundEffectEntity.class);
        // The edit entry is appended only when at least one real effect arrived.
        if (soundEffectEntities != null && soundEffectEntities.size() > 0) {
            mList.addAll(soundEffectEntities);
            addEditEntity();
        }
        mChatRoomSoundEffectItemAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the trailing entry with a name taken from a string resource, marked as neither
     * selected nor playing.
     */
    private void addEditEntity() {
        SoundEffectEntity entity = new SoundEffectEntity();
        String name = mContext.getResources().getString(R.string.chatroom_sound_effect_lastitem_str);
        entity.setName(name);
        entity.isSelected = false;
        entity.isPlaying = false;

        mList.add(entity);
    }


    @Override
    public void onItemClick(View itemView, int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(itemView);
        if (holder != null) {
            ChatRoomSoundEffectItemAdapter.ViewHolder temp = (ChatRoomSoundEffectItemAdapter
                    .ViewHolder) holder;
            // The adapter handles the click for every position, including the edit entry, before
            // the branch below runs.
            mChatRoomSoundEffectItemAdapter.doClickEvent(temp, position);
            // The last position is the edit entry; for example, with 3 effects the size is 4 and
            // position 3 opens the editor.
            if (position == (mList.size() - 1)) {
                jumpToEditDailog();
            } else {
                SoundEffectEntity tempEntity = temp.entity;
                if (tempEntity != null) {
                    // Concatenating with "" turns the effect's int id into the string the
                    // analytics call takes.
                    UMengUtils.umengChatRoomSoundEffectEvent("chat_room_redpackage_2",
                            mUserLevel, tempEntity.getSeId() + "");
                }
            }
        }
    }


    private void jumpToEditDailog() {
        // Registering before the editor exists ensures that its commit event, which is posted just
        // before it closes, reaches updateSoundEffectList.
        EventBus.getDefault().register(this);
        ChatRoomSoundEditDialog dialog = new ChatRoomSoundEditDialog(mContext, mUserId);

        // Works on a copy and drops the last element, which is the edit entry; for example, 4
        // items pass indices 0 to 2 to the editor.
        List<SoundEffectEntity> list = new ArrayList<>();
        list.addAll(mList);
        int lastIndex = list.size() - 1;
        list.remove(lastIndex);
        dialog.showDialog(list);
    }


    private void testPlayEffect(int tempSeNo, String tempName, int volume, double speed, double tune, double gain, boolean
            isPlaying) {
    }


    @Subscriber(tag = "update_soundeffect_tag")
    public void updateSoundEffectList(Constants.EventBusTag tag) {
        // Unregisters on the first event, whatever its code, which pairs this with the single
        // register call made when the editor opens.
        EventBus.getDefault().unregister(this);
        int code = tag.code;
        // Code 0 means nothing was moved, so the current list and adapter stay as they are.
        if (code == 0) {
            return;
        }

        List<SoundEffectEntity> list = tag.list;
        // Replaces the list with the editor's new order and re-appends the edit entry, so it stays
        // in the last position.
        mList.clear();
        mList.addAll(list);
        addEditEntity();
        mChatRoomSoundEffectItemAdapter.notifyDataSetChanged();
    }
}
