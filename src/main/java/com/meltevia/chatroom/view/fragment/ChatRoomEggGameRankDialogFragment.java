/*
 * A bottom-anchored dialog showing the egg game leaderboard in two tabbed pages, along with a card
 * for the current user that holds an avatar, a head frame and that user's rank. setParams packs
 * the room and game ids and a serializable UserInfoEntity into the arguments, and onCreateView
 * unpacks them after binding the views. initFragment builds the two EggGameRankFragment pages on
 * the child FragmentManager, registers with EventBus and loads the avatar. The rank text is filled
 * only by events tagged update_user_ranking_position_tag, and onDestroyView unregisters from
 * EventBus and sets isDestroy so late image callbacks are ignored.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomMusicFragmentPagerAdapter;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatRoomEggGameRankDialogFragment extends DialogFragment {

    @BindView(R2.id.chatroom_egggame_rank_tab)
    CRTabLayout mDetailTabLayout;
    @BindView(R2.id.chatroom_egggame_rank_viewpager)
    ViewPager mDetailViewPager;
    @BindView(R2.id.chatroom_egggame_rank_user_head_hfv)
    HeadFrameView headFrameView;
    @BindView(R2.id.chatroom_egggame_rank_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R2.id.chatroom_egggame_rank_user_ranking_tv)
    TextView mUserRankingTv;
    @BindView(R2.id.chatroom_egggame_rank_user_hit_btn)
    Button mUserHitBtn;
    @BindView(R2.id.chatroom_egggame_rank_user_rl)
    RelativeLayout mRankUserRl;
    private String mRoomId;
    private String mEggGameId;
    private UserInfoEntity mUserInfo;
    private String mUserId;
    private String mUserHeadUrl;
    private List<Fragment> mFragmentList;
    private ChatRoomMusicFragmentPagerAdapter mGiftFragmentPagerAdapter;
    private FragmentManager mChildFragmentManager;
    private Context mContext;
    private boolean isDestroy = false;
    /**
     * Format string with one %s placeholder for the rank, loaded in onCreateView before EventBus
     * registration so any rank event finds it set.
     */
    private String mUserRankingStr = "";
    private String mUserRankingInStr = "";
    private String mUserRankingOutStr = "";
    /**
     * Drawable that Glide is given as the error image and that onLoadFailed also sets directly.
     */
    private int mErrorResId;

    public void setParams(Context context, String roomId, String eggGameId, UserInfoEntity userInfoEntity) {
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("eggGameId", eggGameId);
        bundle.putSerializable("userInfo", userInfoEntity);
        setArguments(bundle);
    }

    public int getLayoutId() {
        return R.layout.chatroom_egggame_rank;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
        View view = inflater.inflate(getLayoutId(), root, false);

        WindowManager.LayoutParams params = window.getAttributes();
        // Same sizing as the prize dialog: full screen width, with height at 1.16 times the width,
        // truncated to int.
        params.width = Utils.getScreenWidth(mContext);
        params.height = (int) (params.width * 1.16);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        ButterKnife.bind(this, view);

        // Gives the user card a white background with a shadow color and dp sizes converted to
        // pixels; it has to run after binding because it needs mRankUserRl.
        ShadowDrawable.setShadowDrawable(mRankUserRl, Color.parseColor("#FFFFFFFF"),
                AbScreenUtils.newDp2px(ContextUtils.getContext(), 10), Color.parseColor("#1F000000"),
                AbScreenUtils.newDp2px(ContextUtils.getContext(), 5), 0, 0);

        mUserRankingStr = getResources().getString(R.string.chatroom_egggame_rank_user_ranking_str);
        mErrorResId = R.drawable.chatroom_gift_topbar_error;

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mRoomId = bundle.getString("roomId");
            mUserInfo = (UserInfoEntity) bundle.getSerializable("userInfo");
            // The user id and avatar URL both come from the serialized user info, not from
            // separate arguments.
            mUserId = mUserInfo.getUserId();
            mUserHeadUrl = mUserInfo.getHeadImageIcon();
            mEggGameId = bundle.getString("eggGameId");
        }

        isDestroy = false;
        // Runs after the arguments are read, because the pages, the avatar load and the head frame
        // all use those values.
        initFragment();
        return view;
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Both pages get the same ids and differ only in the last argument, 0 for the first tab
        // and 1 for the second.
        mFragmentList.add(EggGameRankFragment.newInstance(mContext, mRoomId, mUserId, mEggGameId, 0));
        mFragmentList.add(EggGameRankFragment.newInstance(mContext, mRoomId, mUserId, mEggGameId, 1));
        // The child manager ties the pages to this dialog, so they are torn down with it.
        mChildFragmentManager = getChildFragmentManager();
        mGiftFragmentPagerAdapter = new ChatRoomMusicFragmentPagerAdapter(mChildFragmentManager, mFragmentList, 3);
        mDetailViewPager.setAdapter(mGiftFragmentPagerAdapter);
        mDetailViewPager.setCurrentItem(0);
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        mDetailTabLayout.setupWithViewPager(mDetailViewPager);

        // Registration happens once per view creation and is balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

        MusicUtils.loadEggGameBitmap(mContext, mUserHeadUrl, mErrorResId, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                // The image may load after the view is destroyed; the flag keeps the callback from
                // using mUserHeadIv then.
                if (isDestroy)
                    return;

                mUserHeadIv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (isDestroy)
                    return;

                mUserHeadIv.setImageResource(mErrorResId);
            }
        });

        // The head frame is drawn from the prop list held by the user info.
        headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(mUserInfo.getPropList()));
    }

    /**
     * Does nothing unless the stored context is a FragmentActivity.
     */
    public void showDialog() {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            show(manager, "egggame_bg");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops any further ranking events from reaching a view that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        isDestroy = true;
        super.onDestroyView();
    }

    @OnClick(R2.id.chatroom_egggame_rank_close_iv)
    public void closeClick() {
        dismiss();
    }

    /**
     * The user-card button only dismisses the dialog, the same as the close icon.
     */
    @OnClick(R2.id.chatroom_egggame_rank_user_hit_btn)
    public void hitClick() {
        dismiss();
    }

    @Subscriber(tag = "update_user_ranking_position_tag")
    public void updateUserRanking(Constants.EventBusTag eventBusTag) {
        int ranking = eventBusTag.code;
        if (ranking == 0)
            mUserRankingTv.setText(String.format(mUserRankingStr, "20+"));
        else
            mUserRankingTv.setText(String.format(mUserRankingStr, ranking + ""));
    }
}
