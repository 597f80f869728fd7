/*
 * Draws each newly found user from the activity's list as a row with a circular avatar, a
 * nickname, an age badge coloured by sex and a level label. A tapped row's position goes to an
 * OnItemClickListener. Every row uses the one view type, whose holder finds its views once. Each
 * bind reads the entity at that position and sets a click listener that a shared one-second
 * throttle can drop.
 */
package com.meltevia.common_library.view.activity.my.discoverynewpeople;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.ItemDiscoveryNewPeopleObject;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.LevelDispalyUtils;

import java.util.ArrayList;

public class DiscoveryNewPeopleAdapter extends RecyclerView.Adapter{
    private static final int TYPE_ONE_DISCOVERY_NEW_PEOPLE = 1;//typeone
    private Context mContext;
    private OnItemClickListener onItemClickListener;//单击事件
    private LayoutInflater inflater;
    /**
     * This is the activity's list object, and it must not be null because getItemCount calls size
     * on it directly.
     */
    private ArrayList<ItemDiscoveryNewPeopleObject> mDatas;
    /**
     * Holds the time of the last click let through. All rows share it, so a tap on any row blocks
     * taps on every row for the interval.
     */
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 1000L;

    public DiscoveryNewPeopleAdapter(Context context, ArrayList<ItemDiscoveryNewPeopleObject> datas) {
        this.mContext = context;
        this.mDatas =  datas;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Lets a click through only when more than TIME_INTERVAL ms have passed since the last one let
     * through. For example, with mLastClickTime at 5000, a click at 5800 is dropped, and one at
     * 6001 passes and moves the time to 6001. A dropped click does not move the time.
     */
    private boolean clickIsAllowed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemViewType always returns this one type, so onCreateViewHolder never takes its
        // default branch, which would return null.
        return TYPE_ONE_DISCOVERY_NEW_PEOPLE;//先指定类型为1
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rst = null;
        int type = viewType;
        switch (type) {
            case TYPE_ONE_DISCOVERY_NEW_PEOPLE:{
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_new_people, parent, false);
                rst = new TypeOneDiscoveryNewPeople(view);
            } break;
            default:break;
        }

        return rst;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TypeOneDiscoveryNewPeople) {

            TypeOneDiscoveryNewPeople typeOneHolder = (TypeOneDiscoveryNewPeople)holder;

            //初始化头像
            String urlHeadImageIcon = mDatas.get(position).getHeadImageIcon();
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            // The same default icon shows while loading, for a null URL and after a failed load.
            Glide.with(ContextUtils.getContext())
                    .load(urlHeadImageIcon)
                    .placeholder(R.drawable.rng_search_ic_search_icon_user_default)
                    .fallback(R.drawable.rng_search_ic_search_icon_user_default)
                    .error(R.drawable.rng_search_ic_search_icon_user_default)
                    .apply(requestOptions)
                    .into(typeOneHolder.ivHeadImageIcon);

            //初始化昵称
            typeOneHolder.tvNickname.setText(mDatas.get(position).getNickname());

            //初始化性别 和 年龄
            String mAge = "";
            int sex = mDatas.get(position).getSex();
            // An age of 0 or less leaves the badge text empty instead of showing 0.
            if (mDatas.get(position).getAge() > 0) {
                mAge = mDatas.get(position).getAge() + "";
            }
            // Sex 1 and sex 0 pick the girl and boy colour and background. Any other value hides
            // the badge with GONE, so the row closes up.
            if (1 == sex) {  // 女生
                typeOneHolder.tvAge.setText(mAge);
                int color= mContext.getResources().getColor(R.color.girl_age_color);//动态设置吧
                typeOneHolder.tvAge.setTextColor(color);
                Drawable girl_back = mContext.getResources().getDrawable(R.drawable.rng_big_girl_background);
                typeOneHolder.tvAge.setBackground(girl_back);
                typeOneHolder.tvAge.setVisibility(View.VISIBLE);
            } else if (0 == sex) { //男生
                typeOneHolder.tvAge.setText(mAge);
                int color= mContext.getResources().getColor(R.color.boy_age_color);
                typeOneHolder.tvAge.setTextColor(color);
                Drawable boy_back = mContext.getResources().getDrawable(R.drawable.rng_big_boy_background);
                typeOneHolder.tvAge.setBackground(boy_back);
                typeOneHolder.tvAge.setVisibility(View.VISIBLE);
            }else {
                typeOneHolder.tvAge.setVisibility(View.GONE);
            }
            String mLevel = mDatas.get(position).getLevel();
            int level = 0;
            // A level that is null or not an integer is caught and drawn as 0. For example, "12"
            // gives 12 and "abc" gives 0.
            try {
                 level = Integer.parseInt(mLevel);//字符串转Int
            } catch (Exception e) {

            }

            LevelDispalyUtils.levelDisplay(typeOneHolder.tvLevel, level,mContext);

            //单击事件 回调给外部
            typeOneHolder.llDiscoverItemline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is reported when no listener is set or the throttle drops the tap.
                    // The position is the one captured at this bind, and a new listener replaces
                    // the old one on every bind.
                    if (onItemClickListener != null) {
                        if (!clickIsAllowed()){
                            return;
                        }
                        onItemClickListener.onItemClick(v, position);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    //自定义一个接口 单击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Finds its five views once, when it is created, so later binds do not repeat the lookups.
     */
    class TypeOneDiscoveryNewPeople extends RecyclerView.ViewHolder {

        LinearLayout llDiscoverItemline;

        ImageView ivHeadImageIcon;//头像

        TextView tvNickname;//昵称

        TextView tvAge;//年龄

        TextView tvLevel;//等级

        public TypeOneDiscoveryNewPeople(View itemView) {
            super(itemView);

            llDiscoverItemline = (LinearLayout) itemView.findViewById(R.id.ll_item_discover_line);

            ivHeadImageIcon = (ImageView) itemView.findViewById(R.id.item_discover_headicon);

            tvNickname = (TextView) itemView.findViewById(R.id.item_discover_nikename);

            tvAge = (TextView) itemView.findViewById(R.id.item_discover_age_num);

            tvLevel = (TextView)itemView.findViewById(R.id.item_discover_level);

        }
    }

}
