/*
 * Shows a room's details: title, optional category, displayed id, announcement and a rounded cover
 * image. newInstance puts the RoomInfoEntity and tab type into the arguments and assigns the
 * inherited mContext, which initData later uses for strings and image loading. initData fills the
 * bound views from the entity, and the displayed id prefers the name of an in-use prop of type 0
 * over the room's own id. getLayoutId, beforeViews, initData and addListeners override hooks of
 * VoiceBbBaseFragment.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.List;

/**
 * description: 房间详情
 */
public class DetailFragment extends VoiceBbBaseFragment {
    @BindView(R2.id.chatroom_detail_title_tv)
    TextView mRoomDetailTitleTv;
    @BindView(R2.id.chatroom_detail_type_tv)
    TextView mRoomTypeTv;
    @BindView(R2.id.chatroom_detail_id_tv)
    TextView mRoomIdTv;
    @BindView(R2.id.chatroom_detail_public_announcement_tv)
    TextView mRoomAnnouncementTv;
    @BindView(R2.id.chatroom_detail_icon_iv)
    ImageView mRoomCoverIv;

    private RoomInfoEntity mRoomInfoEntity;
    private int mTabType;
    private boolean mIsVisibleToUser;

    /**
     * The entity and tab type go into the arguments Bundle, while mContext is assigned directly on
     * the new instance.
     */
    public static Fragment newInstance(Context mContext, RoomInfoEntity entity, int tabType) {
        DetailFragment infoFragment = new DetailFragment();
        infoFragment.mContext = mContext;
        Bundle bundle = new Bundle();
        bundle.putInt("tabType",tabType);
        bundle.putSerializable("roomInfoEntity", entity);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the visibility hint passed in, after the superclass handles it.
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The entity is used without a null check, so newInstance must be given a non-null
            // entity.
            mRoomInfoEntity = (RoomInfoEntity) bundle.getSerializable("roomInfoEntity");
            mTabType = bundle.getInt("tabType",0);
            mRoomDetailTitleTv.setText(mRoomInfoEntity.getRoomTitle());
            if (TextUtils.isEmpty(mRoomInfoEntity.getCategoryName())) {
                mRoomTypeTv.setVisibility(View.GONE);
            } else {
                mRoomTypeTv.setText(mRoomInfoEntity.getCategoryName());
                mRoomTypeTv.setVisibility(View.VISIBLE);
            }

            // Id rules: with no props, the room id is shown. Otherwise the first type-0 prop
            // decides: if isUsed is 1, its name is shown, or else the room id. Props [type 1, type
            // 0 in use named N] show N, and [type 0 not in use] shows the room id. An empty room
            // id leaves the text unchanged.
            List<PropEntity> list = mRoomInfoEntity.getRoomPropList();
            if (null == list || list.size() == 0) {
                if (!TextUtils.isEmpty(mRoomInfoEntity.getRoomId())) {
                    mRoomIdTv.setText(String.format(mContext.getResources().getString(R.string.chatroom_detail_id_str), mRoomInfoEntity.getRoomId()));
                }
            } else {
                if (list.size() > 0) {
                    boolean isExit = false;
                    String temp = "";
                    // Stops at the first type-0 prop; later type-0 props are ignored even if they
                    // are in use.
                    for (PropEntity entity : list){
                        if (entity.getPropType() == 0) {
                            isExit = true;
                            if(1 == entity.getIsUsed()){
                                temp = entity.getPropName();
                            }
                            break;
                        }
                    }

                    if(isExit)
                    {
                        if (!TextUtils.isEmpty(temp)) {
                            mRoomIdTv.setText(String.format(mContext.getResources().getString(R.string.chatroom_detail_id_str), temp));
                        } else if (!TextUtils.isEmpty(mRoomInfoEntity.getRoomId())) {
                            mRoomIdTv.setText(String.format(mContext.getResources().getString(R.string.chatroom_detail_id_str), mRoomInfoEntity.getRoomId()));
                        }
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(mRoomInfoEntity.getRoomId())) {
                            mRoomIdTv.setText(String.format(mContext.getResources().getString(R.string.chatroom_detail_id_str), mRoomInfoEntity.getRoomId()));
                        }
                    }
                }
            }

            mRoomAnnouncementTv.setText(mRoomInfoEntity.getNoticeContent());

            // The cover URL falls back to the owner's head image when it is empty and the owner is
            // present.
            String iconUrl = mRoomInfoEntity.getRoomCoverUrl();
            if (TextUtils.isEmpty(iconUrl) && mRoomInfoEntity.getRoomOwner() != null) {
                iconUrl = mRoomInfoEntity.getRoomOwner().getHeadImageIcon();
            }

            // The default image is set first, so it shows while loading and stays if loading
            // fails.
            mRoomCoverIv.setBackgroundResource(R.drawable.rng_ic_search_room_icon_default);
            // Loads with a 10 dp corner radius converted to pixels; the result is set as the
            // view's background, not its image source.
            MusicUtils.loadCornerBitmap(mContext, iconUrl, AbScreenUtils.dp2px(mContext, 10), new SimpleTarget<BitmapDrawable>() {
                @Override
                public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                    mRoomCoverIv.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    mRoomCoverIv.setBackgroundResource(R.drawable.rng_ic_search_room_icon_default);
                }
            });


        }
    }

    @Override
    public void addListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_detail_item;
    }

    @Override
    protected void beforeViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
