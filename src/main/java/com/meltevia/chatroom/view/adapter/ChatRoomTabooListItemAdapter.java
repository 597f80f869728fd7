/*
 * Fills an AdapterView list of muted users; each row shows its 1-based rank, the nickname, a
 * circle-cropped avatar and a lift-ban button. getView recycles rows through a ViewHolder stored
 * as the view's tag and loads avatars with Glide using one shared circle RequestOptions. It then
 * resets the button and restyles it from the user's room status and currentUserRole. Tapping an
 * enabled button passes the user id and row position to the TabooListDialog.CallbackListener given
 * at construction, and the adapter does not change mList itself.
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
import com.meltevia.chatroom.dialog.TabooListDialog;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class ChatRoomTabooListItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserInfoEntity> mList;
    private RequestOptions options;
    /**
     * Compared with 3 in getView; only that value greys out bans of role 2 for the viewer.
     */
    int currentUserRole;
    /**
     * May be null, in which case taps on the lift-ban button do nothing.
     */
    TabooListDialog.CallbackListener callbackListener;

    public ChatRoomTabooListItemAdapter(Context mContext, int currentUserRole, List<UserInfoEntity> mList, TabooListDialog.CallbackListener callbackListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.currentUserRole = currentUserRole;
        //图片圆形
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
        this.callbackListener = callbackListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means a fresh row, which gets its own holder saved as the tag. A
        // recycled row reuses the holder from its tag, so every field set below must be set on
        // every bind or it keeps the previous user's value.
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_disable_speech_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserInfoEntity bean = mList.get(position);

        if (!TextUtils.isEmpty(bean.getNickname())) {
            viewHolder.userNameTv.setText(bean.getNickname());
        } else {
            viewHolder.userNameTv.setText("");
        }

        // Converts the zero-based position to the displayed rank, e.g. position 0 shows "1".
        viewHolder.userIndexIv.setText(position + 1 + "");

        // A present URL falls back to the default head drawable on error; a missing URL loads that
        // drawable directly. Both paths apply the circle options, so the avatar is always round.
        if (!TextUtils.isEmpty(bean.getHeadImageIcon())) {
            Glide.with(mContext).load(bean.getHeadImageIcon())
                    .error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(viewHolder.userHeadIv);

        } else {
            Glide.with(mContext).load(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(viewHolder.userHeadIv);
        }

        // A new listener is set on each bind so that it captures this row's bean and position. A
        // disabled button (set below) does not deliver clicks, so the callback fires only for bans
        // this viewer may lift.
        viewHolder.liftBanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callbackListener != null) {
                    callbackListener.cancelDisableSpeech(bean.getUserId(), position);
                }

            }
        });

        //设置禁用状态
        //1表示超管禁言,2表示房主禁言
        //按钮颜色-可解除:金色,不可操作:灰色
        viewHolder.liftBanTv.setBackgroundResource(R.drawable.shape_bg_ffdc21_fifteen_corner);
        // Together with the background line above, this restores the gold, enabled "解除禁言" state on
        // every bind. Without it, a recycled row that was greyed out for another user would keep
        // that look.
        viewHolder.liftBanTv.setTextColor(mContext.getResources().getColor(R.color.color_1A1717));
        viewHolder.liftBanTv.setText("解除禁言");
        viewHolder.liftBanTv.setEnabled(true);

        if (bean.getUserStatusInRoom() != null) {
            UserRoomStatusEntity disableSpeechInAllRoomBean = bean.getUserStatusInRoom();
            // Stays 0 when there is no ban data, and 0 matches no case below, so the button stays
            // enabled. An all-room ban takes precedence and forces 1 even when a per-room ban also
            // exists; otherwise the per-room ban's own role is used.
            int disableUserRole = 0;
            if (disableSpeechInAllRoomBean.getDisableSpeechInAllRoom() != null) {
                disableUserRole = 1;
            } else {
                if (disableSpeechInAllRoomBean.getDisableSpeech() != null) {
                    disableUserRole = disableSpeechInAllRoomBean.getDisableSpeech().getDisableUserRole();
                }
            }

            switch (disableUserRole) {
                case 1:
                    viewHolder.liftBanTv.setBackgroundResource(R.drawable.shape_bg_f6f6f6_fifteen_corner);
                    viewHolder.liftBanTv.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
                    viewHolder.liftBanTv.setText("超管禁言");
                    viewHolder.liftBanTv.setEnabled(false);
                    break;
                case 2:
                    // With role 2, the button is greyed and disabled only when currentUserRole is
                    // 3. For any other viewer role it stays in the enabled state set above.
                    if (currentUserRole == 3) {
                        viewHolder.liftBanTv.setBackgroundResource(R.drawable.shape_bg_f6f6f6_fifteen_corner);
                        viewHolder.liftBanTv.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
                        viewHolder.liftBanTv.setText("房主禁言");
                        viewHolder.liftBanTv.setEnabled(false);
                    }
                    break;
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so getView avoids repeated lookups; it lives as the convertView tag
     * for as long as the row is recycled.
     */
    class ViewHolder {

        @BindView(R.id.chatroom_taboo_list_item_user_index_tv)
        TextView userIndexIv;
        @BindView(R.id.chatroom_taboo_list_item_user_name_tv)
        TextView userNameTv;
        @BindView(R.id.chatroom_taboo_list_item_user_head_iv)
        ImageView userHeadIv;
        @BindView(R.id.chatroom_taboo_list_item_lift_ban_tv)
        TextView liftBanTv;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
