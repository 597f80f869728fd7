/*
 * Shows one channel's rooms as a two-column grid, loading them from the presenter fifty at a time.
 * A room opens only after storage and audio permissions are granted. afterViews reads the channel
 * id and name from the arguments and sets up the grid. initData and refreshFocusFragment request
 * page 1, and load-more requests the page held in mCurrentPageIndex.
 * getRoomListByChannelIdDataSuccess turns each reply into HomeRoomItemImageObject entries,
 * replaces mDatas on a first page or appends to it otherwise, and advances the page counter. A tap
 * records the room id and position, then myRequetPermission either logs the event and checks the
 * room lock or asks for missing permissions, and onRequestPermissionsResult re-enters it once all
 * are granted.
 */
package com.meltevia.common_library.view.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.meltevia.common_library.R;
import com.meltevia.common_library.contract.HomeRoomListContract;
import com.meltevia.common_library.model.HomeRoomListModel;
import com.meltevia.common_library.presenter.HomeRoomListPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EasyAppSettingDialogEnter;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HomeRoomUserListFragment extends VoiceBbBaseFragment<HomeRoomListPresenter, HomeRoomListModel> implements HomeRoomListContract.View {

    private static final String TAG = HomeRoomUserListFragment.class.getSimpleName();
    @BindView(R.id.srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    private GridAdapter mGridAdapter;
    private Handler mHandler;
    /**
     * Rows shown by the grid, passed to GridAdapter at construction. It is only changed in place
     * (clear, addAll) and never reassigned, and each change here is followed by a
     * notifyDataSetChanged call.
     */
    List<HomeRoomItemImageObject> mDatas = new LinkedList<>();
    /**
     * Page number to request next. It is reset to 1 on refresh and incremented only when a reply
     * carries at least one room.
     */
    private int mCurrentPageIndex = 1;
    /**
     * True until the first reply after a refresh arrives; that reply replaces mDatas instead of
     * appending to it.
     */
    private boolean mIsFirstGetData = true;
    private static final int ONE_PAGE_MAX_SIZE = 50;
    private static final int COLUMN_NUM = 2;

    private int PERMISSION_REQUEST_CODE = 111;
    private String mRoomId;
    private int mRoomPosition;
    private String mChannelId;
    private String mChannelName;
    /**
     * Set in addListeners; refreshFocusFragment does nothing before then.
     */
    private boolean isCreated = false;
    private String mTabPosition;

    public HomeRoomUserListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_room_list;
    }

    @Override
    protected void beforeViews() {
        mChannelId = "";
        mChannelName = "";
        mTabPosition = "";
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        Bundle bundle = getArguments();
        // The channel id arrives under the PARAM_INDEX_TAB key; if it is empty or absent,
        // processRefreshData and processGetRoomlistNextPageData never send a request.
        mChannelId=bundle.getString("PARAM_INDEX_TAB");
        mChannelName = bundle.getString("PARAM_TAB_NAME");
        mHandler = new Handler();
        mGridAdapter = new GridAdapter(getContext(), COLUMN_NUM, mDatas);
        HashMap<String, Integer> sz = new HashMap<>();
        // 0 dp converts to 0 px, so all four spacings handed to the decoration are zero.
        int decoration = AbScreenUtils.dp2px(getContext(), 0.0F);
        sz.put("top_decoration", decoration);
        sz.put("bottom_decoration", decoration);
        sz.put("left_decoration", decoration);
        sz.put("right_decoration", decoration);
        RecyclerViewGridSpacesItemDecoration sieasNew = new RecyclerViewGridSpacesItemDecoration(sz);
        mRecyclerView.addItemDecoration(sieasNew);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_NUM);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations means items rebound after notifyDataSetChanged are not
        // cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        // Keeps six off-screen item views ready, which is three rows of the two-column grid.
        mRecyclerView.setItemViewCacheSize(6);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pause image loading while the list is flinging
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });

        mRecyclerView.setAdapter(mGridAdapter);
        // Load-more is enabled here, while pull-to-refresh is switched off later in addListeners.
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        processRefreshData();
    }

    /**
     * Runs after a tap has set mRoomId and mRoomPosition. With all three permissions granted it
     * logs the recommendation event and starts the lock check for that room. Otherwise it requests
     * only the missing permissions under PERMISSION_REQUEST_CODE.
     */
    private void myRequetPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        ){

            UMengUtils.umengRecommendEvent("first_page_tuijian_9",mRoomId,mRoomPosition,mChannelId,mRoomPosition);
            sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(),mRoomId);

        }else{

            ArrayList<String> permiss = new ArrayList<>();
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(Manifest.permission.RECORD_AUDIO);
            }
            // Copies the list into the array that requestPermissions takes; for example, only
            // RECORD_AUDIO missing gives a one-element array.
            String[] ps = new String[permiss.size()];
            for(int i=0;i<permiss.size();i++){
                ps[i] = permiss.get(i);
            }
            requestPermissions(ps, PERMISSION_REQUEST_CODE);
        }
    }
    private void getPermissionsName(){
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            int grantSum = 0;
            int len = grantResults.length;
            for(int i=0;i<len;i++){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantSum++;
                }
            }
            // Every result must be granted and there must be at least one, because an empty
            // grantResults gives len 0 equal to grantSum 0. For example, {GRANTED, DENIED} gives
            // grantSum 1 of 2, so the else branch runs. On success myRequetPermission runs again
            // and now takes its granted path.
            if(len == grantSum && grantSum > 0) {
                myRequetPermission();
            }else{
                // Permissions denied with "don't ask again" lead to the app settings dialog
                ArrayList<String> py = new ArrayList<>();
                for(int i=0;i<permissions.length;i++){
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),permissions[i])) {
                            py.add(permissions[i]);
                        }
                    }
                }
                // The settings dialog opens only when at least one denied permission may no longer
                // show a rationale.
                if(py.size() > 0)showWaringDialog(py);
            }
        }
    }

    private void showWaringDialog(ArrayList<String> py) {
        EasyAppSettingDialogEnter.showAlertDialog(getActivity());
    }

    @Override
    public void addListeners() {
        isCreated = true;
        mGridAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps on positions past the list end and on rooms without an id, so
                // mRoomId is only set to a non-empty id here.
                if (mDatas != null && position < mDatas.size() && !TextUtils.isEmpty(mDatas.get(position)
                        .getRoomId())) {
                    mRoomId=mDatas.get(position).getRoomId();
                    mRoomPosition=position;
                    myRequetPermission();

                }
            }
        });

        // With refresh off, page 1 is reloaded only through initData or refreshFocusFragment.
        mSmartRefreshLayout.setEnableRefresh(false);

        // 加载更多监听
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                processGetRoomlistNextPageData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Reloads from page 1 when called from outside, and is a no-op until addListeners has set
     * isCreated.
     */
    public void refreshFocusFragment() {
        if (isCreated) {
            processRefreshData();
        }
    }

    /**
     * Resets paging state before the request so the reply replaces the list; for example, after
     * two loaded pages mCurrentPageIndex falls from 3 back to 1.
     */
    private void processRefreshData() {
        mIsFirstGetData = true;
        mCurrentPageIndex = 1;
        if (!TextUtils.isEmpty(mChannelId)) {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                jsonObject.put("userId", UserInfoManager.getKeyUserId());
            }
            jsonObject.put("channelId", mChannelId);
            // Page size and number are sent as strings, such as "50" and "1".
            jsonObject.put("pageSize", ONE_PAGE_MAX_SIZE + "");
            jsonObject.put("pageNum", mCurrentPageIndex + "");
            mPresenter.sendGetRoomListByChannelIdRequest(mContext, jsonObject);
        }
    }


    private void processGetRoomlistNextPageData() {
        if (!TextUtils.isEmpty(mChannelId)) {
            JSONObject jsonObject = new JSONObject();
            // No +1 is needed because each non-empty reply already advanced mCurrentPageIndex;
            // after page 1 loads it is 2, so load-more asks for pageNum 2.
            int nextPageIndex = mCurrentPageIndex;
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                jsonObject.put("userId", UserInfoManager.getKeyUserId());
            }
            jsonObject.put("channelId", mChannelId);
            jsonObject.put("pageSize", ONE_PAGE_MAX_SIZE + "");
            jsonObject.put("pageNum", nextPageIndex + "");
            mPresenter.sendGetRoomListByChannelIdRequest(mContext, jsonObject);
        }
    }

    @Override
    public void getRoomListByChannelIdDataSuccess(String msg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject = JSONObject.parseObject(msg);
        int vCount = 0;
        try {
            // vCount stays 0 when vcount is missing or not a whole number, and it is only
            // consulted for the first page.
            vCount = Integer.parseInt(jsonObject.getString("vcount"));
        } catch (Exception e) {
        }
        // Captured before the flag is cleared, because the empty-first-page check below needs the
        // old value.
        boolean isFirstPage = mIsFirstGetData;
        if (mIsFirstGetData) {
            mDatas.clear();
            mIsFirstGetData = false;
        }

        // An empty first page clears the grid and marks no more data, so the footer stops offering
        // load-more. For example, vcount "0" after a refresh shows an empty grid even if
        // returnList has rows.
        if (isFirstPage && vCount == 0) {
            mCurrentPageIndex = 1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
            mDatas.clear();
            mGridAdapter.notifyDataSetChanged();
        } else {
            JSONArray jsonArray = jsonObject.getJSONArray("returnList");
            // A reply with no rows ends paging and leaves the page counter unchanged.
            if (jsonArray == null || jsonArray.size() <= 0) {
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
                return;
            }

            int size = jsonArray.size();
            List<HomeRoomItemImageObject> tmpList = new LinkedList<HomeRoomItemImageObject>();
            if (size > 0) {
                // The counter advances once per non-empty reply, whatever its row count.
                mCurrentPageIndex++;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonOb = (JSONObject) jsonArray.get(i);
                    String roomOwnerUserId = jsonOb.getString("roomOwnerUserId");
                    String roomId = jsonOb.getString("roomId");
                    String roomCoverUrl = jsonOb.getString("roomCoverUrl");
                    String channelName = jsonOb.getString("channelName");
                    String roomTitle = jsonOb.getString("roomTitle");
                    String tag = jsonOb.getString("tag");
                    String tagBackground = jsonOb.getString("tagBackground");
                    String password = jsonOb.getString("password");
                    // getDoubleValue yields 0 when roomHeat is absent.
                    double heat = jsonOb.getDoubleValue("roomHeat");
                    String roomOwnerJson = jsonOb.getString("roomOwner");
                    JSONObject roomOwner = new JSONObject();
                    // The owner arrives as a nested JSON string; when parsing gives null the
                    // nickname stays empty.
                    roomOwner = JSONObject.parseObject(roomOwnerJson);
                    String nickname = "";
                    if (roomOwner == null) {
                    } else
                        nickname = roomOwner.getString("nickname");

                    String categoryName = jsonOb.getString("categoryName");
                    HomeRoomItemImageObject item = new HomeRoomItemImageObject();
                    item.setRoomOwnerUserId(roomOwnerUserId);
                    item.setRoomId(roomId);
                    item.setRoomCoverUrl(roomCoverUrl);
                    item.setChannelName(channelName);
                    item.setCategoryName(categoryName);
                    item.setRoomTitle(roomTitle);
                    item.setTag(tag);
                    item.setTagBackground(tagBackground);
                    item.setPassword(password);
                    item.setRoomHeat(heat);
                    item.setNickname(nickname);
                    tmpList.add(item);
                }

                int size2 = mDatas.size();
                // Appends after the existing rows, so earlier pages stay in place.
                mDatas.addAll(size2, tmpList);
                mGridAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
                // Re-arms load-more after a non-empty page, even if an earlier reply had set
                // no-more-data.
                mSmartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    @Override
    public void getRoomListByChannelIdDataFailed(String msg) {
        // A failure only stops the spinners and leaves the list and page counter unchanged, so the
        // next load-more asks for the same page.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends any pending load-more and clears the no-more-data state.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.setNoMoreData(false);
    }
}
