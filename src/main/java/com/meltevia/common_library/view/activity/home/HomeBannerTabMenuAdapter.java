/*
 * Fills the horizontal tab menu shown under the home banner, one row per entry in a
 * caller-supplied list, using one of two row layouts chosen from each entry's style value.
 * getItemViewType picks the layout and onCreateViewHolder inflates it. onBindViewHolder loads the
 * background, icon and tag images through PlayMusicUtils into the holder's views and fills the
 * text fields. The context is held only weakly, so creating and binding stop early once it is
 * gone. Row clicks go to a single registered listener and are throttled by one timestamp shared
 * across all rows.
 */
package com.meltevia.common_library.view.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.HomeBannerTabMenuEntity;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.widget.HeadFrameView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 首页头部banner下方tabmenu适配器
 */

public class HomeBannerTabMenuAdapter extends RecyclerView.Adapter {

    /**
     * Minimum gap in milliseconds between two accepted clicks, compared against
     * System.currentTimeMillis in clickIsAllowed.
     */
    private static final long TIME_INTERVAL = 1000;
    /**
     * Time of the last accepted click, shared by every row, so a click on one item also blocks
     * clicks on all the others until TIME_INTERVAL has passed.
     */
    private long mLastClickTime = 0;

    /**
     * TYPE_TAB_MENU has the same value as TYPE_TAB_MENU_TWO, so either name selects the second
     * layout; getItemViewType only ever returns 1 or 2, so 3 is never produced here.
     */
    public static final int TYPE_TAB_MENU = 2;
    public static final int TYPE_TAB_MENU_TWO = 2;
    public static final int TYPE_TAB_MENU_THREE = 3;
    public static final int TYPE_TAB_MENU_ONE = 1;

    //tabmenu背景图宽
    private static final int TAB_MENU_BG_WIDTH = 82;
    //tabmenu背景图高
    private static final int TAB_MENU_BG_HEIGHT = 101;
    //tabmenu背景图圆角半径
    private static final int TAB_MENU_RADIS = 8;
    //tabmenu角标图宽
    private static final int TAB_MENU_TAG_WIDTH = 40;
    //tabmenu角标图高
    private static final int TAB_MENU_TAG_HEIGHT = 23;
    /**
     * Read at click time, not bind time, so replacing it through setOnItemClickListener takes
     * effect for rows that are already bound.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Weak so the adapter does not keep the context alive; every create and bind re-reads it and
     * stops early if it has been collected.
     */
    private WeakReference<Context> mWeakReference;

    /**
     * The caller's list object itself is stored, not a copy, so the caller's later changes show up
     * once refresh rebinds the rows.
     */
    private ArrayList<HomeBannerTabMenuEntity> mDatas;
    private LayoutInflater inflater;

