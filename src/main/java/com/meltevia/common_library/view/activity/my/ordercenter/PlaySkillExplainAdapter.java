/*
 * Fills a RecyclerView with skill-field rows, each made of a title TextView and a value TextView.
 * The adapter keeps the caller's list by reference, so the caller changes that list and then calls
 * refreshList to redraw every row. ViewHolder binds its two TextViews through ButterKnife when it
 * is created, and onBindViewHolder fills them from the field at that position.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.PlayDetialEntity;

import java.util.List;

public class PlaySkillExplainAdapter extends RecyclerView.Adapter<PlaySkillExplainAdapter.ViewHolder>
{
  private Context mContext;
  private LayoutInflater mLayoutInflater;

  private List<PlayDetialEntity.SkillExplainFieldBean> mList;

  public PlaySkillExplainAdapter(Context context, List<PlayDetialEntity.SkillExplainFieldBean> list)
  {
    mContext = context;
    // Not copied; a null list is allowed and counts as zero rows.
    mList = list;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  public void refreshList()
  {
    // Redraws all rows, with no per-item change information.
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // Inflated against parent to get its layout params but not attached; RecyclerView adds the
    // view itself.
    View view = mLayoutInflater.inflate(R.layout.my_play_skill_explain_list_item, parent, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull PlaySkillExplainAdapter.ViewHolder holder, int position)
  {
    PlayDetialEntity.SkillExplainFieldBean explainField = mList.get(position);
    // An empty field clears its TextView's text. A title gets a trailing colon, e.g.
    // "Level" shows as "Level:".
    if (!TextUtils.isEmpty(explainField.getFieldDesc())) {
      holder.titleTv.setText(explainField.getFieldDesc() + ":");
    } else {
      holder.titleTv.setText("");
    }
    if (!TextUtils.isEmpty(explainField.getFieldValue())) {
      holder.descTv.setText(explainField.getFieldValue());
    } else {
      holder.descTv.setText("");
    }
  }

  @Override
  public int getItemCount()
  {
    // A null list gives no rows, so onBindViewHolder is never called on it.
    return null != mList ? mList.size() : 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.play_skill_explain_list_item_title_tv)
    TextView titleTv;
    @BindView(R.id.play_skill_explain_list_item_desc_tv)
    TextView descTv;

    public ViewHolder(View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
