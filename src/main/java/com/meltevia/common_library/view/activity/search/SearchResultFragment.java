/*
 * Shows one page-by-page list of room or user search results for the SearchRequestObject passed in
 * its arguments, and lets the user enter a room, open a user's profile page or go to their own
 * room. afterViews reads the request, attaches an adapter over mDatas and asks the presenter for
 * page 1; pull-to-refresh repeats that, and load-more asks for mCurrentPageNum. The presenter
 * answers through getSearchResultByRoomUserTypeDataSuccess, which parses the JSON into
 * ItemRoomUserObject items, replaces or extends mDatas and moves the page counter. Entering a room
 * stores its id in mWantEnterRoomId, checks or requests storage and audio permissions, then sends
 * a lock-check request and clears the id.
 */
package com.meltevia.common_library.view.activity.search;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.contract.SearchResultContract;
import com.meltevia.common_library.model.SearchResultModel;
import com.meltevia.common_library.presenter.SearchResultPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public  class SearchResultFragment extends VoiceBbBaseFragment<SearchResultPresenter,SearchResultModel> implements SearchResultContract.View {

    /**
     * Sent as pageSize; a response with fewer items than this is taken as the last page.
     */
    private static final int ONE_PAGE_MAX_NUM = 20;
    @BindView(R2.id.ll_search_result_no_userlist_go_myhome)
    public LinearLayout mSerachUserNoResultRecommendListGoHome;
    @BindView(R2.id.search_result_recyclerview_list)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.tilte_name_recommend)
    public TextView mTtileNameRecommend;

    @BindView(R2.id.search_result_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private SmartRecycleAdapter mSmartRecycleAdapter;
    /**
     * Backing list shared with the adapter; click handlers index it by adapter position, so every
     * change must be followed by an adapter refresh.
     */
    ArrayList<ItemRoomUserObject> mDatas=new ArrayList<>();
    ArrayList<ItemRoomUserObject> mAddDatas=new ArrayList<>();
    /**
     * Search request read from the arguments; its type "0" selects room parsing and "1" user
     * parsing in the success handler.
     */
    private SearchRequestObject mTypeNum;
    /**
     * Next page to request, starting at 1. It is reset on refresh and incremented after each
     * non-empty response, e.g. after a first page of 20 items it becomes 2, and load-more then
     * sends pageNum "2".
     */
    private int mCurrentPageNum=1;

    /**
     * True while the awaited response is for page 1, so the success handler replaces mDatas
     * instead of appending.
     */
    private boolean mIsFirstGetData=true;

    /**
     * Set at the end of afterViews; both request methods return early until then, because they
     * need mTypeNum, the adapter and the views.
     */
    private boolean isCreateFragment=false;


    private static final int REQUEST_LOGIN_CODE=111 ;
    private static final int REQUEST_REALNAME_AUTH_CODE=222 ;

    private static final int PERMISSION_ENTER_ROOM_REQUEST_CODE = 333 ;

    /**
     * Room waiting for permission checks; it is sent and cleared once permissions are granted, and
     * null or empty means nothing is pending.
     */
    private String mWantEnterRoomId=null;

    @Override
    public int getLayoutId() {
        return R.layout.search_result_fragment;
    }


    /**
     * Stores the request under "num" as a Serializable; without arguments mTypeNum stays null and
     * afterViews sends no request.
     */
    static SearchResultFragment newInstance(SearchRequestObject num) {
        SearchResultFragment sp = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("num", num);
        sp.setArguments(args);
        return sp;
    }

    @Override
    protected void beforeViews() {
        // Resets paging before the views exist; afterViews resets it again before the first
        // request.
        mCurrentPageNum = 1;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        if (getArguments() != null) {
            mTypeNum = (SearchRequestObject) getArguments().getSerializable("num");
        }
        // Drops results kept from an earlier view creation, since these fields outlive the
        // fragment's view.
        mDatas.clear();
        mAddDatas.clear();
        mCurrentPageNum=1;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets the same list instance, so items added to mDatas appear after
        // refresh().
        mSmartRecycleAdapter = new SmartRecycleAdapter(getContext(), mDatas);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Must be set before processRefreshData, whose guard would otherwise skip the first
        // request.
        isCreateFragment=true;
        processRefreshData();
    }

    /**
     * 进房间需要存储和录音权限
     */
    private void checkPermissionAndEnterRoom() {
        //check permission
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                ) {
            // If any one of the three permissions is missing, all three are requested; the answer
            // arrives in onRequestPermissionsResult under code 333, and mWantEnterRoomId is kept
            // until then.
            requestPermissions(new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
                    }, PERMISSION_ENTER_ROOM_REQUEST_CODE);
        } else {
            // pass
            if(!TextUtils.isEmpty(mWantEnterRoomId)){
                // Sends the lock check for the stored room with the current user id, then clears
                // the id so a later grant does not send it again.
                sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(),mWantEnterRoomId);
                mWantEnterRoomId=null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when exactly three results come back and all are granted. A cancelled
        // dialog returns an empty array and falls to the toast, as does any other request code.
        if (requestCode == PERMISSION_ENTER_ROOM_REQUEST_CODE && grantResults.length == 3
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED
                ) {

            if(!TextUtils.isEmpty(mWantEnterRoomId)){
                sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(),mWantEnterRoomId);
                mWantEnterRoomId=null;
            }
        } else {
            // The pending room id stays set, so a later successful grant in this fragment still
            // enters that room.
            AbScreenUtils.showToast(getActivity(), "请打开：进房间需要的权限");
        }

    }

    /**
     * 点击我的主页，进房间创建房间
     */
    private void processEnterMyRoom(){
        // Without a user id, opens login for a result with REQUEST_LOGIN_CODE instead of entering
        // or creating a room.
        if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            ARouter.getInstance().build("/user/login").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(getActivity(), REQUEST_LOGIN_CODE);
        }else{
            //登录过了
            if(1==UserInfoManager.getIsFinishPassedIdentity()){
                // Identity is verified (value 1). With no saved room id, a room is created;
                // otherwise the saved room is entered through the permission check.
                if(TextUtils.isEmpty(UserInfoManager.getUserRoomId())){
                    //没有房间号processCreateRoom
                    processCreateRoom();
                }else{
                    mWantEnterRoomId=UserInfoManager.getUserRoomId();
                    checkPermissionAndEnterRoom();
                }
            }else{
                //进入实名认证界面
                ARouter.getInstance().build("/user/face_recognition").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(getActivity(),REQUEST_REALNAME_AUTH_CODE);
            }

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {
        //没有数据进自己的房间
        mSerachUserNoResultRecommendListGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user goes to their own room; otherwise login opens without a request
                // code.
                if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                    processEnterMyRoom();
                }else{
                    ARouter.getInstance().build("/user/login").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(mContext);
                }
            }
        });
        // Item clicks read mDatas at the adapter position: a type "0" item enters its room and a
        // type "1" item opens that user's profile page.
        mSmartRecycleAdapter.setOnItemClickListener(new SmartRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //房间进入房间，用户打开个人主页
                ItemRoomUserObject itemObject = mDatas.get(position);
                String type = mDatas.get(position).getType();
                if(!TextUtils.isEmpty(type)&&itemObject!=null){
                    // Room item: only a non-empty room id starts the permission check and entry.
                    if("0".equals(type)){
                        String roomId="";
                        if(!TextUtils.isEmpty(itemObject.getRoomId())){
                            roomId=itemObject.getRoomId();

                            mWantEnterRoomId=roomId;
                            checkPermissionAndEnterRoom();
                        }
                    }else if("1".equals(type)){
                        String userId="";
                        if(!TextUtils.isEmpty(itemObject.getUserId())){
                            userId=itemObject.getUserId();
                            // This flag is passed to ARouterEx.openWebView as the channel type.
                            int channelType=Intent.FLAG_ACTIVITY_NEW_TASK;
                            // Profile URL is the page constant plus the user id as a query, e.g.
                            // id 42 gives MINE_PAGE_URL + "?userId=42".
                            String url=RngConstants.H5UrlConstans.MINE_PAGE_URL+"?userId="+userId;
                            ARouterEx.openWebView(channelType,getContext(),url);
                        }
                    }
                }

            }

            // Tapping a user's current-room badge enters that room; currentRoom comes from
            // getIntValue, so a missing value is 0 and the tap does nothing.
            @Override
            public void onCurrentRoomClick(View view, int position) {
                //用户所在房间，进入房间
                ItemRoomUserObject itemObject = mDatas.get(position);
                String type = mDatas.get(position).getType();
                if("1".equals(type)){
                    if(!TextUtils.isEmpty(itemObject.getUserId())){
                        String userId=itemObject.getUserId();
                        long currentRoomId  = itemObject.getCurrentRoom();
                        if(currentRoomId>0){
                            // The long id becomes a string for the lock request, e.g. 1005 becomes
                            // "1005".
                            mWantEnterRoomId=currentRoomId+"";
                            checkPermissionAndEnterRoom();
                        }
                    }
                }

            }

            @Override
            public void onAddFocusClick(View view, int position) {
                //不需要写了

            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without network the spinner is stopped at once and no request is sent;
                // hasNetwork is read as a flag from RngConstants.
                if (!RngConstants.hasNetwork) {
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }
                processRefreshData();

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same network guard for load-more; otherwise the page in mCurrentPageNum is
                // requested.
                if (!RngConstants.hasNetwork) {
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                processGetSearchResultNextPageData();

            }
        });

    }


    /**
     * 获取搜索结果的下一页数据
     */
    private void processGetSearchResultNextPageData() {
        // Ignored until afterViews has finished setting up the request and adapter.
        if(!isCreateFragment){
            return ;
        }

        mAddDatas.clear();
        // Unlike refresh, this also requires a non-empty keyword and type; otherwise nothing is
        // sent.
        if(mTypeNum!=null&&!TextUtils.isEmpty(mTypeNum.getKeyword())&& !TextUtils.isEmpty(mTypeNum.getType())){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("keyword", mTypeNum.getKeyword());
            jsonObject.put("type", mTypeNum.getType()+"");
            // Uses the counter the success handler advanced after the previous page; all values
            // are sent as strings.
            jsonObject.put("pageNum", mCurrentPageNum+"");
            jsonObject.put("pageSize", ONE_PAGE_MAX_NUM+"");
            // userId is added only for a logged-in user.
            if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                jsonObject.put("userId", UserInfoManager.getKeyUserId()+"");
            }
            // The reply arrives in getSearchResultByRoomUserTypeDataSuccess or
            // getSearchResultByRoomUserTypeFailed.
            mPresenter.sendGetSearchResultByRoomUserTypeRequest(getActivity(), jsonObject);
        }

    }

    /**
     * 刷新，重新获取第一页搜索结果
     */
    private void processRefreshData() {
        if(!isCreateFragment){
            return;
        }
        // Set before the request so that the reply replaces the list rather than extending it.
        mIsFirstGetData = true;
        mCurrentPageNum = 1;

        mAddDatas.clear();
        // Only a null request is skipped here; the keyword is sent even when it is empty.
        if(mTypeNum!=null){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("keyword", mTypeNum.getKeyword());
            jsonObject.put("type", mTypeNum.getType()+"");
            jsonObject.put("pageNum", mCurrentPageNum+"");
            jsonObject.put("pageSize", ONE_PAGE_MAX_NUM+"");

            if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                jsonObject.put("userId", UserInfoManager.getKeyUserId()+"");
            }
            mPresenter.sendGetSearchResultByRoomUserTypeRequest(getActivity(),jsonObject);
        }

    }

    @Override
    public void getSearchResultByRoomUserTypeDataSuccess(String response) {
        // A first-page reply drops earlier items before anything is parsed.
        if(mIsFirstGetData){
            mDatas.clear();
        }
        JSONObject returnObject = new JSONObject();
        returnObject = JSONObject.parseObject(response);
        JSONArray jsonArray;
        String listType="";
        // A non-empty recommendList wins over returnList: the title becomes hot rooms or hot
        // users, the go-home link is shown, and those recommended items are listed. Otherwise
        // returnList is used and the link is hidden.
        if (returnObject.getJSONArray("recommendList") != null&& returnObject.getJSONArray("recommendList").size() > 0) {
            if("0".equals(mTypeNum.getType())){
                mTtileNameRecommend.setText("热门房间");
            }else{
                mTtileNameRecommend.setText("热门用户");
            }
            mSerachUserNoResultRecommendListGoHome.setVisibility(View.VISIBLE);
            listType="recommendList";
            jsonArray = returnObject.getJSONArray("recommendList");

        } else {
            mSerachUserNoResultRecommendListGoHome.setVisibility(View.GONE);
            listType="returnList";
            jsonArray = returnObject.getJSONArray("returnList");
        }
        // listType holds one of two literals, so this identity check matches when returnList was
        // chosen; an empty returnList still shows the hot title and the go-home link.
        if ("returnList" == listType) {
            if (jsonArray != null && jsonArray.size() == 0) {
                if("0".equals(mTypeNum.getType())){
                    mTtileNameRecommend.setText("热门房间");
                }else{
                    mTtileNameRecommend.setText("热门用户");
                }
                mSerachUserNoResultRecommendListGoHome.setVisibility(View.VISIBLE);
            }

        }


        // An empty or missing first page clears the list, marks no more data and returns without
        // advancing the page counter.
        if (mIsFirstGetData && (jsonArray == null || (jsonArray != null && jsonArray.size() == 0))) {
            //首次获取没有数据，重置
            mIsFirstGetData = false;
            mCurrentPageNum = 1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);

            mDatas.clear();

            mSmartRecycleAdapter.refresh();
            return;
        }

        if (jsonArray != null && jsonArray.size() > 0) {
            // Clears mDatas again for the first page and ends first-page mode, so later pages
            // append.
            if (mIsFirstGetData) {
                mDatas.clear();
                mIsFirstGetData = false;
            }

            // The page counter advances before parsing, e.g. a page-1 reply makes the next
            // load-more ask for page 2.
            mCurrentPageNum++;
            ArrayList<ItemRoomUserObject> itemObjects=new ArrayList<>();


            int size = jsonArray.size();
            // For a type other than "0" or "1", no items are built, but the page counter has still
            // advanced.
            if("0".equals(mTypeNum.getType())){
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObjectData = (JSONObject) jsonArray.get(i);
                    String roomCoverUrl = jsonObjectData.getString("roomCoverUrl");
                    String roomTitle = jsonObjectData.getString("roomTitle");
                    String roomId = jsonObjectData.getString("roomId");
                    // A missing category becomes an empty string; fastjson's getDoubleValue and
                    // getIntValue give 0 for missing keys.
                    String categoryName= TextUtils.isEmpty(jsonObjectData.getString("categoryName"))?"":jsonObjectData.getString("categoryName");
                    double roomHeat = jsonObjectData.getDoubleValue("roomHeat");
                    int online = jsonObjectData.getIntValue("online");


                    ItemRoomUserObject roomUserObject=new ItemRoomUserObject();
                    roomUserObject.setType("0");
                    roomUserObject.setListType(listType);
                    roomUserObject.setRoomCoverUrl(roomCoverUrl);
                    roomUserObject.setRoomTitle(roomTitle);
                    roomUserObject.setRoomId(roomId);
                    roomUserObject.setOnline(online);
                    roomUserObject.setCategoryName(categoryName);
                    roomUserObject.setRoomHeat(roomHeat);

                    itemObjects.add(roomUserObject);
                }
            }else if("1".equals(mTypeNum.getType())){
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObjectData = (JSONObject) jsonArray.get(i);
                    String headImageIcon = jsonObjectData.getString("headImageIcon");
                    String nickname = jsonObjectData.getString("nickname");
                    // A missing sex defaults to "girl".
                    String sex = TextUtils.isEmpty(jsonObjectData.getString("sex"))?"girl":jsonObjectData.getString("sex");
                    String level = jsonObjectData.getString("level");
                    String userId = jsonObjectData.getString("userId");
                    int currentRoom = jsonObjectData.getIntValue("currentRoom");

                    ItemRoomUserObject roomUserObject=new ItemRoomUserObject();
                    roomUserObject.setType("1");
                    roomUserObject.setListType(listType);
                    roomUserObject.setUserId(userId);
                    roomUserObject.setHeadImageIcon(headImageIcon);
                    roomUserObject.setNickname(nickname);
                    roomUserObject.setSex(sex);
                    roomUserObject.setLevel(level);
                    itemObjects.add(roomUserObject);
                    // Set after the add, which still works because the list holds the same object.
                    roomUserObject.setCurrentRoom(currentRoom);
                }
            }



            //添加数据
            int positionStart = mDatas.size();
            // New items go at the end, and refresh redraws the whole list.
            mDatas.addAll(positionStart, itemObjects);
            mSmartRecycleAdapter.refresh();

            mSmartRefreshLayout.finishLoadMore();

            mSmartRefreshLayout.finishRefresh();
            // Clears the no-more flag first and sets it again only for a short page, e.g. 20 items
            // allow more loading, while 7 end it.
            mSmartRefreshLayout.setNoMoreData(false);

            // size is the raw array length, counted before any items are filtered by type.
            if (size < ONE_PAGE_MAX_NUM) {
                //不满足一页条目，没有更多数据跟新
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            }
        } else {
            // A later page that is null or empty stops both spinners and marks the list as
            // complete.
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            //没有更多数据跟新
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.setNoMoreData(true);
        }

    }


    @Override
    public void getSearchResultByRoomUserTypeFailed(String errorMsg) {
        // On failure only the spinners stop; the list and page counter stay as they are, so a
        // retry asks for the same page.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops both spinners and clears the no-more flag, so load-more is
        // allowed again on return.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setNoMoreData(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }




   /**
     * 发送请求创建房间
     */
    private void processCreateRoom() {
        // Room creation needs a logged-in user id.
        if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            return ;
        }

        JSONObject jsonObjectData = new JSONObject();
        jsonObjectData.put("userId", UserInfoManager.getKeyUserId());
        // The presenter answers in getCreateRoomByUserIdDataSuccess or
        // getCreateRoomByUserIdDataFailed.
        mPresenter.sendGetCreateRoomByUserId(mContext, jsonObjectData);

    }

    //eventbus实名认证成功
    @Subscriber(tag = "real_name_success_tag")
    public void getRealNameSuccess(EventStatusChangeEntity syncDataEntity){
        // A real-name success event only requests room creation; it does not enter the new room.
        processCreateRoom();
    }

    @Override
    public void getCreateRoomByUserIdDataSuccess(String response) {
        // Saving the new room id means the next go-home click enters that room instead of creating
        // another.
        JSONObject returnObject= JSON.parseObject(response);
        String roomId=returnObject.getString("roomId");
        if(!TextUtils.isEmpty(roomId)){
            //改变prefs中的roomId
            UserInfoManager.saveUserRoomId(roomId);
            AbScreenUtils.showToast(getActivity(),"恭喜您，成功创建房间");
        }
    }

    @Override
    public void getCreateRoomByUserIdDataFailed(String errorMsg) {
        // An empty error message shows no toast.
        if(!TextUtils.isEmpty(errorMsg)){
            AbScreenUtils.showToast(getActivity(),errorMsg);
        }
    }



}