    public HomeBannerTabMenuAdapter(Context mContext, ArrayList<HomeBannerTabMenuEntity> mDatas){
        this.mWeakReference = new WeakReference<>(mContext);
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Accepts a click only when more than TIME_INTERVAL has passed, and records the new time only
     * on acceptance. Example: after an accepted click at 5000 ms, a click at 5800 (gap 800) is
     * rejected, and one at 6000 (gap exactly 1000) is still rejected. A click at 6001 is accepted
     * and becomes the new reference.
     */
    private boolean clickIsAllowed() {
        long newTime = System.currentTimeMillis();
        if (newTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = newTime;
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context mContext = mWeakReference.get();
        if (mContext == null){
            return null;
        }
        // Maps the value from getItemViewType to a layout: 1 gives the first style, with tag image
        // and tag text; 2 gives the second style, with a head frame view.
        switch (viewType){
            case TYPE_TAB_MENU_ONE:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_skillbanner_tab_menu, parent, false);
                return new HomeBannerTabMenuOneViewHolder(view);
            case TYPE_TAB_MENU_TWO:
                View vTwo = LayoutInflater.from(mContext).inflate(R.layout.item_skillbanner_tab_menu_two, parent, false);
                return new HomeBannerTabMenuTwoViewHolder(vTwo);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Context mContext = mWeakReference.get();
        if (mContext == null){
            return;
        }
        // The holder class, not the view type number, decides which set of views is filled, so
        // each branch only touches fields that its own layout provides.
        if (holder instanceof HomeBannerTabMenuOneViewHolder){
            final HomeBannerTabMenuOneViewHolder one_holder = (HomeBannerTabMenuOneViewHolder) holder;
            HomeBannerTabMenuEntity item = mDatas.get(position);
            String bgdUrl = item.getBgdUrl();
            final ImageView ivBgdurl = one_holder.iv_bgdurl;
            // The background is requested at TAB_MENU_BG_WIDTH by TAB_MENU_BG_HEIGHT with corner
            // radius TAB_MENU_RADIS. The result is set as the view's background; on failure,
            // whatever drawable the callback receives is set instead, and that may be null.
            PlayMusicUtils.loadRectCornerBitmap(mContext,
                    bgdUrl,
                    R.drawable.shap_tabmenu_bg,
                    TAB_MENU_BG_WIDTH, TAB_MENU_BG_HEIGHT,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivBgdurl.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ivBgdurl.setBackground(errorDrawable);
                        }
                    },
                    TAB_MENU_RADIS);
            // The icon is loaded circle-cropped and, like the background, is set as the view
            // background on both success and failure.
            String icon = item.getIcon();
            final ImageView ivIcon = one_holder.iv_icon;
            PlayMusicUtils.loadCircleCropBitmap(mContext,
                    icon,
                    R.drawable.rng_search_ic_search_icon_user_default,
                    new SimpleTarget<Drawable>(){
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivIcon.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ivIcon.setBackground(errorDrawable);
                        }
                    });
            // Null or empty text fields here and below are shown as empty text.
            String desc01 = item.getDesc01();
            if (TextUtils.isEmpty(desc01)){
                desc01 = "";
            }
            one_holder.tv_desc01.setText(desc01);
            String desc02 = item.getDesc02();
            if (TextUtils.isEmpty(desc02)){
                desc02 = "";
            }
            one_holder.tv_desc02.setText(desc02);

            //角标处理
            String tagUrl = item.getTagUrl();
            final ImageView ivTagUrl = one_holder.iv_tagurl;
            // With a tag URL, the tag image is loaded at TAB_MENU_TAG_WIDTH by
            // TAB_MENU_TAG_HEIGHT, and a failed load leaves the current background untouched.
            // Without a URL the background is cleared, so a recycled row does not show another
            // item's tag.
            if (!TextUtils.isEmpty(tagUrl)) {
                PlayMusicUtils.loadRectBitmap(mContext,
                        tagUrl,
                        R.drawable.shap_tabmenu_bg,
                        TAB_MENU_TAG_WIDTH, TAB_MENU_TAG_HEIGHT,
                        new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ivTagUrl.setBackground(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }
                        });
            } else {
                ivTagUrl.setBackground(null);
            }
            String tag = item.getTag();
            if (TextUtils.isEmpty(tag)){
                tag = "";
            }
            one_holder.tv_tag.setText(tag);

