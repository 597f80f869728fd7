/*
 * Shows a list of evaluation entries in a RecyclerView, one row per EvaInfoEntity. The adapter
 * inflates rows, lets ButterKnife bind each holder's widgets, and on bind fills in the name,
 * score, time and text, then loads a circle-cropped avatar asynchronously. Tapping an avatar opens
 * that user's page. An optional callback reports row taps, but only for holders created after it
 * was set. The list is held by reference, so callers change it and then call refreshList().
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.EvaInfoEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

import java.util.List;

public class PlayEvaInfoAdapter extends RecyclerView.Adapter<PlayEvaInfoAdapter.ViewHolder> {
    private Context mContext;
    private List<EvaInfoEntity> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Drawable resource passed to the image loader to show when an avatar cannot be loaded.
     */
    private int mErrorResId;
    private EvalClickCallback mEvalClickCallback;


    /**
     * Keeps the caller's list itself rather than a copy; a null list yields zero items.
     */
    public PlayEvaInfoAdapter(Context context, List<EvaInfoEntity> list) {

        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        mErrorResId = R.drawable.rng_search_ic_search_icon_user_default;
    }


    /**
     * ViewHolder reads this callback only in its constructor. Setting it after rows exist leaves
     * those rows without an item listener.
     */
    public void setOnEvalClickListener(EvalClickCallback callback){
        mEvalClickCallback = callback;
    }



    /**
     * Redraws every row. Changes made to the shared list are not shown until this, or another
     * notify call, runs.
     */
    public void refreshList(){
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved.
        View view = mLayoutInflater.inflate(R.layout.my_play_detail_eva_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final EvaInfoEntity evaInfoEntity = mList.get(position);
        // Records which entry the holder currently shows. The avatar callbacks compare against
        // this to detect recycling, and the avatar click reads the user id from it.
        holder.evaInfoEntity = evaInfoEntity;

        // Empty or null strings clear the text, so a recycled row never keeps the previous entry's
        // value; the same holds for the time and content below.
        if (!TextUtils.isEmpty(evaInfoEntity.getNickname())) {
            holder.nameTv.setText(evaInfoEntity.getNickname());
        } else {
            holder.nameTv.setText("");
        }

        // Appending an empty string turns the score into text. If the getter returns an int,
        // passing it directly would call setText(int), which looks up a string resource by that
        // number.
        holder.scoreTv.setText(evaInfoEntity.getScore() + "");

        if (!TextUtils.isEmpty(evaInfoEntity.getCreateDate())) {
            holder.timeTv.setText(evaInfoEntity.getCreateDate());
        } else {
            holder.timeTv.setText("");
        }

        if (!TextUtils.isEmpty(evaInfoEntity.getEvaluateDesc())) {
            holder.contentTv.setText(evaInfoEntity.getEvaluateDesc());
        } else {
            holder.contentTv.setText("");
        }


        // The load finishes later, possibly after the holder has been rebound to another position.
        PlayMusicUtils.loadCircleCropBitmap(mContext, evaInfoEntity.getHeadImageIcon(), mErrorResId, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                // If the holder now shows a different entry, the result is dropped, so an old
                // avatar cannot overwrite the new row's image.
                if (holder.evaInfoEntity != evaInfoEntity) {
                    return;
                }
                holder.headIv.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (holder.evaInfoEntity != evaInfoEntity) {
                    return;
                }
                // On failure the error drawable is applied instead, with the same check against a
                // recycled holder.
                holder.headIv.setBackground(errorDrawable);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return mList != null ? mList.size() : 0;
    }


    /**
     * An inner, non-static class, so it reads the adapter's mContext and mEvalClickCallback
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.my_play_detail_eva_list_head_iv)
        ImageView headIv;
        @BindView(R2.id.my_play_detail_eva_list_name_tv)
        TextView nameTv;
        @BindView(R2.id.my_play_detail_eva_list_score_tv)
        TextView scoreTv;
        @BindView(R2.id.my_play_detail_eva_list_time_tv)
        TextView timeTv;
        @BindView(R2.id.play_detail_eva_list_flowlayout)
        TagFlowLayout tagFlowLayout;
        @BindView(R2.id.my_play_detail_eva_list_content_tv)
        TextView contentTv;
        EvaInfoEntity evaInfoEntity;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. These must be set before the listener line
            // below uses headIv.
            ButterKnife.bind(this, itemView);
            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads evaInfoEntity when the tap happens, so after recycling it opens the
                    // page of the entry currently shown.
                    PlayDetailUtil.jumpToMinePage(mContext, evaInfoEntity.getUserId());
                }
            });

            // Without a callback at construction time, the row gets no click listener at all, and
            // only the avatar stays tappable.
            if (mEvalClickCallback == null) {
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEvalClickCallback.itemClick();
                }
            });

        }
    }


    /**
     * Row tap callback. It receives no position or entry, only the fact that some row was tapped.
     */
    public interface EvalClickCallback {
        void itemClick();
    }
}
