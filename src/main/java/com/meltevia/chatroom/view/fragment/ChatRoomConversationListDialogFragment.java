package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.activity.my.MyConversationListFragment;

import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//聊天室-会话列表-聊天室-私信
public class ChatRoomConversationListDialogFragment extends DialogFragment {

    @BindView(R2.id.tv_chatroom_conversationlist_unread_count)
    TextView mTvUnreadMsgCount;


    private int mUnreadCount = 0;
    private boolean mIsStop=false;

    private Context mContext;

    public ChatRoomConversationListDialogFragment() {

    }

    public void setParams(Context context, String count) {
        mContext = context;

        Bundle args = new Bundle();
        args.putString("param", count);
        this.setArguments(args);
    }

    public int getLayoutId() {
        return R.layout.chat_room_conversation_list_dialogfragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dialogView = inflater.inflate(getLayoutId(), container, false);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setLayout(Utils.getScreenWidth(mContext), (int)((double)Utils.getScreenHeight(mContext)*0.48));

        window.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, dialogView);

        EventBus.getDefault().register(this);


        if (getArguments() != null){
            String count = (String)getArguments().get("param");
            if (!TextUtils.isEmpty(count)){
                try {
                    mUnreadCount=Integer.parseInt(count);
                }catch (Exception e){
                    mUnreadCount=0;
                }

            }
        }


        init2Fragment();

        return dialogView;

    }

    private void init2Fragment(){
        String mTagRongyunFragment = "mTagRongyunFragment";
        MyConversationListFragment fragment = (MyConversationListFragment) getChildFragmentManager().findFragmentByTag(mTagRongyunFragment);
        FragmentTransaction mTransactionRongyunFragment = null;
        if (fragment == null) {
            fragment = new MyConversationListFragment();

            Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build();
            fragment.setUri(uri);

            mTransactionRongyunFragment = getChildFragmentManager().beginTransaction();
            mTransactionRongyunFragment.add(R.id.test_conversationlist, fragment, mTagRongyunFragment).commitAllowingStateLoss();
        }
    }

    public void showDialog() {
        EventBus.getDefault().register(this);
        if (mContext instanceof FragmentActivity) {
            this.show(((FragmentActivity)mContext).getSupportFragmentManager(), "chatroom_conversationlist_tag");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mIsStop=false;
        syncChatRoomUnreadCountTxt();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStop=true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        mIsStop=true;

        String mTagRongyunFragment = "mTagRongyunFragment";
        MyConversationListFragment rongFragment = (MyConversationListFragment) getChildFragmentManager().findFragmentByTag(mTagRongyunFragment);
        if (rongFragment != null) {
            FragmentTransaction mTransactionRongyunFragment = getChildFragmentManager().beginTransaction();
            mTransactionRongyunFragment.remove(rongFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscriber(tag = "imkit_unread_message_observer_tag")
    public void unReadMessageObserverNotify(EventStatusChangeEntity eventStatusChangeEntity) {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            return;
        }
        String countStr = eventStatusChangeEntity.backParam;
        try {
            mUnreadCount = Integer.parseInt(countStr);
        }catch (Exception e){
            mUnreadCount=0;

        }
        syncChatRoomUnreadCountTxt();
    }

    private void syncChatRoomUnreadCountTxt() {
        if (mIsStop){
            return;
        }

        if (mUnreadCount > 0) {
            mTvUnreadMsgCount.setText(String.format(mContext.getString(R.string.chatroom_converlist_unread_count), mUnreadCount + ""));
        } else {
            mTvUnreadMsgCount.setText("私信");
        }

    }


    @OnClick(R2.id.ll_chatroom_conversationlist_btn_close)
    public void closeBtnClick() {
        dismiss();
    }

}
