/*
 * Builds the chips of a TagFlowLayout from a list of rating tags and marks the chip whose id
 * equals mEvaluateTagId as selected. getView inflates a new chip for each position, writes its
 * label with the count, and records the selected chip in lastViewHolder. A tap moves the highlight
 * from lastViewHolder to the tapped chip, stores that chip's id, and passes its tag to the
 * TagClickCallback, which PlayEvaluationActivity uses to query that tag.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.EvaLabelEntity;
import com.meltevia.common_library.widget.tagview.FlowLayout;
import com.meltevia.common_library.widget.tagview.TagAdapter;

import java.util.List;

public class PlayTagAdapter extends TagAdapter<EvaLabelEntity> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<EvaLabelEntity> mList;

    /**
     * Told about taps on any chip other than the selected one.
     */
    private TagClickCallback mTagClickCallback;
    //上一个选中的标签
    private ViewHolder lastViewHolder;
    //记录当前id
    private int mEvaluateTagId;

    public interface TagClickCallback {
        void click(EvaLabelEntity labelEntity);
    }

    public PlayTagAdapter(Context context, List<EvaLabelEntity> list) {
        super(list);
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setTagClickCallback(TagClickCallback callback) {
        mTagClickCallback = callback;
    }

    /**
     * Call before the adapter is attached, since getView reads this id to pick the selected chip.
     */
    public void setCuurentTagId(int evaluateTagId) {
        mEvaluateTagId = evaluateTagId;
    }

    @Override
    public int getCount() {
        return null != mList ? mList.size() : 0;
    }

    @Override
    public View getView(FlowLayout parent, int position, EvaLabelEntity evaLabelEntity) {
        View convertView = mInflater.inflate(R.layout.play_eval_label_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        holder.labelEntity = evaLabelEntity;
        if (null != evaLabelEntity) {
            int vcount = evaLabelEntity.getVcount();
            // Counts above 99 show as 99+ except at position 0, which shows the full number; e.g.
            // a count of 150 reads "99+" on other chips but 150 on the first.
            if (vcount > 99 && position != 0) {
                holder.labelTv.setText(evaLabelEntity.getEvaluateTag() + " 99+");
            } else if (vcount <= 0) {
                holder.labelTv.setText("" + evaLabelEntity.getEvaluateTag());
            } else {
                holder.labelTv.setText(evaLabelEntity.getEvaluateTag() + "  " + evaLabelEntity.getVcount());
            }
            if (evaLabelEntity.getEvaluateTagId() == mEvaluateTagId) {
                changeItemBg(holder.labelTv, true);
                lastViewHolder = holder;
            } else {
                changeItemBg(holder.labelTv, false);
            }
        }
        return convertView;
    }

    private void changeItemBg(View view, boolean isSelect) {
        if (isSelect) {
            view.setBackgroundResource(R.drawable.shape_bg_ffdc21_five_corner);
        } else {
            view.setBackgroundResource(R.drawable.shape_bg_f6f6f6_five_corner);
        }
    }

    public class ViewHolder implements View.OnClickListener {
        @BindView(R.id.play_eval_label_tv)
        TextView labelTv;

        EvaLabelEntity labelEntity;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            labelTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null == labelEntity) return;
            // Tapping the selected chip does nothing and sends no callback.
            if (labelEntity.getEvaluateTagId() == mEvaluateTagId) {
                return;
            }
            if (null != lastViewHolder) {
                changeItemBg(lastViewHolder.labelTv, false);
            }
            changeItemBg(labelTv, true);
            // The id is stored before the callback runs, so a second quick tap on the same chip is
            // ignored.
            mEvaluateTagId = labelEntity.getEvaluateTagId();
            lastViewHolder = this;
            if (null != mTagClickCallback && null != labelEntity) {
                mTagClickCallback.click(labelEntity);
            }
        }
    }

}
