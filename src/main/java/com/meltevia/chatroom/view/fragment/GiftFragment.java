/*
 * Shows one page of chat-room gifts in a four-column grid and keeps the adapter's selection in
 * step with whether the page is visible. The host builds it with newInstance; initData reads the
 * arguments and builds the adapter, and setData later fills the shared list and adds a countdown
 * center when a free gift is present. setUserVisibleHint, onResume and setData all lead to
 * showNewData or initFirstFocus, so the first item gets selected once data exists and the page is
 * shown. onDestroyView stops the countdown and marks the view gone, so lists arriving after that
 * are dropped until initData runs again.
 */
package com.meltevia.chatroom.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomGiftItemAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.countdown.Center;
import com.meltevia.common_library.widget.countdown.ICountDownCenter;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends VoiceBbBaseFragment implements GiftContract.GiftCallBack{

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter receives this same list object in initAdapter, so setData refills it in place
     * rather than replacing it, and the adapter sees the new content after notifyDataSetChanged.
     */
    private List<GiftEntity> mList = new ArrayList<>();

    /**
     * mHasLastData turns true after the first setData; until then, showing the page or resuming
     * does not select anything.
     */
    private boolean mIsVisibleToUser, mHasLastData;//视图是否在当前页面显示

    private boolean firstEnter = true;
    private boolean isLoading;
    private int mPageNum = 1;
    private int mCount;

    private String mRoomId,mUserId;
    private int mPageType;
    private int mLoveDepthOpen;
    private boolean mLoaded;

    /**
     * Created in setData only when a free gift is found, and kept across view recreation so
     * initData can bind it to the new RecyclerView and adapter.
     */
    private ICountDownCenter mCountDownCenter;

    private ChatRoomGiftItemAdapter mGiftItemAdapter;
    private boolean isScrolling;

    private boolean mShowed;
    /**
     * Set in onDestroyView and cleared in initData; while it is true, setData ignores incoming
     * lists.
     */
    private boolean isDestroy = false;

    /**
     * The values go into the arguments bundle because initData reads them from there on the first
     * call, and the fragment can be recreated from that bundle.
     */
    public static GiftFragment newInstance(String roomId, String userId, int loveDepthOpen, int pageType){
        GiftFragment giftFragment = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId",roomId);
        bundle.putString("userId",userId);
        bundle.putInt("pageType",pageType);
        bundle.putInt("loveDepthOpen",loveDepthOpen);
        giftFragment.setArguments(bundle);
        return giftFragment;
    }

    @Override
    protected void beforeViews() {

    }

    /**
     * The adapter gets this fragment as its callback, which lets it ask for the visible range and
     * the scrolling state.
     */
    private void initAdapter() {
        mGiftItemAdapter =new ChatRoomGiftItemAdapter(mContext, mList,mRecyclerView,this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGiftItemAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mHasLastData && mIsVisibleToUser){
            showNewData();
        }
        if(!mIsVisibleToUser){
            MusicLogUtils.e(mPageType + "   firstEnter: "+firstEnter + " ----setUserVisibleHint-----  ");
            if (mGiftItemAdapter != null){
                mGiftItemAdapter.clearCurrentFocus();
            }
        }
    }

    @Override
    public void initData() {
        isDestroy = false;
        // firstEnter ensures the arguments are read only once per fragment instance. A recreated
        // view gets a new adapter that is given the stored values.
        if (firstEnter) {
            firstEnter = false;
            initAdapter();
            Bundle arguments = getArguments();
            if(arguments != null){
                Bundle bundle = getArguments();
                mRoomId = bundle.getString("roomId", null);
                mUserId = bundle.getString("userId",null);
                mPageType = bundle.getInt("pageType",0);
                mLoveDepthOpen = bundle.getInt("loveDepthOpen",-1);
                mGiftItemAdapter.setLoveDepthOpen(mLoveDepthOpen);
                mGiftItemAdapter.setUserId(mUserId);
            }

            if (mIsVisibleToUser){
                showNewData();
            }
        } else {
            initAdapter();
            if (getArguments() != null){
                mGiftItemAdapter.setLoveDepthOpen(mLoveDepthOpen);
                mGiftItemAdapter.setUserId(mUserId);
            }
            if (mCountDownCenter != null){
                mCountDownCenter.bindRecyclerView(mRecyclerView);
                mGiftItemAdapter.setCountDownCenter(mCountDownCenter);
            }
        }
    }

    @Override
    public void addListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_gift_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The firstEnter check skips the resume that comes before the first initData, when the
        // adapter does not exist yet.
        if (!firstEnter && mIsVisibleToUser){
            showNewData();
        }
    }

    @Override
    public void refreshGiftCount(KnapsackEntity knapsackEntity, int position, int amount) {

    }

    private final int FIRSTLOADSIZE = 16;
    private final int SECOND_PAGE_SIZE = 16 ;
    private int mIndicatorIndex = 0,mIndicatorCount = 0;
    /**
     * Eight items form one indicator page, and the visible range is computed in whole pages of
     * this size.
     */
    private final int PAGESHOW = 8;

    @Override
    public int getFirstVisiblePosition() {
        // With mIndicatorIndex 1 this gives 8; with 0 it gives 0.
        return mIndicatorIndex * PAGESHOW;
    }

    @Override
    public int getLastVisiblePosition() {
        // The end is clipped to the list size, e.g. index 1 with 12 items gives end 16, clipped to
        // 12, so the method returns 11; index 0 with 5 items returns 4.
        int end = (mIndicatorIndex + 1) * PAGESHOW;
        if (end > mList.size()){
            end = mList.size();
        }
        return end - 1;
    }

    @Override
    public boolean isScrolling() {
        return isScrolling;
    }

    /**
     * 滚动完成后加载数据
     */
    private void loadImages(){
        // Asks the adapter to load images only for the current page range, from the two methods
        // above.
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        mGiftItemAdapter.loadImagesAfterScroll(first,last);
    }

    @Override
    public void refreshFreeGift(GiftEntity giftEntity, int indexInList, int amount) {
        if (giftEntity == null){
            return;
        }
        if (mGiftItemAdapter != null){
            Bundle bundle = new Bundle();
            // The entity is changed in place: the sent amount is subtracted (e.g. 5 held, 2 sent
            // leaves 3) before it goes into the payload, and this only happens when an adapter
            // exists.
            giftEntity.setAmount(giftEntity.getAmount() - amount);
            bundle.putSerializable("updateData",giftEntity);
            // Passing a payload bundle to notifyItemChanged lets the adapter update just that
            // cell; updateType 3 tells it which kind of change this is.
            bundle.putInt("updateType",3);
            mGiftItemAdapter.notifyItemChanged(indexInList,bundle);
        }
    }

    @Override
    public void refreshIndicator() {

    }
    /**
     * Both branches select item 0; mShowed only records that the first real showing has happened.
     */
    private void showNewData(){
        MusicLogUtils.i(mPageType + " ----gift-showNewData=========  " + mHasLastData + "   mShowed: " + mShowed);
        if (!mHasLastData){
            return;
        }
        if (mShowed){
            mGiftItemAdapter.selectFirstItem(0);
            return;
        }
        MusicLogUtils.i("gift-showNewData=========real-show  ");
        mShowed = true;
        mGiftItemAdapter.selectFirstItem(0);
    }

    public void setData(List<GiftEntity> list) {
        // A list that arrives after onDestroyView, or before any view is bound, is dropped without
        // touching the adapter.
        if (isDestroy){
            return;
        }
        if (mRecyclerView == null){
            return;
        }
        boolean hasFree = false;
        // Null entries are skipped, and the scan stops at the first gift whose type is
        // giftType_01.
        for (GiftEntity giftEntity : list) {
            if (giftEntity == null){
                continue;
            }
            if ("giftType_01".equals(giftEntity.getGiftType())){
                hasFree = true;
                break;
            }
        }
        if (hasFree){
            // Each list with a free gift gets a new center, which is bound to the current
            // RecyclerView and passed to the adapter.
            mCountDownCenter = new Center(1000,true, 1);
            mCountDownCenter.bindRecyclerView(mRecyclerView);
            mGiftItemAdapter.setCountDownCenter(mCountDownCenter);
        }
        mList.clear();
        mList.addAll(list);
        if (mGiftItemAdapter != null){
            mGiftItemAdapter.notifyDataSetChanged();
        }
        mHasLastData = true;
        // When the page is hidden, no focus is set here; showNewData sets it later, when the page
        // becomes visible, because mHasLastData is now true.
        if (mIsVisibleToUser && mGiftItemAdapter != null){
            MusicLogUtils.e("gift-setData=======******************initFirst");
            mGiftItemAdapter.initFirstFocus();
        }
    }

    @Override
    public void onDestroyView() {
        // Observers are removed from the countdown center before the view goes, so its ticks stop
        // reaching the old views; the center itself is kept for the next initData.
        if (mCountDownCenter != null){
            mCountDownCenter.deleteObservers();
        }
        isDestroy = true;
        super.onDestroyView();
    }
}
