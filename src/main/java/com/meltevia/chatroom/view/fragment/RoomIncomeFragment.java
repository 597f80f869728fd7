/*
 * Shows a room's paged gift income list for one query date, together with running totals.
 * afterViews reads the room id and date from the arguments and sets up the RecyclerView. initData
 * then loads page 1, the load-more listener fetches the next page, and refresh, called from
 * outside with an outer SmartRefreshLayout, restarts at page 1. Each response updates the gift and
 * gold totals, posts the all-time totals on the EventBus, and merges its rows into mList according
 * to loadMode.
 */
package com.meltevia.chatroom.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.RoomIncomeEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.view.adapter.ChatRoomIncomeItemAdaper;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Description: 频道收益
 */

public class RoomIncomeFragment extends VoiceBbBaseFragment {
    @BindView(R.id.room_income_list_rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.room_income_sl)
    SmartRefreshLayout roomIncomeSl;
    @BindView(R.id.room_income_no_data_view)
    TextView noDataTv;
    @BindView(R.id.room_income_gift_numbers_tv)
    TextView giftNumbersTv;
    @BindView(R.id.room_income_gold_numbers_tv)
    TextView goldNumbersTv;
    /**
     * Decides how a response is merged: 1 clears the old rows first, and 2 keeps the no-data text
     * hidden when a page comes back empty.
     */
    private int loadMode;//0:初始页面 1.下拉刷新 2.上拉加载
    /**
     * Next page to request; it starts at 1 and advances only when a page returns rows.
     */
    private int pageNo;
    private List<RoomIncomeEntity> mList;
    private ChatRoomIncomeItemAdaper mAdapter;
    private String roomId, userId, date;
    /**
     * Outer refresh layout passed to refresh; it stays null until then and is used only to stop
     * its refresh indicator.
     */
    SmartRefreshLayout mSmartRefreshLayout;
    String giftTotalAmount, giftAllTotalAmount, goldTotalMoney, goldAllTotalMoney;

    @Override
    public int getLayoutId() {
        return com.meltevia.chatroom.R.layout.room_income;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // getArguments must return a bundle; with none, the reads below throw a
        // NullPointerException.
        Bundle intent = getArguments();
        date = intent.getString("date");
        roomId = intent.getString("room_id");
        userId = intent.getString("user_id");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        pageNo = 1;
        mList = new ArrayList<>();
        // The adapter keeps this list object, so rows are added to or cleared from mList and then
        // notifyDataSetChanged is called.
        mAdapter = new ChatRoomIncomeItemAdaper(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
        loadMode = 0;
        // Pull-to-refresh is off on this layout; refreshing is driven through refresh from an
        // outer layout instead.
        roomIncomeSl.setEnableRefresh(false);
        roomIncomeSl.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        sendLoadRoomIncomeRequest();
    }

    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        loadMode = 1;
        // Goes back to page 1 and re-enables load-more, since an earlier empty page may have
        // turned it off.
        pageNo = 1;
        roomIncomeSl.setEnableLoadMore(true);
        sendLoadRoomIncomeRequest();
    }

    @Override
    public void addListeners() {
        roomIncomeSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo is not changed here; it already points past the last page that returned
                // rows.
                loadMode = 2;
                sendLoadRoomIncomeRequest();
            }
        });

    }

    private void sendLoadRoomIncomeRequest() {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("roomId", roomId);
        jsonParams.put("queryDate", date);
        jsonParams.put("pageNum", pageNo);
        // Pages hold 10 rows: after page 1 returns 10 rows pageNo is 2, and a later page with 3
        // rows makes it 3.
        jsonParams.put("pageSize", 10);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.ROOM_INCOME_URL, jsonParams.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doLoadRoomIncomeResponse(result);
            }

            // 网络请求失败回调
            @Override
            public void onFailed(ResponseResult result) {
                // Both indicators are stopped on failure too, so neither spinner stays on; pageNo
                // and the list stay as they were.
                if (mSmartRefreshLayout != null)
                    mSmartRefreshLayout.finishRefresh();
                roomIncomeSl.finishLoadMore();
                Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doLoadRoomIncomeResponse(ResponseResult result) {
        if (mSmartRefreshLayout != null)
            mSmartRefreshLayout.finishRefresh();
        // The finish calls come first, so the indicators stop whatever the body holds.
        roomIncomeSl.finishLoadMore();
        JSONObject object = JSONObject.parseObject(result.data);
        List<RoomIncomeEntity> list = JSONObject.parseArray(object.getString("giftList"), RoomIncomeEntity.class);
        giftAllTotalAmount = object.getString("giftAllTotalAmount");
        giftTotalAmount = object.getString("giftTotalAmount");
        goldTotalMoney = object.getString("goldTotalMoney");
        goldAllTotalMoney = object.getString("goldAllTotalMoney");
        JSONObject datas = new JSONObject();
        if (!TextUtils.isEmpty(giftAllTotalAmount)) {
            datas.put("giftAllTotalAmount", giftAllTotalAmount);
        }
        if (!TextUtils.isEmpty(goldAllTotalMoney)) {
            datas.put("goldAllTotalMoney", goldAllTotalMoney);
        }
        EventMessageEntity entity = new EventMessageEntity();
        entity.obj = datas.toJSONString();
        // Posts only the non-empty all-time totals as a JSON string under this tag; if both are
        // empty, an empty object is sent.
        EventBus.getDefault().post(entity, "fresh_week_income_tag");

        // A label is only overwritten when its value came back, so an empty field keeps the
        // previous text.
        if (!TextUtils.isEmpty(giftTotalAmount)) {
            giftNumbersTv.setText("礼物数量：" + giftTotalAmount);
        }
        if (!TextUtils.isEmpty(goldTotalMoney)) {
            goldNumbersTv.setText("金币数量：" + goldTotalMoney);
        }
        if (list != null && list.size() > 0) {
            noDataTv.setVisibility(View.GONE);
            pageNo++;
            // A refresh clears old rows before the new page is added.
            if (loadMode == 1) {
                mList.clear();
            }
            mList.addAll(list);
        } else {
            // An empty page ends paging: load-more stays disabled until refresh turns it back on.
            // In mode 2 the existing rows remain and the no-data text stays hidden; in modes 0 and
            // 1 the text is shown.
            roomIncomeSl.setEnableLoadMore(false);
            if (loadMode == 1)
                mList.clear();
            if (loadMode != 2)
                noDataTv.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }


}
