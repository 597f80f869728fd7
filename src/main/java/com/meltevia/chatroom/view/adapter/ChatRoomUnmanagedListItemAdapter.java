/*
 * Feeds a ListView with one row per user: a 1-based position number, the nickname, a circular
 * avatar, and a button. The button hands that user's id and current room to a dialog callback.
 * Rows are inflated once and then recycled: each view carries its ViewHolder in its tag, and
 * getView rebinds every field. That way nothing from a previous user remains. setData swaps in a
 * new list and asks the list view to redraw.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.dialog.UnmanagedListDialog;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class ChatRoomUnmanagedListItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserInfoEntity> mList;
    /**
     * Built once and shared by all rows: center-crop and then crop to a circle for every avatar
     * load.
     */
    private RequestOptions options;

    /**
     * May be null, in which case button clicks do nothing.
     */
    UnmanagedListDialog.CallbackListener callbackListener;

    public ChatRoomUnmanagedListItemAdapter(Context mContext, List<UserInfoEntity> mList, UnmanagedListDialog.CallbackListener callbackListener) {
        this.mContext = mContext;
        this.mList = mList;
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
        this.callbackListener = callbackListener;
    }

    @Override
    public int getCount() {
        // Assumes mList is non-null. Its current size is the number of rows shown.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // stored in the tag. Otherwise the stored holder is reused and no lookups are repeated.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatroom_unmanaged_list_item,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        final UserInfoEntity bean=mList.get(i);

        // The empty case still sets "" so a recycled row does not keep the previous user's name.
        if (!TextUtils.isEmpty(bean.getNickname())){
            holder.userNameTv.setText(bean.getNickname());
        }else {
            holder.userNameTv.setText("");
        }

        // Positions count from one, so item 0 shows "1".
        holder.userIndexIv.setText((i+1)+"");

        if (!TextUtils.isEmpty(bean.getHeadImageIcon())){
            Glide.with(mContext).load(bean.getHeadImageIcon()).error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(holder.userHeadIv);
        }else {
            // Clearing cancels any load still pending for this recycled ImageView. Without it, a
            // late image of the previous user could replace the default head icon set next.
            Glide.with(mContext).clear(holder.userHeadIv);
            holder.userHeadIv.setImageResource(R.drawable.rng_ic_perso_normal_head_icon);
        }

        // A fresh listener is attached on every bind. It captures this row's bean, so a recycled
        // button reports the user currently shown, not an earlier one.
        holder.unmanagedv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackListener!=null){
                    callbackListener.cancelRoomManagement(bean.getUserId(),bean.getCurrentRoom());
                }
            }
        });

        return view;
    }

    /**
     * Replaces the list reference rather than copying it, then triggers a redraw of every visible
     * row.
     */
    public void setData(List<UserInfoEntity> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder{
        @BindView(R2.id.chatroom_unmanaged_list_item_user_index_tv) TextView userIndexIv;
        @BindView(R2.id.chatroom_unmanaged_list_item_user_name_tv) TextView userNameTv;
        @BindView(R2.id.chatroom_unmanaged_list_item_user_head_iv) ImageView userHeadIv;
        @BindView(R2.id.chatroom_unmanaged_list_item_unmanaged_tv)
        TextView unmanagedv;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
