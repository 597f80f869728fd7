/*
 * Adapter for the chat-room online music list: it binds song rows, plays downloaded songs through
 * the RTC engine's audio mixing, and downloads songs when their label is tapped. Two holders carry
 * the play state: currentViewHolder is the song the play controls act on, and lastViewHolder is
 * the song to stop when another is picked. While a song plays, mUpdateRun runs on mHandler once a
 * second to move the seek bar. When the song ends, mUpdateRun picks the next song by play mode.
 * Play-state and background-play messages go out over EventBus, and download callbacks are posted
 * back to mHandler before they touch entities or views.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomMusicItemAdapter extends DragListViewAdapter<MusicInfoEntity> implements MusicContract.MusicItemCallback {

    private LayoutInflater mLayoutInflater;
    private List<MusicInfoEntity> mList;
    /**
     * Extension and folder used both to save downloads and to build the local path that startPlay
     * plays.
     */
    private String mDownloadStr, fileType = ".mp3", saveDirPath = Constants.MUSIC_PATH;
    private ViewHolder currentViewHolder;
    private ViewHolder lastViewHolder;
    private ListView mListView;
    /**
     * List index of the current song; listLoop counts on from it and saveCurrentPlay reports it.
     */
    private int mPlayPosition;
    private RtcEngine mRtcEngine;
    /**
     * Bound to the thread that builds the adapter; runs mUpdateRun and every download callback's
     * UI work.
     */
    private final Handler mHandler = new Handler();

    public ChatRoomMusicItemAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        mDownloadStr = context.getResources().getString(R.string.chatroom_music_online_download_str);
        // May yield null; every engine helper below returns early in that case.
        mRtcEngine = AgoraApplication.getInstance(ContextUtils.getContext()).rtcEngine();
    }

    /**
     * Must be set before listLoop or shufflePlay run, since both use mListView directly.
     */
    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    @Override
    public void setDataList(List<MusicInfoEntity> mList) {
        super.setDataList(mList);
        // The same list is kept here so getItem and the play logic index the rows the base class
        // shows.
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 刷新列表,要防止 现在正在播放的数据被重新赋值
     */
    public void refreshList(ListView listView) {
        if (currentViewHolder != null) {
            filterCurrent(listView);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks for the entry in mList whose encryption path matches the current song and copies the
     * current entity's state into it via setNewEntity, so a reloaded list keeps the playing song's
     * state. For example, if the current song is now at index 4, mList.get(4) takes its state. If
     * there is no match, nothing changes.
     */
    private void filterCurrent(ListView listView) {
        int count = getCount();
        int index = -1;
        for (int i = 0; i < count; i++) {
            MusicInfoEntity musicInfoEntity = mList.get(i);
            String path = musicInfoEntity.getEncryptionPath();
            String path2 = currentViewHolder.musicInfoEntity.getEncryptionPath();
            if (path2.equals(path)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        MusicInfoEntity currentInfoEntity = currentViewHolder.musicInfoEntity;
        MusicInfoEntity entity = mList.get(index);
        entity.setNewEntity(currentInfoEntity);
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so the loops in filterCurrent and hasDownloadedItem
        // simply do nothing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public MusicInfoEntity getItem(int i) {
        return mList.get(i);
    }


    @Override
    public View getItemView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.chatroom_music_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds by position in mList, so the item id equals the position.
        MusicInfoEntity entity = mList.get(i);
        // Recycled holders take the entity of the row being bound; the current or last holder is
        // first replaced by a detached copy that keeps its song.
        if (holder.musicInfoEntity != entity && (holder == currentViewHolder || holder == lastViewHolder)) {
            // Without the copy, the holder's entity would be swapped below, and mUpdateRun and
            // doPlayPause would then act on the new row's song. The copy gets its own freshly
            // inflated views that are not in the list, so later updates go to those views.
            ViewHolder detached = new ViewHolder(mLayoutInflater.inflate(R.layout.chatroom_music_list_item, null));
            detached.musicInfoEntity = holder.musicInfoEntity;
            if (holder == currentViewHolder) {
                currentViewHolder = detached;
            }
            if (holder == lastViewHolder) {
                lastViewHolder = detached;
            }
        }
        holder.musicInfoEntity = entity;
        // An empty title is cleared explicitly so a recycled row does not show the previous song's
        // title.
        if (!TextUtils.isEmpty(entity.getMusicTitle())) {
            holder.musicTitleTv.setText(entity.getMusicTitle());
        } else {
            holder.musicTitleTv.setText("");
        }
        holder.musicDurationTv.setText(MusicUtils.timeToStr(entity.getDuration()));
        changeDownloadState(holder);
        // Any non-zero play state makes this row both current and last and records its position. A
        // playing song (1) restarts progress updates at once and reports state 2; a paused or
        // stopped song reports 0. Both are sent with inChatRoom 1.
        if (holder.musicInfoEntity.playState != 0) {
            MusicLogUtils.i(i + " ***** " + holder.musicInfoEntity);
            holder.musicCurrentSeekBar.setVisibility(View.VISIBLE);
            currentViewHolder = holder;
            lastViewHolder = holder;
            mPlayPosition = i;
            int state = 0;
            if (holder.musicInfoEntity.playState == 1) {
                mHandler.removeCallbacks(mUpdateRun);
                mHandler.post(mUpdateRun);
                state = 2;
            }
            sendInfo(state, 1);
        } else {
            // INVISIBLE, not GONE, keeps the row's height the same whether or not a song plays.
            holder.musicCurrentSeekBar.setVisibility(View.INVISIBLE);
        }
        int currentPosition = entity.currentPosition;
        // The maximum matches canStop's end test. For example, a 180 s song gets a maximum of 179,
        // and playback ends when the position reaches 179.
        holder.musicCurrentSeekBar.setMax(entity.getDuration() - 1);
        holder.musicCurrentSeekBar.setProgress(currentPosition);
        return convertView;
    }

    @Override
    public void initOnItemClickEvent(int i, MusicContract.AbsMusicPlayViewHolder playViewHolder) {
        ViewHolder holder = (ViewHolder) playViewHolder;
        if (holder == null) {
            return;
        }
        if (holder.musicInfoEntity == null) {
            return;
        }
        // Songs that are not downloaded are never played. In list-loop (2) and shuffle (3) modes
        // the click moves on to the next pick while some song is downloaded; otherwise it does
        // nothing.
        if (holder.musicInfoEntity.downloadState != 2) {
            //播放未下载的音乐
            MusicLogUtils.i("-----未下载----");
            // In loop and shuffle modes, listLoop and shufflePlay call back into this method, and
            // an undownloaded pick would chain on again. This check ends that chain when no song
            // in the list can play.
            if (!hasDownloadedItem()) {
                return;
            }
            int playMode = MusicUtils.getPlaymode(mContext);
            if (playMode == 2) {
                mPlayPosition = i;
                listLoop();
            } else if (playMode == 3) {
                mPlayPosition = i;
                shufflePlay();
            }
            return;
        }
        mPlayPosition = i;
        if (lastViewHolder != null) {
            String currentEncryptionName = holder.musicInfoEntity.getEncryptionPath();
            String lastEncryptionName = lastViewHolder.musicInfoEntity.getEncryptionPath();
            // Songs are compared by encryption path. Clicking the same song again keeps its state
            // and position.
            if (!currentEncryptionName.equals(lastEncryptionName)) {
                // 切换不同的 要停止上一首
                stopPlay();
                selfStop();
                // The previous song is fully reset, so playing it later starts from the beginning.
                lastViewHolder.musicInfoEntity.playState = 0;
                lastViewHolder.musicInfoEntity.currentPosition = 0;
                lastViewHolder.musicCurrentSeekBar.setVisibility(View.INVISIBLE);
            }
        }
        currentViewHolder = holder;
        // Clicking a song that is already playing changes nothing further.
        if (isPlaying()) {
            return;
        }
        sendInfo(2, 2);
        lastViewHolder = holder;
    }

    @Override
    public void changePlayState() {
        if (currentViewHolder == null) {
            return;
        }
        doPlayPause(currentViewHolder);
    }

    @Override
    public void pauseOther() {
        stopPlay();
        selfStop();
        if (currentViewHolder == null) {
            return;
        }
        currentViewHolder.musicInfoEntity.playState = 3;
        currentViewHolder.musicCurrentSeekBar.setVisibility(View.VISIBLE);
        currentViewHolder.musicCurrentSeekBar.setProgress(currentViewHolder.musicInfoEntity.currentPosition);
    }

    @Override
    public void saveCurrentPlay() {
        if (currentViewHolder == null) {
            return;
        }
        MusicUtils.saveLastPlay(mContext, currentViewHolder.musicInfoEntity);
        MusicUtils.saveLastTab(mContext, 0);
        PlayMusicUtils.saveCurrentPlayListToSP(mContext, mList);
        MusicConstants.EventBusMusicEntity musicEntity = new MusicConstants.EventBusMusicEntity();
        musicEntity.playIndex = mPlayPosition;
        musicEntity.isOnline = true;
        EventBus.getDefault().post(musicEntity, "music_play_backgroud_tag");
    }

    @Override
    public boolean initOnItemLongClickEvent(int position, MusicContract.AbsMusicPlayViewHolder viewHolder) {
        MusicLogUtils.i("initOnItemLongClickEvent----real");
        // Long clicks are consumed without any action.
        return true;
    }

    /**
     * ListView 界面销毁的时候,调用该方法
     */
    public void destroy() {
        MusicLogUtils.i("destroy  onlineAdapter");
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateRun);
        }
    }

    /**
     * Download states are 0 (not downloaded, shows the download label), 1 (downloading, shows the
     * percent text) and 2 (done, label hidden). Any other value leaves the view as the recycled
     * row had it.
     */
    private void changeDownloadState(ViewHolder holder) {
        switch (holder.musicInfoEntity.downloadState) {
            case 0:
                holder.musicDownloadTv.setText(mDownloadStr);
                holder.musicDownloadTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.musicDownloadTv.setText(holder.musicInfoEntity.percent);
                holder.musicDownloadTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.musicDownloadTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True until some holder has become current, through binding a playing row or through a click.
     */
    public boolean isFirst() {
        return currentViewHolder == null;
    }

    private boolean hasDownloadedItem() {
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).downloadState == 2) {
                return true;
            }
        }
        return false;
    }

    /**==============================  音乐服务播放方法
     *
     * {@link ViewHolder} 为当前音乐
     */

    /**
     * 当前歌曲是否正在播放
     *
     * @return 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (currentViewHolder == null) {
            return false;
        }
        // Only state 1 counts as playing; paused (2) and stopped with a kept position (3) do not.
        return (currentViewHolder.musicInfoEntity.playState == 1);
    }

    /**
     * 播放/暂停  第一次播放该选中的item
     */
    @Override
    public void doPlayPause() {
        if (currentViewHolder == null) {
            return;
        }
        doPlayPause(currentViewHolder);
    }

    /**
     * 播放/暂停
     *
     * @param viewHolder 当前音乐的ViewHolder
     */
    private void doPlayPause(ViewHolder viewHolder) {
        // Play-state machine: 0 starts from the beginning, 1 pauses, 2 resumes, and 3 starts again
        // and seeks. For example, state 3 with currentPosition 42 seeks to 42000 ms and becomes 1.
        switch (viewHolder.musicInfoEntity.playState) {
            case 0:
                startPlay(viewHolder.musicInfoEntity.getPath(), viewHolder.musicInfoEntity.getEncryptionPath(), false, false, 1);
                viewHolder.musicInfoEntity.playState = 1;
                break;
            case 1:
                pausePlay();
                viewHolder.musicInfoEntity.playState = 2;
                break;
            case 2:
                resumePlay();
                viewHolder.musicInfoEntity.playState = 1;
                break;
            case 3:
                startPlay(viewHolder.musicInfoEntity.getPath(), viewHolder.musicInfoEntity.getEncryptionPath(), false, false, 1);
                // Positions are stored in seconds, but the engine takes milliseconds.
                setMixingPosition(viewHolder.musicInfoEntity.currentPosition * 1000);
                viewHolder.musicInfoEntity.playState = 1;
                break;
        }
        viewHolder.musicCurrentSeekBar.setVisibility(View.VISIBLE);
        viewHolder.musicCurrentSeekBar.setProgress(viewHolder.musicInfoEntity.currentPosition);
        // The first progress update comes one second after play starts; in every other state the
        // updates are cancelled.
        if (viewHolder.musicInfoEntity.playState == 1) {
            mHandler.removeCallbacks(mUpdateRun);
            mHandler.postDelayed(mUpdateRun, 1000);
        } else {
            mHandler.removeCallbacks(mUpdateRun);
        }
    }

    /**
     * 开始播放 - 调用了{@link RtcEngine#startAudioMixing(String, boolean, boolean, int)}
     * @param filePath             加密前的文件路径
     * @param encryptionName       加密后的文件名称
     */
    private void startPlay(String filePath, String encryptionName, boolean loopback, boolean replace, int cycle) {
        if (mRtcEngine == null) {
            return;
        }
        // A song already downloaded under its encrypted name plays from the local file, MUSIC_PATH
        // plus the name plus ".mp3", instead of the given path. The single call site passes cycle
        // 1, so the song plays once.
        int downloadState = MusicUtils.getDownloadState(encryptionName);
        if (downloadState == 2) {
            filePath = Constants.MUSIC_PATH + encryptionName + fileType;
        }
        mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    /**
     * 歌曲暂停续播 {@link RtcEngine#resumeAudioMixing()}
     */
    private void resumePlay() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.resumeAudioMixing();
    }

    /**
     * 暂停音乐服务{@link RtcEngine#pauseAudioMixing()}
     */
    private void pausePlay() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.pauseAudioMixing();
    }

    /**
     * 停止音乐服务中的音乐
     */
    private void stopPlay() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.stopAudioMixing();
    }

    /**
     * 自己内 动画进度自己停止
     */
    private void selfStop() {
        // Cancels only the progress updates; the engine is not touched.
        mHandler.removeCallbacks(mUpdateRun);
    }

    /**
     * 设置音乐进度{@link RtcEngine#setAudioMixingPosition(int)}
     * @param position 单位毫秒
     */
    private void setMixingPosition(int position) {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.setAudioMixingPosition(position);
    }

    /**
     * 发送在线音乐是否暂停的信息
     * @param isMusicPause 默认是1、暂停、停止  2、播放
     * @param inChatRoom   默认是0、不在房间【停止】   1、在房间 【暂停】
     */
    private void sendInfo(int isMusicPause, int inChatRoom) {
        // Sends both values to the bottom play bar on the "music_bottom_callback_tag" topic.
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.isMusicPause = isMusicPause;
        eventBusTag.inChatRoom = inChatRoom;
        EventBus.getDefault().post(eventBusTag, "music_bottom_callback_tag");
    }

    /**
     * 播放结束后的操作
     */
    private void endOfPlay() {
        // The finished song is reset before the next one is chosen, so a later click starts it
        // from 0. Mode 0 stops and reports stop outside the room. Mode 1 repeats the song: the
        // same holder passes the "different song" test and is not playing, so it becomes current
        // again. Mode 2 plays the next song and mode 3 a random one.
        currentViewHolder.musicInfoEntity.playState = 0;
        currentViewHolder.musicInfoEntity.currentPosition = 0;
        int playMode = MusicUtils.getPlaymode(mContext);
        MusicLogUtils.i("endOfPlay    playMode: " + playMode);
        switch (playMode) {
            case 0:
                sendInfo(1, 0);
                stopPlay();
                selfStop();
                break;
            case 1:
                initOnItemClickEvent(mPlayPosition, currentViewHolder);
                break;
            case 2:
                listLoop();
                break;
            case 3:
                shufflePlay();
                break;
        }
    }

    /**
     * 列表循环-播放下一首
     */
    private void listLoop() {
        // Wraps to the top. For example, with 5 songs and position 4, the next is 5, which becomes
        // 0.
        int position = mPlayPosition + 1;
        if (position == getCount()) {
            position = 0;
        }
        // May return null; initOnItemClickEvent ignores a null holder.
        ViewHolder viewHolder = getViewHolderByPosition(position, mListView);
        initOnItemClickEvent(position, viewHolder);
        mListView.smoothScrollToPosition(position);
    }

    /**
     * 随机播放-播放下一首
     */
    private void shufflePlay() {
        // Takes the index from MusicUtils.getRandom with the list size; the same song can come up
        // again.
        int random = MusicUtils.getRandom(getCount());
        ViewHolder viewHolder = getViewHolderByPosition(random, mListView);
        initOnItemClickEvent(random, viewHolder);
        mListView.smoothScrollToPosition(random);
    }

    // 通过 position 获取到该 ViewHolder
    private ViewHolder getViewHolderByPosition(int position, ListView listView) {
        View nextItemView;
        // A visible row is found relative to the first visible one. For example, with first = 10,
        // position 12 is child 2. A row off screen is bound afresh through getItemView with no
        // convertView, which builds a new holder outside the list.
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (position >= first && position <= last) {
            // 子 View 的下标相对于第一个可见项
            nextItemView = listView.getChildAt(position - first);
        } else {
            nextItemView = getItemView(position, null, listView);
        }
        if (nextItemView != null) {
            ViewHolder viewHolder = (ViewHolder) nextItemView.getTag();
            return viewHolder;
        }
        return null;
    }

    /**
     * 是否已播放到结尾
     */
    private boolean canStop(int currentPosition, int duration) {
        // Treats the last second as the end. For example, with duration 180, position 179 returns
        // true.
        if (currentPosition >= duration - 1) {
            return true;
        }
        return false;
    }

    private Runnable mUpdateRun = new Runnable() {
        // Reads the engine position in milliseconds and converts it to whole seconds (61500
        // becomes 61), then moves the seek bar. At the end it hands over to endOfPlay without
        // rescheduling; otherwise it stores the position and runs again in one second.
        @Override
        public void run() {
            int currentPosition = mRtcEngine.getAudioMixingCurrentPosition() / 1000;
            currentViewHolder.musicCurrentSeekBar.setProgress(currentPosition);
            if (canStop(currentPosition, currentViewHolder.musicInfoEntity.getDuration())) {
                endOfPlay();
                return;
            }
            currentViewHolder.musicInfoEntity.currentPosition = currentPosition;
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 列表项的 ViewHolder
     */
    public class ViewHolder extends MusicContract.AbsMusicPlayViewHolder {

        @BindView(R.id.chatroom_music_list_item_ll)
        RelativeLayout musicItemLayout;
        @BindView(R.id.chatroom_music_list_item_title_tv)
        TextView musicTitleTv;
        @BindView(R.id.chatroom_music_list_item_duration_tv)
        TextView musicDurationTv;
        @BindView(R.id.chatroom_music_list_item_cur_seekbar)
        SeekBar musicCurrentSeekBar;
        @BindView(R.id.chatroom_music_download_tv)
        TextView musicDownloadTv;

        /**
         * Entity bound to this row; getItemView replaces it when the row is recycled, so download
         * callbacks compare against it.
         */
        MusicInfoEntity musicInfoEntity;

        public ViewHolder(View view) {
            // Binding has to come first, because the listener below is set on a view that the
            // binding fills in.
            ButterKnife.bind(this, view);
            musicDownloadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap during a running download is ignored.
                    if (musicInfoEntity.downloadState == 1) {
                        return;
                    }
                    // The row can be rebound before callbacks arrive. The callbacks therefore
                    // update this captured entity and touch the row's views only while the row
                    // still shows it.
                    MusicInfoEntity entity = musicInfoEntity;
                    String homeUrl = musicInfoEntity.getPath();
                    String encryptionName = musicInfoEntity.getEncryptionPath();
                    // Set before the download starts, so a second tap is ignored at once.
                    musicInfoEntity.downloadState = 1;
                    MusicDownloadUtils.getInstance().startDownload(mContext, homeUrl, encryptionName, saveDirPath, fileType, 0L, 0L, new DownloadCallback() {
                        @Override
                        public void onSuccess(File file) {
                            MusicLogUtils.i("download   success ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (musicInfoEntity == entity) {
                                        musicDownloadTv.setVisibility(View.GONE);
                                    }
                                    // Once the file exists, the entity's duration is replaced by
                                    // the real duration read from the downloaded file.
                                    entity.downloadState = 2;
                                    int realDuration = PlayMusicUtils.getRealDuration(encryptionName);
                                    entity.setDuration(realDuration);
                                }
                            });
                        }

                        @Override
                        public void onProgress(long currentLength, long totalLength) {
                            // Fraction of bytes received; for example, 512 of 1024 gives 0.5,
                            // which MusicUtils.getPercent turns into the label text.
                            double percent = (double) currentLength / totalLength;
                            String percentStr = MusicUtils.getPercent(percent);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (musicInfoEntity == entity) {
                                        musicDownloadTv.setText(percentStr);
                                    }
                                    entity.percent = percentStr;
                                }
                            });
                        }

                        @Override
                        public void onPause(long currentLength, long totalLength) {
                            MusicLogUtils.i("download   pause " + currentLength);
                            // A paused download is handled the same way as a failed one: the
                            // partial file is removed and the song reverts to not downloaded.
                            resetDownloadInfo(encryptionName, entity);
                        }

                        @Override
                        public void onFailure(String error) {
                            MusicLogUtils.i(error + " download   failure ");
                            resetDownloadInfo(encryptionName, entity);
                        }
                    });
                }
            });
        }

        /**
         * Deletes the file for the song's encrypted name. Then, on mHandler, it returns the entity
         * to state 0 with no percent, restores the download label if the row still shows that
         * song, and shows the failure toast.
         */
        private void resetDownloadInfo(String path, MusicInfoEntity entity) {
            MusicUtils.deleteMusicFile(path);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    entity.downloadState = 0;
                    entity.percent = "";
                    if (musicInfoEntity == entity) {
                        musicDownloadTv.setText(mDownloadStr);
                    }
                    RngToastUtil.toastShow(mContext, R.string.chatroom_download_failure_hint_str, 0);
                }
            });
        }
    }


}
