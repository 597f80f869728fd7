/*
 * Shows the user's props of one type as a vertical list, lets the user pick one and saves that
 * pick to the server. initData does its setup once, from the user id, head image URL and earlier
 * selection passed as arguments. The list request can then start from initData, onResume or
 * setUserVisibleHint, but only once setup is done and the page is visible. A reply fills mList,
 * marks the entry matching the earlier selection, and posts each selection change on the EventBus
 * under "click_item_tag". isLoading, mLoaded and mClickSaving stop requests from overlapping or
 * repeating.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.LookConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;
import com.meltevia.common_library.view.activity.my.adpter.EnterFrameAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 *     desc   : 入场特效
 */

public class EnterSpecialEffectsFragment extends VoiceBbBaseFragment implements EnterFrameAdapter.PersonalLookCallback{
    @BindView(R2.id.personal_look_middle_amount_tv)
    TextView mAmountTv;
    @BindView(R2.id.personal_look_middle_none_tv)
    TextView mNoneTv;
    @BindView(R2.id.personal_look_middle_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.personal_look_middle_commit_btn)
    Button mCommitBtn;
    /**
     *     显示的的数据
     */
    private ArrayList<PropEntity> mList = new ArrayList<>();

    private String mUserId;
    /**
     * Format string for the count label, given the number of listed entries.
     */
    private String mAmountPreStr;
    private String mUserHeadUrl;
    /**
     * Set when a list arrives while the page is hidden, so setUserVisibleHint can refresh the
     * adapter once the page is shown.
     */
    private boolean mHasLastData;
    private boolean mIsVisibleToUser;
    /**
     * True after a successful list reply, which makes getUserPropListRequest return at once. Only
     * a failed request clears it.
     */
    private boolean mLoaded;
    /**
     * The current choice: the entity from the arguments, then the matching parsed entity or the
     * one reported through clickCallback.
     */
    private PropEntity mSelectPropEntity;
    /**
     * True while a save request is running, so saveClick cannot start another one.
     */
    private boolean mClickSaving;
    private EnterFrameAdapter enterFrameAdapter;
    /**
     * Set before the list request; cleared on failure or in doUserPropList.
     */
    private boolean isLoading;
    private boolean isDestroyed;
    /**
     * Type value sent with both the list request and the save request.
     */
    private final int PROP_TYPE = 3;
    /**
     * Lets initData run its setup only once. loadData waits until it is false, so no request
     * starts before the adapter exists.
     */
    private boolean firstEnter = true;

    /**
     * Packs the arguments under the keys that initData reads back. The prop entity goes in through
     * putSerializable.
     */
    public static Fragment newInstance(String authUserId, String userHeadUrl, PropEntity userPropEntity) {
        EnterSpecialEffectsFragment middleLookFragment = new EnterSpecialEffectsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", authUserId);
        bundle.putString("userHeadUrl", userHeadUrl);
        bundle.putSerializable("userPropEntity", userPropEntity);
        middleLookFragment.setArguments(bundle);
        return middleLookFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_frame_layout;
    }

    @Override
    public void initData() {
        Log.d("hugebug---", "initData----"+firstEnter);
        // Repeat calls return at once, so the adapter is not replaced and the item decoration is
        // not added twice.
        if(!firstEnter){
            return;
        }
        firstEnter = false;
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mUserId = bundle.getString("userId", "");
            mUserHeadUrl = bundle.getString("userHeadUrl", "");
            // Null when no entity was passed, and then nothing is preselected.
            mSelectPropEntity = (PropEntity) bundle.getSerializable("userPropEntity");
            Log.d("hugebug---", ""+mSelectPropEntity);
        }
        mAmountPreStr = getResources().getString(R.string.personal_look_middle_amount_str);
        mNoneTv.setText(R.string.personal_look_middle_none_approach_str);

        // The adapter is built on mList, so refilling that list and calling notifyDataSetChanged
        // updates the rows.
        enterFrameAdapter = new EnterFrameAdapter(mContext, mList, mUserHeadUrl, this);
        HashMap<String, Integer> offsetMap = new HashMap<>();
        // Each row gets a 10dp bottom spacing, converted to pixels.
        offsetMap.put("bottom_decoration", AbScreenUtils.dp2px(mContext, 10.0F));
        RecyclerViewGridSpacesItemDecoration recyclerViewGridSpacesItemDecoration = new RecyclerViewGridSpacesItemDecoration(offsetMap);
        mRecyclerView.addItemDecoration(recyclerViewGridSpacesItemDecoration);
        // A vertical list is used here, where the other look pages use a grid, though with the
        // same layout and decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(enterFrameAdapter);

