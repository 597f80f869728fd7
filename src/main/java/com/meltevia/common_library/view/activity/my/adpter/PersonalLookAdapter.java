/*
 * Shows one user's look props in a list and lets the user pick one prop at a time. Each row draws
 * that user's avatar in a circle, the prop name, its validity and a frame preview. The selection
 * lives in each PropEntity's isSelected flag. Binding a selected row and clicking a row both
 * record it in mLastViewHolder and mLastPropEntity. A click uses those two to clear the previous
 * choice, marks the new prop and passes it to PersonalLookCallback.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class PersonalLookAdapter  extends RecyclerView.Adapter<PersonalLookAdapter.ViewHolder> {
    private RequestOptions mOptions;
    private List<PropEntity> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mErrorResId;
    private int mFocusItemBgResId;
    private String mUserHeadUrl;
    private PersonalLookCallback mPersonalLookCallback;
    /**
     * This holder is the row last bound or clicked as selected, but a recycled holder may now show
     * another entity, so mLastPropEntity keeps the selected entity itself.
     */
    private ViewHolder mLastViewHolder;
    private PropEntity mLastPropEntity;

    public PersonalLookAdapter(Context context, List<PropEntity> list, String userHeadUrl, PersonalLookCallback lookCallback) {
        this.mContext = context;
        this.mList = list;
        this.mUserHeadUrl = userHeadUrl;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mPersonalLookCallback = lookCallback;
        this.mOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
        this.mErrorResId = R.drawable.rng_ic_perso_normal_head_icon;
        this.mFocusItemBgResId = R.drawable.shape_bg_ffdc21_alpha_seven_line_corner;
    }

    /**
     * mList is the caller's own list, so the caller changes it and then calls this to redraw every
     * row.
     */
    public void refreshList() {
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.personal_look_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so this is only reached with a non-null mList.
        PropEntity propEntity = mList.get(position);
        // The holder keeps the bound entity so its click listener acts on whatever item the row
        // shows now.
        holder.propEntity = propEntity;
        if (!TextUtils.isEmpty(propEntity.getPropName())) {
            holder.nameTv.setText(propEntity.getPropName());
        } else {
            holder.nameTv.setText("");
        }
        // Every row loads the same mUserHeadUrl, and the default head icon stands in while it
        // loads and on error.
        Glide.with(mContext).load(mUserHeadUrl).placeholder(mErrorResId).
                error(mErrorResId).apply(mOptions).into(holder.userHeadIv);
        // An empty validity type hides the label with INVISIBLE, which keeps its space in the row.
        // Type "1" shows the permanent label. Any other type shows the expired label when
        // getIsTimeout is 1, and otherwise the time remaining until getEndTime.
        if (!TextUtils.isEmpty(propEntity.getValidityType())) {
            if("1".equals(propEntity.getValidityType())) {
                holder.validityTv.setText("永久");
            } else {
                if (propEntity.getIsTimeout() == 1) {
                    holder.validityTv.setText("已过期");
                } else {
                    holder.validityTv.setText("剩余：" + PlayDetailUtil.getTransferTime(propEntity.getEndTime()));
                }
            }
            holder.validityTv.setVisibility(View.VISIBLE);
        } else {
            holder.validityTv.setVisibility(View.INVISIBLE);
        }
        // Both branches set the background because a recycled holder may still carry the focus
        // frame from its previous item. Binding a selected row also makes it the one the next
        // click clears.
        if (propEntity.isSelected) {
            holder.focusItemRl.setBackgroundResource(mFocusItemBgResId);
            mLastViewHolder = holder;
            mLastPropEntity = holder.propEntity;
        } else {
            holder.focusItemRl.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.headDefIv.setHeadFrameData(propEntity);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * This is an inner class, not a static one, so its click listener can read and update the
     * adapter's selection fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.personal_look_list_item_focus_iv)
         ImageView focusItemRl;
        @BindView(R.id.personal_look_list_item_iv)
         ImageView userHeadIv;
        @BindView(R.id.personal_look_list_item_name_tv)
         TextView nameTv;
        @BindView(R.id.personal_look_list_item_validity_tv)
         TextView validityTv;
        @BindView(R.id.personal_look_list_item_head_def_iv)
         HeadFrameView headDefIv;

        PropEntity propEntity;
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (propEntity.getIsTimeout() == 1) {//已经过期的选中无效
                        return;
                    } else if (propEntity.isSelected) {//已经选中的不做操作
                        return;
                    }
                    //改变上次选中的无效状态
                    if (mLastViewHolder != null) {
                        // The last holder may have been rebound to another item since it was
                        // selected. Comparing its current entity with mLastPropEntity detects
                        // this, and the stored entity is then cleared directly so its row draws
                        // unselected on its next bind.
                        String lastUserPropId = mLastViewHolder.propEntity.getUserPropId();
                        if (mLastPropEntity != null) {
                            if (!lastUserPropId.equals(mLastPropEntity.getUserPropId())) {
                                CommLogUtils.e("recycler------"+mLastPropEntity.getUserPropId());
                                mLastPropEntity.isSelected = false;
                            }
                        }
                        // For example, holder H selected item A, was then reused for item C, and
                        // the user clicks B. A is cleared above, and here C's flag and H's frame
                        // are reset because C's id differs from B's.
                        if (lastUserPropId != null) {
                            //当前选中的个人形象不等于上次点击的时候做选中改变背景色
                            if (!lastUserPropId.equals(propEntity.getUserPropId())) {
                                mLastViewHolder.propEntity.isSelected = false;
                                changeFocusIcon(mLastViewHolder.focusItemRl, false);
                            }
                        }
                    }
                    //设置本次状态，赋值本次状态为 上次状态
                    propEntity.isSelected = true;
                    changeFocusIcon(focusItemRl, true);
                    mLastViewHolder = PersonalLookAdapter.ViewHolder.this;
                    mLastPropEntity = propEntity;
                    if (mPersonalLookCallback != null) {
                        mPersonalLookCallback.clickCallback(propEntity);
                    }
                }
            });
        }
    }

    /**
     * Uses the same two backgrounds as onBindViewHolder, so a row changed by a click matches how
     * it looks when later rebound in that state.
     */
    private void changeFocusIcon(View focusItemRl, boolean isFocus) {
        if (isFocus) {
            focusItemRl.setBackgroundResource(mFocusItemBgResId);
        } else {
            focusItemRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Receives the entity just selected; it is not called for expired or already selected rows.
     */
    public interface PersonalLookCallback {
        void clickCallback(PropEntity propEntity);
    }
}
