/*
 * Lists the user's head-frame props in a three-column grid and lets the user pick one and save it.
 * The picked prop is also posted on the "click_item_tag" EventBus tag so the hosting screen can
 * preview it. Both onResume and setUserVisibleHint go through loadData, which does nothing until
 * initData has run once. The isLoading and mLoaded flags keep at most one list request in flight
 * and stop refetching after a success. A failure clears both flags, so the next resume or
 * visibility change retries. Saving sends the selected prop's userPropId, and mClickSaving blocks
 * repeat taps while a save is pending.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.meltevia.common_library.view.activity.my.adpter.PersonalLookAdapter;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 个人展位主页-头像相框Fragment
 */
public class HeadFrameFragment extends VoiceBbBaseFragment implements PersonalLookAdapter.PersonalLookCallback{

    @BindView(R2.id.personal_look_middle_amount_tv)
    TextView mAmountTv;
    @BindView(R2.id.personal_look_middle_none_tv)
    TextView mNoneTv;
    @BindView(R2.id.personal_look_middle_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.personal_look_middle_commit_btn)
    Button mCommitBtn;

    /**
     * The adapter gets this list by reference, so doUserPropList clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<PropEntity> mList = new ArrayList<>();
    private PersonalLookAdapter mPersonalLookAdapter;
    private String mAmountPreStr;

    private String mUserId;
    private String mUserHeadUrl;
    private PropEntity mSelectPropEntity;
    /**
     * Type 1 selects head-frame props in both the list request and the save request.
     */
    private final int PROP_TYPE = 1;

    private boolean mClickSaving;
    private boolean mIsVisibleToUser;
    /**
     * Set when a list arrives while the page is hidden, so that setUserVisibleHint refreshes the
     * adapter once the page is shown.
     */
    private boolean mHasLastData;

    private boolean isLoading;
    private boolean mLoaded;//已经加载过了

    private boolean isDestroyed;
    /**
     * Stays true until initData runs, and loadData returns early while it is true because the
     * views and the adapter are not ready yet.
     */
    private boolean firstEnter = true;

