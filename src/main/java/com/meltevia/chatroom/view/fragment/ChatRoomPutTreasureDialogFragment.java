/*
 * Shows a bottom-anchored dialog where the user picks a box tier, a count option and a set of
 * codes, then places a box for the room. Opening the view fetches game info for the project; the
 * first tier is preselected, and its count options and codes fill three adapters that report
 * clicks back through the item-click callback methods. Changing the tier rebuilds both lower
 * lists, and changing the count clears the picked codes. Saving runs a fixed chain: local checks,
 * a balance fetch, a price comparison, then the create request, which on success posts an event
 * tagged "boxgame_put_tag" and closes the dialog. The info and create callbacks check the
 * isDestroy flag kept by the view lifecycle.
 */
package com.meltevia.chatroom.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.BoxGameInfoEntity;
import com.meltevia.chatroom.contract.GameContract;
import com.meltevia.chatroom.dialog.ChatRoomTreasureBoxDetailDialogFragment;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.PutTreasureBoxCodeAdapter;
import com.meltevia.chatroom.view.adapter.PutTreasureBoxGoldAdapter;
import com.meltevia.chatroom.view.adapter.PutTreasureBoxNumCountAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 投放宝箱
 */
public class ChatRoomPutTreasureDialogFragment extends DialogFragment implements GameContract.ItemClickCallback {

    /**
     * Lists the box tiers; its adapter is created only after game info arrives.
     */
    @BindView(R2.id.chatroom_treasurebox_put_gold_rv)
    RecyclerView mGoldRecyclerView;
    /**
     * Lists the chosen tier's count options that have a positive getNumbers().
     */
    @BindView(R2.id.chatroom_treasurebox_put_count_rv)
    RecyclerView mCountRecyclerView;
    /**
     * Lists the codes of the chosen tier that the user can pick.
     */
    @BindView(R2.id.chatroom_treasurebox_put_number_rv)
    RecyclerView mNumberRecyclerView;
    /**
     * Shows the chosen count option's getNum() through the pattern held in mFormatStr.
     */
    @BindView(R2.id.chatroom_treasurebox_put_count_tv)
    TextView mPutCountTv;

    /**
     * Set in onAttach, which runs before onCreateView, so view setup and requests can use it.
     */
    private Context mContext;
    private PutTreasureBoxGoldAdapter mGoldAdapter;
    private PutTreasureBoxNumCountAdapter mNumCountAdapter;
    private PutTreasureBoxCodeAdapter mNumberAdapter;
    /**
     * Parsed game info; stays null until the info request succeeds.
     */
    private BoxGameInfoEntity mBoxGameInfoEntity;
    /**
     * Currently chosen tier, set to the first tier on load and replaced by goldClick; saving does
     * nothing while it is null.
     */
    private BoxGameInfoEntity.ProjectBoxListBean mGoldBean;
    /**
     * Chosen count option, reset to null whenever the count list is rebuilt; its getNumbers() is
     * how many codes must be picked before saving.
     */
    private BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean mNumBean;

    private String mRoomId;
    private String mUserId;
    private String mProjectId;

    /**
     * True between onDestroyView and the next onCreateView; asynchronous callbacks return early
     * when it is set so they do not touch a torn-down view.
     */
    private boolean isDestroy = false;
    /**
     * Count-label pattern, loaded from resources in onCreateView.
     */
    private String mFormatStr = "";

    private List<BoxGameInfoEntity.ProjectBoxListBean> mProjectBoxList;
    /**
     * Filtered count options shown by the count adapter; the same list instance is cleared and
     * refilled so the adapter keeps seeing it.
     */
    private List<BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean> mProjectNumCountList = new ArrayList<>();
    /**
     * Code entries shown by the code adapter, rebuilt in place like the count list.
     */
    private List<BoxGameInfoEntity.ProjectBoxCodeBean> mProjectCodeList = new ArrayList<>();
    /**
     * Picked codes keyed by the code string with the same string as value, so a code is held at
     * most once; its size is checked against the required count on save.
     */
    private HashMap<String, String> mSelectMap = new HashMap<>();

