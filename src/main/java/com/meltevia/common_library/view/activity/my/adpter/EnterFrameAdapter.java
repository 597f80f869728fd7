/*
 * Shows entry-effect props in a RecyclerView, one row per PropEntity, and tracks which one the
 * user has picked. onBindViewHolder fills each row from its entity with the name, the shared user
 * avatar, a validity label, and a background image that is fetched asynchronously for the remark
 * view. When a user name is known, the row also gets a text that highlights that name. Selection
 * lives in each entity's isSelected flag. Clicks move the flag between entities and report the new
 * pick through PersonalLookCallback. mLastViewHolder and mLastPropEntity remember the previous
 * pick so its highlight can be cleared without a full rebind.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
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

import com.bumptech.glide.request.RequestOptions;
import com.teldatia.framework.ui.RichTextView;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.PersonalLookUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import java.util.List;

public class EnterFrameAdapter extends RecyclerView.Adapter<EnterFrameAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored as given, so the rows reflect changes to it only after
     * refreshList or another notify call.
     */
    private List<PropEntity> mList;
    private LayoutInflater mLayoutInflater;
    private PersonalLookCallback mPersonalLookCallback;
    private ViewHolder mLastViewHolder;//上次选中的ViewHolder
    private PropEntity mLastPropEntity;//上次选中的propEntity
    private int mFocusItemBgResId;
    private int mErrorResId;
    private String mUserHeadUrl;
    private RequestOptions mOptions;
    public EnterFrameAdapter(Context context, List<PropEntity> list,String userHeadUrl, PersonalLookCallback callback) {
        mContext = context;
        mList = list;
        mUserHeadUrl = userHeadUrl;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPersonalLookCallback = callback;

        mOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
        mErrorResId = R.drawable.rng_ic_perso_normal_head_icon;
        mFocusItemBgResId = R.drawable.shape_bg_ffdc21_alpha_seven_line_corner;
    }

    /**
     * Rebinds every row, which repaints each highlight from its entity's isSelected flag.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_enter_effect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PropEntity propEntity = mList.get(position);
        // Stored on the holder so the click listener and the async image callback can tell which
        // entity the recycled row currently shows.
        holder.propEntity = propEntity;
        // An empty name clears nameTv's text.
        if (!TextUtils.isEmpty(propEntity.getPropName())) {
            holder.nameTv.setText(propEntity.getPropName());
        } else {
            holder.nameTv.setText("");
        }

        // The callback writes to the holder captured at bind time only while that holder is still
        // bound to this entity.
        PersonalLookUtils.getInstance().downloadImg(propEntity.getPropUrl(), new PersonalLookUtils.UICallback() {
            @Override
            public void onSuccess(NinePatchDrawable ninePatchDrawable) {
                if (holder.propEntity == propEntity) {
                    holder.tvMark.setBackground(ninePatchDrawable);
                }
            }

            @Override
            public void onFailure(String message) {
                if (holder.propEntity == propEntity) {
                    holder.tvMark.setBackgroundResource(R.drawable.enter_default);
                }
            }
        });

       //加载用户头像
        GlideUtils.loadCircleImageByGlide(mContext,mUserHeadUrl,holder.userHeadIv);
        holder.tvMark.setText(propEntity.getRemark());
        String userName = UserInfoManager.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            String format = String.format(mContext.getString(R.string.enter_effect_content), userName);
            // Only the first occurrence of the name is highlighted. For example, with the text "Hi
            // Ann, welcome" and the name "Ann", startIndex is 3 and endIndex is 6.
            int startIndex = format.indexOf(userName);
            int endIndex = startIndex + userName.length();
            holder.tvMark.setHighProperty(format,startIndex,endIndex,mContext.getResources().getColor(R.color.enter_effect_yellow_color));
        }
        //有效期类型：1永久
        if (!TextUtils.isEmpty(propEntity.getValidityType())) {
            if ("1".equals(propEntity.getValidityType())) {
                holder.validityTv.setText("永久");
            } else {
                //是否过期：1是
                if (propEntity.getIsTimeout()==1) {
                    holder.validityTv.setText("已过期");
                } else {
                    // Any other validity type shows the time left until getEndTime, formatted by
                    // PlayDetailUtil.
                    holder.validityTv.setText("剩余：" + PlayDetailUtil.getTransferTime(propEntity.getEndTime()));
                }
            }
            holder.validityTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row layout.
            holder.validityTv.setVisibility(View.INVISIBLE);
        }

        // Binding a selected entity makes its holder the remembered selection, so the next click
        // can clear its highlight.
        if(propEntity.isSelected){
            holder.focusItemRl.setBackgroundResource(mFocusItemBgResId);
            mLastViewHolder = holder;
            mLastPropEntity = holder.propEntity;
        }else{
            // Color 0 is fully transparent and removes the highlight; changeFocusIcon uses the
            // same value.
            holder.focusItemRl.setBackgroundColor(0);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Switches a row's focus view between the highlight drawable and a transparent background
     * without rebinding the row.
     */
    private void changeFocusIcon(View view, boolean isChange){
        if(isChange){
            view.setBackgroundResource(mFocusItemBgResId);
        }else{
            view.setBackgroundColor(0);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView userHeadIv;
        @BindView(R.id.iv_enter_focus)
        ImageView focusItemRl;
        @BindView(R.id.tv_enter_effect_name)
        TextView nameTv;
        @BindView(R.id.tv_enter_effect_useful_life)
        TextView validityTv;
        @BindView(R.id.tv_enter_content)
        RichTextView tvMark;
        /**
         * The entity last bound to this holder; it changes when the row is recycled.
         */
        PropEntity propEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads the propEntity field at click time, so it acts on whatever entity
            // the row shows at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(propEntity.getIsTimeout() == 1){ //过期道具不能点击
                        return;
                    }
                    // Clearing the old pick has two cases. If the remembered holder has since been
                    // rebound to another entity (the ids differ), the remembered entity's flag is
                    // cleared directly, because that holder no longer shows it. If the remembered
                    // holder's entity is not the clicked one, both its flag and its highlight are
                    // cleared, and clicking the entity that is already selected skips this step.
                    if(mLastViewHolder != null){
                        String currentId = mLastViewHolder.propEntity.getUserPropId();
                        if(mLastPropEntity != null && !TextUtils.equals(currentId, mLastPropEntity.getUserPropId())){
                            CommLogUtils.e("recycler------"+mLastPropEntity.getUserPropId());
                            mLastPropEntity.isSelected = false;
                        }
                        if(currentId != null && !currentId.equals(propEntity.getUserPropId())){
                            mLastViewHolder.propEntity.isSelected = false;
                            changeFocusIcon(mLastViewHolder.focusItemRl, false);
                        }
                    }

                    // The new pick becomes the remembered holder and entity before the callback
                    // runs.
                    propEntity.isSelected = true;
                    changeFocusIcon(focusItemRl, true);
                    mLastViewHolder = ViewHolder.this;
                    mLastPropEntity = ViewHolder.this.propEntity;
                    if (mPersonalLookCallback != null) {
                        mPersonalLookCallback.clickCallback(propEntity);
                    }
                }
            });
        }
    }


    /**
     * Receives the entity the user just selected; expired entities never reach it.
     */
    public interface PersonalLookCallback {
        void clickCallback(PropEntity propEntity);
    }

}
