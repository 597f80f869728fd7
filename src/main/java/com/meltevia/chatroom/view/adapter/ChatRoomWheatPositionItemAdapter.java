/*
 * Supplies one row per seat to an AdapterView, drawing either an occupant card or an open or
 * locked placeholder from each WheatPositionEntity. getView reuses rows through a ViewHolder kept
 * in the row's tag, then picks a branch by whether the entry has a user with a non-empty nickname.
 * The occupied branch loads the avatar through Glide with the shared circular-crop options and
 * sets the love value, mute icons, crown, name colors and speaking wave. The placeholder branch
 * sets the icon and title from the lock flag. Position 7 gets special colors and labels in both
 * branches, and the crown reads the shared static Constants.currentMaxLovePosition.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.widget.CommWaveView;
import com.meltevia.chatroom.widget.RippleImageView;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class ChatRoomWheatPositionItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as the caller's list object, not a copy; every count and row lookup reads it directly.
     */
    private List<WheatPositionEntity> mList;

    public ChatRoomWheatPositionItemAdapter(Context context, List<WheatPositionEntity> mList) {
        this.mContext = context;
        this.mList = mList;
        // Built once and applied to every avatar load: a center crop, then a circular transform.
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
    }

    RequestOptions options;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        
        // Row recycling: a fresh row is inflated and bound only when no view is offered; otherwise
        // the holder stored in the tag is reused. Every field set below must therefore be reset
        // for each state, or it keeps the previous seat's value.
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the root element's
            // layout_ attributes.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_wheat_position_item, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        WheatPositionEntity entity = mList.get(position);
        //非锁定
        if (null != entity.getUser() && !TextUtils.isEmpty(entity.getUser().getNickname())) {
            viewHolder.chatRoomWheatPositionLockInfoRl.setVisibility(View.GONE);
            viewHolder.chatRoomWheatPositionUseInfoRl.setVisibility(View.VISIBLE);
            // Both mute icons are reset to INVISIBLE here because the branches below only ever
            // switch one of them to VISIBLE.
            viewHolder.chatRoomWheatPositionUnSpeeckIv.setVisibility(View.INVISIBLE);
            viewHolder.chatRoomWheatPositionUnSpeeck2Iv.setVisibility(View.INVISIBLE);

            UserInfoEntity userInfoEntity = entity.getUser();
            // Users at level 50 and above may show an animated avatar, tried in order: the GIF
            // URL, then the static icon, then the default drawable. Below level 50 only the static
            // icon is tried.
            if (userInfoEntity.getLevel() >= 50){ //50级
                // The GIF request caches the decoded resource on disk. Its placeholder, fallback
                // and error images are all the default head icon.
                if (!TextUtils.isEmpty(userInfoEntity.getHeadImageGif())) {
                    //gif头像
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asGif().load(userInfoEntity.getHeadImageGif())
                            .placeholder(R.drawable.rng_ic_perso_normal_head_icon)).fallback(R.drawable.rng_ic_perso_normal_head_icon))
                            .error(R.drawable.rng_ic_perso_normal_head_icon))
                            .apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.chatRoomWheatPositionHeadRv.getPicIv());
                }else if (!TextUtils.isEmpty(userInfoEntity.getHeadImageIcon())){
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(userInfoEntity.getHeadImageIcon())
                            .placeholder(R.drawable.rng_ic_perso_normal_head_icon)).fallback(R.drawable.rng_ic_perso_normal_head_icon))
                            .error(R.drawable.rng_ic_perso_normal_head_icon))
                            .apply(options)
                            .into(viewHolder.chatRoomWheatPositionHeadRv.getPicIv());
                } else {
                    // Clearing first cancels any request still running for this recycled
                    // ImageView, so a late result from an earlier seat cannot overwrite the
                    // default icon.
                    Glide.with(mContext).clear(viewHolder.chatRoomWheatPositionHeadRv.getPicIv());
                    viewHolder.chatRoomWheatPositionHeadRv.getPicIv().setImageResource(R.drawable.rng_ic_perso_normal_head_icon);
                }
            }else {
                if (!TextUtils.isEmpty(userInfoEntity.getHeadImageIcon())) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(userInfoEntity.getHeadImageIcon())
                            .placeholder(R.drawable.rng_ic_perso_normal_head_icon)).fallback(R.drawable.rng_ic_perso_normal_head_icon))
                            .error(R.drawable.rng_ic_perso_normal_head_icon))
                            .apply(options)
                            .into(viewHolder.chatRoomWheatPositionHeadRv.getPicIv());
                } else {
                    Glide.with(mContext).clear(viewHolder.chatRoomWheatPositionHeadRv.getPicIv());
                    viewHolder.chatRoomWheatPositionHeadRv.getPicIv().setImageResource(R.drawable.rng_ic_perso_normal_head_icon);
                }
            }

            viewHolder.headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(userInfoEntity.getPropList()));

            // Read without a null check in this branch, so an occupied seat needs a non-null
            // status.
            WheatPositionEntity.WheatPositoinStatuEntity statuEntity = entity.getStatus();
            // The userInfoEntity null tests always pass here, since it was already dereferenced.
            // The real switch is loveDepthOpen. A value of 1 shows the love total and uses the
            // first mute icon, and 0 hides the total and uses the second. Any other value falls to
            // the last branch, which behaves like 0.
            if (null != userInfoEntity &&  1 == userInfoEntity.getLoveDepthOpen()){ //开启情深值功能
                int loveValueTotal = userInfoEntity.getLoveValueTotal();
                String loveValueString = RngStringUtils.loveValueToTenThousand(loveValueTotal);
                viewHolder.chatRoomWheatPositionUseLoveValueTotalTv.setText(loveValueString);
                viewHolder.chatRoomWheatPositionLoveLl.setVisibility(View.VISIBLE);

                // The seat counts as muted when the local audio flag is 0 or the remote flag is 1.
                // Otherwise the icon still shows if the user has an in-room status and either
                // speech-time check returns non-zero. With no in-room status, the icon stays
                // INVISIBLE.
                if (0 == statuEntity.getMuteLocalAudio() || 1 == statuEntity.getMuteRemoteAudio()) {
                    viewHolder.chatRoomWheatPositionUnSpeeckIv.setVisibility(View.VISIBLE);
                } else {
                    if (null != entity.getUser().getUserStatusInRoom()) {
                        UserRoomStatusEntity userRoomStatusEntity = entity.getUser().getUserStatusInRoom();
                        if (0 != ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userRoomStatusEntity)
                                || 0 != ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userRoomStatusEntity)) {
                            viewHolder.chatRoomWheatPositionUnSpeeckIv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // currentMaxLovePosition is 1-based, and 0 or less means no crown. For example, a
                // value of 3 marks position 2, and the crown appears there only if that user's
                // total is at least 1000.
                if (Constants.currentMaxLovePosition > 0 && (Constants.currentMaxLovePosition-1) == position && loveValueTotal >= 1000){
                    viewHolder.chatRoomWheatPositionCrownIv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.chatRoomWheatPositionCrownIv.setVisibility(View.GONE);
                }
            } else if (null != userInfoEntity && userInfoEntity.getLoveDepthOpen() == 0) {
                viewHolder.chatRoomWheatPositionLoveLl.setVisibility(View.GONE);

                if (0 == statuEntity.getMuteLocalAudio() || 1 == statuEntity.getMuteRemoteAudio()) {
                    viewHolder.chatRoomWheatPositionUnSpeeck2Iv.setVisibility(View.VISIBLE);
                } else {
                    if (null != entity.getUser().getUserStatusInRoom()) {
                        UserRoomStatusEntity userRoomStatusEntity = entity.getUser().getUserStatusInRoom();
                        if (0 != ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userRoomStatusEntity)
                                || 0 != ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userRoomStatusEntity)) {
                            viewHolder.chatRoomWheatPositionUnSpeeck2Iv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                viewHolder.chatRoomWheatPositionCrownIv.setVisibility(View.GONE);

            } else {
                viewHolder.chatRoomWheatPositionLoveLl.setVisibility(View.GONE);

                if (0 == statuEntity.getMuteLocalAudio() || 1 == statuEntity.getMuteRemoteAudio()) {
                    viewHolder.chatRoomWheatPositionUnSpeeck2Iv.setVisibility(View.VISIBLE);
                } else {
                    if (null != entity.getUser().getUserStatusInRoom()) {
                        UserRoomStatusEntity userRoomStatusEntity = entity.getUser().getUserStatusInRoom();
                        if (0 != ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userRoomStatusEntity)
                                || 0 != ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userRoomStatusEntity)) {
                            viewHolder.chatRoomWheatPositionUnSpeeck2Iv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                viewHolder.chatRoomWheatPositionCrownIv.setVisibility(View.GONE);

            }

            // Always true here, because the occupied test already required a non-empty nickname.
            if (!TextUtils.isEmpty(userInfoEntity.getNickname())) {
                viewHolder.chatRoomWheatPositionUserNameTv.setText(userInfoEntity.getNickname());
            }

            // Position 7, the eighth seat, uses fixed boss colors regardless of sex.
            if (7 == position) {
                viewHolder.chatRoomWheatPositionUserNameTv.setTextColor(mContext.getResources().getColor(R.color.cr_boss_wheat_txt_color));
                viewHolder.chatRoomWheatPositionUserIndexTv.setTextColor(mContext.getResources().getColor(R.color.sixty_ffffff_color));
            } else {
                // Sex values 0, 1 and 2 each set both the name and index colors; any other value
                // leaves the colors the recycled row last had.
                int sex = userInfoEntity.getSex();
                if (sex == 0) { //男
                    viewHolder.chatRoomWheatPositionUserNameTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_man_color));
                    viewHolder.chatRoomWheatPositionUserIndexTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_man_color));
                } else if (sex == 1) { //女
                    viewHolder.chatRoomWheatPositionUserNameTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_woman_color));
                    viewHolder.chatRoomWheatPositionUserIndexTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_woman_color));
                } else if (sex == 2) { //其他
                    viewHolder.chatRoomWheatPositionUserNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.chatRoomWheatPositionUserIndexTv.setTextColor(mContext.getResources().getColor(R.color.sixty_ffffff_color));
                }
            }

            // The wave uses the same mute test as the icons. An unmuted seat animates only while
            // its volume is 60 or more: a volume of 75 starts the wave and 40 stops it. The
            // isRunning check keeps each refresh from restarting an animation already in progress.
            if (0 == statuEntity.getMuteLocalAudio() || 1 == statuEntity.getMuteRemoteAudio()) {
                viewHolder.chatRoomWheatPositionHeadCWV.stop();
            } else {
                if (entity.getVolume() >= 60) {
                    if (!viewHolder.chatRoomWheatPositionHeadCWV.isRunning()) {
                        viewHolder.chatRoomWheatPositionHeadCWV.start();
                    }
                } else {
                    viewHolder.chatRoomWheatPositionHeadCWV.stop();
                }
            }

            // Seat numbers are 1-based, so position 0 shows "1".
            viewHolder.chatRoomWheatPositionUserIndexTv.setText(position + 1 + "");

        } else { //锁定,没人
            // With a null status nothing in the row is updated, so a recycled row keeps whatever
            // the previous seat drew.
            if (null != entity.getStatus()) { //判断锁定没有
                viewHolder.chatRoomWheatPositionLockInfoRl.setVisibility(View.VISIBLE);
                viewHolder.chatRoomWheatPositionUseInfoRl.setVisibility(View.GONE);
                viewHolder.chatRoomWheatPositionCrownIv.setVisibility(View.GONE);
                // The crown, frame and wave are cleared so nothing from an occupant's card lingers
                // in the placeholder.
                viewHolder.headFrameView.setVisibility(View.GONE);
                viewHolder.chatRoomWheatPositionHeadCWV.stop();

                WheatPositionEntity.WheatPositoinStatuEntity statuEntity = entity.getStatus();

                viewHolder.chatRoomWheatPositionUserNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.chatRoomWheatPositionLockIndexTv.setTextColor(mContext.getResources().getColor(R.color.sixty_ffffff_color));
                viewHolder.chatRoomWheatPositionLockIndexTv.setText(position + 1 + "");

                //lockBroadcasterSeat : 是否锁定麦位(0:否 1:是)
                if (statuEntity.getLockBroadcasterSeat() == 0) {
                    if (7 == position) {
                        viewHolder.chatRoomWheatPositionLockIv.setImageResource(R.color.transparent);
                        viewHolder.chatRoomWheatPositionItemLockRl.setBackground(mContext.getResources().getDrawable(R.drawable.chatroom_boss_open));
                        viewHolder.chatRoomWheatPositionLockTitleTv.setText("老板位");
                        viewHolder.chatRoomWheatPositionLockTitleTv.setTextColor(mContext.getResources().getColor(R.color.cr_boss_wheat_txt_color));
                    } else {
                        viewHolder.chatRoomWheatPositionLockIv.setImageResource(R.drawable.chatroom_sofa);
                        viewHolder.chatRoomWheatPositionLockTitleTv.setText("虚位以待");
                    }
                } else if (statuEntity.getLockBroadcasterSeat() == 1) {
                    if (7 == position) {
                        viewHolder.chatRoomWheatPositionLockIv.setImageResource(R.color.transparent);
                        viewHolder.chatRoomWheatPositionItemLockRl.setBackground(mContext.getResources().getDrawable(R.drawable.chatroom_boos_lock));
                        viewHolder.chatRoomWheatPositionLockTitleTv.setText("老板位");
                        viewHolder.chatRoomWheatPositionLockTitleTv.setTextColor(mContext.getResources().getColor(R.color.cr_boss_wheat_txt_color));
                    } else {
                        viewHolder.chatRoomWheatPositionLockIv.setImageResource(R.drawable.chatroom_lock);
                        viewHolder.chatRoomWheatPositionLockTitleTv.setText("麦位锁定");
                    }
                }
            }
        }

        return convertView;
    }


    /**
     * Holds the row's views so getView does not search the view tree on each call. The fields are
     * package-private because ButterKnife's binder assigns them directly.
     */
    class ViewHolder{
        // ---------------------------用户信息------------------------------
        @BindView(R.id.chatroom_wheat_position_item_user_head_rv)
        RippleImageView chatRoomWheatPositionHeadRv;
        @BindView(R.id.chatroom_wheat_position_item_user_love_value_total_tv)
        TextView chatRoomWheatPositionUseLoveValueTotalTv;
        @BindView(R.id.chatroom_wheat_position_item_user_name_tv)
        TextView chatRoomWheatPositionUserNameTv;
        @BindView(R.id.chatroom_wheat_position_item_user_info_rl)
        RelativeLayout chatRoomWheatPositionUseInfoRl;


        // ---------------------------麦位信息------------------------------
        @BindView(R.id.chatroom_wheat_position_item_lock_info_rl)
        RelativeLayout chatRoomWheatPositionLockInfoRl;
        @BindView(R.id.chatroom_wheat_position_item_lock_rl)
        RelativeLayout chatRoomWheatPositionItemLockRl;
        @BindView(R.id.chatroom_wheat_position_item_lock_iv)
        ImageView chatRoomWheatPositionLockIv;
        @BindView(R.id.chatroom_wheat_position_item_lock_title_tv)
        TextView chatRoomWheatPositionLockTitleTv;
        /**
         * There are two mute icons: the first is used when the love value is shown, the second
         * otherwise.
         */
        @BindView(R.id.chatroom_wheat_position_item_unspeeck_iv)
        ImageView chatRoomWheatPositionUnSpeeckIv;
        @BindView(R.id.chatroom_wheat_position_item_unspeeck2_iv)
        ImageView chatRoomWheatPositionUnSpeeck2Iv;

        /**
         * getView starts and stops this according to the mute flags and volume.
         */
        @BindView(R.id.chatroom_wheat_position_item_head_cwv)
        CommWaveView chatRoomWheatPositionHeadCWV;
        @BindView(R.id.chatroom_wheat_position_item_user_hfv)
        HeadFrameView headFrameView;


        // ---------------------------皇冠信息------------------------------
        @BindView(R.id.chatroom_wheat_position_item_user_crown_iv)
        ImageView chatRoomWheatPositionCrownIv;

         // ---------------------------序号------------------------------
        @BindView(R.id.chatroom_wheat_position_item_user_index_tv)
        TextView chatRoomWheatPositionUserIndexTv;
        /**
         * Separate index labels serve the occupied card and the placeholder; each branch sets its
         * own label to position + 1.
         */
        @BindView(R.id.chatroom_wheat_position_item_lock_index_tv)
        TextView chatRoomWheatPositionLockIndexTv;
        @BindView(R.id.chatroom_wheat_position_item_love_ll)
        LinearLayout chatRoomWheatPositionLoveLl;      

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
