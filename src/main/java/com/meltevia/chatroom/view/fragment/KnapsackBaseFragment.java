/*
 * Shows the user's knapsack as a ViewPager of KnapsackFragment pages of eight items each, fetching
 * the list from the server sixteen items per request. The first successful response gives the
 * total count, from which initFragment builds one child page per eight items and posts the page
 * count and index on EventBus. Each response fills two child pages through initSubData, and
 * settling the pager on the last filled page asks for the next server page. Gift-count and
 * indicator refreshes are passed on to the child page shown at the moment. The flags isLoading,
 * mLoaded, mPageNum, mCount and mLoadCount, shared by the request path, decide when a request may
 * start.
 */
package com.meltevia.chatroom.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class KnapsackBaseFragment extends VoiceBbBaseFragment implements GiftContract.GiftCallBack{

    @BindView(R2.id.knapsack_base_viewpager)
    ViewPager mKnapsackBaseViewPager;

    /**
     * These arguments are read once, in the first initData.
     */
    public static Fragment newInstance(String roomId, int loveDepthOpen, String userId) {
        KnapsackBaseFragment knapsackFragment = new KnapsackBaseFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("userId",userId);
        args.putInt("loveDepthOpen",loveDepthOpen);
        knapsackFragment.setArguments(args);
        return knapsackFragment;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public void addListeners() {
    }

    @Override
    public void initData() {
        // Only the first call reads the arguments and may start the first request;
        // setUserVisibleHint and onResume handle later loads through loadData.
        isDestroy = false;
        if (firstEnter) {
            firstEnter = false;
            Bundle arguments = getArguments();
            if(arguments != null){
                mRoomId = arguments.getString("roomId", null);
                mUserId = arguments.getString("userId",null);
                mLoveDepthOpen = arguments.getInt("loveDepthOpen",-1);
            }
            if (mIsVisibleToUser){
                realRequest(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.knapsack_base_fragment;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public int getLastVisiblePosition() {
        return 0;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public void refreshFreeGift(GiftEntity giftEntity, int indexInList, int amount) {

    }

    private String mRoomId,mUserId;
    private int mLoveDepthOpen;
    private boolean mIsVisibleToUser;
    /**
     * Index i holds the child page for items i*8 to i*8+7; the list is rebuilt only in
     * initFragment.
     */
    private ArrayList<KnapsackFragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private boolean firstEnter = true;

    @Override
    public void refreshGiftCount(KnapsackEntity knapsackEntity, int indexInList, int amount) {
        // The call goes to the page currently shown; an index outside the list drops it.
        if (mIndicatorIndex > fragmentList.size() - 1){
            return;
        }
        Fragment fragment = fragmentList.get(mIndicatorIndex);
        if (fragment instanceof  GiftContract.GiftCallBack){
            GiftContract.GiftCallBack giftCallBack = (GiftContract.GiftCallBack) fragment;
            giftCallBack.refreshGiftCount(knapsackEntity,indexInList,amount);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change may start the first load; loadData decides.
        mIsVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private boolean isDestroy = false;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
    }

    private int mPageNum = 1;
    private final int PAGESHOW = 8;
    private final int FIRSTLOADSIZE = 16;
    private final int SECOND_PAGE_SIZE = 16;

    private int mCount;
    private boolean mLoaded;
    private void loadData() {
        // A load starts only after initData has run, while the page is visible and still on server
        // page 1 with no items counted, so an empty or failed first load is retried on the next
        // show or resume.
        if (!firstEnter && mIsVisibleToUser && mPageNum == 1 && mCount == 0){
            mLoaded = false;
            realRequest(false);
            return;
        }
    }

    private void realRequest(final boolean loadMore) {
        // isLoading keeps two requests from running at once; mLoaded keeps a finished page from
        // being fetched again until a caller clears it.
        if (isLoading){
            return;
        }
        if (mLoaded){
            return;
        }
        isLoading = true;
        JSONObject params = new JSONObject();
        params.put("pageNum",mPageNum);
        params.put("userId",mUserId);
        // The page size is exactly two child pages of eight, and initSubData depends on that when
        // it splits one response over two pages.
        params.put("pageSize",FIRSTLOADSIZE);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.KNAPSACK_LIST, params.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult data) {
                doKnapsackGiftList(data,loadMore);
            }

            @Override
            public void onFailed(ResponseResult data) {
                // On failure the flags are reset and a load-more page number is rolled back, e.g.
                // 2 back to 1, so the same page can be asked for again after the next scroll.
                mLoaded = false;
                isLoading = false;
                if (mPageNum > 1){
                    mPageNum--;
                }
            }
        });
    }

    private List<KnapsackEntity> mBaseList= new ArrayList<>();
    private int mLoadCount;
    private void doKnapsackGiftList(ResponseResult data, boolean loadMore) {
        // isLoading is cleared before the isAdded check, so a response that arrives after the view
        // is gone still lets later requests start.
        isLoading = false;
        if (!isAdded() || isDestroy){
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(data.data);
        if(jsonObject != null){
            mLoaded = true;
            // vcount is the total number of items, not the size of this response; the page layout
            // is built from it.
            mCount = jsonObject.getInteger("vcount");
            if (mCount > 0 ){
                // Child pages are built only for the first page; load-more responses fill the
                // pages that already exist.
                if (!loadMore){
                    initFragment();
                }
                // mBaseList holds only the latest response, never the whole collection.
                mBaseList.clear();
                String returnList = jsonObject.getJSONArray("returnList").toJSONString();
                List<KnapsackEntity> knapsackGifts = JSONArray.parseArray(returnList, KnapsackEntity.class);
                if (knapsackGifts != null && knapsackGifts.size() > 0){
                    mBaseList.addAll(knapsackGifts);
                }
                int size =  mBaseList.size();
                // mLoadCount adds up the items received so far and is compared with mCount to stop
                // further paging.
                mLoadCount += size;
                // With a single child page (at most eight items in total), everything goes to page
                // 0.
                if (mIndicatorCount == 1){
                    KnapsackFragment preFragment = fragmentList.get(0);
                    if (preFragment != null){
                        preFragment.setData(mBaseList);
                    }
                }else {
                    // Server page n fills child pages 2n-2 and 2n-1, e.g. page 1 fills 0 and 1,
                    // and page 2 fills 2 and 3.
                    initSubData(mPageNum *2 - 2);
                }
            }
        }
    }

    /**
     * The first eight items go to the given child page and the rest to the one after it; an index
     * past the list stops either step.
     */
    private void initSubData(int pageNum) {
        if (pageNum > fragmentList.size() - 1){
            return;
        }
        KnapsackFragment preFragment = fragmentList.get(pageNum);
        int end = mBaseList.size();
        // e.g. 13 items: page pageNum gets items 0 to 7 and the next page gets 8 to 12; 5 items:
        // the first page gets all of them and the next gets an empty sublist.
        if (end >= PAGESHOW){
            end = PAGESHOW;
        }
        if (preFragment != null){
            preFragment.setData(mBaseList.subList(0,end));
        }
        MusicLogUtils.i(pageNum + " -----------pre  " + preFragment);
        KnapsackFragment nextFragment = null;
        pageNum ++;
        if (pageNum > fragmentList.size() - 1){
            return;
        }
        nextFragment = fragmentList.get(pageNum);
        MusicLogUtils.i(pageNum + " -----------next  " + nextFragment);
        if (nextFragment != null){
            // Both pages receive subList views of mBaseList, not separate lists.
            nextFragment.setData(mBaseList.subList(end,mBaseList.size()));
        }
    }

    private int mIndicatorCount;
    private int mIndicatorIndex = 0;

    private void initIndicator(){
        // This is a rounded-up division, e.g. 17 items give 2 full pages plus 1, so 3 pages; 16
        // give exactly 2.
        mIndicatorCount = mCount % PAGESHOW == 0 ?   mCount / PAGESHOW : mCount / PAGESHOW + 1;
        Constants.EventBusTag tag = new Constants.EventBusTag();
        tag.indicatorCount = mIndicatorCount;
        tag.indicatorIndex = mIndicatorIndex;
        // Listeners subscribed to this tag get the page count and the current index.
        EventBus.getDefault().post(tag,"gift_refresh_indicator_tag");
    }

    private void initFragment() {
        fragmentList.clear();
        initIndicator();
        MusicLogUtils.i("KnapsackBaseFragment==== " + mIndicatorCount);
        for (int i = 0; i < mIndicatorCount; i ++)
        {
            fragmentList.add(KnapsackFragment.newInstance(mContext, mRoomId,mLoveDepthOpen,mUserId,i));
        }
        // The adapter reads fragmentList live, so getCount and getItem always match the list built
        // above.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };
        // The limit is set to the page count, so the pager keeps every child page alive and data
        // set on pages off screen is kept.
        mKnapsackBaseViewPager.setOffscreenPageLimit(mIndicatorCount);
        mKnapsackBaseViewPager.setAdapter(mPageAdapter);
        mKnapsackBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                MusicLogUtils.e("KnapsackBase*******************************onPageSelected-----  " + i);
                mIndicatorIndex = i;
                // refreshIndicator re-posts the count with the new index and passes the refresh on
                // to the new page.
                refreshIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager's idle state, so paging is checked only once a swipe has
                // settled.
                if (i == 0){
                    loadDataAfterScroll();
                }
            }
        });
        
        // The index is reset together with the pager so the first forwarded calls reach page 0.
        mKnapsackBaseViewPager.setCurrentItem(0);
        mIndicatorIndex = 0;
    }

    @Override
    public void refreshIndicator() {
        initIndicator();
        if(mIndicatorIndex > fragmentList.size() - 1){
            return;
        }
        Fragment fragment = fragmentList.get(mIndicatorIndex);
        if (fragment instanceof GiftContract.GiftCallBack){
            GiftContract.GiftCallBack giftCallBack = (GiftContract.GiftCallBack) fragment;
            giftCallBack.refreshIndicator();
        }
    }

    private boolean isLoading;

    private void loadDataAfterScroll() {
        // No request starts on the first or last child page, or once every item counted in vcount
        // has arrived.
        if (mIndicatorIndex <= 0 || mIndicatorIndex >= mIndicatorCount -1 || mLoadCount >= mCount){
            return;
        }
        MusicLogUtils.e("loadDataAfterScroll========mPageNum  " + mPageNum + "     mIndicatorIndex: " + mIndicatorIndex);
        // A new server page is asked for only when the pager settles on the last page filled so
        // far, e.g. with mPageNum 1 that is child page 1, which moves to server page 2 to fill
        // pages 2 and 3.
        if (mIndicatorIndex == (mPageNum * 2 - 1)){
            mPageNum ++ ;
            mLoaded = false;
            realRequest(true);
        }
    }
}
