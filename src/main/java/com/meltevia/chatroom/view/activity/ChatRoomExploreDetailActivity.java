/*
 * Shows the result of one explored box: who owns it, its box number, its total and remaining
 * counts, and a list of each explore with the explorer's avatar, name, time and money won or lost.
 * initData reads the project and box ids from the launching intent and asks GameUtil for the
 * detail, then builds the list and wires the close button. The success callback parses the JSON
 * reply, fills the header views and appends the log entries to mData, the list that the adapter
 * also holds, before telling the adapter to redraw. A failed request leaves the screen empty.
 */
package com.meltevia.chatroom.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.ExploreDetailEntity;
import com.meltevia.chatroom.bean.ExploreResultEntity;
import com.meltevia.chatroom.util.GameUtil;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/modulechatroom/chatRoomExploreDetailActivity")
public class ChatRoomExploreDetailActivity extends VoiceBbBaseFragmentActivity {

    @BindView(R.id.iv_explore_close)
    ImageView ivClose;
    @BindView(R.id.iv_box_owner)
    ImageView ivBoxOwnerHeader;
    @BindView(R.id.tv_box_owner_name)
    TextView tvBoxOwnerName;
    @BindView(R.id.tv_box_num)
    TextView tvBoxOwnerNum;
    @BindView(R.id.tv_box_description)
    TextView tvBoxOwnerDescription;
    @BindView(R.id.rv_explore_detail)
    RecyclerView rvExploreDetail;
    
    /**
     * Backing list shared with the adapter: the adapter is built over this same list, so adding to
     * it and calling notifyDataSetChanged is enough to show new rows.
     */
    private List<ExploreResultEntity> mData = new ArrayList<>();
    private BaseQuickAdapter<ExploreResultEntity, BaseViewHolder> adapter;

    @Override
    public void initData() {
        // The request starts before the adapter exists, but the success callback calls
        // adapter.notifyDataSetChanged, so adapter must be assigned by the time that callback
        // runs.
        initExploreData();
        initRvDetail();
        onCloseClick();
    }

    @Override
    public void addListeners() {

    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_ditail;
    }

    private void initExploreData() {
        Intent intent = getIntent();
        String projectId = intent.getStringExtra("projectId");
        String boxId = intent.getStringExtra("boxId");
        // Both extras are required; if either is null or empty no request is made and the header
        // and list keep their layout defaults.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(boxId)) {
            getExploreDetail(projectId, boxId);
        }
    }

    public void onCloseClick() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initHeadView(ExploreDetailEntity exploreDetailEntity) {
        if (exploreDetailEntity == null) {
            return;
        }
        String headImage = exploreDetailEntity.getHeadImageIcon();
        if (!TextUtils.isEmpty(headImage)) {
            GlideUtils.loadCircleImageByGlide(this, headImage, ivBoxOwnerHeader);
        }
        // A null nickname is shown as empty text instead of the string "null".
        tvBoxOwnerName.setText(exploreDetailEntity.getNickName() != null ? exploreDetailEntity.getNickName() : "");
        String boxNum = exploreDetailEntity.getNumbers();
        // When numbers is empty the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(boxNum)) {
            tvBoxOwnerNum.setText(String.format(getResources().getString(R.string.box_num), boxNum));
        }

        // Both slots default to empty so the box_description format always gets two arguments;
        // with num "10" and an empty surplusNum it is filled with "10" and "".
        String[] boxDescription = {"", ""};
        String totalBox = exploreDetailEntity.getNum();
        if (!TextUtils.isEmpty(totalBox)) {
            boxDescription[0] = totalBox;
        }
        String overBox = exploreDetailEntity.getSurplusNum();
        if (!TextUtils.isEmpty(overBox)) {
            boxDescription[1] = overBox;
        }

        tvBoxOwnerDescription.setText(String.format(getResources().getString(R.string.box_description), boxDescription[0], boxDescription[1]));
    }

    private void initRvDetail() {
        adapter = new BaseQuickAdapter<ExploreResultEntity, BaseViewHolder>(R.layout.item_explore_detail, mData) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ExploreResultEntity item) {
                // Each row is bound from one log entry; null names and times become empty text.
                helper.setText(R.id.tv_explorer_name, item.getNickname() != null ? item.getNickname() : "");
                helper.setText(R.id.tv_explore_time, item.getExploreTime() != null ? item.getExploreTime() : "");
                // Positive amounts get a plus sign and others print as they are: 5 shows "+5", 0
                // shows "0", -3 shows "-3".
                helper.setText(R.id.tv_explore_result, item.getMoney() > 0 ? ("+" + Integer.toString(item.getMoney())) : Integer.toString(item.getMoney()));
                ImageView headView = (ImageView) helper.getView(R.id.iv_explorer_header_item);
                String headImage = item.getHeadImageIcon();
                if (!TextUtils.isEmpty(headImage)) {
                    GlideUtils.loadCircleImageByGlide(ChatRoomExploreDetailActivity.this, headImage, headView);
                }
            }
        };

        // The decoration reads its spacing from this map; only the bottom gap is given, 10dp
        // turned into pixels for this screen.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", AbScreenUtils.dp2px(mContext, 10));
        rvExploreDetail.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(map));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExploreDetail.setLayoutManager(manager);
        rvExploreDetail.setAdapter(adapter);
    }

    private void getExploreDetail(String projectId, String boxId) {
        GameUtil.getExploreDetail(getApplicationContext(), projectId, boxId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                // An empty data string is ignored; otherwise fastjson maps it onto
                // ExploreDetailEntity.
                if (!TextUtils.isEmpty(responseResult.data)) {
                    ExploreDetailEntity exploreDetailEntity = JSONObject.parseObject(responseResult.data, ExploreDetailEntity.class);
                    if (exploreDetailEntity != null) {
                        initHeadView(exploreDetailEntity);
                        List<ExploreResultEntity> exploreList = exploreDetailEntity.getBoxLogList();
                        if (exploreList != null) {
                            // Entries are appended, not replacing what is there, so a second
                            // successful call would show the log twice.
                            mData.addAll(exploreList);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            // Failures are ignored, leaving an empty header and list.
            @Override
            public void onFailed(ResponseResult responseResult) {

            }
        });
    }
}
