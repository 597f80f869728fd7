/*
 * Shows the list of accompany skills belonging to the user whose id arrives in the "userId" extra,
 * loaded from the server when the screen starts. When that user is the signed-in user, a header
 * button switches between a browse mode labelled "管理" and a reorder mode labelled "保存". In reorder
 * mode each item shows a drag icon and the touch helper allows moves. Saving posts the new order
 * of accompany ids. The button's own text is the only mode state, and the back handling, the item
 * clicks and the button itself all read it. mList is shared with the adapter, so every change is
 * made in place and followed by notifyDataSetChanged.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.AccompanySkillManageItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path; the caller must put a non-empty "userId" string extra,
 * or the screen closes itself in beforeViews.
 */
@Route(path = "/moduleplay/play_skill_list_page")
public class AccompanySkillManageEditActivity extends VoiceBbBaseFragmentActivity {

    @BindView(R2.id.ll_accompany_skill_manage_back_close)
    LinearLayout mBackBtn;

    @BindView(R2.id.tv_accompany_skill_manage_eidt_finish_btn)
    TextView mEditFinishBtn;

    @BindView(R2.id.rv_accompany_skill_manage_lv)
    RecyclerView mRecyclerView;

    private AccompanySkillManageItemAdapter mAccompanySkillManageItemAdapter;

    /**
     * The same list instance is handed to the adapter in afterViews, so it is cleared and
     * refilled, never reassigned; a new list would leave the adapter drawing the old one.
     */
    private List<PlaySkillEntity> mList = new ArrayList<>();

    /**
     * True when the viewed user id equals the signed-in user id, ignoring case. It decides whether
     * the header button shows, what an item tap does, and whether the order button is active.
     */
    private boolean mIsMySelf = false;

    private String mBeReviewedUserId;

    /**
     * Callback whose move switch is turned on only in "保存" mode and whose isMove() result decides
     * whether saving needs a request; mHelper below is what attaches it to the list.
     */
    private AccompanySkillManageItemTouchHelper mTouchHelper;
    private ItemTouchHelper mHelper;

