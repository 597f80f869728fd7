/*
 * Screen at route /user/findnewuser that lists newly found users and opens a private chat with the
 * one tapped. afterViews sets up a vertical list backed by DiscoveryNewPeopleAdapter over the
 * shared mDatas list and fetches at once, and pulling down fetches again. processRefreshData posts
 * the current user id, rebuilds mDatas from the JSON array in the reply and notifies the adapter.
 * A missing user id, a success and a failure each end the refresh animation.
 */
package com.meltevia.common_library.view.activity.my.discoverynewpeople;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.chat.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.ItemDiscoveryNewPeopleObject;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = "/user/findnewuser")
public class DiscoveryNewPeopleActivity extends VoiceBbBaseFragmentActivity {

    @BindView(R.id.ll_iv_discover_back_btn)
    public LinearLayout mLlBackClose;

    @BindView(R.id.discovery_new_people_recyclerview_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.discovery_new_people_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;

    private DiscoveryNewPeopleAdapter mSmartRecycleAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * The adapter receives this list by reference, so filling it in place and notifying the
     * adapter is how new results reach the screen.
     */
    ArrayList<ItemDiscoveryNewPeopleObject> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.meltevia.common_library.R.layout.activity_discovery_new_people;
    }

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        mDatas.clear();
        mLayoutManager = new LinearLayoutManager(DiscoveryNewPeopleActivity.this, LinearLayoutManager.VERTICAL, false);
        mSmartRecycleAdapter = new DiscoveryNewPeopleAdapter(DiscoveryNewPeopleActivity.this,mDatas);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSmartRecycleAdapter);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is offered, because the request carries no page and there is
        // nothing more to load.
        mSmartRefreshLayout.setEnableLoadMore(false);
        processRefreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any refresh still running when the screen stops and leaves pull enabled for when
        // the screen returns.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void initData() {

    }

    /**
     * This calls setOnItemClickListener on mSmartRecycleAdapter, which only afterViews assigns, so
     * it must run after afterViews.
     */
    @Override
    public void addListeners() {
        mLlBackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoveryNewPeopleActivity.this.finish();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a network the refresh ends at once instead of spinning with no request
                // sent.
                if (RngConstants.hasNetwork) {
                    processRefreshData();
                }else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });
        //跳转私聊页面
        mSmartRecycleAdapter.setOnItemClickListener(new DiscoveryNewPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatas, the same list the adapter draws.
                ItemDiscoveryNewPeopleObject data = mDatas.get(position);
                String myUserId = UserInfoManager.getKeyUserId();
                String senderId = data.getUserId() + "";
                String senderNickname = data.getNickname();
                // The chat opens only when the user's own id is non-empty and exactly 9 characters
                // after trimming. For example, a 10-character id returns here with no navigation.
                // senderId is the long user id as text.
                if (TextUtils.isEmpty(myUserId) || (myUserId.trim().toString().length() != 9) || TextUtils.isEmpty(senderId))
                    return;
                //跳转私聊
                ARouterEx.startPrivateChat(DiscoveryNewPeopleActivity.this,myUserId,senderId,senderNickname);
            }
        });

    }

    private void processRefreshData() {
        String myUserId = UserInfoManager.getKeyUserId();
        // With no user id, no request is sent and the refresh is ended.
        if (TextUtils.isEmpty(myUserId)) {
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        final String url =  Protocol.USER_API_URL.FIND_NEW_USER_URL;
        JSONObject params = new JSONObject();
        // The request body is a JSON object with the single key userId.
        params.put("userId",myUserId);
        final String  contentJson = params.toJSONString();
        OKHttpHelper.getInstance().postJson(mContext, url, contentJson, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONArray findNewUserResponses = JSON.parseArray(result.data);
                int datalen = findNewUserResponses.size();
                // The animation ends before the rows are rebuilt, whether or not the reply holds
                // any users.
                mSmartRefreshLayout.finishRefresh();
                // An empty array leaves the previous rows in place, while a non-empty one replaces
                // them all.
                if (datalen > 0) {
                    mDatas.clear();
                    for(int i = 0;i< datalen;i++) {
                        JSONObject objectData = (JSONObject) findNewUserResponses.get(i);
                        //新建一个对象 用于存储从json里拿出来的
                        ItemDiscoveryNewPeopleObject object = new ItemDiscoveryNewPeopleObject();

                        object.setNickname(objectData.getString("nickname"));
                        // getIntValue and getLongValue return 0 for a missing key. A user without
                        // sex therefore reads as 0, which the adapter draws in boy colours, and a
                        // missing age leaves the age badge blank.
                        object.setAge(objectData.getIntValue("age"));
                        object.setLevel(objectData.getString("level"));
                        object.setSex(objectData.getIntValue("sex"));
                        object.setHeadImageIcon(objectData.getString("headImageIcon"));
                        object.setUserId(objectData.getLongValue("userId"));
                        mDatas.add(object);
                    }
                    mSmartRecycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                // A failure only ends the animation and logs the message, and the current rows
                // stay.
                mSmartRefreshLayout.finishRefresh();
                Log.e("XXX","onFailed result =" + result.msg);
            }
        });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
