/*
 * Shows a centered, non-cancelable result dialog for a treasure box adventure. showDialog copies
 * the prize entries, picks a title from the failure flag and the entry count, and writes the box
 * numbers. initUI then sizes the window and fills up to three fixed name/value rows before the
 * dialog appears. The close button dismisses. The detail button opens the adventure detail screen
 * through ARouter when the box has both ids, then dismisses.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.BoxGamePrizeEnity;
import com.meltevia.chatroom.bean.TreasureBoxEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BoxGamePrizesDialog extends Dialog{

    private Context mContext;

    @BindView(R.id.chatroom_boxgame_win_prizes_content_ll)
    RelativeLayout mContentRl;

    @BindView(R.id.chatroom_boxgame_win_prizes_number_tv)
    TextView mNumberTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_title_tv)
    TextView mTitleTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_content_none_tv)
    TextView mContentNoneTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_ll)
    LinearLayout mPrizeListLl;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_one_name_tv)
    TextView mOneNameTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_one_value_tv)
    TextView mOneValueTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_two_name_tv)
    TextView mTwoNameTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_two_value_tv)
    TextView mTwoValueTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_three_name_tv)
    TextView mThreeNameTv;

    @BindView(R.id.chatroom_boxgame_win_prizes_list_three_value_tv)
    TextView mThreeValueTv;

    /**
     * Holds the prize entries from the last showDialog call; it is cleared and refilled each time
     * and read by initUI.
     */
    private List<BoxGamePrizeEnity.TypeBean> mList = new ArrayList<>();

    /**
     * Kept only so detailClick can pass on its project and box ids.
     */
    private TreasureBoxEntity.BoxListBean mBoxListBean;

    public BoxGamePrizesDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_boxgame_win_prizes;
    }

    /**
     * Inflates and binds in the constructor, so the bound views exist before showDialog runs.
     * setCancelable(false) means back presses and outside taps do not close the dialog, leaving
     * the two buttons as the only exits.
     */
    private void init(Context context) {
        mContext = context;
        View view = View.inflate(mContext, getLayoutId(), null);
        setContentView(view);
        setCancelable(false);
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 75% of the screen width, truncated to an int: a 1080 px screen gives 810 px.
        lp.width = (int) (Utils.getScreenWidth(mContext) * 0.75);
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        int size = mList.size();

        // 设置内容区域的高度
        if(size < 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mContentRl.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = AbScreenUtils.dp2px(mContext, 108f);
            mContentRl.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mContentRl.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = AbScreenUtils.dp2px(mContext, 133f);
            mContentRl.setLayoutParams(params);
        }

        // Only three rows exist, so entries past the third are not shown.
        if(size > 3) {
            size = 3;
        }

        // Blanks the rows beyond the entry count so text from an earlier showDialog on this
        // instance does not linger; with one entry, rows 1 and 2 are cleared.
        for(int i = size; i < 3; i++) {
            getNameTv(i).setText("");
            getValueTv(i).setText("");
        }

        for(int i = 0; i < size; i++) {
            BoxGamePrizeEnity.TypeBean typeBean = mList.get(i);
            if(null == typeBean) {
                continue;
            }


            TextView nameTv = getNameTv(i);
            if(null != nameTv) {
                nameTv.setText(typeBean.getName() + "");
            }

            TextView valueTv = getValueTv(i);
            if(null != valueTv) {
                // Non-negative values get an explicit plus sign: -5 shows "-5", 0 shows "+0" and
                // 12 shows "+12".
                int value = typeBean.getValue();
                if(value < 0) {
                    valueTv.setText(value + "");
                } else {
                    valueTv.setText("+" + value);
                }

            }
        }
    }


    /**
     * Maps row index 0–2 to its name view and returns null for any other index; getValueTv does
     * the same for the value views.
     */
    private TextView getNameTv(int i) {
        TextView textView = null;
        switch (i) {
            case 0:
                textView = mOneNameTv;
                break;
            case 1:
                textView = mTwoNameTv;
                break;
            case 2:
                textView = mThreeNameTv;
                break;
        }

        return textView;
    }

    private TextView getValueTv(int i) {
        TextView textView = null;
        switch (i) {
            case 0:
                textView = mOneValueTv;
                break;
            case 1:
                textView = mTwoValueTv;
                break;
            case 2:
                textView = mThreeValueTv;
                break;
        }

        return textView;
    }

    /**
     * The views must already be bound, and boxGamePrizeEnity and its numbers must be non-null
     * because getNumbers() is dereferenced. The list is filled before initUI runs because initUI
     * sizes the content area and fills the rows from it.
     */
    public void showDialog(TreasureBoxEntity.BoxListBean boxListBean, BoxGamePrizeEnity boxGamePrizeEnity) {
        mList.clear();
        List<BoxGamePrizeEnity.TypeBean> list = boxGamePrizeEnity.getType();
        if(null == list || list.size() == 0) {
            // 没有宝箱数据
        } else {
            mList.addAll(list);
        }

        mBoxListBean = boxListBean;

        // Resets both views to the list layout on each call, since the no-adventure branch below
        // hides the list.
        mContentNoneTv.setVisibility(View.GONE);
        mPrizeListLl.setVisibility(View.VISIBLE);

        // 探险状态：0正常开奖，1探险失败
        if("1".equals(boxGamePrizeEnity.getIsAdventureFailed())) {
            mTitleTv.setText("很可惜，探险失败");
        } else if(mList.size() == 0) {
            // 探险状态：size=0就是没有探险
            mTitleTv.setText("宝箱暂无探险");
            mContentNoneTv.setVisibility(View.VISIBLE);
            mPrizeListLl.setVisibility(View.GONE);
        } else {
            // 探险成功
            mTitleTv.setText("恭喜您，探险成功");
        }

        // Comma separators become "、", so "12,34" shows as "12、34".
        mNumberTv.setText("宝箱尾号：" + boxGamePrizeEnity.getNumbers().replace(",", "、"));

        initUI();
        show();
    }

    // 点击关闭按钮
    @OnClick(R.id.chatroom_boxgame_win_prizes_close_ll)
    public void closeClick() {
        dismiss();
    }

    // 点击探险详情
    @OnClick(R.id.chatroom_boxgame_win_prizes_detail_ll)
    public void detailClick() {
        // Navigation needs the stored bean and non-empty project and box ids. dismiss runs whether
        // or not navigation happened.
        if(null != mBoxListBean &&
                !TextUtils.isEmpty(mBoxListBean.getProjectId()) &&
                !TextUtils.isEmpty(mBoxListBean.getBoxId())) {
            ARouter.getInstance()
                    .build("/modulechatroom/chatRoomExploreDetailActivity")
                    .withString("projectId", mBoxListBean.getProjectId())
                    .withString("boxId", mBoxListBean.getBoxId())
                    .navigation(mContext);
        }

        dismiss();
    }
}
