/*
 * Shows a bottom dialog, 90% of the screen high, with two music list pages in a tabbed pager and a
 * shared control bar for play/pause, play mode, mixing volume and adding local songs. onCreateView
 * sizes the window, binds the views, gets the RTC engine, registers listeners and then builds the
 * pages, so the seek bar listener already exists when the saved volume is restored. List pages
 * hand themselves in through setMusicItemCallback, and the bar forwards play/pause to whichever
 * page currently owns playback. EventBus events tagged update_playlist_tag, update_playmode_tag
 * and music_bottom_callback_tag keep the bar, the local list and the play-mode icon in step;
 * registration happens in onCreateView and removal in onDestroy.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.dialog.MusicPlayModeDialog;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomMusicFragmentPagerAdapter;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.widget.CRTabLayout;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MusicDialogFragment extends DialogFragment implements MusicContract.MusicBottomCallback {
    private final String TAG = "MusicDialogFragment";
    @BindView(R2.id.chatroom_music_play_mode_iv)
    ImageView mMusicPlayModeIv;
    @BindView(R2.id.chatroom_music_play_pause_iv)
    Button mPlayPauseBtn;
    @BindView(R2.id.chatroom_music_sound_seekbar)
    SeekBar mSeekBar;
    @BindView(R2.id.chatroom_music_add_iv)
    ImageView mMusicAddIv;
    @BindView(R2.id.chatroom_music_middle_tab)
    CRTabLayout mMusicTabLayout;
    @BindView(R2.id.chatroom_music_middle_viewpager)
    ViewPager mMusicViewPager;
    private RtcEngine mRtcEngine;
    private Context mContext;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ChatRoomMusicFragmentPagerAdapter mMusicFragmentPagerAdapter;
    /**
     * Index of the selected tab, written only by the tab-select listener; it stays 0 until the
     * user picks a tab, and both changeAddState and bottomCallback read it.
     */
    private int mCurrrentTab;
    /**
     * The list page that currently drives playback; while it is null, playPause shows a hint toast
     * instead of forwarding the click.
     */
    private MusicContract.MusicItemCallback mMusicItemCallback;
    /**
     * Created on the first play-mode click and reused after that.
     */
    private MusicPlayModeDialog mMusicPlayModeDialog;
    private FragmentManager mChildFragmentManager;


    public MusicDialogFragment() {
    }

    public int getLayoutId() {
        return R.layout.chatroom_music_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for screen size, saved preferences, toasts and navigation in every later step, so
        // it has to be set before onCreateView runs.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the event delivery that addListeners started.
        EventBus.getDefault().unregister(this);
        // Saving is left to the page that last held playback; if no page ever registered, nothing
        // is saved.
        if (mMusicItemCallback != null) {
            mMusicItemCallback.saveCurrentPlay();//保存退出时的播放信息
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MusicLogUtils.i( "onCreateView()-----DialogFragment------ " + mContext);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);// 内容在底部
        // The view is inflated without attaching, with the window's content area used only for
        // layout params.
        View contentView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int w = Utils.getScreenWidth(mContext);
        int h = Utils.getScreenHeight(mContext);
        // Height is 90% of the screen, cut to an int: a 1920 px screen gives 1728 px, while the
        // width is the full screen.
        double h2 = h * 0.9;
        MusicLogUtils.i( "anim--w,h: " + w + " , " + (int) h2);
        window.setLayout(w, (int) h2);
        // 设置弹出动画
        window.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, contentView);

        // The engine may be null; initFragment and the seek bar listener both check it before
        // adjusting the mixing volume.
        mRtcEngine = AgoraApplication.getInstance(ContextUtils.getContext()).rtcEngine();
        // Listeners are set before initFragment, so its setProgress call also reaches the seek bar
        // listener.
        addListeners();
        initFragment();
        return contentView;

    }

    private void initFragment() {
        if (mRtcEngine != null) {
            int musicVolume = MusicUtils.getMusicVolume(mContext);
            // A stored -1 means no volume was ever saved, so the engine takes the seek bar's
            // layout default; otherwise the saved value is applied to both the engine and the bar.
            if (musicVolume == -1) {//从没设置过
                mRtcEngine.adjustAudioMixingVolume(mSeekBar.getProgress());
            } else {
                mRtcEngine.adjustAudioMixingVolume(musicVolume);
                mSeekBar.setProgress(musicVolume);
            }
        }
        // Clearing keeps the list at two pages if the view is rebuilt; page 0 is the online list
        // and page 1 the local list, an order that changeAddState and udpatePlayList rely on.
        mFragmentList.clear();
        mFragmentList.add(OnlineMusicFragment.newInstance());
        mFragmentList.add(LocalMusicPlayFragment.newInstance());
        mChildFragmentManager = getChildFragmentManager();
        mMusicFragmentPagerAdapter = new ChatRoomMusicFragmentPagerAdapter(mChildFragmentManager, mFragmentList, 0);
        mMusicViewPager.setAdapter(mMusicFragmentPagerAdapter);
        int playmode = MusicUtils.getPlaymode(mContext);
        MusicUtils.setPlayModeImg(playmode, mMusicPlayModeIv);
        // -1 means no tab was saved and falls back to the first page.
        int lastTab = MusicUtils.getLastTab(mContext);
        if (lastTab == -1) {
            lastTab = 0;
        }
        mMusicViewPager.setCurrentItem(lastTab);
        mMusicTabLayout.setupWithViewPager(mMusicViewPager);
        // A last-played state of 1 switches the button to the play background; any other state
        // keeps the layout's own background.
        if (MusicUtils.getLastPlay(mContext)!=null) {
            if (MusicUtils.getLastPlay(mContext).playState == 1) {
                changePlayBtnBg(false);
            }
        }

    }

    /**
     * Only a FragmentActivity can host the dialog; for any other context nothing is shown and no
     * event is posted.
     */
    public void showDialog(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            show(fm, "music_bg");
            EventBus.getDefault().post(new MusicConstants.EventBusMusicEntity(), "music_play_in_dialog_tag");
        }
    }

    private void addListeners() {
        EventBus.getDefault().register(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mRtcEngine != null) {
                    mRtcEngine.adjustAudioMixingVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is saved only when a drag ends, while onProgressChanged applies every
                // value along the way.
                MusicUtils.saveMusicVolume(mContext, seekBar.getProgress());
            }
        });
        mMusicTabLayout.setOnTabLayoutItemSelectListener(new CRTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mCurrrentTab = position;
                changeAddState();
            }
        });
    }

    /**
     * 远程tab添加按钮隐藏
     */
    private void changeAddState() {
        // Any index other than 0, including the local list at 1, shows the add button.
        if (mCurrrentTab == 0) {
            mMusicAddIv.setVisibility(View.GONE);
        } else {
            mMusicAddIv.setVisibility(View.VISIBLE);
        }
    }

    private void changeBtnBg(boolean isPlay) {
        // true picks the pause background and false the play background.
        if (isPlay) {
            mPlayPauseBtn.setBackgroundResource(R.drawable.chatroom_music_pause);
        } else {
            mPlayPauseBtn.setBackgroundResource(R.drawable.chatroom_music_play);
        }
    }

    /**
     * 点击控制底部弹出窗的播放暂停
     */
    @OnClick(R2.id.chatroom_music_play_pause_iv)
    public void playPause() {
        if (mMusicItemCallback != null) {
            // The background is chosen from isPlaying() read before changePlayState() toggles, so
            // a page that was playing yields the pause background.
            changePlayBtnBg(mMusicItemCallback.isPlaying());
            mMusicItemCallback.changePlayState();
        } else {
            RngToastUtil.toastShow(mContext, R.string.chatroom_music_noselect_hint_str, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 关闭
     */
    @OnClick(R2.id.chatroom_music_list_close_iv)
    public void close() {
        dismiss();
    }

    /**
     * 添加本地音乐
     */
    @OnClick(R2.id.chatroom_music_add_iv)
    public void addLocalMusic() {
        ARouter.getInstance()
                .build("/modulechatroom/local_music")
                .navigation(mContext);
    }

    @OnClick(R2.id.chatroom_music_play_mode_iv)
    public void clickPlayMode() {
        // Reusing one instance and checking isShowing stops a second copy from opening on repeated
        // clicks.
        if (mMusicPlayModeDialog == null) {
            mMusicPlayModeDialog = new MusicPlayModeDialog(mContext);
        }
        if(!mMusicPlayModeDialog.isShowing()){
        mMusicPlayModeDialog.showDialog();
        }
    }

    @Override
    public void changePlayBtnBg(boolean isPlay) {
        changeBtnBg(isPlay);
    }

    /**
     * 设置播放回调类
     *
     * @param isSetForce        true重新赋予当前回调类  false判断后决定是否做播放暂停
     */
    @Override
    public void setMusicItemCallback(MusicContract.MusicItemCallback musicItemCallback, boolean isSetForce) {
        if (isSetForce) { //强制设置当前回调类
            mMusicItemCallback = musicItemCallback;
        } else {
            // When not forced, the same page just toggles its own state; a different page first
            // pauses the previous owner, then toggles and becomes the new owner.
            if (mMusicItemCallback == musicItemCallback) {
                //点击同一个
                musicItemCallback.doPlayPause();
            } else {
                //不同的
                if (mMusicItemCallback != null) {
                    mMusicItemCallback.pauseOther();
                }
                musicItemCallback.doPlayPause();
                mMusicItemCallback = musicItemCallback;
            }
        }
    }


    /**
     * 刷新本地歌曲列表,
     * fragment在录入歌曲时调用
     */
    @Subscriber(tag = "update_playlist_tag")
    public void udpatePlayList(Constants.EventBusTag eventBusTag) {
        // Index 1 is the local list page; it is reloaded only if it implements
        // MusicPlayPauseBtnCallback.
        Fragment item = mMusicFragmentPagerAdapter.getItem(1);
        if (item instanceof MusicContract.MusicPlayPauseBtnCallback) {
            ((MusicContract.MusicPlayPauseBtnCallback) item).updatePlayList();
        }
    }

    /**
     * 点击了更新播放模式图标，
     */
    @Subscriber(tag = "update_playmode_tag")
    public void updatePlayMode(Constants.EventBusTag eventBusTag) {
        // The event's code carries the play-mode value that setPlayModeImg turns into an icon.
        MusicUtils.setPlayModeImg(eventBusTag.code, mMusicPlayModeIv);
    }

    /**
     * 播放暂停在界面间同步，
     * 按当前tab的列表fragment更新按钮显示和回调类
     */
    @Subscriber(tag = "music_bottom_callback_tag")
    public void bottomCallback(Constants.EventBusTag eventBusTag) {
        // Only the two list tabs, 0 and 1, are handled; any larger index ignores the event.
        if (mCurrrentTab > 1) {
            return;
        }
        // isMusicPause 0 means no change; 1 shows the pause background and any other non-zero
        // value the play background.
        if (eventBusTag.isMusicPause != 0) {
            changePlayBtnBg(eventBusTag.isMusicPause ==1);
        }
        // inChatRoom 0 leaves the owner alone; 1 forces the current tab's page in as owner without
        // toggling, and any other non-zero value runs the toggle logic. Example: inChatRoom 2 on
        // tab 1 while the local page already owns playback calls its doPlayPause.
        if (eventBusTag.inChatRoom!=0) {
            Fragment item = mMusicFragmentPagerAdapter.getItem(mCurrrentTab);
            if (item instanceof MusicContract.MusicItemCallback) {
                setMusicItemCallback((MusicContract.MusicItemCallback) item, eventBusTag.inChatRoom==1);
            }
        }
    }
}
