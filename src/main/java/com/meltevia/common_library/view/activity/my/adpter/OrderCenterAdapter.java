/*
 * Shows a list of orders in a RecyclerView, one row per OrderCenterEntity in mList: a user block
 * (name, level, avatar, frame), the order details, a state label with up to two action buttons,
 * and a countdown line. onBindViewHolder fills a row and picks which user to show from
 * mOrderTitleType, and initOrderState stores the OrderUIBean from PlayDetailUtil on the holder so
 * click callbacks can report it. Rows with status 1 register their ViewHolder as an Observer with
 * the injected ICountDownCenter, whose update() calls redraw the remaining time. When that time
 * runs out, bindCountView asks for a partial rebind through a Bundle payload, and the payload
 * branch of onBindViewHolder refreshes only the state and the countdown. setOnClickListener must
 * be called before holders are created, since each holder captures the callback once in its
 * constructor.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.OrderCenterEntity;
import com.meltevia.common_library.bean.OrderUIBean;
import com.meltevia.common_library.bean.PlaceOrderEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.LevelDispalyUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.countdown.Center;
import com.meltevia.common_library.widget.countdown.ICountDownCenter;
import com.meltevia.common_library.widget.countdown.TimeBean;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OrderCenterAdapter extends RecyclerView
        .Adapter<OrderCenterAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Drawable resource that the avatar load falls back to.
     */
    private int mErrorResId;


    /**
     * Held by reference; callers that change the list must call refreshList or another notify
     * method so rows are rebound.
     */
    private List<OrderCenterEntity> mList;
    /**
     * A value of 1 makes rows show getUserInfo() instead of getAccompanyUserInfo(); it is also
     * passed to PlayDetailUtil to choose state labels.
     */
    private int mOrderTitleType;
    private OrderClickCallback mOrderClickCallback;
    public void setOnClickListener(OrderClickCallback orderClickCallback) {
        this.mOrderClickCallback = orderClickCallback;
    }


    /**
     * index tells which part was tapped: 0 the whole row, 1 the left button, 2 the right button, 3
     * the avatar. position, entity and UI bean are whatever was last bound to that holder.
     */
    public interface OrderClickCallback {
        void orderClick(int index, int position, OrderCenterEntity orderCenterEntity, OrderUIBean orderUIBean);
    }


    /**
     * Shared countdown source; while it is null no row registers for ticks and removeFloor does
     * nothing.
     */
    private ICountDownCenter mCountDownCenter;

    public void setCountDownCenter(ICountDownCenter mCountDownCenter) {
        this.mCountDownCenter = mCountDownCenter;

    }

    /**
     * The center is notified first, then every row is rebound; nothing happens without a center.
     */
    public void removeFloor() {
        if(mCountDownCenter != null){
            mCountDownCenter.notifyAdapter();
            this.notifyDataSetChanged();
        }

    }



    public void refreshList() {
        this.notifyDataSetChanged();

    }


    /**
     * The format prefixes are read once here and each is later used with String.format and a
     * single string argument.
     */
    public OrderCenterAdapter(Context context, List<OrderCenterEntity> list, int orderTitleType) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = list;
        this.mOrderTitleType = orderTitleType;
        mErrorResId = R.drawable.rng_search_ic_search_icon_user_default;
        mOrderIdPreStr = mContext.getString(R.string.my_order_center_orderid_str);
        mServiceTimePreStr = mContext.getString(R.string.my_order_center_ordertime_str);
        mOrderNumPreStr = mContext.getString(R.string.my_order_center_ordernum_str);
        mOrderPricePreStr = mContext.getString(R.string.my_order_center_orderprice_str);
        mOrderCountDownPreStr = mContext.getString(R.string.my_order_center_countdown_str);
    }

    private String mOrderIdPreStr;
    private String mServiceTimePreStr;
    private String mOrderNumPreStr;
    private String mOrderPricePreStr;
    private String mOrderCountDownPreStr;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_order_center_list_item, parent, false);
        // The holder keeps the callback current at this moment, so a callback set later does not
        // reach existing holders.
        ViewHolder viewHolder = new ViewHolder(view, mOrderClickCallback);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder keeps the entity and position so click listeners, late image callbacks and
        // countdown updates know which row it shows now.
        OrderCenterEntity orderCenterEntity = mList.get(position);
        holder.orderCenterEntity = orderCenterEntity;
        holder.position = position;
        // Whether the user block is filled depends on the accompany info even when mOrderTitleType
        // is 1 and getUserInfo() is the one displayed.
        if (orderCenterEntity.getAccompanyUserInfo() != null) {
            PlaceOrderEntity.UserInfoBean userInfoBean = orderCenterEntity.getAccompanyUserInfo();
            if (mOrderTitleType == 1) {
                userInfoBean = orderCenterEntity.getUserInfo();
            }

            // An empty nickname clears the text view.
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                holder.nameTv.setText(userInfoBean.getNickname());
            } else {
                holder.nameTv.setText("");
            }

            // The level falls back to 0 when getLevel() is null or not a whole number: "12" gives
            // 12, "12a" gives 0.
            int userLevel = 0;
            try {
                userLevel = Integer.parseInt(userInfoBean.getLevel());
            } catch (Exception e) {

            }

            LevelDispalyUtils.levelDisplay(holder.levelNumTv, userLevel, mContext);


            // The image may arrive after the holder has been recycled for another order; comparing
            // the stored entity by identity drops such stale results.
            PlayMusicUtils.loadCircleCropBitmap(mContext, userInfoBean.getHeadImageIcon(), mErrorResId, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (holder.orderCenterEntity == orderCenterEntity) {
                        holder.headIv.setBackground(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (holder.orderCenterEntity == orderCenterEntity) {
                        holder.headIv.setBackground(errorDrawable);
                    }
                }
            });

            holder.headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(userInfoBean.getPropList()));

        } else {
            holder.headFrameView.setVisibility(View.GONE);
        }

        // Each value is concatenated into a string first, so a null getter shows as the text
        // "null" instead of throwing.
        holder.middleNameTv.setText("" + orderCenterEntity.getSkillName());
        holder.orderIdTv.setText(String.format(mOrderIdPreStr, "" + orderCenterEntity.getOrderNumber()));
        holder.orderTimeTv.setText(String.format(mServiceTimePreStr, "" + orderCenterEntity.getServiceTime()));
        holder.orderNumTv.setText(String.format(mOrderNumPreStr, "" + orderCenterEntity.getAmount()));
        holder.orderPriceTv.setText(String.format(mOrderPricePreStr, "" + orderCenterEntity.getOrderMoney()));

        // Status 0 shows the fixed PAY_DEF_STR text, status 1 starts or resumes the live
        // countdown, and any other status hides the countdown line.
        int status = orderCenterEntity.getStatus();


        // 待支付  和进行中状态 显示倒计时
        if (status == 0 || status == 1) {

            if (status == 0) {
                initWaitPayUI(holder.orderCountDownTv);
            } else {
                // true makes startCountDownUI subtract the time the center has already counted for
                // this order.
                startCountDownUI(holder, true);
            }

        } else {
            holder.orderCountDownTv.setVisibility(View.GONE);
        }


        // A recycled holder that was registered for an earlier status-1 row is unregistered here,
        // so ticks stop redrawing it.
        deleteOneObsever(holder, status);


        initOrderState(holder, orderCenterEntity.getStatus(), orderCenterEntity.getIsEvaluate(), orderCenterEntity.getIsCloseAppeal());

        // Only the last row hides its divider; both branches set visibility because rows are
        // recycled.
        if (position == getItemCount() - 1) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Zero or negative remaining time hides the line rather than showing an expired value.
     */
    private void initCountDownUI(TextView orderCountDownTv, long remainTime) {

        if (remainTime > 0) {
            // 开启倒计时
            orderCountDownTv.setVisibility(View.VISIBLE);
            orderCountDownTv.setText(String.format(mOrderCountDownPreStr, PlayDetailUtil.millToStr(remainTime)));
        } else {
            orderCountDownTv.setVisibility(View.GONE);
        }

    }

    private void initWaitPayUI(TextView orderCountDownTv) {
        // 待支付固定
        orderCountDownTv.setVisibility(View.VISIBLE);
        orderCountDownTv.setText(PAY_DEF_STR);

    }


    /**
     * Implements Observer so the countdown center can push ticks straight to the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements Observer {
        @BindView(R.id.my_order_center_list_head_iv)
        ImageView headIv;              /* 头像*/
        @BindView(R.id.my_order_center_list_name_iv)
        TextView nameTv;              /* 用户名*/
        @BindView(R.id.my_order_center_list_level_num_tv)
        TextView levelNumTv;              /* 等级*/
        @BindView(R.id.my_order_center_list_head_hfv)
        HeadFrameView headFrameView;              /* 头像框*/
        @BindView(R.id.my_order_center_list_orderstate_tv)
        TextView orderStateTv;              /* 订单状态*/
        @BindView(R.id.my_order_center_list_middle_name_tv)
        TextView middleNameTv;              /* 订单名*/

        @BindView(R.id.my_order_center_list_middle_orderid_tv)
        TextView orderIdTv;              /* 订单id*/
        @BindView(R.id.my_order_center_list_middle_ordertime_tv)
        TextView orderTimeTv;              /* 服务时间*/
        @BindView(R.id.my_order_center_list_middle_ordernum_tv)
        TextView orderNumTv;              /* 订单数量*/
        @BindView(R.id.my_order_center_list_middle_orderprice_tv)
        TextView orderPriceTv;              /* 订单价格*/
        @BindView(R.id.my_order_center_list_bottom_countdown_tv)
        TextView orderCountDownTv;              /* 倒计时*/
        @BindView(R.id.my_order_center_list_bottom_pay_tv)
        TextView orderRightTv;              /* 右边tv*/
        @BindView(R.id.my_order_center_list_bottom_cancelorder_tv)
        TextView orderLeftTv;              /* 左边tv*/
        @BindView(R.id.my_order_center_list_bottom_line)
        View mBottomLine;              /* 底部分割线*/

        /**
         * Set by every full bind and replaced by a payload bind; listeners read it at click time.
         */
        public OrderCenterEntity orderCenterEntity;
        OrderUIBean orderUIBean;
        int position;
        /**
         * Per-holder countdown state, created on the first status-1 bind and reused after that.
         */
        TimeBean timeBean;

        public ViewHolder(View itemView, OrderClickCallback orderClickCallback) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Without a callback, no click listeners are attached at all.
            if (orderClickCallback == null) {
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderClickCallback.orderClick(0, position, orderCenterEntity, orderUIBean);
                }
            });

            orderLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderClickCallback.orderClick(1, position, orderCenterEntity, orderUIBean);
                }
            });

            orderRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderClickCallback.orderClick(2, position, orderCenterEntity, orderUIBean);
                }
            });

            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderClickCallback.orderClick(3, position, orderCenterEntity, orderUIBean);
                }
            });
        }

        @Override
        public void update(Observable o, Object arg) {
            // Only a Center.PostionFL argument is handled. Its frist..last range is inclusive:
            // with frist 2 and last 6, rows at positions 2 to 6 whose status is 1 are redrawn.
            if (arg != null) {
                if (arg instanceof Center.PostionFL) {
                    Center.PostionFL postionFL = (Center.PostionFL) arg;
                    // 在当前屏幕 && 状态是进行中
                    if (position >= postionFL.frist && position <= postionFL.last
                            && orderCenterEntity.getStatus() == 1) {
                        // 仅更新UI
                        bindCountView(orderCountDownTv, timeBean, position, orderCenterEntity);

                    }
                }
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

    /**
     * Once getRainTime() is zero or less, the entity is set to status 7 and a partial rebind of
     * this position is requested with the entity in a Bundle, whose payload branch refreshes the
     * labels and drops the observer. Exceptions from notifyItemChanged are only logged.
     */
    private void bindCountView(TextView orderCountDownTv, TimeBean timeBean, int position, OrderCenterEntity orderCenterEntity) {

        if (timeBean == null) {
            return;
        }

        if (timeBean.getRainTime() <= 0) {
            Bundle bundle = new Bundle();
            // The entity is changed in place, so it is the same object held in mList and later
            // full binds see the new status too.
            orderCenterEntity.setStatus(7);
            bundle.putSerializable("updateData", orderCenterEntity);

            try {
                notifyItemChanged(position, bundle);
            } catch (Exception e) {
                CommLogUtils.i(" " + e);
            }

            orderCountDownTv.setVisibility(View.GONE);
            return;
        }

        long remainTime = timeBean.getRainTime();

        initCountDownUI(orderCountDownTv, remainTime - 0);
    }


    private final String PAY_DEF_STR = "订单将在10分钟之后取消";

    /**
     * The OrderUIBean decides the state text, its highlight (through the selected state) and the
     * labels of the two buttons; an empty label hides that button.
     */
    private void initOrderState(ViewHolder holder, int status, int isEvaluate, int isCloseAppeal) {

        OrderUIBean orderUIBean = PlayDetailUtil.getOrderUIBeanFromInt(false, mOrderTitleType, status, isEvaluate, isCloseAppeal);
        holder.orderStateTv.setText(orderUIBean.descStr);
        holder.orderStateTv.setSelected(orderUIBean.descHighLight);

        if (TextUtils.isEmpty(orderUIBean.leftOperateStr)) {
            holder.orderLeftTv.setVisibility(View.GONE);
        } else {
            holder.orderLeftTv.setVisibility(View.VISIBLE);
            holder.orderLeftTv.setText(orderUIBean.leftOperateStr);
        }

        if (TextUtils.isEmpty(orderUIBean.rightOperateStr)) {
            holder.orderRightTv.setVisibility(View.GONE);
        } else {
            holder.orderRightTv.setVisibility(View.VISIBLE);
            holder.orderRightTv.setText(orderUIBean.rightOperateStr);
        }

        // Stored so the click callbacks report the labels of the state now shown.
        holder.orderUIBean = orderUIBean;
    }


    /**
     * The remaining time starts from the entity's timeout. With isNewClick and a center, the
     * center's leave time for this order is subtracted: a timeout of 600 with a leave time of 120
     * gives 480. The row is then drawn once, and the holder is registered under its order id and
     * the center started only if it is not already registered.
     */
    private void startCountDownUI(ViewHolder holder, boolean isNewClick) {

        if (holder.orderCenterEntity.getTimeout() > 0) {
            // 开启倒计时
            if (holder.timeBean == null) {
                holder.timeBean = new TimeBean(holder.orderCenterEntity.getTimeout());
            } else {
                holder.timeBean.updateRemainTime(holder.orderCenterEntity.getTimeout());
            }

            if (mCountDownCenter != null && isNewClick) {
                int poor = holder.orderCenterEntity.getTimeout() - mCountDownCenter.getLeaveTimeByKey(("" + holder.orderCenterEntity.getOrderId()));
                holder.timeBean.updateRemainTime(poor);

            }
            bindCountView(holder.orderCountDownTv, holder.timeBean, holder.position, holder.orderCenterEntity);


            if (mCountDownCenter != null && !mCountDownCenter.containHolder(holder)) {
                mCountDownCenter.addObserver(holder, "" + holder.orderCenterEntity.getOrderId());
                mCountDownCenter.startCountdown();
            }
        }

    }


    /**
     * Unregisters only when a center exists, the status is not 1 and the holder is currently
     * registered.
     */
    private void deleteOneObsever(ViewHolder holder, int status) {

        if (mCountDownCenter != null
                && status != 1
                && mCountDownCenter.containHolder(holder)) {

            CommLogUtils.i("--------- deleteObserver ----- ");
            // The key is the order id as a string, the same form used by addObserver.
            mCountDownCenter.deleteObserver(holder, "" + holder.orderCenterEntity.getOrderId());
        }
    }

    /**
     * Applies the same status rules as the full bind, but with an already computed remaining time
     * instead of a TimeBean.
     */
    private void refreshCountdown(TextView orderCountDownTv, int status, int remainTime) {

        // 待支付 和进行中状态 显示倒计时
        if (status == 0 || status == 1) {
            if (status == 0) {
                initWaitPayUI(orderCountDownTv);
            } else {
                initCountDownUI(orderCountDownTv, remainTime);
            }

        } else {
            orderCountDownTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // An empty payload list means a full bind. Otherwise only the first payload is read, and
        // it is expected to be the Bundle built by bindCountView.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle != null) {
                OrderCenterEntity updateData = (OrderCenterEntity) bundle.getSerializable("updateData");

                if (updateData != null) {
                    // 有待更新的数据

                    // 更新数据
                    holder.orderCenterEntity = updateData;


                    // 更新底部UI状态
                    initOrderState(holder, updateData.getStatus(), updateData.getIsEvaluate(), updateData.getIsCloseAppeal());
                    // Remaining time is the timeout minus what the center has counted for this
                    // order, or the raw timeout when no center is set.
                    int remainTime = updateData.getTimeout();
                    if (mCountDownCenter != null) {
                        remainTime = remainTime - mCountDownCenter.getLeaveTimeByKey(("" + updateData.getOrderId()));
                    }
                    refreshCountdown(holder.orderCountDownTv, updateData.getStatus(), remainTime);

                    if (mCountDownCenter != null) {
                        // Any status other than 1 unregisters the holder. Status 1 goes through
                        // startCountDownUI with isNewClick false, so the TimeBean is reset to the
                        // raw timeout.
                        if (updateData.getStatus() != 1) {
                            deleteOneObsever(holder, updateData.getStatus());
                        } else {
                            // 状态为进行中  初始化
                            startCountDownUI(holder, false);
                        }
                    }


                }
            }


        }
    }
}
