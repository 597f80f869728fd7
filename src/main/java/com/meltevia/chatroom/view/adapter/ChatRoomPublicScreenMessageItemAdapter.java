/*
 * Turns a list of public-screen chat entries into reusable list rows. getView first resets every
 * view a previous binding may have changed, then fills the content text and title labels. It then
 * adds styling chosen by the message-type string: bubble, role and level for one type, a follow
 * card for another, and system styling for a third. Name taps, long presses and the follow button
 * post to the EventBus under string tags rather than acting here. Bubble backgrounds and inline
 * title images load asynchronously, and the content view's tag guards bubble results against
 * recycled rows.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.PersonalLookUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.widget.AutoWrapLineLayout;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomPublicScreenMessageItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list, held by the reference passed in. Count, items and row contents all read it
     * live, so whoever changes it must call notifyDataSetChanged for the list to follow.
     */
    private List<ChatRoomPublicScreenMessageEntity> mList;
    /**
     * Glide options shared by every follow-card head image: center crop, then the circle
     * transform. They are built once in the constructor.
     */
    private final RequestOptions options;

    public ChatRoomPublicScreenMessageItemAdapter(Context context, List<ChatRoomPublicScreenMessageEntity> list) {
        this.mContext = context;
        this.mList = list;
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not stay with an entry when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the item layout and store their holder in the view's tag. Recycled rows
        // take the holder back from that tag, so every convertView passed in must have come from
        // this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_public_screen_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep whatever the last binding set. Text colour, selectability,
        // background, the bubble-url tag and the visibility of the title, role, level and follow
        // parts are therefore returned to defaults before this entry is applied. Clearing the tag
        // also stops a pending bubble download for an earlier entry from painting this row.
        holder.chatMessageItemMsgContentTv.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        holder.chatMessageItemMsgContentTv.setTextIsSelectable(false);
        holder.chatMessageItemMsgContentTv.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
        holder.chatMessageItemMsgContentTv.setTag(null);
        holder.chatMessageItemTitleRl.setVisibility(View.VISIBLE);
        holder.chatMessageItemRoleIv.setVisibility(View.GONE);
        holder.chatMessageItemLevelTv.setVisibility(View.GONE);
        holder.chatMessageItemFollowInfoRl.setVisibility(View.GONE);
        holder.chatMessageItemTitleAw.setFillMode(1);

        ChatRoomPublicScreenMessageEntity bean = mList.get(position);
        String msgType = bean.getMsgType();

        // 聊天消息
        if (!TextUtils.isEmpty(bean.getMsgContent())) {
            // Content is shown only when non-empty. The type-specific styling below may still
            // restyle or hide it.
            holder.chatMessageItemMsgContentTv.setVisibility(View.VISIBLE);
            holder.chatMessageItemMsgContentTv.setText(bean.getMsgContent());
        } else {
            holder.chatMessageItemMsgContentTv.setVisibility(View.GONE);
        }

        // 用户Title标签
        if (null != bean.getTitleList() && bean.getTitleList().size() > 0) {
            // Each title entry is a JSON string whose 'html' value is rendered. Old children are
            // removed first because the wrapping layout may still hold labels from a recycled row.
            List<String> titleList = bean.getTitleList();
            // 先移除原本的view,防止复用
            if (holder.chatMessageItemTitleAw.getChildCount() > 0) {
                holder.chatMessageItemTitleAw.removeAllViews();
            }
            // With two or more entries, each one becomes its own inflated label in the wrapping
            // layout and the plain user-name view is hidden. With exactly one entry, it is
            // rendered into the user-name view instead.
            if (titleList.size() > 1) {
                // 自动排列
                holder.chatMessageItemTitleAw.setVisibility(View.VISIBLE);
                holder.chatMessageItemUserTv.setVisibility(View.GONE);
                for (int i = 0; i < titleList.size(); i++) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_public_screen_msg_title_item, null);
                    TextView titleNameTv = (TextView) view;
                    JSONObject obj = JSONObject.parseObject(titleList.get(i));
                    String html = obj.getString("html");
                    titleNameTv.setTextColor(mContext.getResources().getColor(R.color.white));

                    // Only html containing an img tag goes through URLImageGetter, which starts
                    // one asynchronous load per image and redraws this label when the image
                    // arrives.
                    if (html.contains("<img")) {
                        titleNameTv.setText(Html.fromHtml(html, new URLImageGetter(titleNameTv), null));
                    } else {
                        titleNameTv.setText(Html.fromHtml(html));
                    }
                    if (bean.isJoinRoom()) {
                        titleNameTv.setTextSize(14);
                    } else {
                        titleNameTv.setTextSize(12);
                    }
                    // Only the first label takes the level colour. For example, level 12 gives
                    // color_e5ba48 and level 9 stays white; later labels keep the white set above.
                    if (i == 0) {
                        int level = bean.getLevel();
                        if (level >= 10) {
                            titleNameTv.setTextColor(mContext.getResources().getColor(R.color.color_e5ba48));
                        } else {
                            titleNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }

                    // The tag carries the whole parsed object, so the shared listeners can read
                    // 'userId' and 'nickName' from whichever label was pressed. Entries without
                    // 'nickName' get no listeners.
                    if (obj.containsKey("nickName")) {
                        titleNameTv.setTag(obj);
                        titleNameTv.setOnClickListener(userNameClickListener);
                        titleNameTv.setOnLongClickListener(userNameLongClickListener);
                    }

                    holder.chatMessageItemTitleAw.addView(view);
                }
            } else {
                // 只有一个直接取代原本的用户名
                JSONObject obj = JSONObject.parseObject(titleList.get(0));
                String html = obj.getString("html");

                holder.chatMessageItemTitleAw.setVisibility(View.GONE);
                holder.chatMessageItemUserTv.setVisibility(View.VISIBLE);
                // The single-entry case uses the same size and level-colour rules as the
                // multi-label case, applied to the user-name view.
                int level = bean.getLevel();
                if (bean.isJoinRoom()) {
                    holder.chatMessageItemUserTv.setTextSize(14);
                } else {
                    holder.chatMessageItemUserTv.setTextSize(12);
                }
                if (level >= 10) {
                    holder.chatMessageItemUserTv.setTextColor(mContext.getResources().getColor(R.color.color_e5ba48));
                } else {
                    holder.chatMessageItemUserTv.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                holder.chatMessageItemUserTv.setTag(obj);
                holder.chatMessageItemUserTv.setText(Html.fromHtml(html));
                // The click listener is always attached, but it only posts when the object has a
                // non-empty 'userId'. The long press needs 'nickName', so it is attached only when
                // that key exists and is set to null otherwise, which drops a listener left by a
                // recycled row.
                holder.chatMessageItemUserTv.setOnClickListener(userNameClickListener);
                holder.chatMessageItemUserTv.setOnLongClickListener(obj.containsKey("nickName") ? userNameLongClickListener : null);
            }

        } else {
            // With no titles, the labels, user-name text and tag are cleared. A tap on the name
            // then does nothing, because the click listener finds no tag.
            holder.chatMessageItemTitleAw.removeAllViews();
            holder.chatMessageItemUserTv.setText("");
            holder.chatMessageItemUserTv.setTag(null);
            holder.chatMessageItemUserTv.setOnLongClickListener(null);
        }

        // 显示消息特效
        if (msgType.equals("140001")) {
            // The type string picks the extra styling. Any other type keeps only the reset
            // defaults plus the content and titles filled above. Text selection is turned on only
            // for the type styled by showChatMessageView.
            holder.chatMessageItemMsgContentTv.setTextIsSelectable(true);
            showChatMessageView(bean, holder, parent.getContext());
        } else if (msgType.equals("140003")) {
            showFollowView(position, bean, holder);
        } else if (msgType.equals("140002")) {
            showSysView(bean, holder);
        }

        return convertView;
    }

    /**
     * Styles a row as a system notice. Non-empty content gets the system background and
     * color_ffdc21 text, and the whole title row is hidden; empty content just hides the text.
     */
    private void showSysView(ChatRoomPublicScreenMessageEntity bean, ViewHolder holder) {
        if (!TextUtils.isEmpty(bean.getMsgContent())) {
            holder.chatMessageItemMsgContentTv.setVisibility(View.VISIBLE);
            holder.chatMessageItemMsgContentTv.setBackgroundResource(R.drawable.chatroom_sys_message_bg);
            holder.chatMessageItemMsgContentTv.setText(bean.getMsgContent());
            holder.chatMessageItemMsgContentTv.setTextColor(mContext.getResources().getColor(R.color.color_ffdc21));
            holder.chatMessageItemTitleRl.setVisibility(View.GONE);
        } else {
            holder.chatMessageItemMsgContentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the follow card for the entry's target user, plus either a followed label or an
     * add-follow button depending on the follow state.
     */
    private void showFollowView(final int position, final ChatRoomPublicScreenMessageEntity bean, ViewHolder holder) {
        holder.chatMessageItemFollowInfoRl.setVisibility(View.VISIBLE);
        holder.chatMessageItemTitleRl.setVisibility(View.GONE);
        // Both branches set the head image and the name, so a recycled row does not keep the
        // previous user's head and name. Missing target info falls back to the default icon and an
        // empty name.
        final UserInfoEntity roomOwner = bean.getTargetUserInfo();
        if (null != roomOwner) {
            String headImage = roomOwner.getHeadImageIcon();
            // The head image and nickname are set when present; otherwise the default head icon
            // and an empty name are shown.
            if (!TextUtils.isEmpty(headImage)) {
                // error() shows the default head icon when loading the URL fails.
                Glide.with(mContext).load(headImage).error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(holder.chatMessageItemFollowUserHeadIv);
            } else {
                Glide.with(mContext).load(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(holder.chatMessageItemFollowUserHeadIv);
            }
            if (!TextUtils.isEmpty(roomOwner.getNickname())) {
                holder.chatMessageItemFollowUserNameTv.setText(roomOwner.getNickname());
            } else {
                holder.chatMessageItemFollowUserNameTv.setText("");
            }
        } else {
            Glide.with(mContext).load(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(holder.chatMessageItemFollowUserHeadIv);
            holder.chatMessageItemFollowUserNameTv.setText("");
        }

        if (bean.isFollowStatu()) {
            holder.chatMessageItemFollowedTv.setVisibility(View.VISIBLE);
            holder.chatMessageItemAddFollowTv.setVisibility(View.GONE);
        } else {
            holder.chatMessageItemFollowedTv.setVisibility(View.GONE);
            holder.chatMessageItemAddFollowTv.setVisibility(View.VISIBLE);

            // The listener is replaced on every bind so it captures this row's position, entry and
            // owner. A press posts an EventMessageEntity whose code is the position and whose obj
            // is a JSON string with userId set to the sender's id and concernUserId set to the
            // owner's id, under add_follow_tag. With no owner, the press does nothing.
            holder.chatMessageItemAddFollowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == roomOwner) {
                        return;
                    }
                    EventMessageEntity msg = new EventMessageEntity();
                    msg.code = position;
                    JSONObject body = new JSONObject();
                    body.put("userId", bean.getUserId());
                    body.put("concernUserId", roomOwner.getUserId());
                    msg.obj = body.toJSONString();
                    EventBus.getDefault().post(msg, "add_follow_tag");
                }
            });
        }
    }

    /**
     * Opens a user card by posting the tapped view's userId string under open_user_card_tag. Views
     * whose tag is null, or whose userId is empty, are ignored. The views' tag must be the parsed
     * title JSONObject.
     */
    private View.OnClickListener userNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           JSONObject obj = (JSONObject) v.getTag();
           if (null != obj && !TextUtils.isEmpty(obj.getString("userId"))) {
               EventBus.getDefault().post(obj.getString("userId"), "open_user_card_tag");
           }
        }
    };

    private View.OnLongClickListener userNameLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            JSONObject obj = (JSONObject) v.getTag();
            String giftMsg = "@" + obj.getString("nickName") + ":  ";
            EventMessageEntity msg = new EventMessageEntity();
            msg.obj = giftMsg;
            EventBus.getDefault().post(msg, "send_ta_msg_tag");
            return true;
        }
    };

    /**
     * Holds one row's views. The fields are filled by ButterKnife.bind from the R2 ids and must
     * not be private, because the binding class assigns them directly.
     */
    class ViewHolder {
        @BindView(R2.id.chatroom_message_item_follow_info_rl)
        RelativeLayout chatMessageItemFollowInfoRl;
        @BindView(R2.id.chatroom_message_item_follow_user_head_iv)
        ImageView chatMessageItemFollowUserHeadIv;
        @BindView(R2.id.chatroom_message_item_follow_user_name_tv)
        TextView chatMessageItemFollowUserNameTv;
        @BindView(R2.id.chatroom_message_item_add_follow_tv)
        TextView chatMessageItemAddFollowTv;
        @BindView(R2.id.chatroom_message_item_followd_tv)
        TextView chatMessageItemFollowedTv;
        @BindView(R2.id.chatroom_message_item_msg_content_tv)
        TextView chatMessageItemMsgContentTv;
        @BindView(R2.id.chatroom_message_item_msg_role_iv)
        ImageView chatMessageItemRoleIv;
        @BindView(R2.id.chatroom_message_item_msg_level_tv)
        TextView chatMessageItemLevelTv;
        @BindView(R2.id.chatroom_message_item_msg_title_rl)
        RelativeLayout chatMessageItemTitleRl;
        @BindView(R2.id.chatroom_message_item_msg_title_aw)
        AutoWrapLineLayout chatMessageItemTitleAw;
        @BindView(R2.id.chatroom_message_item_msg_user_tv)
        TextView chatMessageItemUserTv;

        public ViewHolder (View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Wraps a decoded bitmap as a nine-patch drawable. It returns null when the bitmap is null,
     * carries no nine-patch chunk, or the chunk fails NinePatch's check, and callers treat null as
     * a cue to use the default bubble.
     */
    private NinePatchDrawable getNinePatchDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if (null == ninePatchChunk) {
            return null;
        }
        boolean isNinePatch = NinePatch.isNinePatchChunk(ninePatchChunk);
        if (isNinePatch) {
            return new NinePatchDrawable(mContext.getResources(), bitmap, ninePatchChunk, new Rect(), null);
        } else {
            return null;
        }
    }

    /**
     * Adds per-sender chat styling: a bubble background taken from bubbleUrl, a role icon with a
     * matching text colour, and a level badge.
     */
    private void showChatMessageView(ChatRoomPublicScreenMessageEntity bean, final ViewHolder viewHolder, Context context) {
        int role = bean.getRole();
        if (null != bean && !TextUtils.isEmpty(bean.getBubbleUrl())) {
            // A bubble already on disk is looked for under a name derived from the URL by
            // md5Decode32, plus '.png', inside the cache or SD path. If present, it is decoded
            // here on the calling thread.
            String bubbleImgName = PlayMusicUtils.md5Decode32(bean.getBubbleUrl());
            String cacheOrSdPath = Utils.getCacheOrSdPath();
            File bubbleFile = new File(cacheOrSdPath, bubbleImgName + ".png");
            if (bubbleFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(bubbleFile.getAbsolutePath());
                NinePatchDrawable ninePatchDrawable = getNinePatchDrawable(bitmap);
                // A file without a valid nine-patch chunk falls back to the default bubble. A
                // valid one gets 17dp side padding and 10dp top and bottom padding, with text
                // centred vertically.
                if (null == ninePatchDrawable) {
                    viewHolder.chatMessageItemMsgContentTv.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
                } else {
                    viewHolder.chatMessageItemMsgContentTv.setBackground(ninePatchDrawable);
                    int sidePadding = AbScreenUtils.dp2px(mContext, 17);
                    int topPadding = AbScreenUtils.dp2px(mContext, 10);
                    int bottomPadding = AbScreenUtils.dp2px(mContext, 10);
                    viewHolder.chatMessageItemMsgContentTv.setGravity(Gravity.CENTER_VERTICAL);
                    viewHolder.chatMessageItemMsgContentTv.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
                }
            } else {
                final String bubbleUrl = bean.getBubbleUrl();
                // When the file is not on disk, the URL is stored as the content view's tag before
                // downloading. Each callback returns early unless the tag still equals this URL.
                // If the row was rebound meanwhile, getView has reset the tag to null or another
                // bind has set a different URL, so the late result is dropped instead of styling
                // the wrong message.
                viewHolder.chatMessageItemMsgContentTv.setTag(bubbleUrl);
                PersonalLookUtils.getInstance().downloadImg(bubbleUrl, new PersonalLookUtils.UICallback(){

                    @Override
                    public void onSuccess(NinePatchDrawable ninePatchDrawable) {
                        if (!bubbleUrl.equals(viewHolder.chatMessageItemMsgContentTv.getTag())) {
                            return;
                        }
                        viewHolder.chatMessageItemMsgContentTv.setBackground(ninePatchDrawable);
                        viewHolder.chatMessageItemMsgContentTv.setGravity(Gravity.CENTER_VERTICAL);
                        viewHolder.chatMessageItemMsgContentTv.setPadding(AbScreenUtils.dp2px(mContext, 17), AbScreenUtils.dp2px(mContext, 10), AbScreenUtils.dp2px(mContext, 17), AbScreenUtils.dp2px(mContext, 10));
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!bubbleUrl.equals(viewHolder.chatMessageItemMsgContentTv.getTag())) {
                            return;
                        }
                        viewHolder.chatMessageItemMsgContentTv.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
                    }
                });
            }
        } else {
            viewHolder.chatMessageItemMsgContentTv.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
        }

        // 设置角色图标
        if (role == 0) {
            viewHolder.chatMessageItemRoleIv.setVisibility(View.GONE);
            viewHolder.chatMessageItemMsgContentTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.chatMessageItemRoleIv.setVisibility(View.VISIBLE);
            // A role of 2 or 3 from a sender whose id matches Constants.currentHostUserId is
            // rewritten to 1. For example, role 3 from that sender gets role_host and color_ffdc21
            // instead of role_fangguan and color_40daaa.
            if (bean.getUserId().equals(Constants.currentHostUserId) && (role == 2 || role == 3)) {
                role = 1;
            }
            if (role == 2) {
                viewHolder.chatMessageItemMsgContentTv.setTextColor(context.getResources().getColor(R.color.color_40daaa));
                viewHolder.chatMessageItemRoleIv.setImageResource(R.drawable.role_fangzhu);
            } else if (role == 3) {
                viewHolder.chatMessageItemMsgContentTv.setTextColor(context.getResources().getColor(R.color.color_40daaa));
                viewHolder.chatMessageItemRoleIv.setImageResource(R.drawable.role_fangguan);
            } else if (role == 1) {
                viewHolder.chatMessageItemRoleIv.setImageResource(R.drawable.role_host);
                viewHolder.chatMessageItemMsgContentTv.setTextColor(context.getResources().getColor(R.color.color_ffdc21));
            }
        }

        // 设置等级
        int level = bean.getLevel();
        // Positive levels show a badge, which LevelUtils draws from the level passed as a string.
        // Zero or negative levels keep it hidden.
        if (level > 0) {
            viewHolder.chatMessageItemLevelTv.setVisibility(View.VISIBLE);
            LevelUtils.setLevelIcon(mContext, level + "", viewHolder.chatMessageItemLevelTv, null, null);
        } else {
            viewHolder.chatMessageItemLevelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder drawable handed to Html.fromHtml before its image exists. It draws nothing until
     * URLImageGetter assigns bitmap, then draws that bitmap at the top-left with the drawable's
     * paint.
     */
    public class URLDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    public class URLImageGetter implements Html.ImageGetter {

        /**
         * Label that owns the image spans; it is redrawn and laid out again when any of its images
         * arrives.
         */
        private TextView mTextView;
        private int mDefaultResId;

        public URLImageGetter(TextView textView) {
            mTextView = textView;
            mDefaultResId = R.drawable.chatroom_gift_item_default_bg;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Html.fromHtml calls this once per img tag. It returns the empty placeholder at once
            // and fills it when the image load finishes.
            final URLDrawable urlDrawable = new URLDrawable();
            MusicUtils.loadRectBitmap(mContext, source, mDefaultResId, 18, 14,new SimpleTarget<BitmapDrawable>() {
                @Override
                public void onResourceReady(@NonNull BitmapDrawable bitmapDrawable, @Nullable Transition<? super BitmapDrawable> transition) {
                    // Bounds are set from the loaded bitmap's size, then the same text is set
                    // again so the TextView measures the span anew. Invalidating alone would
                    // redraw without re-measuring the line.
                    urlDrawable.bitmap = bitmapDrawable.getBitmap();
                    urlDrawable.setBounds(0, 0, urlDrawable.bitmap.getWidth(), urlDrawable.bitmap.getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }
            });
            return urlDrawable;
        }
    }
}