    /**
     * The prop passed in is the one currently in use, and it is packed here so initData can
     * preselect the matching list item.
     */
    public static Fragment newInstance(String mUserId, String userHeadUrl, PropEntity propEntity) {
        HeadFrameFragment fragment = new HeadFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUserId);
        bundle.putString("userHeadUrl", userHeadUrl);
        bundle.putSerializable("userPropEntity", propEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_frame_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // This can be called before initData, in which case loadData returns early because
        // firstEnter is still true.
        loadData();
        if (mHasLastData && mIsVisibleToUser) {
            mPersonalLookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void beforeViews() {
    }

    @Override
    public void initData() {
        Log.d("hugebug---","initData----"+firstEnter);
        if (firstEnter) {
            firstEnter = false;

            if (getArguments() != null) {
                Bundle bundle = getArguments();
                mUserId = bundle.getString("userId", "");
                mUserHeadUrl = bundle.getString("userHeadUrl","");
                mSelectPropEntity = (PropEntity) bundle.getSerializable("userPropEntity");
                Log.d("hugebug---",""+mSelectPropEntity);
            }

            mAmountPreStr = getResources().getString(R.string.personal_look_middle_amount_str);
            mNoneTv.setText(R.string.personal_look_middle_none_headframe_str);

            mPersonalLookAdapter = new PersonalLookAdapter(mContext, mList, mUserHeadUrl, this);

            HashMap<String, Integer> spacingMap = new HashMap<>();
            spacingMap.put("bottom_decoration", AbScreenUtils.dp2px(mContext, 10));
            mRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(spacingMap));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(mPersonalLookAdapter);

            // A hidden page does not fetch here, and its first request waits for
            // setUserVisibleHint(true) or onResume to reach loadData.
            if (mIsVisibleToUser) {
                // Clearing mLoaded makes sure the guard inside getUserPropListRequest lets this
                // first request through.
                mLoaded = false;
                getUserPropListRequest();
            }
        }
    }

    private void loadData() {
        if (firstEnter) {
            return;
        }

        if (mIsVisibleToUser) {
            if (isLoading) {
                return;
            }
            getUserPropListRequest();
        }
    }

    @Override
    public void addListeners() {
    }

    /**
     * List条目点击连接相框
     */
    @Override
    public void clickCallback(PropEntity propEntity) {
        mSelectPropEntity = propEntity;
        updateTopIcon();
    }

    /**
     * 获取用户的道具列表
     * propType（道具类型 1：头像相框道具 2：聊天气泡道具 3：进场特效道具）
     */
    private void getUserPropListRequest() {
        // A successful load is never repeated, and a call made while a request is pending is
        // dropped.
        if (mLoaded || isLoading) {
            return;
        }
        isLoading = true;
        PlayDetailUtil.getUserPropListRequest(mContext, mUserId, PROP_TYPE, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // isLoading is cleared in doUserPropList rather than here, so the response
                // handling and the flag reset stay together.
                mLoaded = true;
                doUserPropList(responseResult.data);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                CommLogUtils.i("onFailed-------- " + responseResult.msg);
                RngToastUtil.toastShow(mContext, responseResult.msg);
                // Clearing both flags lets the next loadData call retry the request.
                isLoading = false;
                mLoaded = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    /**
     * 处理返回的数据
     */
    private void doUserPropList(String data) {
        // A response that arrives after onDestroy is ignored, because the fragment's views may
        // already be gone.
        if (isDestroyed) {
            return;
        }
        isLoading = false;
        // An empty response shows the empty hint, hides the save button and shows a count of 0.
        if (TextUtils.isEmpty(data)) {
            mNoneTv.setVisibility(View.VISIBLE);
            mCommitBtn.setVisibility(View.GONE);
            mAmountTv.setText(String.format(mAmountPreStr, 0));
            return;
        }
        mList.clear();
        List<PropEntity> propEntityList = JSONObject.parseArray(data, PropEntity.class);
        if (propEntityList != null && propEntityList.size() > 0) {
            for (PropEntity propEntity : propEntityList) {
                // Items without a propId or a userPropId are dropped and not counted. For example,
                // 4 items where one has an empty userPropId show a count of 3.
                if (propEntity != null && !TextUtils.isEmpty(propEntity.getPropId()) && !TextUtils.isEmpty(propEntity.getUserPropId())) {
                    // Matching by userPropId swaps mSelectPropEntity for the freshly parsed
                    // instance and flags it, so the highlight and any later save use the list's
                    // own object.
                    if (mSelectPropEntity != null && propEntity.getUserPropId().equals(mSelectPropEntity.getUserPropId())) {
                        propEntity.isSelected = true;
                        mSelectPropEntity = propEntity;
                    }
                    mList.add(propEntity);
                }
            }
            mAmountTv.setText(String.format(mAmountPreStr, mList.size()));
            if (mIsVisibleToUser) {
                mPersonalLookAdapter.notifyDataSetChanged();
            } else {
                mHasLastData = true;
            }
            // Posts the current selection, which stays as passed in if no item matched, or null if
            // none was passed.
            updateTopIcon();
            mCommitBtn.setVisibility(View.VISIBLE);
        } else {
            mAmountTv.setText(String.format(mAmountPreStr, 0));
            mNoneTv.setVisibility(View.VISIBLE);
            mCommitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 更新顶部标示
     */
    private void updateTopIcon() {
        // The activity's updateTopUI receives this event by its tag and picks which preview to
        // redraw from the prop's type.
        LookConstants.EventBusLookEntity eventBusLookEntity = new LookConstants.EventBusLookEntity();
        eventBusLookEntity.propEntity = mSelectPropEntity;
        EventBus.getDefault().post(eventBusLookEntity, "click_item_tag");
    }

    @OnClick(R2.id.personal_look_middle_commit_btn)
    public void saveClick() {
        if (mSelectPropEntity != null && !mClickSaving) {
            setUserPropRequest();
        }
    }

    private void setUserPropRequest() {
        mClickSaving = true;
        // isUsed is 1 when the selected entity's isSelected flag is true and 0 otherwise, so the
        // flag's value at tap time decides what is sent.
        int isUesd = mSelectPropEntity.isSelected ? 1 : 0;
        PlayDetailUtil.setUserPropRequest(mContext, mUserId, PROP_TYPE, isUesd, mSelectPropEntity.getUserPropId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // Both outcomes clear mClickSaving so the button works again.
                mClickSaving = false;
                RngToastUtil.toastShow(mContext, "保存成功");
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                mClickSaving = false;
                RngToastUtil.toastShow(mContext, responseResult.msg + "");
            }
        });
    }
}
