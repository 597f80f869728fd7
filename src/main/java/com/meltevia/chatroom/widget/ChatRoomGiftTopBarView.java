/*
 * Keeps one list, mUserList, which the adapter renders directly, so every change to it is followed
 * by notifyDataSetChanged. initData rebuilds the list from the room's seats and publishes the
 * selection. refreshWheatPosition adds or removes a single user as seats change, and the adapter's
 * click callback publishes again. mOneUserMode is set by initOneUserData and cleared by initData;
 * while it is set, seat changes are ignored and nothing is published. Earlier choices come from
 * MusicUtils.getLastSelectedUsers as one comma-separated id string.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.chatroom.bean.SimpleUserInfoEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomGiftTopbarItemAdapter;
import com.meltevia.common_library.bean.RoomStatusEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The recipient bar of the gift panel: one avatar per occupied seat, ordered by seat number, each
 * tap toggling that user as a recipient. Every change of the selection is posted to the panel as
 * update_giftother_tag, code 100, with the chosen user ids joined by ",". The last choice is
 * restored for users still on a seat. In single-user mode (gift from a user card) it shows only
 * that user, always chosen.
 */
public class ChatRoomGiftTopBarView extends LinearLayout {

    private TextView mTitleTv;
    private RecyclerView mUserRv;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    private final List<SimpleUserInfoEntity> mUserList = new ArrayList<>();
    private ChatRoomGiftTopbarItemAdapter mAdapter;
    private boolean mOneUserMode;

    public ChatRoomGiftTopBarView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomGiftTopBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomGiftTopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitleTv = new TextView(context);
        mTitleTv.setText("送给");
        mTitleTv.setTextColor(0xFFFFFFFF);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8dp converted to pixels by density; at density 2.0 the margin is 16px.
        titleParams.rightMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(mTitleTv, titleParams);

