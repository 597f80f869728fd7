/*
 * Keeps the parsed game list, the index mCurrent of the icon on screen, and the room that a tap
 * passes on. showBanner parses the list and restarts the rotation. mTurnRunnable advances mCurrent
 * modulo the list size and re-posts itself on a main-thread Handler. Attaching and detaching the
 * view restart and stop that loop, while releaseBanner stops it and resets everything. onClick
 * reads mCurrent to pick the entry to open through ARouter.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.common_library.aroute.JumpProtocol;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's game entry banner. The room hands it the "gameList" of the rank answer; each entry
 * is {"gameType": 1 egg game | 2 treasure box | 3 magic alchemy, "relationId": the game's id,
 * "iconUrl": its icon}. The icons take turns every few seconds; a tap opens that game for this
 * room (the login page when nobody is logged in). The view hides when there is no game.
 */
public class ChatRoomMineBannerView extends FrameLayout implements View.OnClickListener {

    /**
     * These are the gameType codes that onClick routes; a tap on any other value does nothing.
     */
    public static final int GAME_TYPE_EGG = 1;
    public static final int GAME_TYPE_TREASURE_BOX = 2;
    public static final int GAME_TYPE_MAGIC_ALCHEMY = 3;

    private static final long TURN_DELAY_MS = 3000;

    private ImageView mIconIv;
    private final List<GameEntry> mGameList = new ArrayList<>();
    private RoomInfoEntity mRoomInfo;
    private int mCurrent;
    /**
     * Bound to the main looper so mTurnRunnable runs on the UI thread, where it touches the
     * ImageView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurnRunnable = new Runnable() {
        @Override
        public void run() {
            // With one entry or none the chain ends here without re-posting. With 3 entries and
            // mCurrent at 2, the next index is (2+1)%3 = 0, back to the first.
            if (mGameList.size() > 1) {
                showEntry((mCurrent + 1) % mGameList.size());
                mHandler.postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    public ChatRoomMineBannerView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomMineBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomMineBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mIconIv = new ImageView(context);
        mIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mIconIv.setOnClickListener(this);
        addView(mIconIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * Shows the games of the room. gameListJson is the JSON array described on the class; null,
     * empty or unparsable hides the banner.
     */
    public void showBanner(RoomInfoEntity roomInfo, String gameListJson) {
        mRoomInfo = roomInfo;
        // Cancels any pending turn before rebuilding, so two rotation chains never run at the same
        // time.
        mHandler.removeCallbacks(mTurnRunnable);
        mGameList.clear();
        if (!TextUtils.isEmpty(gameListJson)) {
            try {
                // fastjson fills GameEntry through its setters. An unparsable string throws before
                // anything is added, so the list stays empty and the banner hides.
                List<GameEntry> list = JSONArray.parseArray(gameListJson, GameEntry.class);
                if (list != null) {
                    for (GameEntry entry : list) {
                        if (entry != null) {
                            mGameList.add(entry);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mGameList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Keeps the previous index if it is still in range, otherwise starts at 0. Example:
        // mCurrent is 2 and the new list has 2 entries, so the banner shows entry 0.
        showEntry(mCurrent < mGameList.size() ? mCurrent : 0);
        if (mGameList.size() > 1) {
            mHandler.postDelayed(mTurnRunnable, TURN_DELAY_MS);
        }
    }

    /**
     * Stops the turning and forgets the games (room left or destroyed).
     */
    public void releaseBanner() {
        mHandler.removeCallbacks(mTurnRunnable);
        mGameList.clear();
        mRoomInfo = null;
        mCurrent = 0;
        setVisibility(GONE);
    }

    private void showEntry(int index) {
        mCurrent = index;
        GameEntry entry = mGameList.get(index);
        // An empty icon URL leaves the previous image in the ImageView.
        if (!TextUtils.isEmpty(entry.getIconUrl())) {
            try {
                // Any exception from starting the Glide load is logged, and the rotation carries
                // on.
                Glide.with(getContext()).load(entry.getIconUrl()).into(mIconIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when there are no games, when the index is stale, or after releaseBanner
        // has cleared the room.
        if (mGameList.isEmpty() || mCurrent >= mGameList.size() || mRoomInfo == null) {
            return;
        }
        Context context = getContext();
        // An empty user id counts as logged out and opens the login route instead of the game.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build(JumpProtocol.USER_JUMP_URL.LOGIN_JUMP_URL).navigation(context);
            return;
        }
        GameEntry entry = mGameList.get(mCurrent);
        Postcard postcard;
        switch (entry.getGameType()) {
            case GAME_TYPE_EGG:
                postcard = ARouter.getInstance().build(JumpProtocol.GAME_JUMP_URL.EGGGAME_BASE_JUMP_URL)
                        .withString(Constants.EGGGAME_ID, entry.getRelationId());
                // putSerializable requires RoomInfoEntity to be Serializable.
                postcard.getExtras().putSerializable(Constants.EGGGAME_ROOMENTITY, mRoomInfo);
                break;
            case GAME_TYPE_TREASURE_BOX:
                postcard = ARouter.getInstance().build(JumpProtocol.GAME_JUMP_URL.TREASUREBOX_BASE_JUMP_URL)
                        .withString(Constants.BOXGAME_ID, entry.getRelationId());
                // The treasure box receives the room under the same EGGGAME_ROOMENTITY key that
                // the egg game uses.
                postcard.getExtras().putSerializable(Constants.EGGGAME_ROOMENTITY, mRoomInfo);
                break;
            case GAME_TYPE_MAGIC_ALCHEMY:
                postcard = ARouter.getInstance().build(JumpProtocol.GAME_JUMP_URL.MAGIC_ALCHEMY_BASE_JUMP_URL)
                        .withString(Constants.PROJECT_ID, entry.getRelationId());
                // Magic alchemy receives only its id, without the room.
                break;
            default:
                return;
        }
        postcard.navigation(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the pending runnable before posting prevents a second chain if the view is
        // re-attached while one is still queued.
        mHandler.removeCallbacks(mTurnRunnable);
        if (mGameList.size() > 1) {
            mHandler.postDelayed(mTurnRunnable, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rotation while the view is off screen; onAttachedToWindow restarts it.
        mHandler.removeCallbacks(mTurnRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * One game of the room's game list.
     */
    public static class GameEntry {

        /**
         * Named after the JSON keys gameType, relationId and iconUrl so that fastjson maps them
         * through the setters.
         */
        private int gameType;
        private String relationId;
        private String iconUrl;

        public int getGameType() {
            return gameType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
