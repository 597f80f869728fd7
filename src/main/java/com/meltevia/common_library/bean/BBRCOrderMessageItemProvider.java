/*
 * Renders order messages in a chat list and attaches an action button that depends on the order
 * status, on whether the current user is the message's accompanyUserId, and on the evaluation
 * flag. newView inflates a row and caches its four text views in a ViewHolder stored as the view
 * tag. bindView fills that row for each message and resets what it may have shown before. Clicks
 * either open a web page through ARouterEx with the order id or post an EventBus event for another
 * screen to handle. getContentSummary supplies the conversation preview text.
 */
package com.meltevia.common_library.bean;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

/**
 * 在融云聊天中订单模块的订单
 */
@ProviderTag(
        messageContent = BBRCOrderMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showReadState = true,
        showSummaryWithName = false)
public class BBRCOrderMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCOrderMessage> {

    /**
     * isEvaluate is the single action button, whose label and click handler change with state;
     * submitEvidence is only ever hidden or shown, never given a handler.
     */
    class ViewHolder {
        TextView title;
        TextView message;
        TextView isEvaluate;
        TextView submitEvidence;
    }

    /**
     * Assigned in newView and used by the click handlers to open web pages; it holds whatever
     * context the most recent newView call received.
     */
    private Context myContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        myContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.item_bbrcordermessage_type_order, null);

        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_order_title);
        holder.message = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_order_content);
        holder.isEvaluate = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_order_isevaluate);
        holder.submitEvidence = (TextView) view.findViewById(R.id.item_bbrcorderactionmessage_type_order_submit_evidence);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, BBRCOrderMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        String title = content.getOrderTitle();
        String desc = content.getOrderDesc();
        Message.MessageDirection messageDirection = uiMessage.getMessageDirection();

        //默认不可见
        holder.isEvaluate.setVisibility(View.GONE);
        // Both buttons are hidden first so that a reused row does not keep a button from an
        // earlier message when none of the branches below applies.
        holder.submitEvidence.setVisibility(View.GONE);

        holder.title.setText(title);
        holder.message.setText(desc);

        int orderStatus = content.getOrderStatus();
        int isEvaluate = content.getIsEvaluate();

        String orderId = content.getOrderId();
        String userType = UserInfoManager.getKeyUserId();
        String orderBuyerType = content.getAccompanyUserId();
        // Without a logged-in user id nothing can be compared, so the row shows only the title and
        // description.
        if (android.text.TextUtils.isEmpty(userType))
            return;

        // Status 6 for a user other than accompanyUserId shows the evaluation entry. Because
        // equalsIgnoreCase returns false for null, a message with no accompanyUserId also takes
        // this branch.
        if (6 == orderStatus && !userType.equalsIgnoreCase(orderBuyerType)) {//评价入口:立即评价或我的评价
            if (isEvaluate == 0) {
                holder.isEvaluate.setText("立即评价");
                holder.isEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str = RngConstants.H5UrlConstans.MINE_ORDER_APPRAISE_URL
                                + "?orderId=" + orderId;
                        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, myContext, str);
                    }
                });
            } else {
                holder.isEvaluate.setText("我的评价");
                holder.isEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat opens its "我的评价" page on the order's evaluation.
                        EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                        eventStatusChangeEntity.backParam = orderId;
                        EventBus.getDefault().post(eventStatusChangeEntity, EventStatusChangeEntity.GOTO_MY_EVALUATE_ACTIVITY_TAG);
                    }
                });
            }
            holder.isEvaluate.setVisibility(View.VISIBLE);

        } else if (6 == orderStatus && userType.equalsIgnoreCase(orderBuyerType) && isEvaluate == 0) {
            holder.isEvaluate.setText("查看余额");
            holder.isEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//我的钱包
                    String str = RngConstants.H5UrlConstans.MINE_WALLET_URL
                            + "?type=2";
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, myContext, str);
                }
            });

            holder.isEvaluate.setVisibility(View.VISIBLE);
        }

        //只有accompanyUserId对应的用户可以上传凭证
        if (11 == orderStatus && userType.equalsIgnoreCase(orderBuyerType)) {
            String extra = uiMessage.getExtra();
            String extra1 = uiMessage.getMessage().getExtra();
            // The row's own extra is checked first, and when it is non-empty the message's extra
            // is ignored. So a row extra of x with a message extra containing 已上传 still shows the
            // upload button.
            if (!TextUtils.isEmpty(extra)) {
                if (extra.contains("已上传")) {
                    // Evidence is already uploaded, so only the submitEvidence label shows, and
                    // the action button stays hidden.
                    holder.submitEvidence.setVisibility(View.VISIBLE);
                    return;
                }
            } else if (!TextUtils.isEmpty(extra1)) {
                if (extra1.contains("已上传")) {
                    holder.submitEvidence.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // Reached when neither extra marks the evidence as uploaded.
            holder.isEvaluate.setText("上传凭证");
            holder.isEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//申诉详情中调用上传凭证按钮
                    EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                    eventStatusChangeEntity.messageUId = uiMessage.getUId();
                    eventStatusChangeEntity.orderId = orderId;
                    // The event carries this message's UId and the order id, and it is posted
                    // before the appeal page opens.
                    EventBus.getDefault().post(eventStatusChangeEntity, "modify_order_in_accompany_appeal_tag");

                    String str = RngConstants.H5UrlConstans.MINE_ORDER_APPEAL_URL
                            + "?userType=1&orderId=" + orderId;
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, myContext, str);
                }
            });

            holder.isEvaluate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Spannable getContentSummary(BBRCOrderMessage content) {
        // orderInfo takes priority, then orderDesc; if both are null or empty, the preview is an
        // empty string.
        if (!TextUtils.isEmpty(content.getOrderInfo())) {
            return new SpannableString(content.getOrderInfo());
        } else if (!TextUtils.isEmpty(content.getOrderDesc())) {
            return new SpannableString(content.getOrderDesc());
        }
        return new SpannableString("");
    }

    /**
     * Taps on the row body do nothing; only the action button reacts.
     */
    @Override
    public void onItemClick(View view, int i, BBRCOrderMessage msgEntity, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, BBRCOrderMessage msgEntity, UIMessage uiMessage) {

    }
}
