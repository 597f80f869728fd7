/*
 * Fills the content view of the red packet receipt dialog. The constructor binds the title,
 * amount, label, list and close views from the given view. setData writes the header and installs
 * a new ReceiveRedPacketListAdapter over the records. The close icon forwards to the listener set
 * through setOnRedPacketDialogClickListener, and a tap before any listener is set is ignored.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.MoneyOrTipMsg;
import com.meltevia.common_library.bean.RedPacketRecordEntity;

import java.util.List;

/**
 * Description: 红包领取详情列表
 */


public class ReceiveRedPacketListViewHolder {



    @BindView(R2.id.red_packet_dialog_list_title)
    TextView mTvListTitle;
    @BindView(R2.id.red_packet_dialog_list_tv_you_get_money)
    TextView mTvYouGetMoney;
    @BindView(R2.id.red_packet_dialog_list_tv_icon_name)
    TextView mTvMoneyIconName;
    @BindView(R2.id.red_packet_dialog_list_lv_list_content)
    ListView mLvListView;
    @BindView(R2.id.red_packet_dialog_list_iv_close)
    ImageView mIvClose;
    private Context mContext;
    private OnRedPacketDialogClickListener mListener;

    public ReceiveRedPacketListViewHolder(Context context, View view){
        mContext = context;
        ButterKnife.bind(this,view);
    }

    @OnClick(R2.id.red_packet_dialog_list_iv_close)
    public void redPacketDialogIvClose() {
        if (mListener != null){
            mListener.onCloseClick();
        }
    }

    /**
     * Each call replaces the list's adapter, so the rows shown always come from the list passed
     * most recently.
     */
    public void setData(String sendUserName,MoneyOrTipMsg mtg,List<RedPacketRecordEntity> list){
        new RequestOptions().centerCrop().circleCrop();
        // A null sendUserName is concatenated as the literal text "null".
        mTvListTitle.setText("抢到 " + sendUserName + " 的红包");
        // The amount area has three outcomes. A positive money value shows the number with the
        // coin label, so 8 gives "8" and "金币". Otherwise a non-empty tip message goes in the label
        // with an empty amount, and otherwise both fields are cleared. A null mtg leaves both
        // fields unchanged.
        if(mtg != null){
            if (mtg.getMoney() > 0){
                mTvYouGetMoney.setText(mtg.getMoney() + "");
                mTvMoneyIconName.setText("金币");
            }else if(!TextUtils.isEmpty(mtg.getTipMsg())){
                mTvYouGetMoney.setText("");
                mTvMoneyIconName.setText(mtg.getTipMsg());
            }else {
                mTvYouGetMoney.setText("");
                mTvMoneyIconName.setText("");
            }
        }

        ReceiveRedPacketListAdapter adapter = new ReceiveRedPacketListAdapter(mContext,list);
        mLvListView.setAdapter(adapter);
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener){
        this.mListener = listener;
    }



}
