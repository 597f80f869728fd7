/*
 * Shows the chat room's gift, egg-game and entrance banners on views handed in by initView, as a
 * single shared instance. showGiftBanner, showEggGameBanner and showApproachNotice turn incoming
 * data into BannerTaskEntity objects, draw one at once through showBannerUI when ThreadPoolUtil
 * reports that channel free, and then pass it to that channel's dispatcher. Later, showBannerUI
 * and dismissBannerUI draw and hide each channel, and a main-looper handler clears the top channel
 * after its fixed display time. initView must run before any show call, and release sets a stop
 * flag that makes both UI methods do nothing until initView runs again.
 */
package com.meltevia.chatroom.util.task;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGameBannerEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.bean.SimpleGiftBannerEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.task.BannerCallback.BannerType;
import com.meltevia.chatroom.widget.ChatRoomApproachNoticeView;
import com.meltevia.chatroom.widget.ChatRoomSmallGiftBannerView;
import com.meltevia.chatroom.widget.ChatRoomSpecialGifView;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class BannerAnimManager{

    private ChatRoomSmallGiftBannerView mBannerView0, mBannerView1;
    private RelativeLayout mTopBannerView;
    private TextView mTopBannerTv;
    /**
     * Held weakly so that this long-lived singleton does not keep the context alive; each use
     * checks get() for null first.
     */
    private WeakReference<Context> mWeakReference;

    //APPROACHNOTICE, GIFT_SPECIAL_EFFECT
    private ChatRoomApproachNoticeView mApproachNoticeView;
    private ChatRoomSpecialGifView mSpecialGifView;
    //-------------------------------------1.单例-------------------------------
    private volatile static BannerAnimManager instance;
    private int mScreenWidth;
    private String mEggGameTopBannerFormatStr;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance.
     */
    public static BannerAnimManager getInstance() {
        if (instance == null) {
            synchronized (BannerAnimManager.class) {
                if (instance == null) {
                    instance = new BannerAnimManager();
                }
            }
        }
        return instance;
    }

    /**
     * Besides storing the views, caches the format strings, the screen width and the three
     * top-banner backgrounds, and clears isStop so the manager works again after release.
     */
    public synchronized void initView(Context context, ChatRoomSmallGiftBannerView smallGiftBannerView0, ChatRoomSmallGiftBannerView smallGiftBannerView1
            , RelativeLayout topBanner, TextView topBannerTv, ChatRoomApproachNoticeView approachNoticeView, ChatRoomSpecialGifView gifView) {
        this.mBannerView0 = smallGiftBannerView0;
        this.mBannerView1 = smallGiftBannerView1;
        this.mTopBannerView = topBanner;
        this.mTopBannerTv = topBannerTv;
        this.mApproachNoticeView = approachNoticeView;
        this.mSpecialGifView = gifView;
        mWeakReference = new WeakReference<>(context);
        CommLogUtils.i("initView--&&&&&&&&&&&&&&&&&--   " + mWeakReference + "");
        mTopBannerFormatStr = context.getString(R.string.chatroom_gift_top_banner_str);
        mEggGameTopBannerFormatStr = context.getString(R.string.chatroom_egggame_room_top_banner_str);
        mScreenWidth = AbScreenUtils.getScreenWidth(context);
        mTopBannerBgResId = R.drawable.chatroom_gift_topbanner_1;
        mTopBannerMiddleBgResId = R.drawable.chatroom_gift_topbanner_2;
        mTopBannerHighLevelBgResId = R.drawable.chatroom_gift_topbanner_3;
        isStop = false;
    }

    private String mTopBannerFormatStr;
    private int mTopBannerBgResId, mTopBannerMiddleBgResId, mTopBannerHighLevelBgResId;

    /**
     * Set by release and cleared by initView; while true, showBannerUI and dismissBannerUI return
     * at once, so nothing touches the views that release set to null.
     */
    private boolean isStop;

    public void showGiftBanner(Context context, GiftBannerEntity msgEntity, String currentRoomId) {//展示出来
        SimpleGiftBannerEntity entity = msgEntity.getGift();
        if (entity == null || msgEntity.getUser() == null)
            return;
        final int giftCount = msgEntity.getAmount();

        UserInfoEntity mCreateUser = msgEntity.getCreateUser();//发起者

        // Two entities, because the tier banner and the gift-horse banner can each be queued with
        // their own lamp material and type; one shared object would let the second overwrite the
        // first.
        BannerTaskEntity mBannerParams = new BannerTaskEntity();
        BannerTaskEntity bannerParams2 = new BannerTaskEntity();
        //赋值:
        mBannerParams.amount = giftCount;
        mBannerParams.mCreateUser = mCreateUser;
        bannerParams2.amount = giftCount;
        bannerParams2.mCreateUser = mCreateUser;
        // An empty or unparsable duration becomes "2"; the parse only checks that the text is
        // numeric, because BannerRunnable later parses it with Double.valueOf and needs a number.
        if (TextUtils.isEmpty(entity.getBannerDuration())){
            entity.setBannerDuration("2");
        }else{
            try{
                Double duration = Double.valueOf(entity.getBannerDuration());
            }catch (Exception e){
                entity.setBannerDuration("2");
            }
        }
        mBannerParams.simpleGiftBannerEntity = entity;
        bannerParams2.simpleGiftBannerEntity = entity;
        mBannerParams.targetUserList = msgEntity.getUser();
        bannerParams2.targetUserList = msgEntity.getUser();

        // Builds user IDs as "id1,id2," with a trailing comma; only the first recipient's nickname
        // is shown as the name.
        int size = mBannerParams.targetUserList.size();
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < size; i++) {
            userIds.append(mBannerParams.targetUserList.get(i).getUserId())
                    .append(",");
        }
        if (size > 0) {
            mBannerParams.userNames = mBannerParams.targetUserList.get(0).getNickname();
            bannerParams2.userNames = mBannerParams.userNames;
        }
        mBannerParams.userIds = userIds.toString();
        bannerParams2.userIds = mBannerParams.userIds;
        SimpleGiftBannerEntity.Banner maxBanner = null;
        List<SimpleGiftBannerEntity.Banner> banners = entity.getBanner();
        // After sorting, the loop keeps the last banner whose threshold the amount meets. With
        // banners sorted as thresholds 1, 10, 99 and an amount of 20, both 1 and 10 qualify and 10
        // wins because it comes later; an amount below every threshold leaves maxBanner null.
        if (banners != null && banners.size() > 0) {
            Collections.sort(banners);
            int len = banners.size();
            for (int i = 0; i < len; i++) {//读取
                SimpleGiftBannerEntity.Banner banner = banners.get(i);
                if (giftCount >= banner.getGiftCount()) {//比够就直接取小于就取更小
                    maxBanner = banner;
                }
            }
        }
        // A lamp flag of "0" means this tier also runs on the top channel. It is drawn at once
        // only if that channel is free, and is passed to the dispatcher either way.
        if (maxBanner != null && "0".equals(maxBanner.getStartTrottingHorseLamp())) {//判断是不是要跑马灯---跑的话 ---在 上面显示一个跑马灯
            mBannerParams.trottingHorseLampMaterial = maxBanner.getTrottingHorseLampMaterial();
            mBannerParams.trottingHorseLampType = maxBanner.getTrottingHorseLampType();//显示层级
            if (ThreadPoolUtil.getInstance().isTopBannerEmpty()) {//没有就显示出来顶部大通道
                showBannerUI(mBannerParams, BannerType.TOP_BANNER);//显示出来
            }
            ThreadPoolUtil.getInstance().doGiftHorseDispatcher(mBannerParams);
        }

        //gift_horse
        if (entity.getGiftHorse() != null) {
            // The gift's own gift-horse setting can queue a second top-channel entry, separate
            // from the tier banner above.
            SimpleGiftBannerEntity.GiftHorse giftHorse = entity.getGiftHorse();
            if ("0".equals(giftHorse.getStartTrottingHorseLamp())) {
                bannerParams2.trottingHorseLampMaterial = giftHorse.getTrottingHorseLampMaterial();
                bannerParams2.trottingHorseLampType = giftHorse.getTrottingHorseLampType();//显示层级
                if (ThreadPoolUtil.getInstance().isTopBannerEmpty()) {//没有就显示出来顶部大通道
                    showBannerUI(bannerParams2, BannerType.TOP_BANNER);//显示出来
                }

                ThreadPoolUtil.getInstance().doGiftHorseDispatcher(bannerParams2);
            }
        }
        // Special-effect gifts go only to the GIF channel and only for the current room; the room
        // ID is compared as text.
        if ("giftType_03".equals(entity.getGiftType())) {//礼物种类存在 - 特殊动画
            if (TextUtils.isEmpty(entity.getSpecialEffectGif())||!currentRoomId.equals(msgEntity.getRoomId() + "")) return;
            if (ThreadPoolUtil.getInstance().isGifEmpty()) {//为空就显示出来,反之就不显示
                showBannerUI(mBannerParams, BannerType.SPECIALEFFECT_GIF);
            }
            ThreadPoolUtil.getInstance().doGifDispatcher(mBannerParams);
        } else if ("0".equals(entity.getIsBanner()) && currentRoomId.equals(msgEntity.getRoomId() + "")) {//是否在聊天室显示
            if (mBannerParams.amount == 1) {
                // For single gifts, 0 or 1 means a small channel already shows a matching gift, so
                // that view gets a double-hit count and nothing is queued; any other value falls
                // through to a new banner.
                int type = ThreadPoolUtil.getInstance().isEqualType(mBannerParams);//延迟0号  1号通道   或 新的
                if (type == 0) {
                    Constants.GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE = true;
                    if (mBannerView0 != null) mBannerView0.doubleHit(giftCount);
                    return;
                } else if (type == 1) {
                    Constants.GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE = true;
                    if (mBannerView1 != null) mBannerView1.doubleHit(giftCount);
                    return;
                }
            }
            // For multi-gift sends, a group key is built from sender, gift, amount and recipient
            // IDs, and ThreadPoolUtil either returns or stores the group for it.
            if (mBannerParams.amount != 1) {
                String key = MusicUtils.getGroupId(mCreateUser.getUserId(), entity.getGiftId(), mBannerParams.amount, mBannerParams.userIds);
                mBannerParams.groupEntity = ThreadPoolUtil.getInstance().getOrSaveGroupIndex(key);
            }
            // getEmptyType names a free small channel (0 or 1); any other value draws nothing now,
            // but the entity is still dispatched.
            if (ThreadPoolUtil.getInstance().getEmptyType() == 0)
                showBannerUI(mBannerParams, BannerType.SMALL_BANNER_0);
            else if (ThreadPoolUtil.getInstance().getEmptyType() == 1)
                showBannerUI(mBannerParams, BannerType.SMALL_BANNER_1);
            ThreadPoolUtil.getInstance().doDispatcher(mBannerParams);
        }
    }

    public void showEggGameBanner(EggGameBannerEntity entity){
        MusicLogUtils.i("------- showEggGameBanner=============== ");
        //top banner
        BannerTaskEntity bannerParams = new BannerTaskEntity();
        bannerParams.eggGameBannerEntity = entity;
        if(ThreadPoolUtil.getInstance().isTopBannerEmpty()) {
            showBannerUI(bannerParams,BannerType.EGGGAEM_TOP_BANNER);
        }
        ThreadPoolUtil.getInstance().doGiftHorseDispatcher(bannerParams);
    }
    //显示礼物Banner
    public void showBannerUI(BannerTaskEntity entity, int type) {
        // dispatched tasks can still call in after release has set the views to null.
        if (isStop) return;
        switch (type) {
            case BannerType.SMALL_BANNER_0:
                mBannerView0.initData(0, entity.mCreateUser, entity.userNames, entity.simpleGiftBannerEntity
                        , entity.amount, entity.targetUserList, entity.groupEntity);
                break;
            case BannerType.SMALL_BANNER_1:
                mBannerView1.initData(1, entity.mCreateUser, entity.userNames, entity.simpleGiftBannerEntity
                        , entity.amount, entity.targetUserList, entity.groupEntity);
                break;
            case BannerType.TOP_BANNER:
                MusicLogUtils.i("-----trottingHorseLampType ----- " + entity.trottingHorseLampType + "   duration: " + entity.userNames);
                setBannerTxt(mTopBannerTv, entity);
                setTopBannerBg(mTopBannerView, entity);
                mTopBannerView.setVisibility(View.VISIBLE);
                // Slides the top banner from its own width to minus the screen width over
                // DURATION_FOR_TOPBANNER, then posts a message after the same delay so the handler
                // frees the channel.
                MusicUtils.startMarqueeAnim(mTopBannerView, BannerType.DURATION_FOR_TOPBANNER, mTopBannerView.getWidth(), 0 - mScreenWidth);
                //延时消失
                mHandler.sendEmptyMessageDelayed(BannerType.TOP_BANNER, BannerType.DURATION_FOR_TOPBANNER);
                break;
            case BannerType.APPROACHNOTICE:
                mApproachNoticeView.initData(entity);
                break;
            case BannerType.SPECIALEFFECT_GIF:
                mSpecialGifView.initData(entity);
                break;
            case BannerType.EGGGAEM_TOP_BANNER:
                setEggGameBannerTxt(mTopBannerTv,entity);
                mTopBannerView.setVisibility(View.VISIBLE);
                // Egg-game banners always use the high-level background, with no lamp type or
                // material lookup.
                mTopBannerView.setBackgroundResource(mTopBannerHighLevelBgResId);
                MusicUtils.startMarqueeAnim(mTopBannerView, BannerType.DURATION_FOR_TOPBANNER, mTopBannerView.getWidth(), 0 - mScreenWidth);
                mHandler.sendEmptyMessageDelayed(BannerType.EGGGAEM_TOP_BANNER, BannerType.DURATION_FOR_TOPBANNER);
                break;
        }

    }
    //退出Banner
    public void dismissBannerUI(BannerTaskEntity entity, int bannerType) {
        if (isStop) return;
        // Only the top, entrance and egg-game channels are hidden here; small banners and the GIF
        // type have no case and are left as they are.
        switch (bannerType) {
            case BannerCallback.BannerType.TOP_BANNER:
                mTopBannerView.setVisibility(View.INVISIBLE);
                break;
            case BannerType.APPROACHNOTICE:
                mApproachNoticeView.setVisibility(View.INVISIBLE);
                break;
            case BannerType.EGGGAEM_TOP_BANNER:
                MusicLogUtils.i("------- dismissBannerUI=============== ");
                mTopBannerView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    //修改头部通道文字
    private void setBannerTxt(TextView txt, BannerTaskEntity bannerTaskEntity) {
        // Fills the format with nickname, recipient name, gift name and amount, using empty
        // strings for null text, then colours the two characters starting at the first "送给". The
        // text is only set while the context can still be reached.
        String nickName = bannerTaskEntity.mCreateUser.getNickname();
        String giftName = bannerTaskEntity.simpleGiftBannerEntity.getGiftName();
        String str = String.format(mTopBannerFormatStr
                , nickName == null ? "" : nickName
                , bannerTaskEntity.userNames == null ? "" : bannerTaskEntity.userNames
                , giftName == null ? "" : giftName
                , bannerTaskEntity.amount);
        int start = str.indexOf("送给");
        int[] startEndArr = new int[]{start};
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (mWeakReference != null && mWeakReference.get() != null) {
            style.setSpan(new ForegroundColorSpan(mWeakReference.get().getResources().getColor(R.color.cr_music_progress_color)),
                    startEndArr[0], startEndArr[0] + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txt.setText(style);
        }
    }

    //修改头部通道文字
    private void setEggGameBannerTxt(TextView txt, BannerTaskEntity bannerTaskEntity) {
        EggGameBannerEntity bannerEntity = bannerTaskEntity.eggGameBannerEntity;
        // Lists at most three gifts as "name*amount". For A*1, B*2, C*3, D*4 the builder holds
        // "A*1,B*2,C*3,", the substring drops the last comma, and "..." is added because there are
        // more than three.
        List<EggGameBannerEntity.GameBannerGift> gifts = bannerEntity.getGiftList();
        int dataSize = gifts.size();
        int itemCount;
        if(dataSize > 3) itemCount = 3;
        else itemCount = dataSize;
        StringBuilder giftBuilder = new StringBuilder();
        for(int i = 0;i < itemCount;i++) {
            EggGameBannerEntity.GameBannerGift gift = gifts.get(i);
            giftBuilder.append(gift.getGiftName() + "*" + gift.getGiftAmount() + ",");
        }
        String temp = giftBuilder.substring(0,giftBuilder.length() - 1);
        String str;
        if(dataSize > 3) {
            temp += "...";
            str = String.format(mEggGameTopBannerFormatStr,bannerEntity.getNickname(),temp);
        }
        else{
            str = String.format(mEggGameTopBannerFormatStr,bannerEntity.getNickname(),temp);
        }

        txt.setText(str);
    }

    public void release() {
        // The flag goes up before the views are cleared so that later UI calls return early
        // instead of reaching null views.
        isStop = true;
        ThreadPoolUtil.getInstance().stopAll();
        mBannerView0 = null;
        mBannerView1 = null;
        mTopBannerView = null;
        mTopBannerTv = null;
        mApproachNoticeView = null;
        mSpecialGifView = null;
    }

    public void showApproachNotice(UserInfoEntity createUser) {
        MusicLogUtils.e("showApproachNotice: &&&&&&&&&&&  " + createUser.getNickname() + "  " + ThreadPoolUtil.getInstance().isApproachEmpty());
        BannerTaskEntity mBannerParams = new BannerTaskEntity();
        mBannerParams.mCreateUser = createUser;
        // These timings are only carried on the entity for the entrance view's initData to use.
        mBannerParams.enterDuration = 300;
        mBannerParams.exitDuration = 300;
        mBannerParams.keepDuration = 2000;
        if (ThreadPoolUtil.getInstance().isApproachEmpty()) {
            showBannerUI(mBannerParams, BannerType.APPROACHNOTICE);
        }
        ThreadPoolUtil.getInstance().doApproachDispatcher(mBannerParams);
    }

    //小礼物---头部通道
    private void setTopBannerBg(final View adapterView, BannerTaskEntity entity) {
        // Empty or GIF material uses the tier's built-in drawable. Other material is loaded as a
        // bitmap, with the tier drawable used as the load's fallback and on failure. If the
        // context is gone, the background is left unchanged.
        final int result = getDefTopBannerBg(entity.trottingHorseLampType);
        if (TextUtils.isEmpty(entity.trottingHorseLampMaterial) || entity.trottingHorseLampMaterial.endsWith("gif")) {
            adapterView.setBackgroundResource(result);
        } else {//其他的可以直接取
            if (mWeakReference != null && mWeakReference.get() != null) {
                MusicUtils.loadRectBitmap(mWeakReference.get(), entity.trottingHorseLampMaterial, result, new SimpleTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                        adapterView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        adapterView.setBackgroundResource(result);
                    }
                });
            }
        }
    }


    /**
     * Bound to the main looper, so timed channel removal for the top and egg-game banners runs on
     * the UI thread no matter which thread posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BannerType.TOP_BANNER://时间到取消
                    ThreadPoolUtil.getInstance().removeBanner(BannerType.TOP_BANNER, 0);
                    break;
                case BannerType.EGGGAEM_TOP_BANNER:
                    ThreadPoolUtil.getInstance().removeBanner(BannerType.EGGGAEM_TOP_BANNER, 0);
                    break;
            }
        }
    };

    //不同等级的通道
    private int getDefTopBannerBg(String trottingHorseLampType) {
        // Lamp type "0" picks the high-level background, "1" the middle one, and anything else,
        // null included, the base one.
        if ("0".equals(trottingHorseLampType)) {
            return mTopBannerHighLevelBgResId;
        } else if ("1".equals(trottingHorseLampType)) {
            return mTopBannerMiddleBgResId;
        } else {
            return mTopBannerBgResId;
        }
    }


}
