/*
 * Presents a full-width bottom sheet for choosing one of four play modes numbered 0 to 3.
 * showDialog reads the saved mode through MusicUtils and shows and checks only its checkbox,
 * hiding the one shown before. A row click saves its mode, records it and dismisses, while cancel
 * just dismisses. Every dismissal posts mPlayMode on EventBus with tag "update_playmode_tag", so
 * cancelling reposts the mode loaded at show time.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.util.Utils;

import org.simple.eventbus.EventBus;

public class MusicPlayModeDialog extends Dialog {
    private Context mContext;
    @BindView(R2.id.chatroom_music_singleplay_checkbox)
    CheckBox mSinglePlayCb;
    @BindView(R2.id.chatroom_music_singleloop_checkbox)
    CheckBox mSingleLoopCb;
    @BindView(R2.id.chatroom_music_listloop_checkbox)
    CheckBox mListLoopCb;
    @BindView(R2.id.chatroom_music_shuffleplay_checkbox)
    CheckBox mShuffleCb;
    @BindView(R2.id.chatroom_music_singleplay_rl)
    RelativeLayout mSinglePlayRl;
    @BindView(R2.id.chatroom_music_listloop_rl)
    RelativeLayout mListLoopRl;
    @BindView(R2.id.chatroom_music_singleloop_rl)
    RelativeLayout mSingleLoopRl;
    @BindView(R2.id.chatroom_music_shuffleplay_rl)
    RelativeLayout mShufflePlayRl;
    @BindView(R2.id.chatroom_music_playmode_cancle_tv)
    TextView mCancleTv;

    /**
     * Mode loaded by showDialog or picked by a row click; it is the value posted on dismissal. 0
     * pairs with mSinglePlayCb, 1 with mSingleLoopCb, 2 with mListLoopCb and 3 with mShuffleCb.
     */
    private int mPlayMode = 0;
    /**
     * Checkbox currently shown for the active mode, kept so the next showDialog can hide and
     * uncheck it first.
     */
    private CheckBox mCurrentCb;

    public MusicPlayModeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_music_playmode_list;
    }

    private void init(Context context) {
        mContext = context;
        Window window = getWindow();

        View view = View.inflate(mContext, getLayoutId(), null);
        setContentView(view);

        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet spans the full screen width and sits at the bottom edge.
        params.width = Utils.getScreenWidth(mContext);
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        ButterKnife.bind(this, view);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every dismissal, whether from a row click, cancel or the back key.
                postInfo();
            }
        });
    }

    public void showDialog() {
        // Null on the first show; afterwards it hides the previous mode's checkbox so that only
        // one is visible.
        if (mCurrentCb != null) {
            mCurrentCb.setVisibility(View.GONE);
            mCurrentCb.setChecked(false);
        }
        mPlayMode = MusicUtils.getPlaymode(mContext);
        // A saved value outside 0 to 3 matches no case, so no checkbox is shown and mCurrentCb
        // still refers to the one hidden above.
        switch (mPlayMode) {
            case 0:
                mCurrentCb = mSinglePlayCb;
                mSinglePlayCb.setVisibility(View.VISIBLE);
                mSinglePlayCb.setChecked(true);
                break;
            case 1:
                mCurrentCb = mSingleLoopCb;
                mSingleLoopCb.setVisibility(View.VISIBLE);
                mSingleLoopCb.setChecked(true);
                break;
            case 2:
                mCurrentCb = mListLoopCb;
                mListLoopCb.setVisibility(View.VISIBLE);
                mListLoopCb.setChecked(true);
                break;
            case 3:
                mCurrentCb = mShuffleCb;
                mShuffleCb.setVisibility(View.VISIBLE);
                mShuffleCb.setChecked(true);
                break;
        }
        show();
    }

    @OnClick(R2.id.chatroom_music_singleplay_rl)
    public void clickSinglePlay() {
        // The mode is saved and the field updated before dismiss, because dismiss triggers
        // postInfo, which posts the new value.
        MusicUtils.savePlaymode(mContext, 0);
        mPlayMode = 0;
        dismiss();
    }

    @OnClick(R2.id.chatroom_music_singleloop_rl)
    public void clickSingleLoop() {
        MusicUtils.savePlaymode(mContext, 1);
        mPlayMode = 1;
        dismiss();
    }

    @OnClick(R2.id.chatroom_music_listloop_rl)
    public void clickListLoop() {
        MusicUtils.savePlaymode(mContext, 2);
        mPlayMode = 2;
        dismiss();
    }

    @OnClick(R2.id.chatroom_music_shuffleplay_rl)
    public void clickShufflePlay() {
        MusicUtils.savePlaymode(mContext, 3);
        mPlayMode = 3;
        dismiss();
    }

    @OnClick(R2.id.chatroom_music_playmode_cancle_tv)
    public void clickCancle(){
        // mPlayMode still holds the value loaded in showDialog, so the event repeats the saved
        // mode.
        dismiss();
    }

    private void postInfo() {
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        // The mode travels in the event's code field.
        eventBusTag.code = mPlayMode;
        EventBus.getDefault().post(eventBusTag, "update_playmode_tag");
    }
}
