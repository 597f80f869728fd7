/*
 * Shows the online music list and fetches it from the server at most once per fragment instance.
 * initData runs a single time: it builds the adapter and, if the page is already visible, sends
 * the request. After that, onResume and setUserVisibleHint both go through loadData, which
 * requests only after initData has run, only while visible and only when no request is pending. A
 * successful response is turned into MusicInfoEntity items and added to mPlayList, which the
 * adapter shares. The play-control callbacks all forward to that adapter.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomMusicItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 在线音乐
 */

public class OnlineMusicFragment extends VoiceBbBaseFragment
        implements MusicContract.MusicPlayPauseBtnCallback, MusicContract.MusicItemCallback {

    public static Fragment newInstance() {
        return new OnlineMusicFragment();
    }

    private final String TAG = "OnlineMusicFragment";

    /**
     * Mirrors the last value given to setUserVisibleHint; requests are only started while it is
     * true.
     */
    private boolean mIsVisibleToUser;
    /**
     * Set true after the first successful response; from then on getOnlineMusicListRequest returns
     * at once, so the list is fetched once per instance.
     */
    private boolean mLoaded;


    @BindView(R.id.chatroom_music_online_list_lv)
    ListView mOnlineListLv;

    private ChatRoomMusicItemAdapter mMusicItemAdapter;
    /**
     * The adapter holds this same list object (set in initAdapter), so adding to it and calling
     * refreshList is how new rows reach the screen.
     */
    private List<MusicInfoEntity> mPlayList = new ArrayList<>();
    /**
     * Holds the items from the latest response; it is cleared and refilled before being copied
     * into mPlayList.
     */
    private List<MusicInfoEntity> mOnlineList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_music_online_play;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    protected void afterViews() {

    }


    @Override
    public void onResume() {
        super.onResume();
        MusicLogUtils.i(TAG, "onResume()-----online " + " " + mIsVisibleToUser);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if initAdapter found no context, so each delegate checks it first.
        if (mMusicItemAdapter != null) {
            mMusicItemAdapter.destroy();
        }
    }

    public void getListByPage() {


    }

    /**
     * Stays true until initData runs; loadData uses it so lifecycle calls that arrive before
     * initData do not start a request.
     */
    private boolean firstEnter = true;

    @Override
    public void initData() {
        // Repeat calls return here, so the adapter is built and bound to the ListView only once.
        if (!firstEnter) {
            return;
        }
        firstEnter = false;
        MusicLogUtils.i(TAG, "firstEnter" + "  *****" + "  " + mIsVisibleToUser);
        initAdapter();
        // Covers the page becoming visible before initData ran; otherwise the first fetch would
        // wait for the next onResume or visibility change.
        if (mIsVisibleToUser) {
            getOnlineMusicListRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Visibility changes can arrive before or after onResume; both go through loadData, whose
        // guards filter out duplicate requests.
        loadData();
    }

    private void initAdapter() {
        MusicLogUtils.i("  ---initAdapter---  " + (mContext != null));
        // With no context no adapter is created, and every method that forwards to the adapter
        // becomes a no-op.
        if (mContext == null) {
            return;
        }

        mMusicItemAdapter = new ChatRoomMusicItemAdapter(mContext);
        mMusicItemAdapter.setDataList(mPlayList);
        mMusicItemAdapter.setListView(mOnlineListLv);
        mOnlineListLv.setAdapter(mMusicItemAdapter);

    }

    /**
     * 在某个时机去执行
     */
    private void loadData() {
        if (firstEnter) {
            return;
        }

        if (!mIsVisibleToUser) {
            return;
        }
        // isLoading stays true from the start of a request until its success or failure callback,
        // so overlapping onResume and visibility calls send only one request.
        if (isLoading) {
            return;
        }
        MusicLogUtils.i(TAG, "    loadData" + "  *****");
        getOnlineMusicListRequest();
    }

    /**
     * Always 0 here; it is sent as pageNum and never changed.
     */
    private int mPageNum = 0;
    private boolean isLoading;

    //网络请求在线音乐列表
    private void getOnlineMusicListRequest() {
        MusicLogUtils.i(TAG, "online-music" + "..." + mLoaded);
        // Returns before isLoading is set, so a skipped call leaves the busy flag untouched.
        if (mLoaded || mContext == null) {
            return;
        }
        isLoading = true;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("pageNum", mPageNum);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.GET_ONLINE_MUSIC_LIST_URL, jsonParams.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i(TAG, "onSuccess" + "   result: " + result);
                // Set before parsing, so an empty data array still marks the list as loaded.
                mLoaded = true;
                doOnlineMusicList(result);
            }

            // 网络请求失败回调
            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i(TAG, "onFailed" + "   result: " + result);
                // Only the busy flag is reset on failure; mLoaded stays false so the next loadData
                // tries again.
                isLoading = false;
            }
        });
    }

    //处理在线音乐列表数据
    private void doOnlineMusicList(ResponseResult result) {
        isLoading = false;
        JSONArray array = JSONArray.parseArray(result.data);
        // A null or empty data array gives size 0 and leaves both lists and the adapter unchanged.
        int size = array != null ? array.size() : 0;
        if (size > 0) {
            List<MusicInfoEntity> list = new ArrayList<>();
            MusicInfoEntity lastPlayEntity = MusicUtils.getLastPlay(mContext);
            for (int i = 0; i < size; i++) {
                JSONObject object = (JSONObject) array.get(i);
                MusicInfoEntity entity = new MusicInfoEntity();
                entity.setMusicTitle(object.getString("musicTitle"));
                // A missing or empty musicTime keeps the default duration; a value such as "215"
                // becomes 215 through parseInt, which throws on non-numeric text.
                if (!TextUtils.isEmpty(object.getString("musicTime"))) {
                    entity.setDuration(Integer.parseInt(object.getString("musicTime")));
                }
                entity.setPath(object.getString("musicUrl"));
                entity.downloadState = MusicUtils.getDownloadState(entity.getEncryptionPath());
                // For download state 2, the server duration is replaced by the one PlayMusicUtils
                // reads from the encryption path.
                if (entity.downloadState == 2) {
                    entity.setDuration(PlayMusicUtils.getRealDuration(entity.getEncryptionPath()));
                }
                // Gives items descending values in server order: index 0 gets 1000, index 1 gets
                // 999, and so on.
                entity.createTime = 1000 - i;
                // The item whose encryption path matches the saved last-played entry takes that
                // entry through setNewEntity.
                if (lastPlayEntity != null && entity.getEncryptionPath().equals(lastPlayEntity.getEncryptionPath())) {
                    MusicLogUtils.i("online lastPlayEntity" + "......." + lastPlayEntity.getMusicTitle());
                    entity.setNewEntity(lastPlayEntity);
                }
                list.add(entity);
            }
            mOnlineList.clear();
            mOnlineList.addAll(list);

            // Appends rather than replaces; because mLoaded blocks further requests after a
            // success, this runs once per instance.
            mPlayList.addAll(mOnlineList);
            if (mMusicItemAdapter != null) {
                mMusicItemAdapter.refreshList(mOnlineListLv);
            }
        }
    }

    @Override
    public void changePlayState() {
        if (mMusicItemAdapter != null) {
            mMusicItemAdapter.changePlayState();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mMusicItemAdapter != null) {
            return mMusicItemAdapter.isPlaying();
        }
        return false;
    }

    @Override
    public void addListeners() {

    }


    @Override
    public void updatePlayList() {
    }

    //暂停其他列表的播放
    @Override
    public void pauseOther() {
        if (mMusicItemAdapter != null) {
            mMusicItemAdapter.pauseOther();
        }
    }

    //保存当前页面的播放记录
    @Override
    public void saveCurrentPlay() {
        if (mMusicItemAdapter != null) {
            mMusicItemAdapter.saveCurrentPlay();
        }
    }

    @Override
    public void doPlayPause() {
        if (mMusicItemAdapter != null) {
            mMusicItemAdapter.doPlayPause();
        }
    }
}
