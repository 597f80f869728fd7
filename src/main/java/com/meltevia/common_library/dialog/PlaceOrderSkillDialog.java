/*
 * Shows a list of skill entries at the bottom of the screen in a vertical RecyclerView, with the
 * entry whose accompanyId matches marked as selected. showDialog copies the given list, resets and
 * sets the flags, then initData sizes the window and builds a fresh adapter over mList before the
 * dialog is shown. The adapter reports a pick through clickCallback, which closes the dialog.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.view.activity.my.ordercenter.PlaceOrderSkilldapter;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderSkillDialog extends Dialog implements PlaceOrderSkilldapter.OrderSkillCallback {

    @BindView(R2.id.place_order_skill_rv)
    RecyclerView mRecyclerView;

    private Context mContext;
    /**
     * Holds copies of the caller's references; the list is separate, but the entries are shared,
     * so the isSelected changes here also show on the caller's objects.
     */
    private List<PlaySkillEntity> mList = new ArrayList<>();
    private PlaceOrderSkilldapter mPlaceOrderSkilldapter;


    public int getLayoutId() {
        return R.layout.place_order_skill_dialog;
    }

    public PlaceOrderSkillDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = View.inflate(mContext, getLayoutId(), null);

        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Runs on every showDialog, so each call creates a new adapter over the current mList.
     */
    private void initData() {
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = Utils.getScreenWidth(mContext);

        lp.gravity = Gravity.BOTTOM;
        win.setBackgroundDrawable(null);
        win.setAttributes(lp);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mPlaceOrderSkilldapter = new PlaceOrderSkilldapter(mContext, mList, this);
        mRecyclerView.setAdapter(mPlaceOrderSkilldapter);
        mPlaceOrderSkilldapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.place_order_skill_cancle_iv)
    public void closeClick() {
        dismiss();
    }


    public void showDialog(List<PlaySkillEntity> list, int accompanyId) {
        // A null or empty list returns without showing anything and leaves the earlier contents.
        if (list == null || list.size() == 0) {
            return;
        }

        mList.clear();
        mList.addAll(list);

        // Example: ids 3, 5, 5 with accompanyId 5 mark only the second entry; with no match, every
        // entry stays unmarked.
        for (PlaySkillEntity entity : mList) {
            entity.isSelected = false;
        }
        for (PlaySkillEntity entity : mList) {
            // Only the first match is marked; all other flags are cleared above.
            if (accompanyId == entity.getAccompanyId()) {
                entity.isSelected = true;
                break;
            }
        }


        initData();
        show();
    }


    /**
     * Called by the adapter after a pick; recording the choice is left to the adapter.
     */
    @Override
    public void clickCallback() {
        dismiss();
    }
}
