/*
 * Renders `BBRCOrderTextMessage` items in a Rong IM chat, registered through `ProviderTag` for
 * that content class with read state and avatars shown. `newView` inflates a row once and stores a
 * `ViewHolder` in the view's tag. `bindView` reuses that holder to put the order description into
 * its single `TextView`. `getContentSummary` supplies the short summary text, and the click
 * handlers do nothing.
 */
package com.meltevia.common_library.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevia.common_library.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Title: BBRCOrderTextMessageItemProvider <br>
 * Info: 订单聊天消息——类型：文字消息提供者    <br>
 */
@ProviderTag(messageContent = BBRCOrderTextMessage.class, showReadState = true, showPortrait = true, centerInHorizontal = false, showSummaryWithName = false)
public class BBRCOrderTextMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCOrderTextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bbrcordermessage_type_text, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.orderDesc = view.findViewById(R.id.item_bbrcorderactionmessage_type_text_orderdesc);
        // `bindView` casts `getTag()` back to `ViewHolder`, so it only works on views created
        // here.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, BBRCOrderTextMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        String orderDesc = content.getOrderDesc();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            //发送
        } else {
            //接收
        }
        // Both branches set text because rows are recycled; without the "" branch a row would keep
        // the description of the message it showed before.
        if (!TextUtils.isEmpty(orderDesc)) {
            viewHolder.orderDesc.setText(orderDesc);
        } else {
            viewHolder.orderDesc.setText("");
        }
    }

    /**
     * Prefers `orderInfo`, then `orderDesc`, else empty. For example, info "" and description
     * "Paid" give "Paid".
     */
    @Override
    public Spannable getContentSummary(BBRCOrderTextMessage data) {
        if (!TextUtils.isEmpty(data.getOrderInfo())) {
            return new SpannableString(data.getOrderInfo());
        } else if (!TextUtils.isEmpty(data.getOrderDesc())) {
            return new SpannableString(data.getOrderDesc());
        }
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, BBRCOrderTextMessage content, UIMessage message) {
    }


    @Override
    public void onItemLongClick(View view, int position, BBRCOrderTextMessage content, UIMessage message) {
    }

    /**
     * Caches the looked-up `TextView` so `bindView` avoids a `findViewById` on every bind.
     */
    class ViewHolder {
        TextView orderDesc;
    }
}
