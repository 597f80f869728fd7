/*
 * Shows backpack gifts in a four-column grid and acts as the gift callback for its adapter. The
 * gift list arrives from outside through setData into mList, which the adapter shares. The first
 * item is selected only once both data has arrived (mHasLastData) and the page is visible;
 * setUserVisibleHint, initData and onResume each check for this, in whatever order they run. The
 * visible range is worked out per page of PAGESHOW items from mIndicatorIndex. refreshGiftCount
 * lowers a gift's amount and sends the adapter a partial update.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomKnapsackGiftItemAdapter;
import com.meltevia.chatroom.widget.pagerwidget.PageIndicatorView;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.List;

//背包 礼物

public class KnapsackFragment extends VoiceBbBaseFragment implements GiftContract.GiftCallBack {

    @BindView(R.id.chatroom_knapsack_rv)
    RecyclerView mRecyclerView;

    /**
     * Shared by reference with the adapter built in initAdapter, so the clear and addAll in
     * setData change what the adapter sees without handing it a new list.
     */
    private List<KnapsackEntity> mList = new ArrayList<>();
    private ChatRoomKnapsackGiftItemAdapter mGiftItemAdapter;
    /**
     * Public and set directly by the first newInstance overload rather than kept in the arguments
     * Bundle.
     */
    public PageIndicatorView mPageIndicatorView;

    private String mRoomId;
    private String mUserId;
    private int mLoveDepthOpen;
    private int mPageType;
    private boolean mLoaded;
    private boolean isLoading;
    private boolean mIsVisibleToUser;
    private boolean mHasLastData;
    private int mCount;
    private int mIndicatorCount;

    /**
     * Puts room id, user id, tab type and love-depth flag into arguments, and sets the context and
     * indicator straight on the instance.
     */
    public static Fragment newInstance(Context mContext, PageIndicatorView mPageIndicatorView,
                                       String mRoomId, int mLoveDepthOpen, String mUserId, int tabType) {

        KnapsackFragment fragment = new KnapsackFragment();
        fragment.mContext = mContext;
        fragment.mPageIndicatorView = mPageIndicatorView;
        Bundle args = new Bundle();
        args.putString("roomId", mRoomId);
        args.putString("userId", mUserId);
        args.putInt("tabType", tabType);
        args.putInt("loveDepthOpen", mLoveDepthOpen);
        fragment.setArguments(args);
        return fragment;
    }

    public static KnapsackFragment newInstance(Context mContext, String mRoomId, int mLoveDepthOpen,
                                               String mUserId, int pageType) {
        KnapsackFragment fragment = new KnapsackFragment();
        fragment.mContext = mContext;
        Bundle args = new Bundle();
        args.putString("roomId", mRoomId);
        args.putString("userId", mUserId);
        args.putInt("loveDepthOpen", mLoveDepthOpen);
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {
        mGiftItemAdapter = new ChatRoomKnapsackGiftItemAdapter(mContext, mList, mRecyclerView, this);
        // Four columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mGiftItemAdapter);
    }

    @Override
    protected void beforeViews() {

    }


    @Override
    public void addListeners() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The adapter stays null until initData runs on first entry, so an early hint only records
        // visibility, and initData shows the data later if the page is still visible.
        if (mHasLastData && mIsVisibleToUser && mGiftItemAdapter != null) {
            showNewData();
        }
        if (!mIsVisibleToUser) {
            MusicLogUtils.e(mPageType + "   firstEnter: " + firstEnter + " ----setUserVisibleHint-----  " + mIsVisibleToUser);
            // On leaving the page, the adapter's current focus is dropped.
            if (mGiftItemAdapter != null) {
                mGiftItemAdapter.clearCurrentFocus();
            }
        }
    }

    @Override
    public void initData() {
        // firstEnter makes this body run once. The adapter is built before the arguments are read
        // because setLoveDepthOpen is called on it. A missing loveDepthOpen becomes -1 and a
        // missing pageType becomes 0.
        if (firstEnter) {
            firstEnter = false;
            initAdapter();
            if (getArguments() != null) {
                Bundle arg = getArguments();
                mRoomId = arg.getString("roomId", null);
                mUserId = arg.getString("userId", null);
                mPageType = arg.getInt("pageType", 0);
                mLoveDepthOpen = arg.getInt("loveDepthOpen", -1);
                mGiftItemAdapter.setLoveDepthOpen(mLoveDepthOpen);
            }
            if (mIsVisibleToUser) {
                showNewData();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_knapsack_new_list;
    }

    //是否第一次加载
    private boolean firstEnter = true;
    private final int PAGESHOW = 8;
    private int mPageNum = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Before first entry there is no adapter, so nothing is shown.
        if (!firstEnter && mIsVisibleToUser) {
            showNewData();
        }
        MusicLogUtils.i(mPageType + " ---onResume--- " + mIsVisibleToUser);

    }

    @Override
    public int getFirstVisiblePosition() {
        // Start index of the current page; for example, mIndicatorIndex 1 with 8 per page gives 8.
        return mIndicatorIndex * PAGESHOW;
    }

    @Override
    public int getLastVisiblePosition() {
        // Last index of the page, clamped to the list: index 0 with 5 items gives endPos 8,
        // clamped to 5, which returns 4. An empty list gives -1.
        int endPos = (mIndicatorIndex + 1) * PAGESHOW;
        if (endPos > mList.size()) endPos = mList.size();
        return endPos - 1;

    }

    private boolean isScrolling;

    @Override
    public boolean isScrolling() {
        return isScrolling;

    }

    private void loadImages() {
        int start = getFirstVisiblePosition();
        int end = getLastVisiblePosition();

        mGiftItemAdapter.loadImagesAfterScroll(start, end);
    }


    @Override
    public void refreshFreeGift(GiftEntity mEntity, int position, int needCount) {

    }

    @Override
    public void refreshGiftCount(KnapsackEntity mEntity, int position, int needCount) {
        MusicLogUtils.d(position + "------fragment--refreshGiftCount--- " + mEntity + "   " + mGiftItemAdapter);
        // A null entity is ignored.
        if (null == mEntity) return;

        if (mGiftItemAdapter != null) {
            Bundle content = new Bundle();
            // The entity's amount is lowered in place before it is sent; amount 5 with needCount 2
            // leaves 3. The Bundle goes to notifyItemChanged as the payload with updateType 0.
            // With no adapter, the amount is left as it was.
            mEntity.setAmount(mEntity.getAmount() - needCount);
            content.putSerializable("updateData", mEntity);
            content.putInt("updateType", 0);
            mGiftItemAdapter.notifyItemChanged(position, content);
        }
    }

    private int mIndicatorIndex = 0;
    private final boolean USE_NEW_LAYOUT = true;
    private final int FIRSTLOADSIZE = 16;
    private final int SECOND_PAGE_SIZE = 16;
    private boolean mShowed = false;


    private void showNewData() {
        MusicLogUtils.i(mPageType + " -----showNewData=========  " + mHasLastData + "   mShowed: " + mShowed);

        // Nothing happens until setData has run. After that, both paths select item 0, and mShowed
        // only marks the first real show in the log.
        if (!mHasLastData) return;
        if (mShowed) {
            mGiftItemAdapter.selectFirstItem(0);
            return;
        }
        MusicLogUtils.i("showNewData=========real-show  ");
        mShowed = true;

        mGiftItemAdapter.selectFirstItem(0);
    }

    @Override
    public void refreshIndicator() {

    }

    public void setData(List<KnapsackEntity> realDatas) {
        // realDatas must not be null because its size is read here. The contents are replaced, not
        // appended. If the page is hidden or has no adapter yet, mHasLastData lets a later
        // visibility hint, initData or onResume select the first item.
        MusicLogUtils.i("knapsackSub========setData  " + realDatas.size() + "  mIsVisibleToUser: " + mIsVisibleToUser);
        mList.clear();
        mList.addAll(realDatas);
        mHasLastData = true;
        if (mIsVisibleToUser && mGiftItemAdapter != null) {
            mGiftItemAdapter.initFirstFocus();
        }
    }
}
