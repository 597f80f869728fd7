/*
 * Lists room income records. Each row shows the giver's round avatar, the gift icon, the nickname,
 * the amount and the time. Views are recycled, so every field is either written or cleared on each
 * bind and no value is left over from an earlier row. Tapping the avatar posts two EventBus
 * events: the user id to open a user card, then a request to close the income dialog.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.RoomIncomeEntity;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomIncomeItemAdaper extends RecyclerView.Adapter<ChatRoomIncomeItemAdaper.ViewHolder>{

    private Context mContext;
    private List<RoomIncomeEntity> mList;
    /**
     * Built once and used only for the avatar, which is centre-cropped and made round. The gift
     * icon is loaded without these options.
     */
    RequestOptions options;

    public ChatRoomIncomeItemAdaper(Context context, List<RoomIncomeEntity> roomIncomeEntities) {
        this.mContext = context;
        this.mList = roomIncomeEntities;

        options = new RequestOptions().centerCrop().
                transform(new GlideCircleTransform());
    }

    @Override
    public ChatRoomIncomeItemAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_income_item, parent, false);
        return new ChatRoomIncomeItemAdaper.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.room_income_item_user_head_iv)                          ImageView userHeadIv;
        @BindView(R2.id.room_income_item_gift_icon_iv)                          ImageView giftIv;
        @BindView(R2.id.room_income_item_user_name_tv)                          TextView userNameTv;
        @BindView(R2.id.room_income_item_gift_count_tv)                         TextView giftCountTv;
        @BindView(R2.id.room_income_item_give_gift_date_tv)                     TextView giveGiftDateTv;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ChatRoomIncomeItemAdaper.ViewHolder holder, int position) {
        final RoomIncomeEntity bean = mList.get(position);

        // Each field is written when its value is non-empty. Empty values clear the view.
        if(!TextUtils.isEmpty(bean.getNickname())){
            holder.userNameTv.setText(bean.getNickname());
        } else {
            holder.userNameTv.setText("");
        }

        if(!TextUtils.isEmpty(bean.getCreateTime())){
            // Converts the stored time from a pattern with year and seconds to a shorter month,
            // day, hour and minute pattern for display.
            holder.giveGiftDateTv.setText(DateTimeUtil.formatDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        } else {
            holder.giveGiftDateTv.setText("");
        }

        if(!TextUtils.isEmpty(bean.getAmount())){
            // The amount is shown after a multiplication sign, so "3" becomes "×3".
            holder.giftCountTv.setText("×" + bean.getAmount());
        } else {
            holder.giftCountTv.setText("");
        }

        if(!TextUtils.isEmpty(bean.getHeadImageIcon())){
            Glide.with(mContext).load(bean.getHeadImageIcon()).apply(options).into(holder.userHeadIv);
        } else {
            // The pending Glide request is cancelled before the image is cleared. Without this, a
            // slow load for the previous row could still land in this recycled view.
            Glide.with(mContext).clear(holder.userHeadIv);
            holder.userHeadIv.setImageDrawable(null);
        }

        if(!TextUtils.isEmpty(bean.getIconUrl())){
            Glide.with(mContext).load(bean.getIconUrl()).into(holder.giftIv);
        } else {
            Glide.with(mContext).clear(holder.giftIv);
            holder.giftIv.setImageDrawable(null);
        }

        // A new listener is set on every bind and holds this row's bean, so a recycled view posts
        // the user of the row it shows now.
        holder.userHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The events are posted in order: first open the user card, then close the dialog.
                // Subscribers must use these exact tag strings.
                EventBus.getDefault().post(bean.getUserId(), "open_user_card_tag");
                EventBus.getDefault().post(new EventMessageEntity(), "hide_room_income_dialog_tag");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mList.size();
    }
}