    /**
     * Stores the values in the arguments bundle, which survives the fragment being recreated; must
     * be called before the dialog is shown, since onCreateView reads them back.
     */
    public void setParams(String mRoomId, String mUserId, String mProjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mRoomId);
        bundle.putString("userId", mUserId);
        bundle.putString("projectId", mProjectId);
        setArguments(bundle);
    }

    public int getLayoutId() {
        return R.layout.chatroom_treasurebox_put;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        View dialogView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        // Colour 0 is fully transparent, leaving only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getScreenWidth(mContext);
        // Height is 1.16 times the full screen width, truncated: a 1080-pixel-wide screen gives
        // 1252.
        lp.height = (int) ((float) lp.width * 1.16);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, dialogView);
        // Reset so callbacks for this new view are not ignored after an earlier view was
        // destroyed.
        isDestroy = false;
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            mRoomId = bundle.getString("roomId");
            mUserId = bundle.getString("userId");
            mProjectId = bundle.getString("projectId");
        }
        // Loaded before initData, since the count label is formatted with it once game info
        // arrives.
        mFormatStr = mContext.getString(R.string.chatroom_treasurebox_put_count_pre_str);
        // Starts the asynchronous info request; the lists stay empty until it returns.
        initData();
        addListeners();
        return dialogView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    public void showDialog(Context ct) {
        // Any other context type leaves the dialog unshown, since a fragment manager is needed.
        if(ct instanceof FragmentActivity) {
            show(((FragmentActivity) ct).getSupportFragmentManager(), "treasurebox_put_bg");
        }
    }


    @OnClick(R2.id.chatroom_treasurebox_put_close_ll)
    public void closeClick() {
        dismiss();
    }

    @OnClick(R2.id.chatroom_treasurebox_put_mine_detail_tv)
    public void detailClick() {
        ChatRoomTreasureBoxDetailDialogFragment dialog = new ChatRoomTreasureBoxDetailDialogFragment();
        dialog.setParams(mContext, mProjectId);
        // Opens a separate detail dialog for the same project id without dismissing this one.
        dialog.showDialog();
    }

    @OnClick(R2.id.chatroom_treasurebox_put_save_btn_ll)
    public void saveClick() {
        // Placement proceeds only after the checks in doSaveReqeust and a successful balance
        // fetch.
        doSaveReqeust();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks pending callbacks to be ignored and cancels any toast still showing.
        isDestroy = true;
        RngToastUtil.cancleToast();
    }


    /**
     * Called only after mProjectBoxList is filled; the count and code adapters wrap the shared
     * lists that initNumCountUI and initNumUI fill afterwards, and this fragment receives clicks
     * from all three.
     */
    private void initAdapter() {
        mGoldAdapter = new PutTreasureBoxGoldAdapter(mContext, mProjectBoxList);
        mGoldAdapter.setItemClickListener(this);
        mGoldRecyclerView.setAdapter(mGoldAdapter);
        mGoldAdapter.notifyDataSetChanged();

        mNumCountAdapter = new PutTreasureBoxNumCountAdapter(mContext, mProjectNumCountList);
        mNumCountAdapter.setItemClickListener(this);
        mCountRecyclerView.setAdapter(mNumCountAdapter);

        mNumberAdapter = new PutTreasureBoxCodeAdapter(mContext, mProjectCodeList);
        mNumberAdapter.setItemClickListener(this);
        mNumberRecyclerView.setAdapter(mNumberAdapter);
    }

    private void initData() {
        getBoxGameInfoRequest();
    }

    private void getBoxGameInfoRequest() {
        GameUtil.getBoxGameInfoRequest(mContext, mProjectId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // Parsing runs even if the view is gone; doBoxGameInfo does the isDestroy check.
                mBoxGameInfoEntity = JSONObject.parseObject(responseResult.data, BoxGameInfoEntity.class);
                doBoxGameInfo();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                if(isDestroy) {
                    return;
                }
                RngToastUtil.toastShow("" + responseResult.msg);
            }
        });
    }

    /**
     * Does nothing when the view is gone, the info is null or there are no tiers; otherwise marks
     * the first tier selected and builds the lists.
     */
    private void doBoxGameInfo() {
        if(isDestroy) {
            return;
        }
        if(mBoxGameInfoEntity == null) {
            return;
        }
        mProjectBoxList = mBoxGameInfoEntity.getProjectBoxList();
        if(mProjectBoxList == null || mProjectBoxList.size() == 0) {
            return;
        }
        BoxGameInfoEntity.ProjectBoxListBean firstBox = mProjectBoxList.get(0);
        firstBox.isSelected = true;
        mGoldBean = firstBox;
        // Adapters must exist before the next two calls, which notify them.
        initAdapter();
        initNumCountUI();
        initNumUI();
    }

    private void initNumCountUI() {
        // Example: options whose getNumbers() are 0, 3 and 5 keep only the last two and select the
        // one with 3, so three codes are required.
        List<BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean> projectBoxNumList = mGoldBean.getProjectBoxNumList();
        mProjectNumCountList.clear();
        mNumBean = null;
        // With no options the list is emptied and mNumBean stays null, which blocks saving.
        if(projectBoxNumList == null || projectBoxNumList.size() == 0) {
            mNumCountAdapter.notifyDataSetChanged();
            return;
        }
        boolean isFirst = true;
        for (BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean entity : projectBoxNumList) {
            // Options needing zero or fewer codes are dropped.
            if(entity.getNumbers() <= 0) {
                continue;
            }
            if(isFirst) {
                isFirst = false;
                entity.isSelected = true;
                //默认选中第一项
                mNumBean = entity;
            } else {
                entity.isSelected = false;
            }
            mProjectNumCountList.add(entity);
        }
        if(mNumBean != null) {
            mPutCountTv.setText(String.format(mFormatStr, mNumBean.getNum() + ""));
            // Tells the code adapter how many codes may be picked for this option.
            mNumberAdapter.setEnableNumbers(mNumBean.getNumbers());
        }
        mNumCountAdapter.notifyDataSetChanged();
    }

    private void initNumUI() {
        // Rebuilds the code entries and clears every selection, so changing tier or count discards
        // picked codes.
        List<String> codeList = mGoldBean.getCodeList();
        mProjectCodeList.clear();
        mSelectMap.clear();
        if(codeList == null || codeList.size() == 0) {
            // The selected size passed to the adapter is zero in both paths.
            mNumberAdapter.setSelectedSize(mSelectMap.size());
            mNumberAdapter.notifyDataSetChanged();
            return;
        }
        for (String num : codeList) {
            // Empty or null codes are skipped.
            if(TextUtils.isEmpty(num)) {
                continue;
            }
            BoxGameInfoEntity.ProjectBoxCodeBean entity = new BoxGameInfoEntity.ProjectBoxCodeBean();
            entity.number = num;
            mProjectCodeList.add(entity);
        }
        mNumberAdapter.setSelectedSize(mSelectMap.size());
        mNumberAdapter.notifyDataSetChanged();
    }

    @Override
    public void goldClick(BoxGameInfoEntity.ProjectBoxListBean entity) {
        // Switching tier rebuilds the count options and codes for that tier.
        mGoldBean = entity;
        refreshUI();
    }

    @Override
    public void numberCountClick(BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean entity) {
        // Updates the label and allowed code count, then clears picked codes since the required
        // count may differ.
        mNumBean = entity;
        mPutCountTv.setText(String.format(mFormatStr, mNumBean.getNum() + ""));
        mNumberAdapter.setEnableNumbers(mNumBean.getNumbers());
        initNumUI();
    }

    @Override
    public void numberClick(View v, int position) {
        // Code clicks before game info loads are ignored.
        if(mNumberAdapter == null) {
            return;
        }
        PutTreasureBoxCodeAdapter.ViewHolder holder = (PutTreasureBoxCodeAdapter.ViewHolder)mNumberRecyclerView.getChildViewHolder(v);
        if(holder != null) {
            // Mirrors the entity's current isSelected flag into mSelectMap, then passes the map
            // size back to the adapter.
            if(holder.entity.isSelected) {
                mSelectMap.put(holder.entity.number + "", holder.entity.number);
            } else {
                mSelectMap.remove(holder.entity.number + "");
            }
        }
        mNumberAdapter.setSelectedSize(mSelectMap.size());
    }

    private void refreshUI() {
        if(mGoldBean == null) {
            return;
        }
        initNumCountUI();
        initNumUI();
    }

    /**
     * Joins picked codes with commas and drops the final comma: codes 3 and 8 give "3,8" or "8,3",
     * as order follows HashMap iteration, not click order.
     */
    public String getSelectedStr() {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> numList = new ArrayList<>(mSelectMap.values());
        for (String num : numList) {
            stringBuilder.append(num).append(',');
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    private void doSaveReqeust() {
        // Saving needs both a tier and a count option.
        if(mGoldBean == null || mNumBean == null) {
            return;
        }
        // The number of picked codes must equal the option's getNumbers() exactly; otherwise a
        // toast is shown and nothing is sent.
        if(mNumBean.getNumbers() != mSelectMap.size()) {
            RngToastUtil.toastShow("\u9009\u62e9\u5c3e\u53f7\u4e2a\u6570\u4e0d\u8db3");
            return;
        }
        // Fetches the balance first; createBoxRequest runs from its success callback.
        findMyGoldRequest();
    }

    private void doCreateBox() {
        // Notifies subscribers of this tag with an empty payload, then closes the dialog.
        EventBus.getDefault().post(new Object(), "boxgame_put_tag");
        dismiss();
    }

    private void createBoxRequest() {
        if(isDestroy) {
            return;
        }
        // Example: a balance of 50 and a tier costing 100 shows the recharge dialog instead of
        // sending the request.
        if(mGoldAccount < mGoldBean.getMoney()) {
            showRechargeDialog();
            return;
        }
        // Sends the tier id, the comma-joined codes and the count option id.
        GameUtil.createBoxRequest(mContext, mUserId, mProjectId, mGoldBean.getPBoxId(), getSelectedStr(), mNumBean.getNumId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                if(isDestroy) {
                    return;
                }
                RngToastUtil.toastShow("\u6295\u653e\u5b9d\u7bb1\u6210\u529f");
                doCreateBox();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                if(isDestroy) {
                    return;
                }
                RngToastUtil.toastShow("" + responseResult.msg);
            }
        });
    }

    /**
     * Balance from the latest fetch, compared with the tier price in createBoxRequest.
     */
    private long mGoldAccount;
    private void findMyGoldRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId);
        OKHttpHelper.getInstance().postJson(mContext,Protocol.USER_API_URL.USER_FIND_MY_GOLD_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                try {
                    mGoldAccount = Long.valueOf(responseResult.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A value that does not parse as a long counts as 0, so any tier with a
                    // positive price leads to the recharge dialog.
                    mGoldAccount = 0;
                }
                createBoxRequest();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                MusicLogUtils.i("findGold.....onFailed");
                // On failure the chain stops with a toast and no box request is made.
                RngToastUtil.toastShow("" + responseResult.msg);
            }
        });
    }

    private void showRechargeDialog() {
        // The right button opens the wallet page; the left button's callback does nothing.
        CommonTipDialog hasPwdEnterDialog = new CommonTipDialog(mContext, "\u91d1\u5e01\u4e0d\u8db3", "\u5145\u503c\u91d1\u5e01\uff0c\u6295\u653e\u5b9d\u7bb1", "\u518d\u60f3\u60f3", "\u7acb\u5373\u5145\u503c", true, new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickRightBtn() {
                jumpToWallet();
            }
            @Override
            public void onClickLeftBtn() {
            }
        });
        hasPwdEnterDialog.show();
    }

    private void jumpToWallet() {
        ARouterEx.openWebView(-1, mContext, RngConstants.H5UrlConstans.MINE_WALLET_URL);
    }

    private void addListeners() {
    }

}
