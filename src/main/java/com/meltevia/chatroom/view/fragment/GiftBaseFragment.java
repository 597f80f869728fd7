/*
 * Loads the room's gift list in batches and spreads it over a ViewPager of GiftFragment pages
 * holding eight gifts each. The first successful response carries the total count vcount, which
 * decides the number of pages; all pages are created at once and the page count is posted on
 * EventBus. Every request asks for sixteen gifts, which fill two pages, and when the user settles
 * on the last filled page loadDataAfterScroll fetches the next sixteen. GiftContract callbacks are
 * forwarded to the page currently shown, and mIndicatorIndex tracks that page across page changes
 * and view recreation.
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

public class GiftBaseFragment extends VoiceBbBaseFragment implements GiftContract.GiftCallBack {
    @BindView(R2.id.knapsack_base_viewpager)
    ViewPager mKnapsackBaseViewPager;
    private int mLoveDepthOpen;
    private String mRoomId, mUserId;
    /**
     * One GiftFragment per page of eight, built only from the first response; the pager adapter
     * reads from this list.
     */
    private ArrayList<GiftFragment> fragmentList = new ArrayList<>();

    private boolean firstEnter = true;
    private boolean mLoaded;
    private FragmentPagerAdapter mPageAdapter;
    private boolean mIsVisibleToUser; // 是否显示给用户

    /**
     * 功能描述：列表对话框 - 礼物
     *
     * @param roomId     roomId
     * @param openUserId openUserId
     */
    public static Fragment newInstance(String roomId, String openUserId, int loveDepthOpen) {
        GiftBaseFragment messageFragment = new GiftBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userId", openUserId);
        bundle.putInt("loveDepthOpen", loveDepthOpen);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public void initData() {
        // Cleared on each view creation, since onDestroyView sets it and doGiftList drops
        // responses while it is set.
        isDestroy = false;
        if (firstEnter) {
            firstEnter = false;
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                mRoomId = bundle.getString("roomId", null);
                mUserId = bundle.getString("userId", null);
                // -1 when the argument is missing; passed on to each GiftFragment.
                mLoveDepthOpen = bundle.getInt("loveDepthOpen", -1);
            }
            if (mIsVisibleToUser) {
                realRequest(false);
            }
        } else if (mPageAdapter != null) {
            // When the view is recreated and pages already exist, the kept adapter is reattached
            // and the last shown page restored without animation.
            attachPager();
            mKnapsackBaseViewPager.setCurrentItem(mIndicatorIndex, false);
        }
    }

    @Override
    public void addListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.knapsack_base_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
    }

    private void loadData() {
        // Only retries while nothing has been loaded: still on batch 1 with a total count of 0,
        // from no success so far or an empty response.
        if (!firstEnter && mIsVisibleToUser && mPageNum == 1 && mCount == 0) {
            mLoaded = false;
            realRequest(false);
        }
    }

    /**
     * Guards against overlapping requests; cleared in both callbacks.
     */
    private boolean isLoading;
    /**
     * mPageNum is the server batch of sixteen gifts to fetch next; mCount is the total gift count
     * taken from vcount.
     */
    private int mPageNum = 1, mCount;
    private final int PAGESHOW = 8;
    private int mIndicatorCount;
    /**
     * Running total of gifts received, compared with mCount to stop fetching.
     */
    private int mLoadCount;
    private final int FIRSTLOADSIZE = 16;
    private final int SECOND_PAGE_SIZE = 2 * PAGESHOW;
    /**
     * Holds only the most recent batch; it is cleared on each response before being split across
     * two pages.
     */
    private List<GiftEntity> mBaseList = new ArrayList<>();
    private boolean isDestroy = false;

    private void realRequest(boolean loadMore) {
        if (!isLoading && !mLoaded) {
            isLoading = true;
            JSONObject param = new JSONObject();
            param.put("roomId", mRoomId);
            param.put("userId", mUserId);
            param.put("pageNum", mPageNum);
            // The batch size is always sixteen, two pager pages of eight, and initSubData and
            // loadDataAfterScroll rely on that pairing.
            param.put("pageSize", FIRSTLOADSIZE);
            OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.GIFT_GET_GIFT_LIST, param.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult response) {
                    doGiftList(response, loadMore);
                }

                @Override
                public void onFailed(ResponseResult response) {
                    mLoaded = false;
                    isLoading = false;
                    // Undoing the increment from loadDataAfterScroll lets the same position
                    // trigger the batch again; e.g. at index 3 with mPageNum 2 it becomes 3, a
                    // failure sets it back to 2, and settling on index 3 again retries.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                }
            });
        }
    }

    private void doGiftList(ResponseResult response, boolean loadMore) {
        // Cleared before the checks below so a response arriving after the view is gone does not
        // block later requests.
        isLoading = false;
        if (!isAdded() || isDestroy) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(response.data);
        if (jsonObject != null) {
            mLoaded = true;
            // vcount is the total number of gifts, not the size of this batch.
            mCount = jsonObject.getInteger("vcount");
            if (mCount > 0) {
                // Only the first batch builds the pages; later batches fill pages that already
                // exist.
                if (!loadMore) {
                    initFragment();//预先设置要加载的Fragment
                }
                mBaseList.clear();
                List<GiftEntity> tmpList = JSONArray.parseArray(jsonObject.getJSONArray("returnList").toJSONString(), GiftEntity.class);
                if (tmpList != null && tmpList.size() > 0) {
                    mBaseList.addAll(tmpList);
                }
                int subSize = mBaseList.size();
                mLoadCount += subSize;
                // With a single page every gift goes to it, even past eight; otherwise batch N
                // fills pages 2N-2 and 2N-1, e.g. batch 2 fills pages 2 and 3.
                if (mIndicatorCount == 1) {
                    GiftFragment fragment = fragmentList.get(0);
                    if (fragment != null) {
                        fragment.setData(mBaseList);
                    }
                } else {
                    initSubData(mPageNum * 2 - 2);
                }
            }
        }
    }

    private void initSubData(int firstIndex) {
        // Stops when the batch maps past the last page.
        if ((firstIndex) > (fragmentList.size() - 1)) {
            return;
        }
        GiftFragment fragment = fragmentList.get(firstIndex);
        int maxIndex = PAGESHOW;
        int subSize = mBaseList.size();
        // The first page of the pair takes at most eight items and the second the rest; e.g. a
        // batch of 14 gives 8 and 6, a batch of 5 gives 5 and an empty list.
        if (subSize >= maxIndex) {
            subSize = maxIndex;
        }
        //设置要显示的列表数据
        if (fragment != null) {
            fragment.setData(mBaseList.subList(0, subSize));
        }
        MusicLogUtils.i(firstIndex + " ---------gift--pre  " + fragment);

        firstIndex++;
        if ((firstIndex) > (fragmentList.size() - 1)) {
            return;
        }
        GiftFragment nextfragment = fragmentList.get(firstIndex);
        MusicLogUtils.i(firstIndex + " ---------gift--next  " + nextfragment);
        if (nextfragment != null) {
            nextfragment.setData(mBaseList.subList(subSize, mBaseList.size()));
        }
    }

    private int mIndicatorIndex = 0;

    private void initIndicator() {
        // Ceiling division: 16 gifts give 2 pages, 17 give 3.
        mIndicatorCount = (mCount % PAGESHOW == 0) ? (mCount / PAGESHOW) : (mCount / PAGESHOW) + 1;
        Constants.EventBusTag tag = new Constants.EventBusTag();
        tag.indicatorCount = mIndicatorCount;
        tag.indicatorIndex = mIndicatorIndex;
        // The page count and current page go out to subscribers of this tag.
        EventBus.getDefault().post(tag, "gift_refresh_indicator_tag");
    }

    private void initFragment() {
        fragmentList.clear();
        initIndicator();
        MusicLogUtils.i("GiftFragment==== " + mIndicatorCount);
        for (int i = 0; i < mIndicatorCount; i++) {
            fragmentList.add(GiftFragment.newInstance(mRoomId, mUserId, mLoveDepthOpen, i));
        }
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
        attachPager();
        mKnapsackBaseViewPager.setCurrentItem(0);//if mindex == 0 onPageSelected不会触发执行
        mIndicatorIndex = 0;
    }

    private void attachPager() {
        // A limit equal to the page count keeps every page fragment alive while swiping, so data
        // already set on a page is not lost.
        mKnapsackBaseViewPager.setOffscreenPageLimit(mIndicatorCount);
        mKnapsackBaseViewPager.setAdapter(mPageAdapter);
        mKnapsackBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MusicLogUtils.e("GiftBase*******************************onPageSelected-----  " + position);
                mIndicatorIndex = position;
                refreshIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Paging is checked only once a swipe settles, not on every scroll frame.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    loadDataAfterScroll();
                }
            }
        });
    }

    @Override
    public void refreshGiftCount(KnapsackEntity entity, int refreshType, int tabType) {

    }

    /**
     * 刷新圆点指示器
     */
    @Override
    public void refreshIndicator() {
        // Recomputes and reposts the page count, then lets the shown page refresh its own
        // indicator if it implements the callback.
        initIndicator();
        if (mIndicatorIndex > (fragmentList.size() - 1)) {
            return;
        }
        Fragment fragment = fragmentList.get(mIndicatorIndex);
        if (fragment instanceof GiftContract.GiftCallBack) {
            ((GiftContract.GiftCallBack) fragment).refreshIndicator();
        }
    }

    @Override
    public void refreshFreeGift(GiftEntity giftEntity, int diamond, int refreshType) {
        // The index guard covers the time before any page exists, when fragmentList is empty.
        if (mIndicatorIndex > (fragmentList.size() - 1)) {
            return;
        }
        Fragment fragment = fragmentList.get(mIndicatorIndex);
        if (fragment instanceof GiftContract.GiftCallBack) {
            ((GiftContract.GiftCallBack) fragment).refreshFreeGift(giftEntity, diamond, refreshType);
        }
    }

    @Override
    public int getLastVisiblePosition() {
        return 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    private void loadDataAfterScroll() {
        // Fetches only from a middle page while gifts remain, and only when the index is the last
        // page of the current batch; e.g. 30 gifts make 4 pages, and settling on page 1 with 16
        // loaded raises mPageNum to 2 and loads the remaining 14 into pages 2 and 3.
        if (mIndicatorIndex > 0 && (mIndicatorIndex < (mIndicatorCount - 1)) && (mLoadCount < mCount)) {
            MusicLogUtils.e("gift-loadDataAfterScroll========mPageNum  " + mPageNum + "     mIndicatorIndex: " + mIndicatorIndex);
            if ((mIndicatorIndex) == (mPageNum * 2 - 1)) {
                mPageNum++;//滚动到与下一页的中间位置、需要再次加载分页数据
                mLoaded = false;
                realRequest(true);
            }
        }
    }
}
