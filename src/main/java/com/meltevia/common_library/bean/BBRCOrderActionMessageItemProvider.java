/*
 * Renders each order action message as a centered chat card with a title, the order description
 * and two buttons for refusing or accepting, and handles taps on those buttons. newView inflates
 * the card and caches its views in a ViewHolder; bindView fills it and picks the button state from
 * the message extra. A button tap calls PlayDetailUtil's refuse or accept method for the order id.
 * On success the chosen result is shown, saved as the message extra through RongIMClient and
 * posted on EventBus; on failure the returned message is shown as a toast. getContentSummary
 * supplies the summary text.
 */
package com.meltevia.common_library.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

/**
 * 自定义消息显示类。
 * 这里可以对消息的显示进行设置。<br>
 * 具体内容包含：
 * 1. 消息在聊天窗口Item显示的样式。
 * 2. Item被点击后的动作事件。
 * 3. Item长按事件。
 */

@ProviderTag(messageContent = BBRCOrderActionMessage.class, showReadState = true, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class BBRCOrderActionMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCOrderActionMessage> {
    /**
     * Saves the context in myContext, which bindView needs to load the check icon, so newView must
     * have run before any bindView. The inflated card keeps its four TextViews in a ViewHolder
     * stored as the view tag.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        myContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_bbrcorderactionmessage_type_action, null);

        ViewHolder holder = new ViewHolder();

        holder.title = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_action_title);
        holder.message = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_action_content);
        holder.leftBtn = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_action_left_btn);
        holder.rightBtn = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_action_right_btn);

        view.setTag(holder);

        return view;
    }

    /**
     * Fills the title and description from the content, then sets the button texts, icons and
     * click handlers for this message.
     */
    @Override
    public void bindView(View v, int position, BBRCOrderActionMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder)v.getTag();

        final String title = content.getOrderTitle();
        final String orderDesc = content.getOrderDesc();
        final Message.MessageDirection messageDirection = message.getMessageDirection();

        holder.title.setText(title);
        holder.message.setText(orderDesc);

        final String orderId = content.getOrderId();
        String uiMessageExtra = message.getExtra();
        String extra = message.getMessage().getExtra();

        Drawable drawable = myContext.getResources().getDrawable(R.drawable.ic_selected_icon);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Views are reused between messages, so both buttons are first reset to 拒绝 and 同意 without
        // icons. A non-empty extra containing neither result word leaves this reset state in
        // place.
        holder.leftBtn.setText("拒绝");
        holder.leftBtn.setCompoundDrawables(null, null, null, null);
        holder.rightBtn.setText("同意");
        holder.rightBtn.setCompoundDrawables(null, null, null, null);
        // The UI message extra takes precedence over the stored Message extra. For example, with
        // the UI extra empty and the Message extra 已同意, the right button reads 已同意 with the check
        // icon.
        if (!TextUtils.isEmpty(uiMessageExtra)) {
            if (uiMessageExtra.contains("已拒绝")) {
                holder.leftBtn.setText("已拒绝");
                holder.leftBtn.setCompoundDrawables(drawable, null, null, null);
                holder.rightBtn.setText("同意");
                holder.rightBtn.setCompoundDrawables(null, null, null, null);
            } else if (uiMessageExtra.contains("已同意")) {
                holder.leftBtn.setText("拒绝");
                holder.leftBtn.setCompoundDrawables(null, null, null, null);
                holder.rightBtn.setText("已同意");
                holder.rightBtn.setCompoundDrawables(drawable, null, null, null);
            }
        } else if(!TextUtils.isEmpty(extra)) {
            if (extra.contains("已拒绝")) {
                holder.leftBtn.setText("已拒绝");
                holder.leftBtn.setCompoundDrawables(drawable, null, null, null);
                holder.rightBtn.setText("同意");
                holder.rightBtn.setCompoundDrawables(null, null, null, null);
            } else if (extra.contains("已同意")) {
                holder.leftBtn.setText("拒绝");
                holder.leftBtn.setCompoundDrawables(null, null, null, null);
                holder.rightBtn.setText("已同意");
                holder.rightBtn.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            holder.leftBtn.setText("拒绝");
            holder.leftBtn.setCompoundDrawables(null, null, null, null);

            holder.rightBtn.setText("同意");
            holder.rightBtn.setCompoundDrawables(null, null, null, null);
        }

        final TextView leftBtn = holder.leftBtn;
        final TextView rightBtn = holder.rightBtn;
        // The left button is tagged with this message's id. Callbacks compare that tag before
        // changing any text, so a reply that arrives after the card was rebound to another message
        // leaves the other card alone. The accept callback checks this same left-button tag,
        // because both buttons belong to one card.
        leftBtn.setTag(message.getMessageId());

        //拒绝
        holder.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uiMessageExtra = message.getExtra();
                // 已处理过的请求不再重复提交
                if (!leftBtn.getText().toString().contains("已拒绝") &&
                        !rightBtn.getText().toString().contains("已同意")) {
                    // Reached only while neither button shows a result; the on-screen text decides
                    // this, and the order id is the one captured when the card was bound.
                    PlayDetailUtil.refuseOpenOrderServiceRequest(ContextUtils.getContext(), orderId, new StringCallback() {
                        @Override
                        public void onSuccess(ResponseResult result) {
                            // 请求接口设置成功后，更改按钮样式为已拒绝。即已经处理了，不让重复点击进行接口请求
                            CommLogUtils.i("refuseOpenOrderServiceRequest result--- " + result.data);

                            // Integer.valueOf boxes the id so that equals matches the Integer
                            // stored by setTag.
                            if (Integer.valueOf(message.getMessageId()).equals(leftBtn.getTag())) {
                                leftBtn.setText("已拒绝");
                                leftBtn.setCompoundDrawables(drawable, null, null, null);
                            }

                            int messageId = message.getMessageId();
                            // Saved with a null callback, then mirrored on the in-memory Message,
                            // so a later bind shows 已拒绝 when the UI message extra is empty.
                            RongIMClient.getInstance().setMessageExtra(messageId, "已拒绝", null);
                            message.getMessage().setExtra("已拒绝");

                            // Posts the updated Message on the default EventBus for any registered
                            // subscribers.
                            EventBus.getDefault().post(message.getMessage());
                        }

                        // On failure the buttons keep their texts, so the guard still lets the
                        // user tap again.
                        @Override
                        public void onFailed(ResponseResult result) {

                            //  提示请求失败。  具体失败原因。
                            RngToastUtil.toastShow(ContextUtils.getContext(), result.msg);
                        }
                    });
                }
            }
        });

        //允许
        holder.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uiMessageExtra = message.getExtra();
                // 已处理过的请求不再重复提交
                if (!leftBtn.getText().toString().contains("已拒绝") &&
                        !rightBtn.getText().toString().contains("已同意")) {
                    // Follows the same flow as refusing, but calls the accept request and saves
                    // 已同意 as the result.
                    PlayDetailUtil.acceptOpenOrderServiceRequest(ContextUtils.getContext(), orderId, new StringCallback() {
                        @Override
                        public void onSuccess(ResponseResult result) {

                            // 请求接口设置成功后，更改按钮样式为已同意。即已经处理了，不让重复点击进行接口请求
                            CommLogUtils.i("acceptOpenOrderServiceRequest result--- " + result.data);

                            if (Integer.valueOf(message.getMessageId()).equals(leftBtn.getTag())) {
                                rightBtn.setText("已同意");
                                rightBtn.setCompoundDrawables(drawable, null, null, null);
                            }

                            int messageId = message.getMessageId();
                            RongIMClient.getInstance().setMessageExtra(messageId, "已同意", null);
                            message.getMessage().setExtra("已同意");
                            EventBus.getDefault().post(message.getMessage());
                        }

                        @Override
                        public void onFailed(ResponseResult result) {

                            //  提示请求失败。  具体失败原因。
                            RngToastUtil.toastShow(ContextUtils.getContext(), result.msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Spannable getContentSummary(BBRCOrderActionMessage data) {
        // Prefers orderInfo, then orderDesc, else an empty string; for example, orderInfo null and
        // orderDesc "x" gives "x".
        if (!TextUtils.isEmpty(data.getOrderInfo())) {
            return new SpannableString(data.getOrderInfo());
        } else if (!TextUtils.isEmpty(data.getOrderDesc())) {
            return new SpannableString(data.getOrderDesc());
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Taps on the card body do nothing; only the two buttons act.
     */
    @Override
    public void onItemClick(View view, int position, BBRCOrderActionMessage content, UIMessage message) {
    }

    /**
     * Long presses on the card are ignored as well.
     */
    @Override
    public void onItemLongClick(View view, int position, BBRCOrderActionMessage content, UIMessage message) {
    }

    /**
     * Holds the four views found once in newView, so bindView does not repeat the lookups.
     */
    class ViewHolder {
        TextView title;
        TextView message;
        TextView leftBtn;
        TextView rightBtn;
    }

    /**
     * Set by every newView call and read by bindView for the check icon; it is shared by all cards
     * this provider binds.
     */
    private Context myContext;
    private TextView leftBtn;
    private TextView rightBtn;
}
