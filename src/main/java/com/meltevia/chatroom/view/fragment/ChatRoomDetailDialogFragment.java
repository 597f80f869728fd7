/*
 * Bottom-sheet style dialog with two tabs that page between DetailFragment and
 * OnlineDetailFragment for one room. The caller runs setParams, which stores the context and puts
 * the RoomInfoEntity into the arguments, and then showDialog. onCreateView sizes the window, binds
 * views, registers with EventBus, reads the entity back and builds the pager. The dialog closes
 * from its close button or from an EventBus event with the close tag, and it unregisters from
 * EventBus in onDestroy.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomMusicFragmentPagerAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.CRTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//聊天室详情
public class ChatRoomDetailDialogFragment extends DialogFragment {


    /**
     * First set by setParams so that showDialog can find a FragmentManager, then replaced in
     * onAttach by the context the dialog is attached to.
     */
    private Context mContext;

    @BindView(R2.id.chatroom_detail_tab)
    CRTabLayout mDetailTabLayout;

    @BindView(R2.id.chatroom_detail_viewpager)
    ViewPager mDetailViewPager;
    private List<Fragment> mFragmentList;
    private FragmentManager mChildFragmentManager;
    private ChatRoomMusicFragmentPagerAdapter mGiftFragmentPagerAdapter;

    private RoomInfoEntity mRoomInfoEntity;


    public ChatRoomDetailDialogFragment() {
    }

    /**
     * The entity goes into the arguments, not a field, so onCreateView can read it back after the
     * system recreates the fragment.
     */
    public void setParams(Context context, RoomInfoEntity roomInfoEntity) {
        mContext = context;
        Bundle args = new Bundle();
        args.putSerializable("roomInfoEntity", roomInfoEntity);
        setArguments(args);

    }

    public int getLayoutId() {
        return R.layout.chatroom_detail;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Uses getDialog, so the view can only be created while the fragment is shown as a dialog
        // and not embedded as a plain fragment.
        Window window = this.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);

        View dialogView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full screen width and 48% of the height: for example, a 2000 px tall screen gives a 960
        // px tall dialog at the bottom.
        window.setLayout(Utils.getScreenWidth(mContext), (int) ((double) Utils.getScreenHeight(mContext) * 0.48));

        window.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, dialogView);

        // Registration here is paired with the unregister in onDestroy, and it lets the close-tag
        // subscriber dismiss the dialog.
        EventBus.getDefault().register(this);


        if (getArguments() != null) {
            mRoomInfoEntity = (RoomInfoEntity) getArguments().getSerializable("roomInfoEntity");
        }

        initFragment();

        return dialogView;

    }


    private void initFragment() {

        mFragmentList = new ArrayList<>();

        mDetailTabLayout.setOnTabLayoutItemSelectListener(new CRTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                // Position 1 is the second page (OnlineDetailFragment). The stats event is sent
                // only when the room and its user are known.
                if (position == 1) {
                    String levelStr;
                    if (mRoomInfoEntity != null && mRoomInfoEntity.getUser() != null) {
                        int level = mRoomInfoEntity.getUser().getLevel();
                        levelStr = level + "";
                        UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_3", levelStr, LevelUtils.getUserOrder(mRoomInfoEntity, mRoomInfoEntity.getUser().getUserId()), false);
                    }

                }
            }
        });

        mFragmentList.add(DetailFragment.newInstance(mContext, mRoomInfoEntity, 0));
        mFragmentList.add(OnlineDetailFragment.newInstance(mContext, mRoomInfoEntity, 1));

        mChildFragmentManager = getChildFragmentManager();
        // The 2 passed here matches the two fragments added above.
        mGiftFragmentPagerAdapter = new ChatRoomMusicFragmentPagerAdapter(mChildFragmentManager, mFragmentList, 2);
        mDetailViewPager.setAdapter(mGiftFragmentPagerAdapter);
        mDetailViewPager.setCurrentItem(0);
        mDetailTabLayout.setupWithViewPager(mDetailViewPager);
    }


    public void showDialog() {
        // When the stored context is not a FragmentActivity, nothing is shown and no error is
        // raised.
        if (mContext instanceof FragmentActivity) {
            this.show(((FragmentActivity) mContext).getSupportFragmentManager(), "detail_bg");
        }
    }

    /**
     * Any event posted with this tag closes the dialog, whatever the payload.
     */
    @Subscriber(tag = "close_chat_room_detail_dialog_tag")
    public void showUserCardDialog(EventMessageEntity eventMessageEntity) {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R2.id.chatroom_detail_close_iv)
    public void closeClick() {
        dismiss();

    }

}
