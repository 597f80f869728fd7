/*
 * Shows a notice that a user is entering the room. initData highlights the nickname in a formatted
 * string and starts two loads: a circular avatar and an optional nine-patch background. Each load,
 * on success or failure, adds its own weight to a shared counter, and only when both have arrived
 * does the view become visible and slide in. The Handler is passed to the enter animation; each
 * message it receives first calls ThreadPoolUtil.removeBanner(4, 0.0), and then slides the view
 * out unless the code is 500.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldatia.framework.ui.RichTextView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.task.BannerTaskEntity;
import com.meltevia.chatroom.util.task.ThreadPoolUtil;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.PersonalLookUtils;

import java.lang.ref.WeakReference;

public class ChatRoomApproachNoticeView extends LinearLayout {

    /**
     * Context is held weakly; if it has been collected, initData shows no images.
     */
    private WeakReference<Context> mWeakReference;

    /**
     * The avatar adds 6 and the background adds 60, so the total of 66 is reached when each has
     * reported once; with only one of them it stays at 6 or 60.
     */
    private int mBgHeadLoadCount;                // 背景 + 图片 加载次数  同步图标加载
    private int mScreenWidth;
    /**
     * Off-screen distance, 80% of screen width. On a 1080px screen this is 864, and mXOff is 32,
     * the resting X position.
     */
    private int mViewWidth;
    private int mXOff;
    private String mFormatStr;
    private int mDefBgResId;
    private int mErrorHeadResId;
    private int mHighLightColor;                //  高亮颜色

    @BindView(R.id.chatroom_approach_level_tv)                            // 等级文本
            TextView mApproachLevelTv;
    @BindView(R.id.chatroom_approach_nickname_tv)                         // 昵称文本
            TextView mApproachNickNameTv;
    @BindView(R.id.chatroom_approach_level_icon_rl)                       // 等级背景icon
            RelativeLayout mApproachLevelIconRl;
    @BindView(R.id.chatroom_approach_level_num_tv)                        // 等级数字
            TextView mApproachLevelNumTv;
    @BindView(R.id.chatroom_approach_notice_rtv)                          // 文字进入提醒
            RichTextView mApproachRTV;
    @BindView(R.id.chatroom_approach_notice_user_iv)                      // 用户头像
            ImageView mApproachUserIv;

    private BannerTaskEntity mBannerTaskEntity;

    /**
     * Runs on the main thread. Code 500 clears the banner entry without playing the exit slide.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            ThreadPoolUtil.getInstance().removeBanner(4, 0.0);
            int what = message.what;
            if (what == 500) {
                // 清除消息，不执行退出动画
                return;
            } else {
                exitAnim();
            }
        }
    };

    private View view;

    public ChatRoomApproachNoticeView(Context context) {
        super(context);

        init(context);
    }

    public ChatRoomApproachNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomApproachNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    private int getLayoutId() {
        return R.layout.chatroom_approach_notice;
    }

    private void init(Context context) {
        mWeakReference = new WeakReference<>(context);
        // Inflated with no parent and then added as the only child; the same inflated view is the
        // one animated in and out.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(view);
        ButterKnife.bind(this, view);
        mScreenWidth = AbScreenUtils.getScreenWidth(context);
        mViewWidth = (int) (mScreenWidth * 0.8);
        mXOff = (int) (mScreenWidth * 0.03);
        mFormatStr = context.getString(R.string.chatroom_approach_pre_str);
        mErrorHeadResId = R.drawable.chatroom_gift_topbar_error;
        mDefBgResId = R.drawable.enter_default;
        mBgHeadLoadCount = 0;
        // Context.getColor(int) needs API 23; older devices use a fixed ARGB highlight color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHighLightColor = context.getColor(R.color.cr_music_progress_color);
        }else {
            mHighLightColor = 0xffffff00;         // 默认高亮颜色
        }

    }

    public void initData(BannerTaskEntity bannerTaskEntity) {

        mBannerTaskEntity = bannerTaskEntity;
        // Reset so that each call waits for both of its own loads again.
        mBgHeadLoadCount = 0;

        // 文字显示
        UserInfoEntity user = bannerTaskEntity.mCreateUser;
        // Concatenating with "" turns a null nickname into the text "null" instead of throwing.
        String nickName = "" + user.getNickname();
        String format = String.format(mFormatStr, nickName);
        // indexOf finds the first match, and the highlight covers that range, from index to index
        // plus the nickname length.
        int index = format.indexOf(nickName);
        mApproachRTV.setHighProperty(format, index, nickName.length() + index, mHighLightColor);       // 设置文字高亮

        // 头像显示
        if(mWeakReference == null || mWeakReference.get() == null) {
            // Removes the queued banner without animation; the early return means the counter
            // never reaches 66, so the view stays hidden.
            mHandler.sendEmptyMessage(500);        // 清除消息
            return;
        }
        // Success, failure and an exception thrown during the call each add 6, so the avatar
        // always reports once.
        try {
            MusicUtils.loadCircleHeadBitmap(mWeakReference.get(), user.getHeadImageIcon(), new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mApproachUserIv.setBackground(resource);
                    syncDeal(6);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    mApproachUserIv.setBackgroundResource(mErrorHeadResId);
                    syncDeal(6);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mApproachUserIv.setBackgroundResource(mErrorHeadResId);
            syncDeal(6);
        }

        MusicLogUtils.i("showApproachNotice-initData==========  " + user.getCameInEnterBg());
        // With no background URL, the default is set at once and the 60 is counted right away.
        if (!TextUtils.isEmpty(user.getCameInEnterBg())) {
            PersonalLookUtils.getInstance().downloadImg(user.getCameInEnterBg(), new PersonalLookUtils.UICallback() {
                @Override
                public void onSuccess(NinePatchDrawable bg) {
                    MusicLogUtils.e("showApproachNotice-------onSuccess-");
                    mApproachRTV.setBackground(bg);
                    syncDeal(60);
                }
                @Override
                public void onFailure(String msg) {
                    MusicLogUtils.e("onFailure++++++++++++++++++++++++++++++++ " + msg);
                    mApproachRTV.setBackgroundResource(mDefBgResId);
                    syncDeal(60);
                }
            });
        } else {
            mApproachRTV.setBackgroundResource(mDefBgResId);
            syncDeal(60);
        }
    }

    /**
     * Slides from mXOff to -mViewWidth over exitDuration; does nothing before initData.
     */
    public void exitAnim() {
        if(mBannerTaskEntity != null) {
            MusicUtils.startExitAnim(view, mBannerTaskEntity.exitDuration, mXOff, 0 - mViewWidth);
        }
    }

    private void enterAnim() {
        if(mBannerTaskEntity != null) {
            // Slides in from -mViewWidth to mXOff, waits keepDuration, and hands over mHandler,
            // which handles the message that ends the display.
            MusicUtils.startEnterAnim(view, mBannerTaskEntity.enterDuration, mBannerTaskEntity.keepDuration, 0 - mViewWidth, mXOff, mHandler);
        }
    }

    /**
     * Synchronized so that two reports arriving together cannot lose an addition. For example, the
     * avatar gives 6 and returns, then the background gives 66, and the view is shown.
     */
    private synchronized void syncDeal(int index) {
        mBgHeadLoadCount += index;
        if (mBgHeadLoadCount != 6 + 60)
            return;
        setVisibility(VISIBLE);
        enterAnim();
    }

}
