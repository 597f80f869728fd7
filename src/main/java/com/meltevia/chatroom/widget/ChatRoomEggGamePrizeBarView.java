/*
 * Shows the prizes of the egg game as a horizontally scrolling list. Every constructor calls init,
 * which inflates the layout, binds the RecyclerView and gives it a horizontal layout manager and a
 * spacing decoration. initData can then be called repeatedly. Each call sizes the list according
 * to how many prizes there are and installs a new adapter over a copy of the given list.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EggGamePrizeEntity;
import com.meltevia.chatroom.view.adapter.ChatRoomEggGamePrizeBarItemAdapter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 砸蛋游戏奖品横向列表bar
 */
public class ChatRoomEggGamePrizeBarView extends RelativeLayout {
    //填充的view
    private View view;
    //上下文
    private Context mContext;
    /**
     * Bound in init by ButterKnife, so it is null until a constructor has run.
     */
    @BindView(R2.id.chatroom_eggame_prize_giftbar_rv)
    RecyclerView mRecyclerView;
    //适配器
    private ChatRoomEggGamePrizeBarItemAdapter mPrizeBarItemAdapter;

    public ChatRoomEggGamePrizeBarView(Context context) {
        super(context);
        init(context);
    }
    public ChatRoomEggGamePrizeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomEggGamePrizeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 布局id
     */
    private int getLayoutId(){
        return R.layout.chatroom_egggame_prize_bar;
    }

    /**
     * 初始化view
     * @param context
     */
    private void init(Context context) {
        this.mContext=context;
        // The layout is inflated without a parent, so the XML root's layout size is not applied,
        // and addView gives it the default parameters of this RelativeLayout.
        view= LayoutInflater.from(context).inflate(getLayoutId(), null,false);
        addView(view);
        // Binding must come before the layout manager is set, because mRecyclerView is assigned
        // here.
        ButterKnife.bind(this,view);
        //设置为水平布局
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // A 7dp value is passed to the spacing decoration under the "left_decoration" key.
        HashMap<String,Integer> decorationMap=new HashMap();
        decorationMap.put("left_decoration",AbScreenUtils.dp2px(ChatRoomEggGamePrizeBarView.this.getContext(),7));
        mRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(decorationMap));
    }

    /**
     * 数据填充
     * @param prizeGiftList
     */
    public void initData(List<EggGamePrizeEntity.PrizeGift> prizeGiftList) {
        // More than four prizes gives the list a fixed 150dp width, so the extra items are
        // scrolled to. Four or fewer, or a null list, lets the list wrap its content: 5 prizes
        // give 150dp, 4 give wrap_content.
        if(prizeGiftList!=null && prizeGiftList.size()>4){
            RelativeLayout.LayoutParams layoutParams =(LayoutParams)mRecyclerView.getLayoutParams();
            layoutParams.width= AbScreenUtils.dp2px(this.mContext,150);
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        else{
            RelativeLayout.LayoutParams layoutParams =(LayoutParams)mRecyclerView.getLayoutParams();
            layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        // The adapter gets its own copy, so later changes to the caller's list do not reach it; a
        // null input gives an empty list.
        List<EggGamePrizeEntity.PrizeGift> new_prizeGifts = new ArrayList<EggGamePrizeEntity.PrizeGift>();
        if(prizeGiftList!=null){
            new_prizeGifts.addAll(prizeGiftList);
        }
        // A new adapter replaces the previous one on every call instead of updating it.
        mPrizeBarItemAdapter = new ChatRoomEggGamePrizeBarItemAdapter(mContext, new_prizeGifts);
        mRecyclerView.setAdapter(mPrizeBarItemAdapter);

    }
}
