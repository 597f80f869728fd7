/*
 * Shows hot words as tappable tags in a RecyclerView; tapping one sends the word as a chat message
 * through ChatRoomActivity.CallbackListener. One lastSendHotTimes value on the adapter throttles
 * sends across all tags to one per five seconds. Rejected taps show a toast instead. Entries with
 * an empty word get blank text and no click listener.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.HotWorldEntity;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.util.RngToastUtil;

import java.util.List;

public class ChatRoomTagItemAdapter extends RecyclerView.Adapter<ChatRoomTagItemAdapter.ViewHolder> {

    private Context mContext;
    private List<HotWorldEntity> mList;


    /**
     * When null, taps on a tag do nothing at all, not even the throttle toast.
     */
    private ChatRoomActivity.CallbackListener callbackListener;
    //最近一次热词发送时间
    private long lastSendHotTimes;
    //是否需要toast
    private boolean isToast;

    public ChatRoomTagItemAdapter(Context mContext, List<HotWorldEntity> mList, ChatRoomActivity.CallbackListener callbackListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.callbackListener = callbackListener;
        // Starting at 0 lets the first tap pass the five-second check, since the current time in
        // milliseconds is far above 5000.
        lastSendHotTimes = 0;
        isToast = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_tag_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chatroom_tag_item_name_tv)
        TextView chatRoomTagNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotWorldEntity bean = mList.get(position);

        if (!TextUtils.isEmpty(bean.getHotWord())) {
            holder.chatRoomTagNameTv.setText(bean.getHotWord());

            // Recreated on each bind so that it captures the word at the holder's current
            // position.
            holder.chatRoomTagNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackListener != null) {
                        //5秒内只能发送一次热词，否则提示对应Toast
                        long clickTime = System.currentTimeMillis();
                        // Example: a send at t=10000 ms stores 10000. A tap at 14000 gives 4000 <
                        // 5000 and is refused with the toast; a tap at 15000 gives exactly 5000
                        // and is sent. The window is shared by every tag, not kept per word.
                        if (clickTime - lastSendHotTimes >= 1000 * 5) {
                            callbackListener.sendChatMessage(bean.getHotWord());

                            // Only a successful send moves the window start, so repeated refused
                            // taps do not extend the wait.
                            lastSendHotTimes = clickTime;
                            isToast = true;
                        } else {
                            isToast = false;
                            RngToastUtil.toastShow(mContext, "你的操作太频繁啦，5秒后再来试试吧~", Toast.LENGTH_SHORT);
                        }

                    }

                }
            });
        } else {
            holder.chatRoomTagNameTv.setText("");
            // Holders are recycled, so without clearing the listener a holder that last showed a
            // word would still send that old word.
            holder.chatRoomTagNameTv.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }




}
