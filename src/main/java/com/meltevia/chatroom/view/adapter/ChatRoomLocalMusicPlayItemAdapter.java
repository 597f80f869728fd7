/*
 * Backs a draggable list of local music tracks and plays them through the RTC engine's
 * audio-mixing calls. getItemView binds each row, and any row whose entity has a nonzero playState
 * becomes the current and last holder. Clicks go through initOnItemClickEvent, which stops a
 * different previous track, and doPlayPause moves playState through 0 to 3. mUpdateRun reads the
 * mixing position once a second, moves the seek bar and stores the second in the entity; at the
 * end of a track, endOfPlay acts on the saved play mode. State changes are posted on EventBus, and
 * setListView must be called before list-loop or shuffle mode reaches a track end.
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
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import io.agora.rtc.RtcEngine;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomLocalMusicPlayItemAdapter extends DragListViewAdapter<MusicInfoEntity> implements MusicContract.MusicItemCallback {

    /**
     * Uses the looper of the thread that builds the adapter, so every progress tick runs on that
     * thread.
     */
    private final Handler mHandler = new Handler();

    private LayoutInflater mLayoutInflater;
    /**
     * Holds the same reference that setDataList receives; filterCurrent writes into its entries
     * and saveCurrentPlay stores the whole list.
     */
    private List<MusicInfoEntity> mList;

    /**
     * The holder that play, pause and progress updates act on.
     */
    private ViewHolder currentViewHolder;
    /**
     * The holder of the track started before; its encryption path decides whether a click must
     * stop the old track first.
     */
    private ViewHolder lastViewHolder;

    //记录播放位置，每次改变playstate要更新
    private int mPlayPosition;
    /**
     * Fetched once; the play helpers below do nothing when it is null.
     */
    private RtcEngine mRtcEngine;
    private ListView mListView;

    public ChatRoomLocalMusicPlayItemAdapter(Context context) {
        super(context);
        this.mLayoutInflater = LayoutInflater.from(context);
        mRtcEngine = AgoraApplication.getInstance(ContextUtils.getContext()).rtcEngine();
    }

    @Override
    public void setDataList(List list) {
        super.setDataList(list);
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Copies the playing holder's state back into the list entry before redrawing, so rows rebuilt
     * by getItemView show the live state.
     */
    public void refreshList(ListView listView) {

        if (currentViewHolder != null) {
            filterCurrent(listView);
        }

        notifyDataSetChanged();
    }

    //用当前播放项的状态更新列表中对应的数据
    private void filterCurrent(ListView listView) {
        // Finds the first entry with the same encryption path as the current entity; if none
        // matches, the list is left unchanged. Example: current path "b" in [a, b, c] gives oldPos
        // 1, and entry 1 is updated from the current entity.
        int size = getCount();
        int oldPos = -1;
        MusicInfoEntity oldEntity;

        for (int i = 0; i < size; i++) {
            oldEntity = mList.get(i);
            if (currentViewHolder.musicInfoEntity.getEncryptionPath().equals(oldEntity.getEncryptionPath())) {
                oldPos = i;
                break;
            }
        }
        if (oldPos == -1) {
            return;
        }
        mList.get(oldPos).setNewEntity(currentViewHolder.musicInfoEntity);
    }

    /**
     * Logging only; a null holder logs nothing.
     */
    private void printViewHodler(ViewHolder viewHolder, boolean isCurrent){
        if(viewHolder == null){
            return;
        }
        MusicLogUtils.i("printViewHodler  isCurrent: " + isCurrent + " " + viewHolder);
    }

    /**
     * Builds a holder on a newly inflated row that keeps only the entity. A tracked holder then
     * survives when the list recycles its original row for another item, and later seek bar
     * updates go to the copy's own views.
     */
    private ViewHolder detachHolder(ViewHolder holder) {
        ViewHolder detached = new ViewHolder(mLayoutInflater.inflate(R.layout.chatroom_music_localplay_list_item, null));
        detached.musicInfoEntity = holder.musicInfoEntity;
        return detached;
    }

    /**
     * For a visible position, returns the holder tagged on the on-screen child, where the child
     * index is position minus the first visible position (position 7 with first 5 gives child 2).
     * Otherwise it binds a new row through getItemView, so even an off-screen track gets a holder.
     */
    private ChatRoomLocalMusicPlayItemAdapter.ViewHolder getViewHolderByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        View view;
        if (position >= first && position <= last) {
            view = listView.getChildAt(position - first);
        } else {
            view = getItemView(position, null, listView);
        }
        if (view != null) {
            return (ChatRoomLocalMusicPlayItemAdapter.ViewHolder) view.getTag();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Returns 0 until setDataList has supplied a list.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public MusicInfoEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Rows are recycled through convertView, and the holder is kept in the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.chatroom_music_localplay_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MusicInfoEntity musicInfoEntity = mList.get(position);
        // The entity check is by identity. If a recycled holder is about to show a different
        // entity while it is tracked as current or last, tracking moves to a detached copy so
        // playback stays tied to the old track.
        if (viewHolder.musicInfoEntity != musicInfoEntity
                && (viewHolder == currentViewHolder || viewHolder == lastViewHolder)) {
            ViewHolder detached = detachHolder(viewHolder);
            if (viewHolder == currentViewHolder) {
                currentViewHolder = detached;
            }
            if (viewHolder == lastViewHolder) {
                lastViewHolder = detached;
            }
        }
        viewHolder.musicInfoEntity = musicInfoEntity;
        // An empty title leaves whatever text a recycled row already showed.
        if (!TextUtils.isEmpty(musicInfoEntity.getMusicTitle())) {
            viewHolder.musicTitleTv.setText(musicInfoEntity.getMusicTitle());
        }
        viewHolder.musicDurationTv.setText(MusicUtils.timeToStr(musicInfoEntity.getDuration()));

        // Rebinding the row of the active track makes its holder current and last and records its
        // position.
        if (viewHolder.musicInfoEntity.playState != 0) {
            MusicLogUtils.i(position + " *****" + " " + viewHolder.musicInfoEntity + "  currentViewHolder: " + viewHolder);
            viewHolder.musicCurrentSeekBar.setVisibility(View.VISIBLE);
            currentViewHolder = viewHolder;
            lastViewHolder = viewHolder;
            mPlayPosition = position;
            // In state 1 the progress runnable restarts at once and the event carries 2; in states
            // 2 and 3 it carries 0. The second value is 1 in both cases.
            int sendMsg = 0;
            int sendPos = 1;
            if (viewHolder.musicInfoEntity.playState == 1) {
                mHandler.removeCallbacks(mUpdateRun);
                mHandler.post(mUpdateRun);
                sendMsg = 2;
            }
            sendInfo(sendMsg, sendPos);

        } else {
            viewHolder.musicCurrentSeekBar.setVisibility(View.INVISIBLE);
        }


        int pos = musicInfoEntity.currentPosition;
        // The max is duration minus 1 because canStop ends the track at that second; a 180 s track
        // gets max 179.
        viewHolder.musicCurrentSeekBar.setMax(musicInfoEntity.getDuration() - 1);
        viewHolder.musicCurrentSeekBar.setProgress(pos);

        return convertView;
    }

    @Override
    public void initOnItemClickEvent(int position, MusicContract.AbsMusicPlayViewHolder viewHolder) {
        ChatRoomLocalMusicPlayItemAdapter.ViewHolder holder = (ChatRoomLocalMusicPlayItemAdapter.ViewHolder) viewHolder;
        // Also catches a null holder from getViewHolderByPosition.
        if (holder == null || holder.musicInfoEntity == null) {
            return;
        }
        mPlayPosition = position;
        if (lastViewHolder != null) {
            if (!holder.musicInfoEntity.getEncryptionPath().equals(lastViewHolder.musicInfoEntity.getEncryptionPath())) {
                stopPlay();
                selfStop();

                lastViewHolder.musicInfoEntity.playState = 0;
                lastViewHolder.musicInfoEntity.currentPosition = 0;
                lastViewHolder.musicCurrentSeekBar.setVisibility(View.INVISIBLE);
            }
        }
        currentViewHolder = holder;
        if (isPlaying()) {
            return;
        }
        sendInfo(2, 2);
        lastViewHolder = holder;

    }

    @Override
    public boolean initOnItemLongClickEvent(int position, MusicContract.AbsMusicPlayViewHolder viewHolder) {
        MusicLogUtils.i("initOnItemLongClickEvent----real");
        return true;

    }

    @Override
    public void changePlayState() {
        if (currentViewHolder == null) {
            return;
        }
        MusicLogUtils.d("changePlayState   current: " + currentViewHolder.musicInfoEntity);
        doPlayPause(currentViewHolder);
    }

    @Override
    public void pauseOther() {
        // Mixing and the timer stop before the null check, so playback halts even with no current
        // holder. The current entity is set to state 3, so the next doPlayPause restarts the file
        // and seeks to the kept second.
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
        MusicUtils.saveLastTab(mContext, 1);
        PlayMusicUtils.saveCurrentPlayListToSP(mContext, mList);
        MusicConstants.EventBusMusicEntity musicEntity = new MusicConstants.EventBusMusicEntity();
        musicEntity.playIndex = mPlayPosition;
        musicEntity.isOnline = false;
        EventBus.getDefault().post(musicEntity, "music_play_backgroud_tag");
    }

    /**
     * Cancels any pending tick, so mUpdateRun does not run after the adapter is torn down.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateRun);
        }
    }

    @Override
    public boolean isPlaying() {
        if (currentViewHolder == null) {
            return false;
        }
        if (currentViewHolder.musicInfoEntity.playState == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void doPlayPause() {
        if (currentViewHolder == null) {
            return;
        }
        doPlayPause(currentViewHolder);
    }

    /**
     * State 0 starts the file, 1 pauses, 2 resumes and 3 restarts and seeks, and each case leaves
     * state 1 or 2. Example: state 3 at second 42 calls startPlay, then setMixingPosition(42000),
     * then sets state 1. Other values change nothing, but the seek bar is still shown.
     */
    private void doPlayPause(ChatRoomLocalMusicPlayItemAdapter.ViewHolder viewHolder) {
        switch (viewHolder.musicInfoEntity.playState) {
            case 0:
                startPlay(viewHolder.musicInfoEntity.getPath(), false, false, 1);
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
                startPlay(viewHolder.musicInfoEntity.getPath(), false, false, 1);
                setMixingPosition(viewHolder.musicInfoEntity.currentPosition*1000);
                viewHolder.musicInfoEntity.playState = 1;
                break;
            default:
                break;
        }

        viewHolder.musicCurrentSeekBar.setVisibility(View.VISIBLE);
        viewHolder.musicCurrentSeekBar.setProgress(viewHolder.musicInfoEntity.currentPosition);

        // While playing, the first tick comes after 1 s. Any other state cancels pending ticks, so
        // the bar stops moving.
        if (viewHolder.musicInfoEntity.playState == 1) {
            mHandler.removeCallbacks(mUpdateRun);
            mHandler.postDelayed(mUpdateRun, 1000);
        } else {
            mHandler.removeCallbacks(mUpdateRun);
        }
    }

    /**
     * The path and the three trailing arguments go to startAudioMixing unchanged; doPlayPause
     * always passes false, false, 1.
     */
    private void startPlay(String realLocalPath, boolean isCurrentLocal, boolean isEncrypt, int position) {
        if(mRtcEngine == null){
            return;
        }
        mRtcEngine.startAudioMixing(realLocalPath , isCurrentLocal, isEncrypt, position);
    }

    private void resumePlay() {
        if(mRtcEngine == null){
            return;
        }
        mRtcEngine.resumeAudioMixing();
    }

    /**
     * Pauses the engine's audio mixing; it does nothing without an engine.
     */
    private void pausePlay(){        if(mRtcEngine == null){
        return;
    }
        mRtcEngine.pauseAudioMixing();
    }

    /**
     * Stops the engine's audio mixing; it does nothing without an engine.
     */
    private void stopPlay(){        if(mRtcEngine == null){
        return;
    }
        mRtcEngine.stopAudioMixing();
    }

    /**
     * Cancels progress ticks only; the engine is not touched.
     */
    private void selfStop(){
        mHandler.removeCallbacks(mUpdateRun);
    }

    /**
     * Takes milliseconds; callers multiply the stored seconds by 1000.
     */
    private void setMixingPosition(int pos){
        if(mRtcEngine == null){
            return;
        }
        mRtcEngine.setAudioMixingPosition(pos);
    }

    /**
     * Posts the two values as isMusicPause and inChatRoom under the bottom-callback tag.
     */
    private void sendInfo(int playState, int whichFragment){
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.isMusicPause = playState;
        eventBusTag.inChatRoom = whichFragment;
        EventBus.getDefault().post(eventBusTag, "music_bottom_callback_tag");
    }

    /**
     * The current entity resets to state 0 at second 0 before the mode is handled. Mode 0 posts
     * (1, 0) and stops, and mode 1 hands the same position back to initOnItemClickEvent. Mode 2
     * moves to the next track and mode 3 to a random one; any other mode only leaves the reset
     * state.
     */
    private void endOfPlay() {
        currentViewHolder.musicInfoEntity.playState = 0;
        currentViewHolder.musicInfoEntity.currentPosition = 0;
        int mode = MusicUtils.getPlaymode(mContext);
        switch (mode) {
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
            default:
                break;
        }

    }

    /**
     * Advances one position and wraps after the last; with 5 items, position 4 goes to 0. Needs
     * mListView, which only setListView sets.
     */
    private void listLoop() {
        int nextPosition = mPlayPosition + 1;
        if (nextPosition == getCount()) {
            nextPosition = 0;
        }
        ViewHolder nextViewHolder = getViewHolderByPosition(nextPosition, mListView);

        initOnItemClickEvent(nextPosition, nextViewHolder);
        mListView.smoothScrollToPosition(nextPosition);
    }

    private void shufflePlay() {
        // The index is whatever MusicUtils.getRandom returns for the current count.
        int nextPosition = MusicUtils.getRandom(getCount());
        ViewHolder nextViewHolder = getViewHolderByPosition(nextPosition, mListView);
        initOnItemClickEvent(nextPosition, nextViewHolder);
        mListView.smoothScrollToPosition(nextPosition);
    }

    /**
     * Must be called before listLoop or shufflePlay runs, since both read mListView.
     */
    public void setListView(ListView listView){
        mListView = listView;
    }

    //每秒刷新进度条，播放到结尾时按播放模式处理
    private final Runnable mUpdateRun = new Runnable() {
        @Override
        public void run() {

            // The engine reports milliseconds, and this converts them to whole seconds; 61500
            // becomes 61.
            int pos = mRtcEngine.getAudioMixingCurrentPosition()/1000;
            currentViewHolder.musicCurrentSeekBar.setProgress(pos);
            // The end check uses the freshly read second, before it is stored in the entity.
            if (canStop(pos, currentViewHolder.musicInfoEntity.getDuration())) {

                endOfPlay();
                return;
            }
            currentViewHolder.musicInfoEntity.currentPosition = pos;
            // Reschedules itself; the chain ends only at the track end or when removeCallbacks
            // cancels it.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * True once the position reaches duration minus 1; a duration of 0 or 1 ends on the first
     * tick.
     */
    private boolean canStop(int pos, int duration) {
        if (pos >= duration - 1) {
            return true;
        }
        return false;
    }

    /**
     * Inner holder for one row; musicInfoEntity is the entity the row last showed, set in
     * getItemView or by detachHolder.
     */
    public class ViewHolder extends MusicContract.AbsMusicPlayViewHolder {

        @BindView(R2.id.chatroom_music_list_item_ll)
        RelativeLayout musicItemLayout;

        @BindView(R2.id.chatroom_music_list_item_title_tv)
        TextView musicTitleTv;

        @BindView(R2.id.chatroom_music_list_item_duration_tv)
        TextView musicDurationTv;

        @BindView(R2.id.chatroom_music_list_item_cur_seekbar)
        SeekBar musicCurrentSeekBar;

        MusicInfoEntity musicInfoEntity;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
