/*
 * RecyclerView adapter that renders a list of PlaySkillEntity rows, reading from the list
 * reference it is given, so the owner's in-place edits show after a notify. Each row shows the
 * skill icon with rounded corners, name, label, a score and order-count line, price with unit, a
 * drag handle that follows the entity's flag, and an order button hidden on the user's own page.
 * Row taps and order-button taps are passed to two listener interfaces with the bound position,
 * and the owner sets those listeners after construction. Taps that arrive before a listener is set
 * are dropped.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;

import java.util.List;

public class AccompanySkillManageItemAdapter extends RecyclerView.Adapter<AccompanySkillManageItemAdapter.ViewHolder>{

    private LayoutInflater mLayoutInflater;

    /**
     * Holds the caller's list itself, with no copy, so getItemCount and binding always read the
     * owner's current contents.
     */
    private List<PlaySkillEntity> mList;
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    private OnOrderImmediatelyClickListener onOrderImmediatelyClickListener;

    /**
     * Fixed at construction; it only controls whether the order button is visible.
     */
    private boolean mIsMySelf;

    public AccompanySkillManageItemAdapter(Context context, List<PlaySkillEntity> list, boolean isMySelf) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mIsMySelf = isMySelf;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what is displayed.
     */
    public List getDataList() {
        return mList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Separate from OnItemClickListener so the owner can tell an order-button tap from a row tap;
     * both carry the adapter position.
     */
    public interface OnOrderImmediatelyClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public AccompanySkillManageItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout params apply.
        View view = mLayoutInflater.inflate(R.layout.item_accompany_skill_manage_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or empty list, or a position past its end, leaves the row as it was recycled.
        if (mList != null && mList.size() != 0) {
            if (position < mList.size()) {
                String skillIcon = mList.get(position).getSkillIcon();
                if (!TextUtils.isEmpty(skillIcon)) {
                    // Loads the icon with the application context, center-crops it and rounds the
                    // corners to 8dp. The default drawable is used as placeholder, for a null
                    // source and on error.
                    Glide.with(ContextUtils.getContext())
                            .load(skillIcon)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.rng_ic_search_room_icon_default)
                                    .fallback(R.drawable.rng_ic_search_room_icon_default)
                                    .error(R.drawable.rng_ic_search_room_icon_default)
                                    .transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), 8))))
                            .into(holder.imagePhotoIcon);

                } else {
                    // An empty icon URL sets the default image directly, so a recycled row does
                    // not keep the previous row's icon.
                    holder.imagePhotoIcon.setImageResource(R.drawable.rng_ic_search_room_icon_default);
                }

                // A null name becomes "" so the recycled text view is always overwritten.
                String skillName = TextUtils.isEmpty(mList.get(position).getSkillName()) ? "" : mList.get(position).getSkillName();
                holder.skillName.setText(skillName);

                String skillLabel = TextUtils.isEmpty(mList.get(position).getSkillLabel()) ? "" : mList.get(position).getSkillLabel();
                holder.skillLabel.setText(skillLabel);

                // For example, a score of 4.8 and an order amount of 12 give "评分 4.8 |  接单12".
                String scoreOrderAmount = "评分 " + mList.get(position).getScore() + " |  接单" + mList.get(position).getOrderAmount();
                holder.scoreOrderAmount.setText(scoreOrderAmount);


                // Price and unit are joined with no separator.
                String priceUnit = mList.get(position).getPrice() + mList.get(position).getUnit();
                holder.priceUnit.setText(priceUnit);

                // The owning screen sets this flag on every entity when it enters or leaves
                // reorder mode.
                if (mList.get(position).isShowMoveIcon()) {
                    //是移动模式设置
                    holder.imageMoveIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.imageMoveIcon.setVisibility(View.GONE);
                }

                /**
                 * 主动邀约-他的与自己个人主页-- 立即预约
                 */
                if (mIsMySelf) {
                    holder.orderImmediatelyBtn.setVisibility(View.GONE);
                } else {
                    holder.orderImmediatelyBtn.setVisibility(View.VISIBLE);
                }

                // Listeners are reset on every bind and capture the position at bind time, which
                // is the value passed to the owner.
                holder.llLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });

                holder.orderImmediatelyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderImmediatelyClickListener != null) {
                            onOrderImmediatelyClickListener.onItemClick(v, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOrderImmediatelyClickListener(OnOrderImmediatelyClickListener listener) {
        this.onOrderImmediatelyClickListener = listener;
    }

    /**
     * Static, so holders keep no reference to the adapter; the fields are package-private so the
     * binding class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.ll_line_tv_accompany_skill_manage_item)
        LinearLayout llLinearLayout;

        @BindView(R2.id.iv_accompany_skill_manage_image_photoicon)
        ImageView imagePhotoIcon;

        @BindView(R2.id.tv_accompany_skill_manage_skil_name)
        TextView skillName;

        @BindView(R2.id.tv_accompany_skill_manage_skill_label)
        TextView skillLabel;

        @BindView(R2.id.tv_accompany_skill_manage_score_order_amount)
        TextView scoreOrderAmount;

        @BindView(R2.id.tv_accompany_skill_manage_price_unit)
        TextView priceUnit;

        @BindView(R2.id.iv_accompany_skill_manage_item_touch)
        ImageView imageMoveIcon;

        @BindView(R2.id.iv_accompany_skill_manage_item_order_immediately)
        TextView orderImmediatelyBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this row view before the adapter uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
