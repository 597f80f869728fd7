/*
 * Shows a chat room's online users in a RecyclerView, one row per `OnlineUserEntity`. Each row has
 * a nickname, a level badge, a sex/age tag, a role icon, a remark and an avatar that loads
 * asynchronously. Rows are recycled, so binding sets every visibility and background again. The
 * holder also remembers which entity it shows, so late avatar results for a reused row are
 * dropped. Tapping a row first posts an event to close the room detail dialog, then opens a user
 * card built from that row's entity.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.OnlineUserEntity;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomUserListItemAdapter extends RecyclerView.Adapter<ChatRoomUserListItemAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<OnlineUserEntity> mList;
    private Context mContext;
    private RoomInfoEntity mRoomInfoEntity;
    /**
     * Avatar placeholder passed to the loader, and also the image set when loading fails.
     */
    private int mErrorResId;
    private int mSexResBoy;
    private int mSexResGirl;
    /**
     * Role badge drawables chosen by `setRoleTxt`: 3 uses this one, 2 uses `mRoleFangzhu`, 1 uses
     * `mRoleZhuchi`.
     */
    private int mRoleFangguan;
    private int mRoleFangzhu;
    private int mRoleZhuchi;
    private String mRoleZhuchiStr;
    private String mRoleFangguanStr;
    private String mRoleFangzhuStr;
    private String mRoleCommonStr;
    //性别背景及年龄文字颜色
    private int mSexGirlResId;
    /**
     * Holds color resource ids, not colors; they are resolved through `ContextCompat` on each
     * bind.
     */
    private int mGirlTxtColorId;

    private int mSexBoyResId;
    private int mBoyTxtColorId;

    /**
     * The list is kept by reference, so the caller changes that same list and then calls
     * `refreshList` to redraw.
     */
    public ChatRoomUserListItemAdapter(Context context, RoomInfoEntity roomInfoEntity, List<OnlineUserEntity> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = data;

        mRoomInfoEntity = roomInfoEntity;

        mErrorResId = R.drawable.chatroom_gift_topbar_error;
        mSexResBoy = R.drawable.rng_ic_usercard_boy;
        mSexResGirl = R.drawable.usercard_girl;
        mRoleFangguan = R.drawable.role_fangguan;
        mRoleFangzhu = R.drawable.role_fangzhu;
        mRoleZhuchi = R.drawable.role_host;

        mRoleZhuchiStr = mContext.getString(R.string.chatroom_user_role_zhuchi_str);
        mRoleFangguanStr = mContext.getString(R.string.chatroom_user_role_fangguan_str);
        mRoleFangzhuStr = mContext.getString(R.string.chatroom_user_role_fangzhu_str);
        mRoleCommonStr = mContext.getString(R.string.chatroom_user_role_common_str);

        mSexGirlResId = R.drawable.shape_bg_ffe5e1_seven_corner;
        mGirlTxtColorId = R.color.cr_user_age_color;

        mSexBoyResId = R.drawable.shape_bg_e4ebff_seven_corner;
        mBoyTxtColorId = R.color.cr_user_boy_age_color;
    }

    public void refreshList() {
        // Rebinds every visible row, because no finer change notifications are made here.
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row itself.
        View view = mLayoutInflater.inflate(R.layout.chatroom_online_user_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OnlineUserEntity userEntity = mList.get(position);
        // Remembers the entity so the avatar callbacks and the click handler act on this row's
        // current user.
        holder.userEntity = userEntity;

        holder.userTitleTv.setText(userEntity.getNickname());

        // An empty, null or "0" level hides the badge; any other value is handed to `LevelUtils`
        // to draw it.
        if (TextUtils.isEmpty(userEntity.getLevel()) || "0".equals(userEntity.getLevel())) {
            holder.userLevelIconRl.setVisibility(View.GONE);
        } else {
            holder.userLevelIconRl.setVisibility(View.VISIBLE);

            LevelUtils.setLevelIcon(mContext, userEntity.getLevel(), holder.userLevelNumTv, holder.userLevelIconRl, null);

        }
        // Age 0 shows only the sex icon. Example: sex 1 with age 0 gives `mOnlySexRl` the pink
        // background and `mOnlySexIv` the girl icon. A sex of 2 hides that container.
        if (userEntity.getAge() == 0) {

            holder.mSexAgeLl.setVisibility(View.GONE);
            holder.mOnlySexRl.setVisibility(View.VISIBLE);

            if(userEntity.getSex() == 0) {
                //男
                holder.mOnlySexRl.setBackgroundResource(mSexBoyResId);
            }else if (userEntity.getSex() == 1){
                //女
                holder.mOnlySexRl.setBackgroundResource(mSexGirlResId);
            }else {
                //不显示性别及年龄
                holder.mOnlySexRl.setVisibility(View.GONE);
            }

            // For a sex other than 0 or 1, `setSexBg` leaves the icon untouched, but its container
            // is already hidden.
            setSexBg(userEntity.getSex(), holder.mOnlySexIv);

        } else {

            // Non-zero age shows the combined tag. Example: sex 0 with age 23 gives a blue
            // background, the boy text color and the text "23".
            holder.mOnlySexRl.setVisibility(View.GONE);
            holder.mSexAgeLl.setVisibility(View.VISIBLE);

            if(userEntity.getSex() == 0) {
                //男
                holder.userAgeTv.setTextColor(ContextCompat.getColor(mContext, mBoyTxtColorId));
                holder.mSexAgeLl.setBackgroundResource(mSexBoyResId);

            }else if (userEntity.getSex() == 1){
                //女
                holder.userAgeTv.setTextColor(ContextCompat.getColor(mContext, mGirlTxtColorId));
                holder.mSexAgeLl.setBackgroundResource(mSexGirlResId);
            }else {
                //不显示性别及年龄
                holder.mSexAgeLl.setVisibility(View.GONE);
            }

            // The age text is set even when the container was just hidden for an unknown sex.
            holder.userAgeTv.setText(String.valueOf(userEntity.getAge()));

            setSexBg(userEntity.getSex(), holder.userSexIv);

        }
        int role = userEntity.getRole();

        //当前主持人以主持身份显示
        if (("" + userEntity.getUserId()).equals(Constants.currentHostUserId) && (role == 2 || role == 3)) {
            role = 1;
        }
        setRoleTxt(role, holder.userRoleTv, holder.userRoleIv);
        // `setRoleTxt` does not write to the text view, so it shows the user's remark, not a role
        // name.
        holder.userRoleTv.setText(userEntity.getRemark());

        MusicUtils.loadBitmap(mContext,
                userEntity.getHeadImageIcon(),
                mErrorResId, new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The row may have been rebound to another user before the load finished.
                        // The check compares entity identity, and a mismatch discards the image so
                        // it cannot appear on the wrong user.
                        if (holder.userEntity != userEntity) {
                            return;
                        }
                        holder.userIconIv.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (holder.userEntity != userEntity) {
                            return;
                        }
                        holder.userIconIv.setBackgroundResource(mErrorResId);
                    }

                });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Only 0 (boy) and 1 (girl) change the icon; any other value leaves the existing background as
     * is.
     */
    private void setSexBg(int sex, ImageView bgImageView) {
        if (sex == 0) {
            bgImageView.setBackgroundResource(mSexResBoy);
        } else if (sex == 1) {
            bgImageView.setBackgroundResource(mSexResGirl);
        }
    }

    private void setRoleTxt(int role, TextView roleTextView, ImageView bgImageView) {
        // Made visible first because a recycled row may have hidden it for a previous user with an
        // unknown role.
        bgImageView.setVisibility(android.view.View.VISIBLE);
        switch (role) {
            case 1:
                bgImageView.setBackgroundResource(mRoleZhuchi);
                break;
            case 2:
                bgImageView.setBackgroundResource(mRoleFangzhu);
                break;
            case 3:
                bgImageView.setBackgroundResource(mRoleFangguan);
                break;
            default:
                bgImageView.setVisibility(android.view.View.GONE);
                break;
        }
    }

    /**
     * Binds its view fields on construction and makes the whole row clickable, sending clicks to
     * the adapter with the last bound entity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.chatroom_online_user_list_icon_iv)
        ImageView userIconIv;
        @BindView(R.id.chatroom_online_user_list_title_tv)
        TextView userTitleTv;
        @BindView(R.id.chatroom_online_user_list_sex_iv)
        ImageView userSexIv;
        @BindView(R.id.chatroom_online_user_list_level_icon_rl)
        RelativeLayout userLevelIconRl;
        @BindView(R.id.chatroom_online_user_list_age_tv)
        TextView userAgeTv;
        @BindView(R.id.chatroom_online_user_list_identity_iv)
        ImageView userRoleIv;
        @BindView(R.id.chatroom_online_user_list_level_num_tv)
        TextView userLevelNumTv;
        @BindView(R.id.chatroom_online_user_list_identity_tv)
        TextView userRoleTv;

        @BindView(R.id.chatroom_online_user_list_sex_age_ll)
        LinearLayout mSexAgeLl;

        @BindView(R.id.chatroom_online_user_list_only_sex_rl)
        RelativeLayout mOnlySexRl;

        @BindView(R.id.chatroom_online_user_list_only_sex_iv)
        ImageView mOnlySexIv;

        OnlineUserEntity userEntity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            doClickEvent(userEntity);
        }
    }

    public void doClickEvent(OnlineUserEntity onlineUserEntity) {
        if (mRoomInfoEntity == null) {
            return;
        }
        UserInfoEntity mUserTableEntity = new UserInfoEntity();
        mUserTableEntity.setUserId(String.valueOf(onlineUserEntity.getUserId()));
        mUserTableEntity.setNickname(onlineUserEntity.getNickname());
        String level = onlineUserEntity.getLevel();
        // A null or empty level becomes 0; a non-numeric level string throws
        // `NumberFormatException` here.
        mUserTableEntity.setLevel(TextUtils.isEmpty(level) ? 0 : Integer.valueOf(level));
        mUserTableEntity.setHeadImageIcon(onlineUserEntity.getHeadImageIcon());
        mUserTableEntity.setFansLevel(onlineUserEntity.getFanslevel());
        mUserTableEntity.setRole(onlineUserEntity.getRole());
        mUserTableEntity.setAge(onlineUserEntity.getAge());
        mUserTableEntity.setSex(onlineUserEntity.getSex());
        mUserTableEntity.setUserType(onlineUserEntity.getUserType());
        //关闭聊天室详情弹窗
        EventBus.getDefault().post(new EventMessageEntity(), "close_chat_room_detail_dialog_tag");
        UserCardDialog mMyPopupWindowDialog = new UserCardDialog(mContext, mRoomInfoEntity, mUserTableEntity);
        mMyPopupWindowDialog.show();
    }

}
