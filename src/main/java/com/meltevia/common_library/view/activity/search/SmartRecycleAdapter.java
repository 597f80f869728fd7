/*
 * A RecyclerView adapter that shows a mixed list of room and user entries from one list, using one
 * of four row layouts chosen by each item's type string. getItemViewType maps the type string to a
 * view type, onCreateViewHolder inflates the matching layout into the matching holder, and
 * onBindViewHolder fills that holder from the item at the same position and attaches its click
 * listeners. Every listener shares one timestamp, so a tap anywhere in the list within a second of
 * the last accepted tap is dropped. Accepted taps go to an optional OnItemClickListener along with
 * the bound position, and refresh redraws every row after the list changes.
 */
package com.meltevia.common_library.view.activity.search;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.LevelDispalyUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.widget.HeadFrameView;

import java.util.ArrayList;

public class SmartRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Minimum gap in milliseconds between two accepted clicks, checked by clickIsAllowed.
     */
    private static final long TIME_INTERVAL = 1000;
    /**
     * Time of the last accepted click, shared by every row and every listener. It starts at 0, so
     * the first click always passes because the current time minus 0 is far above the interval.
     */
    private long mLastClickTime = 0;

    //room
    private static final int TYPE_SEARCH_ROOM_INT = 0;
    /**
     * The four view type codes must stay in step with the values getItemViewType returns and the
     * cases in onCreateViewHolder. A code missing from the switch would leave the holder null.
     */
    private static final int TYPE_SEARCH_USER_INT = 1;
    private static final int TYPE_FOCUS_ROOM = 2;
    private static final int TYPE_FOCUS_USER = 3;
    /**
     * Stays null until setOnItemClickListener is called. Each click handler checks for null before
     * it touches the throttle.
     */
    private OnItemClickListener onItemClickListener;

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to the same list appear only
     * after refresh or another notify call.
     */
    private ArrayList<ItemRoomUserObject> mDatas;
    private LayoutInflater inflater;

    public SmartRecycleAdapter(Context context, ArrayList<ItemRoomUserObject> list) {
        this.mContext = context;
        this.mDatas = list;
        inflater = LayoutInflater.from(context);
    }

    //判断是否是快速点击
    private boolean clickIsAllowed() {
        // The gap must be strictly greater than the interval. If the last accepted click was at
        // 5000 ms, a click at 6000 ms gives a gap of 1000 and is rejected, while one at 6001 ms
        // passes. Rejected clicks do not move the timestamp, so the window always counts from the
        // last accepted click.
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (timeD > TIME_INTERVAL) {
            mLastClickTime = time;
            return true;
        }
        return false;
    }

    //返回对应类型的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a viewType outside 0 to 3. getItemViewType never returns such a
        // value.
        RecyclerView.ViewHolder itemViewHolder = null;
        View view;
        //根据视图类型去判断显示哪样的ViewHolder
        switch (viewType) {
            case TYPE_SEARCH_ROOM_INT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_room, parent, false);
                itemViewHolder = new TypeViewHolderSearchRoom(view);
                break;
            case TYPE_SEARCH_USER_INT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_user, parent, false);
                itemViewHolder = new TypeViewHolderSearchUser(view);
                break;
            case TYPE_FOCUS_ROOM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_focus_result_room, parent, false);
                itemViewHolder = new TypeViewHolderFocusRoom(view);
                break;
            case TYPE_FOCUS_USER:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_focus_result_user, parent, false);
                itemViewHolder = new TypeViewHolderFocusUser(view);
                break;
        }
        return itemViewHolder;
    }

    /**
     * 用于绑定ViewHolder关联上数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's runtime class rather than on getItemViewType, so each holder
        // type gets exactly the bind code for its own fields.
        if (holder instanceof TypeViewHolderSearchRoom) {
            TypeViewHolderSearchRoom typeViewHolderRoom = (TypeViewHolderSearchRoom) holder;

            // Placeholder, fallback and error all use the same default cover, so a pending load, a
            // null URL and a failed load look the same. CenterCrop runs before RoundedCorners(10),
            // so the corners are rounded on the cropped image.
            String imgUrlRoom = mDatas.get(position).getRoomCoverUrl();
            Glide.with(ContextUtils.getContext()).load(imgUrlRoom).apply(new RequestOptions().placeholder(R.drawable.rng_ic_search_room_icon_default).fallback(R.drawable.rng_ic_search_room_icon_default).error(R.drawable.rng_ic_search_room_icon_default)
                    .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(typeViewHolderRoom.ivRoomCoverUrl);

            typeViewHolderRoom.tvRoomTitle.setText(mDatas.get(position).getRoomTitle());

            //直播状态
            if (1 == mDatas.get(position).getOnline()) {
                Glide.with(mContext).asGif().load(R.drawable.rng_online_icon_gif).into(typeViewHolderRoom.ivOnline);
                typeViewHolderRoom.ivOnline.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderRoom.ivOnline.setVisibility(View.GONE);
            }
            //分类名称
            if (!TextUtils.isEmpty(mDatas.get(position).getCategoryName())) {
                typeViewHolderRoom.tvCategoryName.setText(mDatas.get(position).getCategoryName());
                typeViewHolderRoom.tvCategoryName.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderRoom.tvCategoryName.setVisibility(View.GONE);
            }
            //房间热度
            String roomHeatStr = RngStringUtils.hotValueToTenThousand(mDatas.get(position).getRoomHeat());
            typeViewHolderRoom.tvRoomHeat.setText(roomHeatStr);


            // The listener reports the position captured at bind time. Rows rebound after refresh
            // get current positions.
            typeViewHolderRoom.llItemRoomline.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // The null check on the listener comes first, so taps made while
                                // no listener is set do not use up the one-second window.
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
            );


        } else if (holder instanceof TypeViewHolderSearchUser) {
            TypeViewHolderSearchUser typeViewHolderUser = (TypeViewHolderSearchUser) holder;

            String imgUrlUser = mDatas.get(position).getHeadImageIcon();
            // Avatars are circle-cropped, and the same default user icon covers the loading,
            // null-URL and error cases.
            RequestOptions headImageOptions = RequestOptions.circleCropTransform();
            Glide.with(ContextUtils.getContext()).load(imgUrlUser).placeholder(R.drawable.rng_search_ic_search_icon_user_default).fallback(R.drawable.rng_search_ic_search_icon_user_default).error(R.drawable.rng_search_ic_search_icon_user_default).apply(headImageOptions).into(typeViewHolderUser.ivHeadImageIcon);

            typeViewHolderUser.tvNickname.setText(mDatas.get(position).getNickname());

            String sex = mDatas.get(position).getSex();
            // A null or empty age becomes an empty badge text. Whether the badge shows at all
            // depends only on sex.
            String ageNum = "";
            if (TextUtils.isEmpty(mDatas.get(position).getAge())) {
                ageNum = "";
            } else {
                ageNum = mDatas.get(position).getAge();
            }
            // Calling equals on the literal keeps a null sex safe. "1" uses the girl colour and
            // background, "0" the boy ones, and any other value, null included, hides the age
            // badge.
            if ("1".equals(sex)) {
                typeViewHolderUser.tvAge.setText(ageNum);
                typeViewHolderUser.tvAge.setTextColor(mContext.getResources().getColor(R.color.girl_age_color));
                typeViewHolderUser.tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_girl_background));
                typeViewHolderUser.tvAge.setVisibility(View.VISIBLE);
            } else if ("0".equals(sex)) {
                typeViewHolderUser.tvAge.setText(ageNum);
                typeViewHolderUser.tvAge.setTextColor(mContext.getResources().getColor(R.color.boy_age_color));
                typeViewHolderUser.tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_boy_background));
                typeViewHolderUser.tvAge.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderUser.tvAge.setVisibility(View.GONE);
            }

            // Any current room id above 0 shows the animated icon, and 0 or a negative value hides
            // it. The same icon is also a tap target below.
            if (mDatas.get(position).getCurrentRoom() > 0) {
                Glide.with(mContext).asGif().load(R.drawable.rng_online_icon_gif).into(typeViewHolderUser.ivOnline);
                typeViewHolderUser.ivOnline.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderUser.ivOnline.setVisibility(View.GONE);
            }

            String levelStr = mDatas.get(position).getLevel();
            // The level defaults to 0. For example, "12" parses to 12, while null or "abc" leaves
            // 0, so levelDisplay always receives a number.
            int finalLevel = 0;
            if (levelStr != null) {
                try {
                    finalLevel = Integer.parseInt(levelStr);
                } catch (Exception e) {

                }
            }
            LevelDispalyUtils.levelDisplay(typeViewHolderUser.tvLevel, finalLevel, mContext);

            typeViewHolderUser.llItemUserline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
            );

            // Tapping the online icon reports onCurrentRoomClick instead of onItemClick. It shares
            // the throttle with the row tap, so tapping the icon right after the row is ignored.
            typeViewHolderUser.ivOnline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onCurrentRoomClick(v, position);
                            }
                        }
                    }
            );

        } else if (holder instanceof TypeViewHolderFocusRoom) {
            // Unlike the search room row, this one has no online icon or category and shows a
            // description instead.
            TypeViewHolderFocusRoom typeViewHolderRoom = (TypeViewHolderFocusRoom) holder;

            String imgUrlRoom = mDatas.get(position).getRoomCoverUrl();
            Glide.with(ContextUtils.getContext()).load(imgUrlRoom).apply(new RequestOptions().placeholder(R.drawable.rng_ic_search_room_icon_default).fallback(R.drawable.rng_ic_search_room_icon_default).error(R.drawable.rng_ic_search_room_icon_default)
                    .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(typeViewHolderRoom.ivRoomCoverUrl);

            typeViewHolderRoom.tvRoomTitle.setText(mDatas.get(position).getRoomTitle());
            //房间热度
            String roomHeatStr = RngStringUtils.hotValueToTenThousand(mDatas.get(position).getRoomHeat());
            typeViewHolderRoom.tvRoomHeat.setText(roomHeatStr);
            //描述
            typeViewHolderRoom.tvDescribe.setText(mDatas.get(position).getDescribe());


            typeViewHolderRoom.llItemRoomline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
            );


        } else if (holder instanceof TypeViewHolderFocusUser) {
            TypeViewHolderFocusUser typeViewHolderUser = (TypeViewHolderFocusUser) holder;

            String imgUrlUser = mDatas.get(position).getHeadImageIcon();
            RequestOptions headImageOptions = RequestOptions.circleCropTransform();
            Glide.with(ContextUtils.getContext()).load(imgUrlUser).placeholder(R.drawable.rng_search_ic_search_icon_user_default).fallback(R.drawable.rng_search_ic_search_icon_user_default).error(R.drawable.rng_search_ic_search_icon_user_default).apply(headImageOptions).into(typeViewHolderUser.ivHeadImageIcon);
            //头像框
            typeViewHolderUser.headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(mDatas.get(position).getPropList()));

            typeViewHolderUser.tvNickname.setText(mDatas.get(position).getNickname());

            String sex = mDatas.get(position).getSex();
            String ageNum = "";
            if (TextUtils.isEmpty(mDatas.get(position).getAge())) {
                ageNum = "";
            } else {
                ageNum = mDatas.get(position).getAge();
            }
            if ("1".equals(sex)) {
                typeViewHolderUser.tvAge.setText(ageNum);
                typeViewHolderUser.tvAge.setTextColor(mContext.getResources().getColor(R.color.girl_age_color));
                typeViewHolderUser.tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_girl_background));
                typeViewHolderUser.tvAge.setVisibility(View.VISIBLE);
            } else if ("0".equals(sex)) {
                typeViewHolderUser.tvAge.setText(ageNum);
                typeViewHolderUser.tvAge.setTextColor(mContext.getResources().getColor(R.color.boy_age_color));
                typeViewHolderUser.tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_boy_background));
                typeViewHolderUser.tvAge.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderUser.tvAge.setVisibility(View.GONE);
            }

            // The same rule as the search user row, except the icon here is ivCurrentRoom, which
            // also carries the current-room tap.
            if (mDatas.get(position).getCurrentRoom() > 0) {
                Glide.with(mContext).asGif().load(R.drawable.rng_online_icon_gif).into(typeViewHolderUser.ivCurrentRoom);
                typeViewHolderUser.ivCurrentRoom.setVisibility(View.VISIBLE);
            } else {
                typeViewHolderUser.ivCurrentRoom.setVisibility(View.GONE);
            }

            String levelStr = mDatas.get(position).getLevel();
            int finalLevel = 0;
            if (levelStr != null) {
                try {
                    finalLevel = Integer.parseInt(levelStr);
                } catch (Exception e) {

                }
            }
            LevelDispalyUtils.levelDisplay(typeViewHolderUser.tvLevel, finalLevel, mContext);

            // The button state depends on the item's desc text matching one of two fixed labels.
            // The first label gives a grey, disabled button. The second gives a yellow, enabled
            // one. Any other value clears, hides and disables the button, so recycled rows do not
            // show stale text.
            if ("已关注".equals(mDatas.get(position).getDesc())) {
                typeViewHolderUser.tvAddFocusBtn.setText("已关注");
                typeViewHolderUser.tvAddFocusBtn.setBackgroundResource(R.drawable.add_foucs_grey_round_rect_bg);
                typeViewHolderUser.tvAddFocusBtn.setVisibility(View.VISIBLE);
                typeViewHolderUser.tvAddFocusBtn.setEnabled(false);
            } else if ("+关注".equals(mDatas.get(position).getDesc())) {
                typeViewHolderUser.tvAddFocusBtn.setText("+关注");
                typeViewHolderUser.tvAddFocusBtn.setBackgroundResource(R.drawable.add_foucs_yellow_round_rect_bg);
                typeViewHolderUser.tvAddFocusBtn.setVisibility(View.VISIBLE);
                typeViewHolderUser.tvAddFocusBtn.setEnabled(true);
            } else {
                typeViewHolderUser.tvAddFocusBtn.setText("");
                typeViewHolderUser.tvAddFocusBtn.setVisibility(View.GONE);
                typeViewHolderUser.tvAddFocusBtn.setEnabled(false);
            }

            typeViewHolderUser.llItemUserline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onItemClick(v, position);
                            }
                        }
                    }
            );

            // A disabled View does not dispatch clicks, so this fires only when desc selected the
            // enabled state above.
            typeViewHolderUser.tvAddFocusBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onAddFocusClick(v, position);
                            }
                        }
                    }
            );

            // Reuses the same callback as the search user row's online icon, so one listener
            // handles current-room taps from both row kinds.
            typeViewHolderUser.ivCurrentRoom.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                if (!clickIsAllowed()) {
                                    return;
                                }
                                onItemClickListener.onCurrentRoomClick(v, position);
                            }
                        }
                    }
            );

        }

    }



    /**
     * 根据指定位置的数据类型判断相对应的ViewHolder形式
     */
    @Override
    public int getItemViewType(int position) {

        // Type strings "0" to "3" map to the four view types. Any other string, or null, falls
        // back to the search room layout and never fails. getType is read again for each
        // comparison.
        if ("0".equals(mDatas.get(position).getType())) {
            return TYPE_SEARCH_ROOM_INT;
        } else if ("1".equals(mDatas.get(position).getType())) {
            return TYPE_SEARCH_USER_INT;
        } else if ("2".equals(mDatas.get(position).getType())) {
            return TYPE_FOCUS_ROOM;
        } else if ("3".equals(mDatas.get(position).getType())) {
            return TYPE_FOCUS_USER;
        }
        else {
            return TYPE_SEARCH_ROOM_INT;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list must not be null.
        return mDatas.size();
    }


    /**
     * Rebinds every visible row without item animations. This is what makes both list edits and
     * changed item fields show on screen.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    /**
     * Caches the views of the search user layout once per holder, so binding avoids repeated
     * findViewById calls.
     */
    class TypeViewHolderSearchUser extends RecyclerView.ViewHolder {

        LinearLayout llItemUserline;
        ImageView ivHeadImageIcon;
        TextView tvNickname;
        ImageView ivOnline;
        TextView tvAge;
        TextView tvLevel;
        TextView tvAddFocus;

        public TypeViewHolderSearchUser(View view) {
            super(view);

            llItemUserline = (LinearLayout) view.findViewById(R.id.ll_item_user);
            ivHeadImageIcon = (ImageView) view.findViewById(R.id.item_user_user_icon);
            tvNickname = (TextView) view.findViewById(R.id.item_user_nike_name);
            ivOnline = (ImageView) view.findViewById(R.id.item_user_iv_online);
            tvAge = (TextView) view.findViewById(R.id.item_user_age_num);
            tvLevel = (TextView) view.findViewById(R.id.item_user_tv_level);
            tvAddFocus = (TextView) view.findViewById(R.id.item_user_add_focus);

        }

    }

    /**
     * Holds the views of the focus user layout, which add a head frame and a follow button to the
     * search user row. Its online icon uses a different id from the search row.
     */
    class TypeViewHolderFocusUser extends RecyclerView.ViewHolder {

        LinearLayout llItemUserline;
        ImageView ivHeadImageIcon;
        HeadFrameView headFrameView;
        TextView tvNickname;
        ImageView ivCurrentRoom;
        TextView tvAge;
        TextView tvLevel;
        TextView tvAddFocusBtn;

        public TypeViewHolderFocusUser(View view) {
            super(view);

            llItemUserline = (LinearLayout) view.findViewById(R.id.ll_item_user);
            ivHeadImageIcon = (ImageView) view.findViewById(R.id.item_user_user_icon);
            headFrameView = (HeadFrameView) view.findViewById(R.id.item_user_user_head_hfv);
            tvNickname = (TextView) view.findViewById(R.id.item_user_nike_name);
            ivCurrentRoom = (ImageView) view.findViewById(R.id.item_user_iv_currentroom);
            tvAge = (TextView) view.findViewById(R.id.item_user_age_num);
            tvLevel = (TextView) view.findViewById(R.id.item_user_tv_level);
            tvAddFocusBtn = (TextView)view.findViewById(R.id.item_user_add_focus);

        }

    }

    /**
     * Caches the views of the focus room layout. tvCategoryName is declared but not looked up, so
     * the bind code for this holder never uses it.
     */
    public class TypeViewHolderFocusRoom extends RecyclerView.ViewHolder {

        TextView tvCategoryName;
        LinearLayout llItemRoomline;
        ImageView ivRoomCoverUrl;
        TextView tvRoomTitle;
        TextView tvRoomHeat;
        TextView tvDescribe;

        public TypeViewHolderFocusRoom(View view) {
            super(view);

            llItemRoomline = (LinearLayout) view.findViewById(R.id.ll_item_room);
            ivRoomCoverUrl = (ImageView) view.findViewById(R.id.item_room_roomCoverUrl);
            tvRoomTitle = (TextView) view.findViewById(R.id.item_room_room_title);
            tvRoomHeat = (TextView) view.findViewById(R.id.item_room_roomHeat);
            tvDescribe = (TextView) view.findViewById(R.id.item_room_room_title_describe);

        }

    }

    /**
     * Caches the views of the search room layout, including the online icon and category label
     * that only this room row shows.
     */
    public class TypeViewHolderSearchRoom extends RecyclerView.ViewHolder {

        LinearLayout llItemRoomline;
        ImageView ivRoomCoverUrl;
        TextView tvRoomTitle;
        ImageView ivOnline;
        TextView tvCategoryName;
        TextView tvRoomHeat;

        public TypeViewHolderSearchRoom(View view) {
            super(view);

            llItemRoomline = (LinearLayout) view.findViewById(R.id.ll_item_room);
            ivRoomCoverUrl = (ImageView) view.findViewById(R.id.item_room_roomCoverUrl);
            tvRoomTitle = (TextView) view.findViewById(R.id.item_room_room_title);
            ivOnline = (ImageView) view.findViewById(R.id.item_room_room_title_on_line_icon);
            tvCategoryName = (TextView) view.findViewById(R.id.item_room_categoryName);
            tvRoomHeat = (TextView) view.findViewById(R.id.item_room_roomHeat);

        }

    }

    /**
     * Receives row, current-room and follow taps. Each is already throttled by clickIsAllowed, and
     * each carries the adapter position from the last bind.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onCurrentRoomClick(View view, int position);

        public void onAddFocusClick(View view, int position);
    }

    /**
     * Handlers read this field at click time, so setting it or passing null later takes effect on
     * rows that are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
