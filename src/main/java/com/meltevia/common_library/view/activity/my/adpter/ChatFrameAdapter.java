/*
 * Shows a list of prop entries as RecyclerView rows and lets the user select one at a time. Each
 * row shows a name, a remark text whose background is a nine-patch image downloaded from the
 * entry's URL, a validity label, and a highlight when the entry is selected. Selection lives both
 * in each entry's isSelected flag and in the last selected holder and entry. Binding refreshes
 * that pair, and clicks use it to clear the old highlight. A click on a row that is not expired
 * reports the entry to the PersonalLookCallback.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.content.Context;
import android.graphics.Color;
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
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.PersonalLookUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class ChatFrameAdapter extends RecyclerView.Adapter<ChatFrameAdapter.ViewHolder> {
  /**
   * Stored by reference, so the caller edits this list and then calls refreshList. A null list
   * shows no rows.
   */
  private List<PropEntity> mList;
  private LayoutInflater mLayoutInflater;
  private Context mContext;
  private String mUserHeadUrl;
  private int mErrorResId, mFocusItemBgResId;
  private RequestOptions mOptions;
  private PersonalLookCallback mPersonalLookCallback;
  /**
   * Kept alongside mLastPropEntity because holders are recycled: this holder may by now display a
   * different entry from the one last selected.
   */
  private ChatFrameAdapter.ViewHolder mLastViewHolder;
  private PropEntity mLastPropEntity;

  public ChatFrameAdapter(Context context, List<PropEntity> propEntities, String headUrl,
                          PersonalLookCallback personalLookCallback) {
    mContext = context;
    mList = propEntities;
    mUserHeadUrl = headUrl;
    mLayoutInflater = LayoutInflater.from(mContext);
    mPersonalLookCallback = personalLookCallback;
    mOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
    mErrorResId = R.drawable.rng_ic_perso_normal_head_icon;
    mFocusItemBgResId = R.drawable.shape_bg_ffdc21_alpha_seven_line_corner;
  }

  /**
   * Rebinds every row, which reapplies each isSelected flag and records the selected holder again.
   */
  public void refreshList() {
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ChatFrameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.chat_frame_list_item, parent, false);
    return new ChatFrameAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ChatFrameAdapter.ViewHolder holder, int position) {
    PropEntity propEntity = mList.get(position);
    // The async image callback and the click listener both read this field to learn which entry
    // the holder currently shows.
    holder.propEntity = propEntity;
    // With an empty name, the name text is cleared.
    if (!TextUtils.isEmpty(propEntity.getPropName())){
          holder.nameTv.setText(propEntity.getPropName());
      } else {
          holder.nameTv.setText("");
      }
    if (!TextUtils.isEmpty(propEntity.getPropUrl())) {
      // The download is asynchronous. Its callback writes to the holder captured here only while
      // that holder still shows this item.
      PersonalLookUtils.getInstance().downloadImg(propEntity.getPropUrl(), new PersonalLookUtils.UICallback() {
        @Override
        public void onSuccess(NinePatchDrawable drawable) {
          if (holder.propEntity != propEntity) {
            return;
          }
          holder.tvMark.
                  setBackground(drawable);
        }

        @Override
        public void onFailure(String errorMegs) {
          if (holder.propEntity != propEntity) {
            return;
          }
          holder.tvMark.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
        }
      });
    } else {
      // Rows without a URL get the same default background that a failed download falls back to.
      holder.tvMark.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
    }
      if (!TextUtils.isEmpty(propEntity.getRemark())) {
          holder.tvMark.setText(propEntity.getRemark());
      } else {
          holder.tvMark.setText("");
      }

      // Validity type "1" shows the permanent label. Any other non-empty type shows the expired
      // label when isTimeout is 1, and otherwise the time left until the end time. An empty type
      // hides the label with INVISIBLE, so the row keeps its space.
      if (!TextUtils.isEmpty(propEntity.getValidityType())) {
          if ("1".equals(propEntity.getValidityType())) {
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
      // Tracking the holder that now shows the selected entry lets a later click clear the
      // highlight on the right view after scrolling.
      if (propEntity.isSelected) {
          holder.focusItemRl.setBackgroundResource(mFocusItemBgResId);
          mLastViewHolder = holder;
          mLastPropEntity = holder.propEntity;
      } else {
          // Reset explicitly because a recycled holder may still carry the previous entry's
          // highlight.
          holder.focusItemRl.setBackgroundColor(Color.TRANSPARENT);
      }
  }

  @Override
  public int getItemCount() {
    return mList != null ? mList.size() : 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    PropEntity propEntity;
    @BindView(R2.id.chat_frame_item_focus_iv)
    ImageView focusItemRl;
    @BindView(R2.id.chat_frame_item_name_tv)
    TextView nameTv;
    @BindView(R2.id.chat_frame_item_validity_tv)
    TextView validityTv;
    @BindView(R2.id.tv_chat_frame_mark)
    TextView tvMark;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Expired props cannot be selected
          if (propEntity.getIsTimeout() == 1) {
            return;
          }
          // Example: entry A was selected in holder H, H was recycled to show B, and the user taps
          // C. str is B's id, so the first check clears A's flag directly. The second check clears
          // B's flag and H's highlight before C is selected. Tapping the entry that is already
          // selected skips both clears.
          if (mLastViewHolder != null) {
            String str = mLastViewHolder.propEntity.getUserPropId();
            if (mLastPropEntity != null) {
              if (!TextUtils.equals(str, mLastPropEntity.getUserPropId())) {
                CommLogUtils.e("recycler------" + mLastPropEntity.getUserPropId());
                mLastPropEntity.isSelected = false;
              }
            }
            if (str != null) {
              if (!str.equals(propEntity.getUserPropId())) {
                mLastViewHolder.propEntity.isSelected = false;
                changeFocusIcon(mLastViewHolder.focusItemRl, false);
              }
            }
          }
          // The tapped holder becomes the tracked selection. The callback fires on every accepted
          // tap, including a repeat tap on the same entry.
          propEntity.isSelected = true;
          changeFocusIcon(focusItemRl, true);
          mLastViewHolder = ChatFrameAdapter.ViewHolder.this;
          mLastPropEntity = propEntity;
          if (mPersonalLookCallback != null) {
            mPersonalLookCallback.clickCallback(propEntity);
          }
        }
      });
    }

  }

  /**
   * Lets the click handler switch highlights at once without rebinding, using the same backgrounds
   * that onBindViewHolder picks from isSelected.
   */
  private void changeFocusIcon(View focusItemRl, boolean isFocused) {
    if (isFocused) {
      focusItemRl.setBackgroundResource(mFocusItemBgResId);
    } else {
      focusItemRl.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  /**
   * Receives the entry of each accepted tap, after the selection state has been updated.
   */
  public interface PersonalLookCallback {
    void clickCallback(PropEntity propEntity);
  }
}