            // A new listener is set on every bind and captures that bind's position, so the index
            // reported reflects mDatas as it was then; refresh renews these positions after the
            // list changes.
            one_holder.ll_item_tab_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener returns before the throttle, so ignored clicks never start a
                    // blocking window.
                    if (onItemClickListener != null){
                        if (!clickIsAllowed()){
                            return;
                        }
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }else if (holder instanceof HomeBannerTabMenuTwoViewHolder){
            // The second style uses the same background load and description handling as the
            // first, has no tag image or tag text, and sends the icon to a HeadFrameView instead
            // of loading it here.
            final HomeBannerTabMenuTwoViewHolder two_holder = (HomeBannerTabMenuTwoViewHolder) holder;
            HomeBannerTabMenuEntity item = mDatas.get(position);
            String bgdUrl = item.getBgdUrl();
            final ImageView two_type_iv_bgdurl = two_holder.two_type_iv_bgdurl;
            PlayMusicUtils.loadRectCornerBitmap(mContext,
                    bgdUrl,
                    R.drawable.shap_tabmenu_bg,
                    TAB_MENU_BG_WIDTH, TAB_MENU_BG_HEIGHT,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            two_type_iv_bgdurl.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            two_type_iv_bgdurl.setBackground(errorDrawable);
                        }
                    },
                    TAB_MENU_RADIS);
            String desc01 = item.getDesc01();
            if (TextUtils.isEmpty(desc01)){
                desc01 = "";
            }
            two_holder.two_type_tv_desc01.setText(desc01);
            String desc02 = item.getDesc02();
            if (TextUtils.isEmpty(desc02)){
                desc02 = "";
            }
            two_holder.two_type_tv_desc02.setText(desc02);

            //icon头像框
            String icon = item.getIcon();
            // The icon string is handed over unchanged, even when null or empty.
            two_holder.two_type_iv_icon_hfv.setHeadFrameData(icon);

            two_holder.ll_item_tab_menu_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        if (!clickIsAllowed()){
                            return;
                        }
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Style 1 or 2 selects the matching layout, and any other style, including 3, falls back to
     * the first layout. Example: styles [2, 5, 1] give types [2, 1, 1].
     */
    @Override
    public int getItemViewType(int position) {
        if (TYPE_TAB_MENU_ONE == mDatas.get(position).getStyle()){
            return TYPE_TAB_MENU_ONE;
        }else if (TYPE_TAB_MENU_TWO == mDatas.get(position).getStyle()){
            return TYPE_TAB_MENU_TWO;
        }
        return TYPE_TAB_MENU_ONE;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the first layout's views; each is looked up once when the holder is created and then
     * read directly by onBindViewHolder.
     */
    public class HomeBannerTabMenuOneViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_item_tab_menu;
        ImageView iv_bgdurl;
        ImageView iv_icon;
        TextView tv_desc01;
        TextView tv_desc02;
        ImageView iv_tagurl;
        TextView tv_tag;

        public HomeBannerTabMenuOneViewHolder(View itemView) {
            super(itemView);
            ll_item_tab_menu = itemView.findViewById(R.id.ll_item_tab_menu);
            iv_bgdurl = itemView.findViewById(R.id.iv_bgdurl);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_desc01 = itemView.findViewById(R.id.tv_desc01);
            tv_desc02 = itemView.findViewById(R.id.tv_desc02);
            iv_tagurl = itemView.findViewById(R.id.iv_tagurl);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Views of the second layout, each found by id once per holder; the icon slot is a
     * HeadFrameView rather than an ImageView.
     */
    public class HomeBannerTabMenuTwoViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_item_tab_menu_two;
        ImageView two_type_iv_bgdurl;
        HeadFrameView two_type_iv_icon_hfv;
        TextView two_type_tv_desc01;
        TextView two_type_tv_desc02;

        public HomeBannerTabMenuTwoViewHolder(View itemView) {
            super(itemView);
            ll_item_tab_menu_two = itemView.findViewById(R.id.ll_item_tab_menu_two);
            two_type_iv_bgdurl = itemView.findViewById(R.id.two_type_iv_bgdurl);
            two_type_iv_icon_hfv = itemView.findViewById(R.id.two_type_iv_icon_hfv);
            two_type_tv_desc01 = itemView.findViewById(R.id.two_type_tv_desc01);
            two_type_tv_desc02 = itemView.findViewById(R.id.two_type_tv_desc02);
        }
    }

    /**
     * Rebinds every row after the caller changes the shared list; the RecyclerView gets no
     * item-level change information.
     */
    public void refresh(){
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked row view and the position captured when that row was last bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
