/*
 * Shows one user's paged list, either followed users or visited rooms, chosen by the
 * ObjectUserRoom argument whose type is "3" for users or "2" for rooms, and lets the user follow
 * people and enter rooms from it. Pull-to-refresh resets paging and requests page 1, load-more
 * requests the next page, and the presenter answers through the success and failure callbacks,
 * which parse the JSON into rows. The fields mDatas, mCurrentPageNum and mIsFirstGetData are
 * shared between those steps and decide whether a reply replaces or extends the list. Entering a
 * room goes through a runtime check for storage and audio permissions, and the room id is kept in
 * mWantEnterRoomId until the permissions are granted.
 */
package com.meltevia.common_library.view.activity.focus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.contract.FocusUserResultContract;
import com.meltevia.common_library.model.FocusUserResultModel;
import com.meltevia.common_library.presenter.FocusUserResultPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EasyAppSettingDialogEnter;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.search.ItemRoomUserObject;
import com.meltevia.common_library.view.activity.search.SmartRecycleAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends VoiceBbBaseFragment<FocusUserResultPresenter, FocusUserResultModel> implements FocusUserResultContract.View {
    /**
     * Sent as pageSize on every list request; a reply with fewer rows than this marks the end of
     * the data.
     */
    private static final int ONE_PAGE_MAX_NUM = 20;
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.focus_result_recyclerview_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.focus_result_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(2131493536)
    public LinearLayout mllFocus_nothing_focus;
    @BindView(2131494555)
    public TextView mNothingFoucsDesc;
    private SmartRecycleAdapter mSmartRecycleAdapter;

    /**
     * The adapter is built on this same list, so rows are changed here and then shown by calling
     * mSmartRecycleAdapter.refresh().
     */
    ArrayList<ItemRoomUserObject> mDatas = new ArrayList<>();
    /**
     * Next page to request: set to 1 on refresh and advanced only after a non-empty page arrives,
     * so load-more asks for the page after the last one received.
     */
    private int mCurrentPageNum = 1;
    /**
     * True from a refresh until its reply is handled; while true, the next non-empty page replaces
     * mDatas instead of being appended.
     */
    private boolean mIsFirstGetData = true;
    /**
     * Read from the arguments in beforeViews; while it is null, both load methods return without
     * sending anything.
     */
    private ObjectUserRoom mTypeNum;

    /**
     * Row waiting for a follow reply, or -1 when none; the success callback uses it to relabel
     * that row.
     */
    private int mIndexAddConcernUser = -1;
    /**
     * Room chosen by a click, kept here so the permission result callback can still enter it.
     */
    private String mWantEnterRoomId = null;
    /**
     * Lets onRequestPermissionsResult tell its own room-entry request apart from any other.
     */
    private static final int PERMISSION_ENTER_ROOM_REQUEST_CODE = 400;


    /**
     * The argument key "ObjectUserRoom" must match the one beforeViews reads, or mTypeNum stays
     * null and nothing loads.
     */
    static FocusFragment newInstance(ObjectUserRoom typeNum) {
        FocusFragment manager = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ObjectUserRoom", typeNum);
        manager.setArguments(bundle);
        return manager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }


    /**
     * Without arguments mTypeNum stays null and the list stays empty, because the load methods
     * check it first.
     */
    @Override
    protected void beforeViews() {
        mCurrentPageNum = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeNum = (ObjectUserRoom) bundle.getSerializable("ObjectUserRoom");
        }
    }

    private void showList() {
        String userId = "";
        if ("3".equals(mTypeNum.getType())) {
            userId = UserInfoManager.getKeyUserId();
            if (TextUtils.isEmpty(userId)) {
            }
        }
    }

    /**
     * The adapter must wrap mDatas before the first request, since the reply handlers write into
     * that list and then refresh the adapter.
     */
    @Override
    protected void afterViews() {
        super.afterViews();
        mDatas.clear();
        mCurrentPageNum = 1;
        mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mSmartRecycleAdapter = new SmartRecycleAdapter(getContext(), mDatas);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);

        //一开始就开启上拉加载功能。
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Sends the first request; its reply, not this call, fills the list.
        processRefreshData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListeners() {
        // Each callback reads the row at the adapter position from mDatas, so mDatas must match
        // what the adapter shows.
        mSmartRecycleAdapter.setOnItemClickListener(new SmartRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemRoomUserObject currentObject = mDatas.get(position);
                String currentItemType = mDatas.get(position).getType();
                if (!TextUtils.isEmpty(currentItemType) && currentObject != null) {
                    //跳转到房间
                    if ("2".equals(currentItemType) ) {
                        if (!TextUtils.isEmpty(currentObject.getRoomId())) {
                            String roomId = currentObject.getRoomId();
                            // Stored before the permission check, so that if a prompt is shown,
                            // the granted result can still enter this room.
                            mWantEnterRoomId = roomId;
                            checkPermissionAndEnterRoom();
                        }
                        //关注用户就跳转到用户的个人详情页面
                    } else if ("3".equals(currentItemType)) {
                        if (!TextUtils.isEmpty(currentObject.getUserId())) {
                            String userId = currentObject.getUserId();
                            int currentRoomIndex = currentObject.getCurrentRoom();
                            // For user id "42" this opens MINE_PAGE_URL + "?userId=42".
                            ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, getContext(),
                                    RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + userId);
                        }
                    }
                }
            }

            @Override
            public void onAddFocusClick(View view, int position) {
                // The follower id comes from mTypeNum, the user whose list is shown, not from
                // UserInfoManager.
                String userId = mTypeNum.getUserId();
                String currentItemType = mDatas.get(position).getType();
                // Only user rows ("3") can be followed; room rows are ignored here.
                if (!TextUtils.isEmpty(userId) && mDatas != null && position < mDatas.size() && "3".equals(currentItemType)) {
                    String concernUserId = mDatas.get(position).getUserId();
                    if (!TextUtils.isEmpty(concernUserId)) {
                        //记录要变换的item的关注文案的index，以备请求成功的时候使用。
                        mIndexAddConcernUser = position;
                        //请求添加关注
                        processAddConcernUser(userId, concernUserId);
                    }
                }
            }

            @Override
            public void onCurrentRoomClick(View view, int position) {
                ItemRoomUserObject currentObject = mDatas.get(position);
                String currentItemType = mDatas.get(position).getType();
                if (!TextUtils.isEmpty(currentItemType) && currentObject != null) {
                    if ("3".equals(currentItemType) && currentObject.getCurrentRoom() > 0) {
                        // The current room number becomes the room id string, for example 105
                        // becomes "105".
                        mWantEnterRoomId = currentObject.getCurrentRoom() + "";
                        checkPermissionAndEnterRoom();
                    }
                }
            }
        });

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no network the spinner is stopped at once, so the header does not wait for
                // a reply that is never requested.
                if (!RngConstants.hasNetwork) {
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }
                processRefreshData();
            }
        });

        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!RngConstants.hasNetwork) {
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                processGetSearchResultNextPageData();
            }
        });
    }


    /**
     * Reuses the page number left by the last success and leaves mIsFirstGetData as it is, so new
     * rows are appended after the existing ones.
     */
    private void processGetSearchResultNextPageData() {
        if (mTypeNum == null || TextUtils.isEmpty(mTypeNum.getType())) {
            return;
        }
        //获取关注的用户
        if ("3".equals(mTypeNum.getType())) {
            JSONObject sed = new JSONObject();
            sed.put("userId", "" + mTypeNum.getUserId());
            sed.put("isRecommend", "0");
            sed.put("pageSize", ONE_PAGE_MAX_NUM);
            sed.put("pageNum", mCurrentPageNum + "");
            mPresenter.sendGetFocusUserResultRequest(getActivity(), sed);
            //获取浏览过的房间列表
        } else if ("2".equals(mTypeNum.getType())) {
            JSONObject sed = new JSONObject();
            sed.put("userId", "" + mTypeNum.getUserId());
            sed.put("pageSize", ONE_PAGE_MAX_NUM);
            sed.put("isRecommend", "0");
            sed.put("pageNum", mCurrentPageNum + "");
            mPresenter.sendGetVisitRoomListByUserIdRequest(getActivity(), sed);
        }
    }

    /**
     * Resets paging so the reply is treated as page 1 and replaces the old rows.
     */
    private void processRefreshData() {
        if (mTypeNum == null) {
            return;
        }
        mIsFirstGetData = true;
        mCurrentPageNum = 1;

        //获取关注的用户
        if ("3".equals(mTypeNum.getType())) {
            JSONObject sed = new JSONObject();
            sed.put("userId", mTypeNum.getUserId());
            sed.put("pageSize", ONE_PAGE_MAX_NUM);
            sed.put("isRecommend", "0");
            sed.put("pageNum", mCurrentPageNum + "");
            mPresenter.sendGetFocusUserResultRequest(getActivity(), sed);
            //获取浏览过的房间列表
        } else if ("2".equals(mTypeNum.getType())) {
            JSONObject sed = new JSONObject();
            sed.put("userId", mTypeNum.getUserId());
            sed.put("pageSize", ONE_PAGE_MAX_NUM);
            sed.put("isRecommend", "0");
            sed.put("pageNum", mCurrentPageNum + "");
            mPresenter.sendGetVisitRoomListByUserIdRequest(getActivity(), sed);
        }
    }

    //获取关注的用户
    @Override
    public void getFocusUserResultDataSuccess(String json) {
        // Takes returnList when it has rows; otherwise it takes recommendList and shows the
        // empty-state header above the suggestions.
        JSONObject result = new JSONObject();
        result = JSONObject.parseObject(json);
        //returnList 为关注的人的列表，
        //recommendList假若没有关注任何人的话，推荐给用户的人的列表，
        // 如果为null就显示没有关注的空页面。

        JSONArray commArray = null;
        String type = "";
        String desc = "";
        // Rows from returnList get an empty desc and rows from recommendList get "+关注", the label
        // the follow button changes to "已关注" after a follow.
        if ((result.getJSONArray("returnList") != null) && (result.getJSONArray("returnList").size() > 0)) {
            mllFocus_nothing_focus.setVisibility(View.GONE);
            type = "returnList";
            desc = "";
            commArray = result.getJSONArray("returnList");
        } else if ((result.getJSONArray("recommendList") != null) && (result.getJSONArray("recommendList").size() > 0)) {
            mNothingFoucsDesc.setText("您还没有关注任何用户哦");
            mllFocus_nothing_focus.setVisibility(View.VISIBLE);
            type = "recommendList";
            desc = "+关注";
            commArray = result.getJSONArray("recommendList");
        }

        // When a refresh finds neither list, the old rows are cleared and load-more is closed, so
        // an emptied list does not keep stale entries.
        if (mIsFirstGetData && commArray == null) {
            mIsFirstGetData = false;
            mCurrentPageNum = 1;
            //下拉刷新的时候向服务器请求完数据后，如果第一次发现没有数据了就将mCurrentPageNum初始化为1，并关闭上拉加载。
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
            mDatas.clear();
            mSmartRecycleAdapter.refresh();
            return;
        }

        if (commArray != null && commArray.size() > 0) {
            //下拉刷新后的第一页数据，先清空旧数据。
            if (mIsFirstGetData) {
                mDatas.clear();
                mIsFirstGetData = false;
            }

            //页码递增
            mCurrentPageNum++;
            List<ItemRoomUserObject> listTemp = new ArrayList<>();
            int listSize = commArray.size();
            //获取关注的用户
            if ("3".equals(mTypeNum.getType())) {
                for (int i = 0; i < commArray.size(); i++) {
                    JSONObject small = (JSONObject) commArray.get(i);
                    String headImageIcon = "";
                    String nickname = "";
                    String sex = "";
                    String level = "";
                    String userId = "";
                    int currentRoom = 0;
                    headImageIcon = small.getString("headImageIcon");
                    nickname = small.getString("nickname");
                    sex = small.getString("sex");
                    level = small.getString("level");
                    userId = small.getString("userId");
                    // onCurrentRoomClick acts only when this value is above 0.
                    currentRoom = small.getIntValue("currentRoom");//0 即为空闲

                    ItemRoomUserObject itemObject = new ItemRoomUserObject();
                    itemObject.setType("3");
                    itemObject.setListType(type);
                    itemObject.setDesc(desc);
                    itemObject.setUserId(userId);
                    itemObject.setHeadImageIcon(headImageIcon);
                    itemObject.setNickname(nickname);
                    itemObject.setSex(sex);
                    itemObject.setLevel(level);
                    itemObject.setCurrentRoom(currentRoom);
                    // propList arrives as a JSON string and is parsed into PropEntity objects for
                    // the row.
                    itemObject.setPropList(JSONObject.parseArray(small.getString("propList"), PropEntity.class));
                    listTemp.add(itemObject);
                }
            }

            // New rows go after the existing ones, so pages keep the order in which they arrive.
            int positionStart = mDatas.size();
            mDatas.addAll(positionStart, listTemp);
            mSmartRecycleAdapter.refresh();

            //服务器请求完数据后告知SmartRefresh，刷新结束了。而它内部自己会根据逻辑状态（内部存储的刷新成功还是失败）显示不同的文案。
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
            //每一页就是20，最后一页的数据如果不够20就认为服务器没有更多的数据了。
            if (listSize < ONE_PAGE_MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            }
        } else {
            //没有获取到数据时，结束刷新和加载并标记没有更多数据。
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

    //获取关注的用户
    @Override
    public void getFocusUserResultDataFailed(String errorMsg) {
        mSmartRefreshLayout.finishLoadMore();
        //服务请求完数据后不管是成功还是失败都要告知SmartRefresh，刷新结束了。而它内部自己会根据逻辑状态（内部存储的刷新成功还是失败）显示不同的文案。
        mSmartRefreshLayout.finishRefresh();
    }

    //获取浏览过的房间列表
    @Override
    public void getVisitRoomListByUserIdDataSuccess(String json) {
        JSONObject result = new JSONObject();
        result = JSONObject.parseObject(json);


        String type = null;
        // commArray is reassigned in each branch below, so after the checks it holds the chosen
        // list or null.
        JSONArray commArray = result.getJSONArray("returnList");
        if (commArray != null && result.getJSONArray("returnList").size() > 0) {
            type = "returnList";
            mllFocus_nothing_focus.setVisibility(View.GONE);
            commArray = result.getJSONArray("returnList");

        } else if (result.getJSONArray("recommendList") != null && result.getJSONArray("recommendList").size() > 0) {
            type = "recommendList";
            //页面空白的样式
            mNothingFoucsDesc.setText("您还没有关注任何房间哦");
            mllFocus_nothing_focus.setVisibility(View.VISIBLE);
            commArray = result.getJSONArray("recommendList");
        } else {
            commArray = null;
        }

        // As for users, an empty first reply clears the old rows and closes load-more.
        if (mIsFirstGetData && commArray == null) {
            mIsFirstGetData = false;
            mCurrentPageNum = 1;
            //下拉刷新的时候向服务器请求完数据后，如果第一次发现没有数据了就将mCurrentPageNum初始化为1，并关闭上拉加载。
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();

            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
            mDatas.clear();
            mSmartRecycleAdapter.refresh();
            return;
        }


        if (commArray != null && commArray.size() > 0) {
            //下拉刷新后的第一页数据，先清空旧数据。
            if (mIsFirstGetData) {
                mDatas.clear();
                mIsFirstGetData = false;
            }

            //页码递增
            mCurrentPageNum++;
            List<ItemRoomUserObject> listTemp = new ArrayList<>();
            int listSize = commArray.size();
            //解析房间列表数据
            if ("2".equals(mTypeNum.getType())) {
                for (int i = 0; i < listSize; i++) {
                    JSONObject small = (JSONObject) commArray.get(i);
                    String roomCoverUrl = "";
                    String roomTitle = "";
                    String roomId = "";
                    String categoryName = "";
                    double roomHeat = 0;
                    String describe = "";
                    roomCoverUrl = small.getString("roomCoverUrl");
                    roomTitle = small.getString("roomTitle");
                    roomId = small.getString("roomId");
                    categoryName = small.getString("categoryName");
                    roomHeat = small.getDoubleValue("roomHeat");
                    describe = small.getString("describe");

                    ItemRoomUserObject item = new ItemRoomUserObject();
                    item.setType("2");
                    item.setListType(type);
                    item.setRoomCoverUrl(roomCoverUrl);
                    item.setRoomTitle(roomTitle);
                    item.setRoomId(roomId);
                    item.setCategoryName(categoryName);
                    item.setRoomHeat(roomHeat);
                    item.setDescribe(describe);
                    listTemp.add(item);
                }
            }

            // Appends after the rows already shown.
            int positionStart = mDatas.size();
            mDatas.addAll(positionStart, listTemp);
            mSmartRecycleAdapter.refresh();

            //服务器请求完数据后告知SmartRefresh，刷新结束了。而它内部自己会根据逻辑状态（内部存储的刷新成功还是失败）显示不同的文案。
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
            //每一页就是20，最后一页的数据如果不够20就认为服务器没有更多的数据了。
            if (listSize < ONE_PAGE_MAX_NUM) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            }
        } else {
            mSmartRefreshLayout.finishRefresh();
            //没有获取到数据时，结束刷新和加载并标记没有更多数据。
            mSmartRefreshLayout.finishLoadMore();

            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

    //获取浏览过的房间列表
    @Override
    public void getVisitRoomListByUserIdDataFailed(String errorMsg) {
        //服务请求完数据后不管是成功还是失败都要告知SmartRefresh，刷新结束了。而它内部自己会根据逻辑状态（内部存储的刷新成功还是失败）显示不同的文案。
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    /**
     * The reply arrives through getAddConcernUserDataSuccess or getAddConcernUserDataFailed, which
     * use mIndexAddConcernUser to find the row.
     */
    private void processAddConcernUser(String userId, String concernUserId) {
        JSONObject sed = new JSONObject();
        sed.put("userId", userId);
        sed.put("concernUserId", concernUserId);
        mPresenter.sendGetAddConcernUserRequest(getActivity(), sed);
    }

    @Override
    public void getAddConcernUserDataSuccess(String json) {
        // The range check skips the -1 value and any index past the end of the list, so a reply
        // with no pending row changes nothing.
        if (mDatas.size() > 0 && mIndexAddConcernUser < mDatas.size() && mIndexAddConcernUser >= 0) {
            // Only the label changes; the row stays in the list.
            mDatas.get(mIndexAddConcernUser).setDesc("已关注");
            mIndexAddConcernUser = -1;
            mSmartRecycleAdapter.refresh();
        }
    }

    @Override
    public void getAddConcernUserDataFailed(String errorMsg) {
        //请求失败时还原索引。
        mIndexAddConcernUser = -1;
        // The row keeps its "+关注" label, so the user can try again.
        AbScreenUtils.showToast(getActivity(), "关注失败！");
    }

    //处理动态权限
    private void checkPermissionAndEnterRoom() {
        // Room entry needs all three permissions; if any one is missing, the branch below requests
        // it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            String isWantEnterRoomId = mWantEnterRoomId;
            if (!TextUtils.isEmpty(isWantEnterRoomId)) {
                //进入该房间的请求
                String userId = UserInfoManager.getKeyUserId();
                // The room id is passed together with the logged-in user from UserInfoManager.
                sendCheckRoomIsLockRequest(userId, isWantEnterRoomId);
                //要进入的房间号置空，以免暂停再重启的时候参与判断
                mWantEnterRoomId = null;
            }
        } else {
            //动态申请相关权限
            List<String> allNeesPermission = new ArrayList<>();
            // Only the permissions that are still missing are requested, so ones already granted
            // are not asked for again.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                allNeesPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                allNeesPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                allNeesPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            // Copies the list into an array, because requestPermissions takes an array.
            String[] permissions = new String[allNeesPermission.size()];
            for (int i = 0; i < allNeesPermission.size(); i++) {
                permissions[i] = allNeesPermission.get(i);
            }
            // The answer arrives in onRequestPermissionsResult with the same request code.
            requestPermissions(permissions, PERMISSION_ENTER_ROOM_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ENTER_ROOM_REQUEST_CODE) {
            //统计被授予的权限数
            int permissionsNeedNum = grantResults.length;
            int permissionsGrantedNum = 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    permissionsGrantedNum++;
                }
            }
            //权限被完全授予
            if (permissionsNeedNum == permissionsGrantedNum && permissionsGrantedNum > 0) {
                //权限完全被允许，再次处理进入房间的逻辑
                checkPermissionAndEnterRoom();
            } else {
                //收集被拒绝且不再询问的权限的名字
                List<String> permissionForBidName = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    //该权限被拒绝并且不会再弹出系统请求
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        permissionForBidName.add(permissions[i]);
                    }
                }
                //权限被拒绝的情况下，弹窗指导用户手动开起权限
                if (permissionForBidName.size() > 0) {
                    // If permissions were only denied without "don't ask again", nothing is shown,
                    // and the next click asks again.
                    showWaringDialog(permissionForBidName);
                }
            }
        }
    }

    private void showWaringDialog(List<String> permissions) {
        // Only the activity is passed; the dialog does not receive the list of denied permissions.
        EasyAppSettingDialogEnter.showAlertDialog(getActivity());
    }

    /**
     * Ends any running refresh or load-more animation and reopens load-more when the fragment
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        //停止时结束上拉加载和下拉刷新。
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setNoMoreData(false);
    }
}
