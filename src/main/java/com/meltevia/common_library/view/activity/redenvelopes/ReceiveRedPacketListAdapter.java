/*
 * Supplies the rows of a ListView from a list of red packet records that the caller owns. getView
 * inflates a row only when no recycled view is offered, and it keeps a ViewHolder in the view's
 * tag so a reused row skips the view lookup. It then fills the name and amount from the record at
 * that position. A null list gives zero rows.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.RedPacketRecordEntity;

import java.util.List;

/**
 * Description: 红包详情列表
 */


public class ReceiveRedPacketListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<RedPacketRecordEntity> mList;

    public ReceiveRedPacketListAdapter(@NonNull Context context, @NonNull List<RedPacketRecordEntity> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public RedPacketRecordEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // Inflating with a null parent means the row root's layout attributes are not applied.
            // The holder is stored in the tag so the else branch can recover it when this view is
            // recycled.
            convertView = mLayoutInflater.inflate(R.layout.red_packet_list_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        RedPacketRecordEntity entity = mList.get(position);
        holder.entity = entity;
        // A null or empty name is cleared explicitly, because a recycled row would otherwise keep
        // the previous record's name.
        if(TextUtils.isEmpty(entity.getUserName())){
            holder.tvName.setText("");
        }else {
            holder.tvName.setText(entity.getUserName());
        }
        // Only a positive amount is shown, so 25 becomes "25金币". Zero or a negative amount clears
        // the text, so a reused row shows no stale value.
        if(entity.getMoney() > 0){
            holder.tvMoney.setText(entity.getMoney()+"金币");
        }else{
            holder.tvMoney.setText("");
        }

        return convertView;
    }

    public class ViewHolder{
        @BindView(R2.id.item_tv_name)
        TextView tvName;
        @BindView(R2.id.item_tv_money)
        TextView tvMoney;
        public RedPacketRecordEntity entity;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