    /**
     * Holds the isMove() value last read when "保存" is tapped.
     */
    private boolean isMove = false;

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        Intent intent = getIntent();
        if (intent != null) {
            mBeReviewedUserId = intent.getStringExtra("userId");
            // A missing or empty id closes the screen, since every request and navigation here
            // needs it.
            if (TextUtils.isEmpty(mBeReviewedUserId)) {
                finish();
                return;
            }
            // The match ignores case, so an id differing only in letter case still counts as the
            // user's own page.
            if (mBeReviewedUserId.equalsIgnoreCase(UserInfoManager.getKeyUserId())) {
                mIsMySelf = true;
            } else {
                mIsMySelf = false;
            }
        } else {
            finish();
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        
        // Only the owner gets the manage/save button; visitors can only browse and order.
        if (mIsMySelf) {
            //自己个人主页--  【管理/保存】按钮
            mEditFinishBtn.setVisibility(View.VISIBLE);
        } else {
            mEditFinishBtn.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_custom_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // mIsMySelf is passed once here, so beforeViews must already have set it.
        mAccompanySkillManageItemAdapter = new AccompanySkillManageItemAdapter(mContext, mList, mIsMySelf);
        mRecyclerView.setAdapter(mAccompanySkillManageItemAdapter);

        /**
         * 创建ItemTouchHelper
         */
        mTouchHelper = new AccompanySkillManageItemTouchHelper(mContext, mAccompanySkillManageItemAdapter);
        mHelper = new ItemTouchHelper(mTouchHelper);
        /**
         * 绑定到recyclerview
         */
        mHelper.attachToRecyclerView(mRecyclerView);

        // Dragging starts disabled and is switched on only when the button enters "保存" mode.
        mTouchHelper.setEnableMove(false);

    }

    @Override
    public void initData() {
        getSkillListRequest();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same path as the header back button, so leaving with an
        // unsaved order on the user's own page asks first.
        processBackKey();
    }

    private void processBackKey() {
        if (mIsMySelf) {
            if (!checkIsPopSaveEditDialog()) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns true only when the screen is in "保存" mode, after showing the discard dialog; the
     * caller then does not finish. The right button finishes without saving; the left button does
     * nothing, so the screen stays in reorder mode.
     */
    private boolean checkIsPopSaveEditDialog() {
        if ("保存".equalsIgnoreCase(mEditFinishBtn.getText().toString())) {
            CommonTipDialog dialog = new CommonTipDialog(mContext, "是否放弃本次编辑？",
                    "继续编辑", "放弃", new CommonTipDialog.TipDialogCallBack() {
                @Override
                public void onClickRightBtn() {
                    finish();
                }

                @Override
                public void onClickLeftBtn() {

                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addListeners() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processBackKey();
            }
        });

        mAccompanySkillManageItemAdapter.setOnItemClickListener(new AccompanySkillManageItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On the user's own page a tap opens the skill detail only in "管理" mode, so taps
                // while reordering do nothing. On another user's page a tap always opens the
                // detail for the viewed user's id.
                int accompanyId = mList.get(position).getAccompanyId();
                if (mIsMySelf) {
                    if ("管理".equalsIgnoreCase(mEditFinishBtn.getText().toString())) {

                        /**
                         * 跳转技能详情
                         */
                        ARouter
                                .getInstance()
                                .build("/moduleplay/play_detail")
                                .withString("userId", UserInfoManager.getKeyUserId() + "")
                                .withString("accompanyId", accompanyId + "")
                                .navigation(AccompanySkillManageEditActivity.this);

                    }
                } else {
                    /**
                     * 跳转技能详情
                     */
                    ARouter
                            .getInstance()
                            .build("/moduleplay/play_detail")
                            .withString("userId", mBeReviewedUserId + "")
                            .withString("accompanyId", accompanyId + "")
                            .navigation(AccompanySkillManageEditActivity.this);
                }
            }
        });

        mAccompanySkillManageItemAdapter.setOnOrderImmediatelyClickListener(new AccompanySkillManageItemAdapter.OnOrderImmediatelyClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The adapter already hides this button on the user's own page; this check also
                // ignores taps when nobody is signed in or when the skill's owner is the signed-in
                // user.
                if (mIsMySelf) {
                    return;
                }
                int accompanyId = mList.get(position).getAccompanyId();
                int accompanyUserId = mList.get(position).getUserId();

                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId()) ||
                        UserInfoManager.getKeyUserId().equalsIgnoreCase(accompanyUserId +"")) {
                    return;
                }
                /**
                 * 跳转下单
                 */
                ARouter
                        .getInstance()
                        .build("/moduleplay/place_order")
                        .withString("accompanyUserId", accompanyUserId +"")
                        .withString("accompanyId", accompanyId + "")
                        .navigation(AccompanySkillManageEditActivity.this);
            }
        });

        mEditFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the mode. A tap on "管理" enters reorder mode, and a tap on "保存"
                // either leaves it locally or sends the new order.
                if ("管理".equalsIgnoreCase(mEditFinishBtn.getText().toString())) {
                    // Ownership is checked again against the current login before editing is
                    // allowed.
                    if (TextUtils.isEmpty(mBeReviewedUserId) || TextUtils.isEmpty(UserInfoManager.getKeyUserId())
                    || (!mBeReviewedUserId.equalsIgnoreCase(UserInfoManager.getKeyUserId()))) {
                        return;
                    }

                    // With an empty list the button stays "管理", so reorder mode is never entered.
                    if (mList.size() > 0) {
                        mEditFinishBtn.setText("保存");
                        for(int i = 0; i < mList.size(); i++) {
                            mList.get(i).setShowMoveIcon(true);
                        }

                        mAccompanySkillManageItemAdapter.notifyDataSetChanged();
                        mTouchHelper.setEnableMove(true);
                    }
                } else if ("保存".equalsIgnoreCase(mEditFinishBtn.getText().toString())) {
                    if (TextUtils.isEmpty(mBeReviewedUserId) || TextUtils.isEmpty(UserInfoManager.getKeyUserId())
                            || (!mBeReviewedUserId.equalsIgnoreCase(UserInfoManager.getKeyUserId()))) {
                        return;
                    }

                    if (null == mTouchHelper || null == mHelper) {
                        return;
                    }
                    // If nothing was moved, the screen leaves edit mode locally with no request.
                    // Otherwise it posts the order, and the success callback resets the UI, so the
                    // button keeps "保存" until the server accepts.
                    isMove = mTouchHelper.isMove();
                    if (!isMove) {
                        mEditFinishBtn.setText("管理");
                        for(int i = 0; i < mList.size(); i++) {
                            mList.get(i).setShowMoveIcon(false);
                        }
                        mAccompanySkillManageItemAdapter.notifyDataSetChanged();
                        mTouchHelper.setEnableMove(false);
                    } else {
                        if (mList.size() > 0) {
                            editSkillListRequest();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.accompany_skill_manage_edit;
    }

    /**
     * Replaces the shared list's contents in place so the adapter, which holds the same reference,
     * sees the new rows.
     */
    private void initData(List<PlaySkillEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAccompanySkillManageItemAdapter.notifyDataSetChanged();
    }

    /*******************************************
     * 我的技能列表
     **********************************************/
    private void getSkillListRequest() {
        // Posts {"userId": viewed id}. The reply's data is parsed as a PlaySkillEntity array. An
        // empty body or an empty array leaves the current list unchanged. The isDestroyed check
        // keeps the callback from touching views after the activity is gone.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("userId", mBeReviewedUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_USER_SKILL_LIST_URL,
                jsonObj.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult data) {
                CommLogUtils.i("success --placeorder----------- " + data.data);
                if(isDestroyed()) {
                    return;
                }
                if(TextUtils.isEmpty(data.data)) {
                    return;
                }
                List<PlaySkillEntity> list = JSONObject.parseArray(data.data, PlaySkillEntity.class);
                if(list == null || list.size() == 0) {
                    return;
                }
                initData(list);
            }

            @Override
            public void onFailed(ResponseResult data) {
                RngToastUtil.toastShow(mContext, data.msg, 0);
            }
        });
    }

   /*******************************************
     * 编辑技能(排序)
     **********************************************/
    private void editSkillListRequest() {
        if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            return;
        }

        // Sends ids in current list order. For example, rows shown as skills with ids 7, 3, 5
        // produce {"userId": id, "accompanyIdList": [7, 3, 5]}, so the list position is the order
        // sent.
        int size = mList.size();
        int[] accompanyIdList = new int[size];
        for(int i = 0; i < size; i++) {
            accompanyIdList[i] = mList.get(i).getAccompanyId();
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("userId", mBeReviewedUserId);
        jsonObj.put("accompanyIdList", accompanyIdList);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.EDIT_ACCOMPANY_SORT_URL,
                jsonObj.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult data) {
                        // Leaving reorder mode happens only on success. On failure a toast shows
                        // the server message and the screen stays in "保存" mode, so the user can
                        // tap again or discard on back.
                        mEditFinishBtn.setText("管理");
                        for(int i = 0; i < mList.size(); i++) {
                            mList.get(i).setShowMoveIcon(false);
                        }
                        mAccompanySkillManageItemAdapter.notifyDataSetChanged();
                        mTouchHelper.setEnableMove(false);
                    }

                    @Override
                    public void onFailed(ResponseResult data) {
                        RngToastUtil.toastShow(mContext, data.msg, 0);
                    }
                });
    }
}
