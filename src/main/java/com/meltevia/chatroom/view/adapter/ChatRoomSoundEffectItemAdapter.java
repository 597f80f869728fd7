package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SoundEffectEntity;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Rows of sound effects played through the engine's audio effect manager. The last row is an edit
 * entry with a fixed icon, no gif and no playback.
 */
public class ChatRoomSoundEffectItemAdapter extends RecyclerView.Adapter<ChatRoomSoundEffectItemAdapter.ViewHolder> {
    private List<SoundEffectEntity> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private int mDefaultResId;
    private RtcEngine mRtcEngine;
    private IAudioEffectManager mAudioEffectManager;

    /**
     * lastViewHolder is the row stopped when another row is clicked. currentViewHolder is the row
     * the finish callback resets.
     */
    private ViewHolder lastViewHolder;
    private SoundEffectEntity lastEntity;
    private ViewHolder currentViewHolder;

    private int mLastItemIconId;

    private int mTxtSelectedColor;
    private int mTxtDefaultColor;

    private IRtcEngineEventHandler mRtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);

            MusicLogUtils.i("onAudioEffectFinished:**** "+soundId);

            // Resets the current row whatever soundId finished. The engine tells every adapter
            // whose list is shown; one whose list nobody tapped has no current row.
            changeState(soundId);
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ChatRoomSoundEffectItemAdapter(Context context, List<SoundEffectEntity> list, RtcEngine rtcEngine) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mRtcEngine = rtcEngine;
        // Registered while its list is shown in a window. The constructor needs a non-null
        // engine.
        mAudioEffectManager = mRtcEngine.getAudioEffectManager();
        mLastItemIconId = R.drawable.chatroom_sound_edit_icon;
        mDefaultResId = R.drawable.shape_bg_ffdc21_five_circle;
        mTxtSelectedColor = context.getResources().getColor(R.color.rng_black);
        mTxtDefaultColor = context.getResources().getColor(R.color.rng_protocol_normal_text_color);
    }

    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            mRtcEngine.addHandler(mRtcEngineEventHandler);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mRtcEngine.removeHandler(mRtcEngineEventHandler);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.isAttachedToWindow()) {
            mRtcEngine.addHandler(mRtcEngineEventHandler);
        }
        recyclerView.addOnAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mAttachListener);
        mRtcEngine.removeHandler(mRtcEngineEventHandler);
    }

    private void changeTxtColor(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(mTxtSelectedColor);
        } else {
            textView.setTextColor(mTxtDefaultColor);
        }
    }

    /**
     * Stops and deselects the previous row when it differs from the clicked one, then highlights
     * the clicked row. For the last row only the text is highlighted.
     */
    public void doClickEvent(ViewHolder viewHolder, int position) {
        if (lastEntity != null && lastEntity.getSeUrl() != viewHolder.entity.getSeUrl()) {
            lastEntity.isSelected = false;
            lastEntity.isPlaying = false;
            if (lastViewHolder != null && lastViewHolder.entity == lastEntity) {
                changeTxtColor(lastViewHolder.soundEffectTitleTv, false);
                stopGif(lastViewHolder.soundEffectGifIv);
            }
            stopEffect(lastEntity.getSeId());
        }

        currentViewHolder = viewHolder;
        changeTxtColor(currentViewHolder.soundEffectTitleTv, true);
        // The last position is the edit entry, so nothing is played for it.
        if (position != getItemCount() - 1) {
            currentViewHolder.soundEffectGifIv.setVisibility(View.VISIBLE);
            startGif(currentViewHolder.soundEffectGifIv);
            playEffect(currentViewHolder.entity.getSeId(), currentViewHolder.entity.getSeUrl());
        } else {
            currentViewHolder.soundEffectGifIv.setVisibility(View.INVISIBLE);
        }

        // Remembered so that the next click on another row can stop this effect.
        lastViewHolder = viewHolder;
        lastEntity = viewHolder.entity;
    }

    /**
     * Plays once with no loops, at volume 80, and is also heard remotely. Any engine exception is
     * only logged, so a bad path does not end the click handling.
     */
    public void playEffect(int soundId, String filePath) {
        try {
            // Start playing the sound effect
            mAudioEffectManager.playEffect(soundId, // Sound effect ID
                    filePath, // The absolute path or URL (including the filename extensions) of the sound file for playing the sound effect
                    0, // The number of loops for the sound effect
                    1.0, // Pitch of the sound effect. The value range is [0.5,2.0]. The default value is 1.0 (no change to the pitch). The lower the value, the lower the pitch.
                    0.0, // Spatial position of the sound effect. The value range is [-1.0,1.0]: -1.0 plays only on the left speaker, 1.0 only on the right, 0.0 in the center.
                    80, // The volume of the sound effect. The value range is [0,100]. The default value is 100 (the unaltered original volume). The smaller the value, the lower the volume.
                    true); // Whether to publish the sound effect to the remote. true: Publish the sound effect to the remote, that is, both the publisher and subscriber hear the sound effect; false: (Default) Do not publish the sound effect to the remote, that is, only the publisher can hear the sound effect.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopEffect(int soundId) {
        mAudioEffectManager.stopEffect(soundId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_sound_effect_list_item, parent, false);
        // The listener is copied into each holder when it is created, so setOnItemClickListener
        // must be called before the first layout.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SoundEffectEntity entity = mList.get(position);
        holder.entity = entity;
        holder.soundEffectTitleTv.setText(entity.getName());
        changeTxtColor(holder.soundEffectTitleTv, entity.isSelected);

        // A playing entity bound to a new holder moves both pointers to it. The finish callback
        // and the next click then act on the visible row.
        if (entity.isPlaying) {
            currentViewHolder = holder;
            lastViewHolder = holder;
            holder.soundEffectGifIv.setVisibility(View.VISIBLE);
        } else {
            holder.soundEffectGifIv.setVisibility(View.INVISIBLE);
        }

        // The edit entry uses a fixed icon instead of loading getSeIcon.
        if (position == getItemCount() - 1) {
            holder.soundEffectIconIv.setBackgroundResource(mLastItemIconId);
        } else {
            MusicUtils.loadBitmap(mContext, entity.getSeIcon(), mDefaultResId, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (holder.entity != entity) {
                        return;
                    }
                    holder.soundEffectIconIv.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On failure the default shape is used, the same resource that was passed as
                    // the placeholder.
                    if (holder.entity != entity) {
                        return;
                    }
                    holder.soundEffectIconIv.setBackgroundResource(mDefaultResId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    private void changeState(int soundId) {
        if (currentViewHolder == null) {
            return;
        }
        currentViewHolder.entity.isPlaying = false;
        stopGif(currentViewHolder.soundEffectGifIv);
    }

    private void startGif(GifImageView gifImageView) {
        try {
            // A new drawable is made on each start. Loop count 0 repeats it without end. If
            // decoding fails, the view is hidden instead.
            GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.drawable.chatroom_soundeffect_gif);
            gifFromResource.setLoopCount(0);
            gifImageView.setBackground(gifFromResource);
            gifImageView.setVisibility(View.VISIBLE);
            gifFromResource.start();
        } catch (IOException e) {
            e.printStackTrace();
            gifImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void stopGif(GifImageView gifImageView) {
        // Assumes the background was set by startGif. With no background the view is only hidden.
        GifDrawable gifFromResource = (GifDrawable) gifImageView.getBackground();
        if (gifFromResource != null) {
            gifFromResource.stop();
        }
        gifImageView.setVisibility(View.INVISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R2.id.chatroom_sound_effect_list_item_icon_iv)
        ImageView soundEffectIconIv;
        @BindView(R2.id.chatroom_sound_effect_list_item_title_tv)
        TextView soundEffectTitleTv;
        @BindView(R2.id.chatroom_sound_effect_list_item_gif_iv)
        GifImageView soundEffectGifIv;

        public SoundEffectEntity entity;

        private OnItemClickListener clickListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Marks the entity before notifying the listener, so doClickEvent and any later bind
            // see the new state.
            entity.isSelected = true;
            entity.isPlaying = true;
            clickListener.onItemClick(v, getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