        // 加载数据
        if (mIsVisibleToUser) {
            mLoaded = false;
            getUserPropListRequest();
        }
    }

    @Override
    public void addListeners() {

    }

    @Override
    protected void beforeViews() {
    }

    /**
     * Goes through the loadData guards. After a successful load mLoaded stays true, so this only
     * retries after a failure.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        loadData();
        // A list parsed while hidden was never shown by the adapter, so it is refreshed now.
        if (mHasLastData && mIsVisibleToUser) {
            // 刷新数据
            enterFrameAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        // No request before setup, while hidden, or while one is already running.
        if (firstEnter || !mIsVisibleToUser || isLoading) {
            return;
        }
        getUserPropListRequest();
    }


    /**
     * Stores the tapped entity for saveClick and posts it so the header can update.
     */
    @Override
    public void clickCallback(PropEntity propEntity) {
        // 选中数据
        mSelectPropEntity = propEntity;
        updateTopIcon();
    }

    /**
     * 获取中间相关属性数据
     */
    private void getUserPropListRequest() {
        if (mLoaded || isLoading) {
            return;
        }
        isLoading = true;
        PlayDetailUtil.getUserPropListRequest(mContext, mUserId, PROP_TYPE, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Set before parsing, so even an empty reply counts as loaded.
                mLoaded = true;
                doUserPropList(result.data);
            }

            @Override
            public void onFailed(ResponseResult result) {
                CommLogUtils.i("onFailed-------- " + result.msg);
                RngToastUtil.toastShow(mContext, result.msg);
                // Cleared so that the next onResume or visibility change tries again.
                isLoading = false;
                mLoaded = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Late network replies check this flag in doUserPropList and leave the views alone.
        isDestroyed = true;
    }

    /**
     * Turns the reply into rows. An empty string, or a parse that gives null or no entries, shows
     * the empty label, hides the save button and sets the count to 0. Otherwise entries missing
     * propId or userPropId are dropped. For example, 4 entries with one null entry give 3 rows and
     * a count of 3.
     */
    private void doUserPropList(String data) {
        if (isDestroyed) {//已经销毁退出界面了
            return;
        }
        isLoading = false;
        if(TextUtils.isEmpty(data)){
            mNoneTv.setVisibility(View.VISIBLE);
            mCommitBtn.setVisibility(View.GONE);
            mAmountTv.setText(String.format(mAmountPreStr, 0));
            return;
        }
        mList.clear();
        List<PropEntity> list = JSONObject.parseArray(data, PropEntity.class);
        if(list == null || list.size() == 0){
            mAmountTv.setText(String.format(mAmountPreStr, 0));
            mNoneTv.setVisibility(View.VISIBLE);
            mCommitBtn.setVisibility(View.GONE);
            return;
        }
        for(PropEntity entity : list){
            if(entity == null || TextUtils.isEmpty(entity.getPropId()) || TextUtils.isEmpty(entity.getUserPropId())){
                continue;
            }
            // 选中当前数据
            if(mSelectPropEntity != null && entity.getUserPropId().equals(mSelectPropEntity.getUserPropId())){
                entity.isSelected = true;
                mSelectPropEntity = entity;
            }
            mList.add(entity);
        }
        // The count is the number of listed entries after skipping.
        mAmountTv.setText(String.format(mAmountPreStr, mList.size()));
        if (mIsVisibleToUser) {
            // 刷新数据
            enterFrameAdapter.notifyDataSetChanged();
        } else {
            mHasLastData = true;
        }
        // Posts even with no match; the event then carries the earlier selection, which may be
        // null.
        updateTopIcon();
        mCommitBtn.setVisibility(View.VISIBLE);
    }

    /**
     *     更新顶部的形象框
     */
    private void updateTopIcon() {
        // Delivered only to EventBus subscribers registered for the "click_item_tag" tag.
        LookConstants.EventBusLookEntity eventBusEntity = new LookConstants.EventBusLookEntity();
        eventBusEntity.propEntity = mSelectPropEntity;
        EventBus.getDefault(). post(eventBusEntity, "click_item_tag");
    }

    /**
     * 保存点击
     */
    @OnClick(R2.id.personal_look_middle_commit_btn)
    public void saveClick() {
        // Ignored when nothing is chosen or a save is still in flight.
        if (mSelectPropEntity != null && !mClickSaving) {
            setUserPropRequest();
        }
    }

    /**
     *     保存选中
     */
    private void setUserPropRequest() {
        mClickSaving = true;
        // Sends 1 when the chosen entity has isSelected set and 0 otherwise. For example, an
        // entity matched while loading sends 1.
        int status = mSelectPropEntity.isSelected ? 1 : 0;
        PlayDetailUtil.setUserPropRequest(mContext, mUserId, PROP_TYPE, status, mSelectPropEntity.getUserPropId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Cleared on both outcomes, so saving can be tried again.
                mClickSaving = false;
                RngToastUtil.toastShow(mContext, "保存成功");
            }

            @Override
            public void onFailed(ResponseResult result) {
                mClickSaving = false;
                RngToastUtil.toastShow(mContext, "" + result.msg);
            }
        });
    }

}
