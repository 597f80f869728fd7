/*
 * Shows the local songs the user has added and passes play controls to its adapter. The list is
 * read once through MusicUtils.getAddedListFromSP, when the fragment has been initialised and is
 * visible; an empty result shows a placeholder instead. Tapping add registers the fragment on
 * EventBus and opens the local music route. The next update_playlist_tag event unregisters it and
 * rereads the list into mPlayList, which the adapter holds.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomLocalMusicPlayItemAdapter;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LocalMusicPlayFragment extends VoiceBbBaseFragment implements MusicContract.MusicPlayPauseBtnCallback, MusicContract.MusicItemCallback {

    private final String TAG="LocalMusicPlayFragment";
    /**
     * mInitList keeps the first load, while mPlayList is the adapter's list and is cleared and
     * refilled on updates.
     */
    private List<MusicInfoEntity> mInitList = new ArrayList<MusicInfoEntity>();// 初始数据
    private List<MusicInfoEntity> mPlayList = new ArrayList<MusicInfoEntity>();// 要播放的列表
    private ChatRoomLocalMusicPlayItemAdapter mMusicItemAdapter;//要播放的音乐Adapter
    @BindView(R.id.chatroom_music_online_list_lv)
    ListView mListLv;//歌曲列表
    private boolean mLoaded;
    private boolean mIsVisibleToUser;
    private boolean isLoading;
    private boolean firstEnter = true;

    @BindView(R.id.chatroom_localmusic_noadd_ll)
    LinearLayout mNoAddLl;//还没添加歌曲的的空布局
    public static Fragment newInstance() {
        LocalMusicPlayFragment fragment = new LocalMusicPlayFragment();
        return fragment;
    }

    @Override
    protected void beforeViews() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but getAddedLocalList reads the list only once because of
        // mLoaded.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if no context was available when initAdapter ran.
        if (mMusicItemAdapter != null) mMusicItemAdapter.destroy();
    }

    @Override
    public void initData() {
        // Runs once. It covers a visibility hint that came before the views existed, when loadData
        // was held back by firstEnter.
        if (firstEnter) {
            firstEnter = false;
            initAdapter();
            MusicLogUtils.i(TAG, "***** fristEnter  " + mIsVisibleToUser);
            if (mIsVisibleToUser) getAddedLocalList();
        }
    }

    @Override
    public void addListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_music_online_play;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // May run before initData; loadData does nothing until firstEnter is false.
        loadData();
    }

    private void initAdapter() {
        // Without a context, no adapter is created.
        if (mContext == null) return;
        mMusicItemAdapter = new ChatRoomLocalMusicPlayItemAdapter(mContext);
        mMusicItemAdapter.setDataList(mPlayList);
        mMusicItemAdapter.setListView(mListLv);
        mListLv.setAdapter(mMusicItemAdapter);
    }

    private void loadData() {
        if (!firstEnter && mIsVisibleToUser && !isLoading) {
            getAddedLocalList();
        }
    }

    //获得歌曲列表
    private void getAddedLocalList() {
        // mLoaded makes this one-shot: later calls return here, even after an empty result, and
        // later changes come only through updatePlayList.
        if (mLoaded || mContext == null) return;
        mLoaded = true;
        isLoading = true;
        List<MusicInfoEntity> mAddedList = MusicUtils.getAddedListFromSP(mContext, true);
        // A null or empty result shows the placeholder and hides the list view.
        if (null != mAddedList && mAddedList.size() > 0) {
            mInitList.addAll(mAddedList);
            mPlayList.addAll(mInitList);
            mMusicItemAdapter.refreshList(mListLv);
        } else {
            mNoAddLl.setVisibility(View.VISIBLE);
            mListLv.setVisibility(View.GONE);
        }
        isLoading = false;
    }

    //更新歌曲列表
    @Override
    public void updatePlayList() {
        if (mContext == null) return;
        isLoading = true;
        // Reads with false, where the first load used true. An empty result leaves the current
        // list and the views as they are.
        List<MusicInfoEntity> mAddedList = MusicUtils.getAddedListFromSP(mContext, false);

        if (null != mAddedList && mAddedList.size() > 0) {
            MusicLogUtils.i(TAG, "EventBus updatePlayList ---------" + mAddedList.size());
            if (mListLv.getVisibility() != View.VISIBLE) {
                mListLv.setVisibility(View.VISIBLE);
            }
            if (mNoAddLl.getVisibility() == View.VISIBLE) {
                mNoAddLl.setVisibility(View.GONE);
            }
            // Refilled in place, so the adapter's reference from setDataList stays valid;
            // mInitList is not touched.
            mPlayList.clear();
            mPlayList.addAll(mAddedList);
            mMusicItemAdapter.refreshList(mListLv);
        }
        isLoading = false;
    }

    @OnClick(R.id.chatroom_localmusic_add_tv)
    public void addClick() {
        // Registers before navigating so that an update_playlist_tag event can reach
        // udpatePlayList.
        EventBus.getDefault().register(this);
        ARouter.getInstance().build("/modulechatroom/local_music").navigation(mContext);
    }

    @Subscriber(tag = "update_playlist_tag")
    public void udpatePlayList(Constants.EventBusTag eventBusTag) {
        // Unregisters on the first event, so each add click gets one update.
        EventBus.getDefault().unregister(this);
        updatePlayList();
    }


    @Override
    public void changePlayState() {
        if (mMusicItemAdapter != null) mMusicItemAdapter.changePlayState();
    }

    @Override
    public boolean isPlaying() {
        // Returns false when there is no adapter.
        if (mMusicItemAdapter != null) return mMusicItemAdapter.isPlaying();
        return false;
    }

    @Override
    public void pauseOther() {
        if (mMusicItemAdapter != null) mMusicItemAdapter.pauseOther();
    }

    @Override
    public void saveCurrentPlay() {
        if (mMusicItemAdapter != null) mMusicItemAdapter.saveCurrentPlay();
    }

    @Override
    public void doPlayPause() {
        if (mMusicItemAdapter != null) mMusicItemAdapter.doPlayPause();
    }

}
