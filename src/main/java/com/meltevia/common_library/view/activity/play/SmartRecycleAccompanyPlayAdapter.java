/*
 * Binds a list of companion-player entries to a single-type RecyclerView row showing avatar, label
 * icon, nickname, online mark, skill text, price and a voice clip control, and runs a
 * once-a-second countdown for the clip that is playing. The caller marks a row as playing with
 * setCurrentPlayPosition. mProgressRun then reads the AudioManager position on each tick and
 * writes the remaining seconds into that row's entity. Through mHandler it calls
 * refreshPlayControlView, which starts a partial rebind with a Bundle payload. The payload
 * overload of onBindViewHolder updates only the time text and play icon, while a full bind redraws
 * the whole row.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldatia.framework.media.AudioManager;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.AccompanyPlayIndexEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartRecycleAccompanyPlayAdapter extends RecyclerView.Adapter {


    /**
     * The only view type. getItemViewType returns it for every position, so the single case in
     * onCreateViewHolder always matches.
     */
    private static final int TYPE_ACCOMPANY_PLAY_INT = 0;

    private Context mContext;
    /**
     * The caller's list is held by reference, and the adapter writes play state and remaining time
     * straight into its entities. getItemCount and every bind index into it, so it must not be
     * null.
     */
    private ArrayList<AccompanyPlayIndexEntity> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnChildPlayClickListener onChildPlayClickListener;
    private LayoutInflater inflater;
    /**
     * Set from outside while the list scrolls. Binds made while it is true pause Glide and show
     * the default avatar instead of the remote image.
     */
    private boolean isScrolling;
    /**
     * Time of the last accepted click, shared by the row and voice-button listeners, so a click on
     * either blocks both for a second.
     */
    private long mLastClickTime = 0;
    /**
     * Serves both as the click throttle window and as the delay before the first countdown tick.
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Index of the row whose clip is counting down, or -1 when none is.
     */
    private int currtPlayPosition = -1;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * adapter. Countdown ticks and refresh messages both pass through it in queue order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every tick posts message 1, which marks the current row as playing and pushes
                // its latest remaining time to the view.
                case 1:
                    refreshPlayControlView(currtPlayPosition, AccompanyPlayIndexEntity.PLAY);

                    break;
            }
        }
    };


    // Ticks roughly once a second while playing, updating the remaining time of the current item
    private final Runnable mProgressRun = new Runnable() {
        @Override
        public void run() {
            // Playback position converted from milliseconds to whole seconds.
            int currentPosition = AudioManager.getInstance().getCurrentPosition() / 1000;
            Message msg = Message.obtain();
            msg.what = 1;
            // The message is queued before the remainder is written below. It is handled on the
            // same looper only after this run returns, so the refresh already sees the new value.
            mHandler.sendMessage(msg);
            // After resetCurrentPlayPosition sets the index to -1, a pending tick still sends
            // message 1, which refreshPlayControlView ignores, and then stops here without posting
            // again.
            if (currtPlayPosition < 0 || null == mDatas || mDatas.size() == 0 || currtPlayPosition >= mDatas.size()) {
                return;
            }
            // For a 15 s clip at position 4 s, the remainder becomes 11 and the next tick is
            // queued 990 ms later. Once the position reaches 15 the difference is 0, so nothing is
            // written and the loop ends.
            if (mDatas.get(currtPlayPosition).getVoiceduration() - currentPosition > 0) {
                mDatas.get(currtPlayPosition).setRemainderTime(mDatas.get(currtPlayPosition).getVoiceduration() - currentPosition);
                mHandler.postDelayed(mProgressRun, 1000 - 10);
            }
        }
    };
    /**
     * Schedules the first tick one second after a row is chosen. Later ticks reschedule themselves
     * from inside mProgressRun.
     */
    private void startPost() {
        if (mHandler != null) {
            mHandler.postDelayed(mProgressRun, TIME_INTERVAL);
        }
    }


    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Accepts a click only if more than TIME_INTERVAL has passed since the last accepted one, and
     * records it. After an accepted click at 5000 ms, clicks at 5800 or 6000 are refused and one
     * at 6001 passes.
     */
    private boolean clickIsAllowed() {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = now;
            return true;
        }
        return false;
    }

    public SmartRecycleAccompanyPlayAdapter(Context mContext, ArrayList<AccompanyPlayIndexEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the single one defined.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ACCOMPANY_PLAY_INT: {
                View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_accompany_play_list, parent, false);
                holder = new TypeViewHolderAccompanyPlay(v1);
            }
            break;

        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeViewHolderAccompanyPlay) {
            TypeViewHolderAccompanyPlay typeViewHolderAccompanyPlay = (TypeViewHolderAccompanyPlay) holder;
            String imageUrl = null;
            // Only the first photo in the list is used as the avatar. A null or empty list leaves
            // the URL null, and the default drawable is shown.
            if (null != mDatas.get(position).getImagePhotoIcon() && mDatas.get(position).getImagePhotoIcon().size() > 0) {
                imageUrl = mDatas.get(position).getImagePhotoIcon().get(0);
            }
            // Pausing or resuming Glide follows the scroll flag at bind time, so requests resume
            // on the first bind made after scrolling stops.
            if (isScrolling) {
                Glide.with(mContext).pauseRequests();
            } else {
                Glide.with(mContext).resumeRequests();
            }
            // The else branch also loads the default drawable, so a recycled holder never keeps a
            // previous row's avatar.
            if (!TextUtils.isEmpty(imageUrl) && !isScrolling) {
                Glide.with(ContextUtils.getContext()).load(imageUrl).dontAnimate().apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.rng_ic_search_room_icon_default)
                        .fallback(R.drawable.rng_ic_search_room_icon_default)
                        .error(R.drawable.rng_ic_search_room_icon_default).transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), 8)))
                ).into(typeViewHolderAccompanyPlay.ivHeadIcon);
            } else {
                Glide.with(ContextUtils.getContext()).load(R.drawable.rng_ic_search_room_icon_default).apply(new RequestOptions()
                        .placeholder(R.drawable.rng_ic_search_room_icon_default)
                        .fallback(R.drawable.rng_ic_search_room_icon_default)
                        .error(R.drawable.rng_ic_search_room_icon_default).transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), 8)))
                ).into(typeViewHolderAccompanyPlay.ivHeadIcon);
            }
            String labelIcon = mDatas.get(position).getLabel();
            if (!TextUtils.isEmpty(labelIcon)) {
                RequestOptions options = new RequestOptions();
                Glide.with(ContextUtils.getContext()).load(labelIcon).apply(options).into(typeViewHolderAccompanyPlay.tvHeadIconLabel);
                typeViewHolderAccompanyPlay.tvHeadIconLabel.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderAccompanyPlay.tvHeadIconLabel.setVisibility(View.GONE);
            }
            // getUserInfo() is called without a null check, so every entity must carry user info.
            String nikeName = mDatas.get(position).getUserInfo().getNickname();
            if (TextUtils.isEmpty(mDatas.get(position).getUserInfo().getNickname())) {
                typeViewHolderAccompanyPlay.tvNikeName.setText("");
            } else {
                typeViewHolderAccompanyPlay.tvNikeName.setText(nikeName);
            }
            // An online value of 0 shows the online mark. Any other value hides it.
            if (mDatas.get(position).getOnLine() == 0) {
                typeViewHolderAccompanyPlay.ivOnline.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderAccompanyPlay.ivOnline.setVisibility(View.GONE);
            }
            String skillReward = mDatas.get(position).getSkillLabel();
            if (TextUtils.isEmpty(skillReward)) {
                typeViewHolderAccompanyPlay.tvSkillNameSkillLabel.setText("");
            } else {
                typeViewHolderAccompanyPlay.tvSkillNameSkillLabel.setText(skillReward);
            }
            String skillDesc = mDatas.get(position).getSkillDesc();
            if (TextUtils.isEmpty(skillDesc)) {
                typeViewHolderAccompanyPlay.tvSkillDesc.setText("");
            } else {
                typeViewHolderAccompanyPlay.tvSkillDesc.setText(skillDesc);
            }
            if (TextUtils.isEmpty(mDatas.get(position).getVoiceIntroduce())) {
                typeViewHolderAccompanyPlay.flayoutPlayVoice.setVisibility(View.GONE);
            } else {
                typeViewHolderAccompanyPlay.flayoutPlayVoice.setVisibility(View.VISIBLE);
            }
            // Only 0 and 1 set an icon. Any other value leaves whatever image the recycled holder
            // already had.
            switch (mDatas.get(position).getPlayControl()) {
                case 0:
                    typeViewHolderAccompanyPlay.ivAudioControl.setImageResource(R.mipmap.ic_bofang);
                    break;
                case 1:
                    typeViewHolderAccompanyPlay.ivAudioControl.setImageResource(R.mipmap.ic_zanting);
                    break;
            }
            // A full bind always shows the whole clip length. The counting remainder is shown only
            // by the payload bind.
            int mRemainderTime = mDatas.get(position).getVoiceduration();
            typeViewHolderAccompanyPlay.tvPlayAudioTime.setText(mRemainderTime + "s");
            // Price and unit are joined with no separator.
            typeViewHolderAccompanyPlay.tvPriceUnit.setText(mDatas.get(position).getPrice() + mDatas.get(position).getUnit());
            // Both listeners report the position passed to this bind and are replaced on each full
            // bind.
            typeViewHolderAccompanyPlay.llLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            typeViewHolderAccompanyPlay.flayoutPlayVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChildPlayClickListener != null) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        // The listener gets the entity object itself, so changes it makes to that
                        // entity are seen by this adapter.
                        onChildPlayClickListener.onPlayClickListener(mDatas.get(position), position);
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder instanceof TypeViewHolderAccompanyPlay) {
            TypeViewHolderAccompanyPlay viewHolderAccompanyPlay = (TypeViewHolderAccompanyPlay) holder;
            // An empty payload list comes from a plain change notice or a new row, so the whole
            // row is drawn.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // Only the first payload is read and cast to Bundle, the type
                // refreshPlayControlView sends.
                Bundle typeBundle = (Bundle) payloads.get(0);
                if (null != typeBundle) {
                    AccompanyPlayIndexEntity accompanyPlayIndexEntity = (AccompanyPlayIndexEntity) typeBundle.getSerializable("updatePlayStatus");
                    if (null != accompanyPlayIndexEntity) {
                        // Shows the remaining seconds written by the countdown, unlike the full
                        // bind, which shows the total duration.
                        viewHolderAccompanyPlay.tvPlayAudioTime.setText(Integer.toString(accompanyPlayIndexEntity.getRemainderTime()) + "s");
                        switch (accompanyPlayIndexEntity.getPlayControl()) {
                            case 0:
                                viewHolderAccompanyPlay.ivAudioControl.setImageResource(R.mipmap.ic_bofang);
                                break;
                            case 1:
                                viewHolderAccompanyPlay.ivAudioControl.setImageResource(R.mipmap.ic_zanting);
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Restores the playing row's remaining time to its full duration, marks it stopped so the
     * partial bind redraws it, and clears the index. It does nothing when no row is playing.
     */
    public void resetCurrentPlayPosition() {
        if (currtPlayPosition != -1) {
            AccompanyPlayIndexEntity accompanyPlayIndexEntity = mDatas.get(currtPlayPosition);
            accompanyPlayIndexEntity.setRemainderTime(accompanyPlayIndexEntity.getVoiceduration());
            refreshPlayControlView(currtPlayPosition, AccompanyPlayIndexEntity.STOP);
            currtPlayPosition=-1;
        }
    }

    /**
     * Stops any row already playing before pointing at the new one, so the adapter shows at most
     * one row as playing. The new row turns to playing only at the first tick, a second later.
     */
    public void setCurrentPlayPosition(int currentPosition) {
        if (currtPlayPosition != -1) {
            resetCurrentPlayPosition();
        }
        this.currtPlayPosition = currentPosition;
        startPost();
    }

    /**
     * The parameter shadows the field of the same name, and an index of -1 or past the list end is
     * ignored. The state is written into the entity, and the entity is sent under the
     * updatePlayStatus key as a payload. RecyclerView then calls the payload overload of
     * onBindViewHolder instead of redrawing the whole row.
     */
    private void refreshPlayControlView(int currtPlayPosition, int mPlayControlState) {
        if (currtPlayPosition == -1 || null == mDatas || currtPlayPosition >= mDatas.size()) {
            return;
        }
        AccompanyPlayIndexEntity accompanyPlayIndexEntity = mDatas.get(currtPlayPosition);
        accompanyPlayIndexEntity.setPlayControl(mPlayControlState);
        Bundle bundle = new Bundle();
        bundle.putSerializable("updatePlayStatus", accompanyPlayIndexEntity);
        notifyItemChanged(currtPlayPosition, bundle);
    }

    public int getCurrentPlayPosition() {
        return currtPlayPosition;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = TYPE_ACCOMPANY_PLAY_INT;
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Redraws every row through the full bind, so each time text goes back to the total duration.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChildPlayClickListener(OnChildPlayClickListener onChildPlayClickListener) {
        this.onChildPlayClickListener = onChildPlayClickListener;
    }


    /**
     * 陪玩的数据类型
     */
    public class TypeViewHolderAccompanyPlay extends RecyclerView.ViewHolder {
        /**
         * Row container. Its click goes to OnItemClickListener.
         */
        LinearLayout llLinearLayout;
        ImageView ivHeadIcon;
        /**
         * Image view for the label icon loaded from getLabel().
         */
        ImageView tvHeadIconLabel;
        TextView tvNikeName;
        ImageView ivOnline;
        TextView tvSkillNameSkillLabel;
        TextView tvSkillDesc;
        TextView tvPriceUnit;
        /**
         * Voice button area. It is hidden when the entry has no voice introduction, and its click
         * goes to OnChildPlayClickListener.
         */
        FrameLayout flayoutPlayVoice;
        TextView tvPlayAudioTime;
        ImageView ivAudioControl;

        /**
         * Looks up every child view once, so binds can set them without further searches.
         */
        public TypeViewHolderAccompanyPlay(View itemView) {
            super(itemView);
            llLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_line_item_accompany_list_item);
            ivHeadIcon = (ImageView) itemView.findViewById(R.id.iv_item_accompany_play_headicon);
            tvHeadIconLabel = (ImageView) itemView.findViewById(R.id.tv_label_item_accompany_play_headicon);
            tvNikeName = (TextView) itemView.findViewById(R.id.iv_item_accompany_play_nikename);
            ivOnline = (ImageView) itemView.findViewById(R.id.iv_item_accompany_play_headicon_on_line_icon);
            tvSkillNameSkillLabel = (TextView) itemView.findViewById(R.id.tv_item_accompany_play_skillname_skilllabel);
            tvSkillDesc = (TextView) itemView.findViewById(R.id.tv_item_accompany_play_skills_desc);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tv_item_accompany_play_price_unit);
            flayoutPlayVoice = (FrameLayout) itemView.findViewById(R.id.fl_item_accompany_play_voice);
            tvPlayAudioTime = (TextView) itemView.findViewById(R.id.tv_item_accompany_play_time);
            ivAudioControl = (ImageView) itemView.findViewById(R.id.iv_audio_control);

        }
    }


    /**
     * Receives row clicks that pass the shared one-second throttle.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives voice-button clicks with the row's entity and position, after the shared throttle.
     */
    public interface OnChildPlayClickListener {
        void onPlayClickListener(AccompanyPlayIndexEntity accompanyPlayIndexEntity, int position);
    }
}
