/*
 * Shows a non-cancelable dialog that lists prize entries and closes only through its OK button.
 * showDialog copies the caller's list into mList and then calls initData. initData sizes the
 * window, chooses a row or grid layout for the RecyclerView from the item count, and attaches a
 * new adapter over mList, all before show() is called. Views are bound once in the constructor, so
 * every later showDialog call reuses the same RecyclerView.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGameGiftEntity;
import com.meltevia.chatroom.view.adapter.ChatRoomEggGameWinPrizesAdapter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.activity.home.RecyclerViewGridSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EggGameWinPrizesDialog extends Dialog {

    private Context mContext;
    /**
     * Cleared and refilled on each showDialog, and handed by reference to each new adapter, so the
     * adapter reads whatever this list holds.
     */
    private List<EggGameGiftEntity> mList = new ArrayList<>();
    private ChatRoomEggGameWinPrizesAdapter mWinPrizesAdapter;

    @BindView(R.id.chatroom_egggame_win_prizes_rv)
    RecyclerView mRecyclerView;

    public EggGameWinPrizesDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_egggame_win_prizes;
    }

    private void init(Context context) {
        this.mContext = context;
        View mContentView = View.inflate(mContext, getLayoutId(), null);
        setContentView(mContentView);
        setCancelable(false);
        // Binding must follow setContentView so the views exist; mRecyclerView stays null until
        // this line runs.
        ButterKnife.bind(this, mContentView);
    }

    private void initData() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window width is 82% of the screen width, truncated; for example, a 1080 px screen gives
        // (int) 885.6 = 885 px.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.82);
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        // Fewer than 4 items get one horizontal row that wraps its content. 4 or more get a fixed
        // 231x168 dp box with a 3-column grid, so 5 items fill a row of 3 and a row of 2. The cast
        // needs the RecyclerView's parent in the layout to be a LinearLayout.
        if (mList.size() < 4) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(linearLayoutParams);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            linearLayoutParams.width = AbScreenUtils.dp2px(mContext, 231f);
            linearLayoutParams.height = AbScreenUtils.dp2px(mContext, 168f);
            mRecyclerView.setLayoutParams(linearLayoutParams);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        HashMap<String, Integer> spaceHashMap = new HashMap<>();
        spaceHashMap.put("bottom_decoration", AbScreenUtils.dp2px(getContext(), 10f));
        // initData runs on every showDialog, so this check keeps the spacing decoration from being
        // added again each time the dialog is reused.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new RecyclerViewGridSpacesItemDecoration(spaceHashMap));
        }
        mWinPrizesAdapter = new ChatRoomEggGameWinPrizesAdapter(mContext, mList);
        mRecyclerView.setAdapter(mWinPrizesAdapter);
        mWinPrizesAdapter.notifyDataSetChanged();
    }

    public void showDialog(List<EggGameGiftEntity> preList) {
        // A null or empty list returns without showing, and mList keeps the entries from the
        // previous call.
        if (preList == null || preList.size() == 0) {
            return;
        }
        mList.clear();
        mList.addAll(preList);
        initData();
        show();
    }

    @OnClick(R.id.chatroom_egggame_win_prizes_ok_ll)
    public void closeClick() {
        dismiss();
    }
}
