/*
 * Fills a RecyclerView grid with room cards from a list of HomeRoomItemImageObject. Each bind
 * loads the cover through Glide with a rounded-corner transform, sets the title, nickname,
 * category or channel name and a heat text, and shows an optional tag on a coloured rounded
 * background. Clicks on the cover go to an optional OnItemClickListener, throttled by one
 * timestamp shared by all cards. The list is kept by reference, so callers change it and then call
 * notifyDataChaged for a full refresh.
 */
package com.meltevia.common_library.view.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.RngRoundCornerTransform;
import com.meltevia.common_library.util.RngStringUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {
    private Context mContext;

    private List<HomeRoomItemImageObject> mDatas;

    private OnItemClickListener onItemClickListener;
    private int mColumn = 2;
    /**
     * The one-second window and the last accepted click time are shared by every card. A tap on a
     * different card within a second of an accepted tap is also dropped.
     */
    private static final long TIME_INTERVAL = 1000L; //防止短时间多次点击
    private long mLastClickTime = 0;
    public GridAdapter(Context context, int count, List<HomeRoomItemImageObject> datas) {
        this.mContext = context;
        mColumn = count;
        this.mDatas = datas;
    }
    protected boolean isScrolling = false;
    //当滑动操作开始的时候可以调用setScrolling(true)，滑动结束的时候可以调用setScrolling(false)

    public void setScrolling(boolean scroll) {
        isScrolling = scroll;
    }
    //每次点击刷新的时间必须大于1秒
    private boolean clickIsAllowed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }
    public void notifyDataChaged() {
        notifyDataSetChanged();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_grid_item, parent, false));
    }

    /**
     * Builds a fresh rectangle with 8dp corners on each call. If tagBackgroundColor does not parse
     * as a colour, the exception is caught and defaultColor is used instead, and that value is
     * parsed without a guard.
     */
    private void setBackColorAndRoundRect(TextView tvTag, String tag, String tagBackgroundColor, String defaultColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((float) AbScreenUtils.newDp2px(ContextUtils.getContext(), 8));
        try {
            drawable.setColor(Color.parseColor(tagBackgroundColor));
        } catch (Exception e) {
            drawable.setColor(Color.parseColor(defaultColor));
        }
        tvTag.setBackground(drawable);
        tvTag.setText(tag);
    }

    @Override
    public void onBindViewHolder(GridHolder holder, final int position) {
        // In any of these empty or null cases the method returns without touching the holder, so a
        // recycled row keeps what it showed before.
        if (mDatas == null || mDatas.size() == 0 || mContext == null || holder == null) {
            return;
        }
        if (position >= mDatas.size()) {
            return;
        }

        String imageUrl = mDatas.get(position).getRoomCoverUrl();
        //使用Glide框架,下载布局的图片
        RequestOptions requestOptions = new RequestOptions();
        // Placeholder and error use the same default icon, and the image is loaded at a fixed
        // 145dp square rather than the view's size.
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //该方法用来设置缓存策略，AUTOMATIC是智能策略
                .placeholder(R.drawable.rng_ic_search_room_icon_default)
                .error(R.drawable.rng_ic_search_room_icon_default)
                .override(AbScreenUtils.dp2px(mContext, 145), AbScreenUtils.dp2px(mContext, 145));
        RngRoundCornerTransform transform = new RngRoundCornerTransform(ContextUtils.getContext(), AbScreenUtils.newDp2px(ContextUtils.getContext(), 8));
        //只有底部两个角是圆角
        transform.setExceptCorner(false, false, true, true);
        Glide.with(mContext)
                .load(imageUrl)
                .dontAnimate()
                .apply(requestOptions)
                .transform(transform)
                .into(holder.ivIcon);
        holder.tvTitle.setText(mDatas.get(position).getRoomTitle());
        holder.tvSubTitle.setText(mDatas.get(position).getNickname());

        // The category name wins; the channel name is shown only when the category name is null or
        // empty.
        if (!TextUtils.isEmpty(mDatas.get(position).getCategoryName())) {
            holder.tvChannelname.setText(mDatas.get(position).getCategoryName());
        } else {
            holder.tvChannelname.setText(mDatas.get(position).getChannelName());
        }

        String roomHeatTenThousand = RngStringUtils.hotValueToTenThousand(mDatas.get(position).getRoomHeat());
        holder.tvRoomHeat.setText(roomHeatTenThousand);

        String tag = null;
        String tagBackgroundColor = null;
        //tag颜色，圆角矩形
        if (mDatas != null && mDatas.get(position) != null) {
            tag = mDatas.get(position).getTag();
            tagBackgroundColor = mDatas.get(position).getTagBackground();
        }
        // There are three cases. If text and colour are both set, the given colour is used,
        // falling back to #FFDF35 if it fails to parse. Text alone uses #FFDF35. No text hides the
        // tag with GONE even if a colour is set, so the tag takes no space.
        if (!TextUtils.isEmpty(tagBackgroundColor) && !TextUtils.isEmpty(tag)) { //有标签文字有背景颜色
            setBackColorAndRoundRect(holder.tvTag, tag, tagBackgroundColor, "#FFDF35");
            holder.tvTag.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(tag)) { //有标签文字没有背景颜色
            setBackColorAndRoundRect(holder.tvTag, tag, "#FFDF35", "#FFDF35");
            holder.tvTag.setVisibility(View.VISIBLE);
        } else { //没有标签和文字以及没有背景颜色
            holder.tvTag.setVisibility(View.GONE);
        }


        // Each bind sets a new listener on the cover, replacing the one from the holder's earlier
        // bind, so the reported position is the one captured at the latest bind. The listener
        // field is read at click time, so a null listener means taps are ignored.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //防抖动
                if (onItemClickListener != null) {
                    if (clickIsAllowed()) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });

    }

    private void stopGif(GifImageView gifImageView, int index) {
        if (gifImageView == null) {
            return;
        }

        try {
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playGif(GifImageView gifImageView, int index) {
        if (gifImageView == null) {
            return;
        }

        try {
            GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.reset();
            } else {
                GifDrawable ad = new GifDrawable(mContext.getResources(), R.drawable.rng_ic_grid_room_item_heathot);
                ad.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, matching the early return in onBindViewHolder.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Views are looked up once per inflated row and reused on every bind of that row.
     */
    class GridHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBigRectRoundLayout;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private TextView tvTag;
        private TextView tvChannelname;
        private TextView tvRoomHeat;
        private ImageView ivHotImg;
        public GridHolder(View view) {
            super(view);
            llBigRectRoundLayout = (LinearLayout) view.findViewById(R.id.ll_big_rect_round_layout);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvChannelname = (TextView) view.findViewById(R.id.tv_channelname);
            tvRoomHeat = (TextView) view.findViewById(R.id.tv_roomHeat);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