        mUserRv = new RecyclerView(context);
        mUserRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Width 0 with weight 1 lets the user list fill whatever width the title leaves.
        addView(mUserRv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mAdapter = new ChatRoomGiftTopbarItemAdapter(context, mUserList);
        mAdapter.setOnItemClickListener(new ChatRoomGiftTopbarItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOneUserMode) {
                    // The single recipient cannot be unchosen.
                    if (position >= 0 && position < mUserList.size()) {
                        mUserList.get(position).isSelected = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // The click callback itself does not change isSelected here; it republishes the
                // whole current selection, not only the tapped user.
                postSelectedUsers();
            }
        });
        mUserRv.setAdapter(mAdapter);
    }

    /**
     * Single-user mode: only this user is shown and chosen. The panel sets its recipient itself.
     */
    public void initOneUserData(UserInfoEntity userInfoEntity) {
        // Set before the list is filled so that later refreshWheatPosition calls are ignored.
        mOneUserMode = true;
        mUserList.clear();
        // A null user leaves the bar empty, but it is still redrawn.
        if (userInfoEntity != null) {
            WheatPositionEntity position = new WheatPositionEntity();
            // Wraps the user in a seat entry so the adapter draws it the same way as an occupied
            // seat.
            position.setSeatNumber(userInfoEntity.getSeat());
            position.setUser(userInfoEntity);
            SimpleUserInfoEntity entity = new SimpleUserInfoEntity();
            entity.wheatPositionEntity = position;
            entity.isSelected = true;
            mUserList.add(entity);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the users on the room's seats and restores the last choice among them.
     */
    public void initData(RoomStatusEntity roomStatus) {
        mOneUserMode = false;
        mUserList.clear();
        if (roomStatus != null && roomStatus.getMikeStatus() != null) {
            // Read once, before the loop, rather than once per seat.
            List<String> lastSelected = lastSelectedUserIds();
            for (WheatPositionEntity position : roomStatus.getMikeStatus()) {
                // Seats with no user or with an empty user id are skipped, so only occupied seats
                // appear.
                if (position == null || position.getUser() == null || TextUtils.isEmpty(position.getUser().getUserId())) {
                    continue;
                }
                SimpleUserInfoEntity entity = new SimpleUserInfoEntity();
                entity.wheatPositionEntity = position;
                // Example: the stored value is "12,34" and the seats hold users 34 and 56; user 34
                // comes back chosen and user 56 does not.
                entity.isSelected = lastSelected.contains(position.getUser().getUserId());
                mUserList.add(entity);
            }
            // Sorting uses SimpleUserInfoEntity's natural ordering, so that type must implement
            // Comparable.
            Collections.sort(mUserList);
        }
        mAdapter.notifyDataSetChanged();
        // This also runs when roomStatus is null or nobody is chosen; the panel then receives an
        // empty id string.
        postSelectedUsers();
    }

    /**
     * A user took a seat (shangmai true: added unchosen, in seat order) or left one (removed).
     */
    public void refreshWheatPosition(UserInfoEntity userInfoEntity, WheatPositionEntity wheatPositionEntity, boolean shangmai) {
        // Ignored in single-user mode and when the user has no id, because indexOf needs an id to
        // match.
        if (mOneUserMode || userInfoEntity == null || TextUtils.isEmpty(userInfoEntity.getUserId())) {
            return;
        }
        int index = indexOf(userInfoEntity.getUserId());
        if (shangmai) {
            // A user already in the list, or a missing seat entry, adds nothing, so no user
            // appears twice.
            if (index >= 0 || wheatPositionEntity == null) {
                return;
            }
            // Attaches the user to a seat entry that has none, so indexOf and postSelectedUsers
            // can find it later.
            if (wheatPositionEntity.getUser() == null) {
                wheatPositionEntity.setUser(userInfoEntity);
            }
            SimpleUserInfoEntity entity = new SimpleUserInfoEntity();
            entity.wheatPositionEntity = wheatPositionEntity;
            mUserList.add(entity);
            Collections.sort(mUserList);
            mAdapter.notifyDataSetChanged();
        } else if (index >= 0) {
            // The selection is republished only when the removed user was chosen; otherwise the
            // chosen set has not changed.
            boolean wasSelected = mUserList.remove(index).isSelected;
            mAdapter.notifyDataSetChanged();
            if (wasSelected) {
                postSelectedUsers();
            }
        }
    }

    /**
     * Linear search by user id; returns -1 when no entry's user matches.
     */
    private int indexOf(String userId) {
        for (int i = 0; i < mUserList.size(); i++) {
            WheatPositionEntity position = mUserList.get(i).wheatPositionEntity;
            if (position != null && position.getUser() != null && userId.equals(position.getUser().getUserId())) {
                return i;
            }
        }
        return -1;
    }

    private List<String> lastSelectedUserIds() {
        String last = MusicUtils.getLastSelectedUsers(getContext());
        // An empty stored value or the literal "none" gives an empty, mutable list.
        if (TextUtils.isEmpty(last) || "none".equals(last)) {
            return new ArrayList<>();
        }
        // Arrays.asList returns a fixed-size view; callers only call contains on it. For example,
        // "12,34" becomes ["12", "34"].
        return Arrays.asList(last.split(","));
    }

    /**
     * Tells the gift panel the chosen user ids, joined by ",".
     */
    private void postSelectedUsers() {
        // Ids are joined in list order, which is the sorted order: chosen users 12 and 34 give
        // "12,34", and no choice gives "".
        StringBuilder userIds = new StringBuilder();
        for (SimpleUserInfoEntity entity : mUserList) {
            if (entity.isSelected && entity.wheatPositionEntity != null && entity.wheatPositionEntity.getUser() != null) {
                if (userIds.length() > 0) {
                    userIds.append(",");
                }
                userIds.append(entity.wheatPositionEntity.getUser().getUserId());
            }
        }
        Constants.EventBusTag tag = new Constants.EventBusTag();
        tag.code = 100;
        tag.userId = userIds.toString();
        // Delivered to subscribers registered under UPDATE_GIFTOTHER_TAG.
        EventBus.getDefault().post(tag, Constants.EventBusTag.UPDATE_GIFTOTHER_TAG);
    }
}
