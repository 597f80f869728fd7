/*
 * Shows the two matched avatars sliding toward each other, then opens a private chat with the
 * matched user and closes itself. initData reads the target's nickname, id and head URL from the
 * extras set by HeartMatchActivity. It loads both round avatars with GlideUtils and schedules the
 * chat start. The handler holds that delayed task, and onDestroy clears it.
 */
package com.meltevia.common_library.view.match;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.teldatia.applibrary.view.activity.BaseActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.PrivateChatManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

public class HeartMatchSuccessActivity extends BaseActivity {
    @BindView(R2.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R2.id.iv_match_head)
    ImageView ivMatchHead;

    private String targetNickName;
    private String targetUserId;
    private String targetUserHeadUrl;
    /**
     * Holds only the delayed chat task, which onDestroy clears.
     */
    private Handler handler = new Handler();

    @Override
    protected void beforeViews() {
        StatusBarUtils.makeStatusBarTransparent(this);
    }

    @Override
    protected void afterViews() {
        startAnimation();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        this.targetNickName = intent.getStringExtra(HeartMatchActivity.TARGET_NICK_NAME);
        this.targetUserId = intent.getStringExtra(HeartMatchActivity.TARGET_USER_ID);
        this.targetUserHeadUrl = intent.getStringExtra(HeartMatchActivity.TARGET_USER_HEAD_URL);
        // The user's own avatar comes from UserInfoManager rather than from the intent.
        String userHeadUrl = UserInfoManager.getHeadIconUrl();
        GlideUtils.loadCircleImageByGlide(this, targetUserHeadUrl, ivMatchHead);
        GlideUtils.loadCircleImageByGlide(this, userHeadUrl, ivUserHead);
        startPrivateChat();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_match_success;
    }

    private void startAnimation() {
        // Both heads start 300 px from their resting spot, one to the left and one to the right,
        // and glide to translation 0 over 1000 ms.
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(ivUserHead, "translationX", -300, 0);
        animatorX1.setDuration(1000);
        animatorX1.start();
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(ivMatchHead, "translationX", 300, 0);
        animatorX2.setDuration(1000);
        animatorX2.start();
    }

    @Override
    public void addListeners() {

    }

    @Override
    protected void onDestroy() {
        // Clearing all callbacks stops the chat start and finish from running after the activity
        // is destroyed, for example when the user leaves within the 1500 ms.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * After 1500 ms it opens the chat between the current user and the target, then finishes, so
     * pressing back from the chat does not return to this screen.
     */
    private void startPrivateChat() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PrivateChatManager.startPrivateChatMessage(HeartMatchSuccessActivity.this, UserInfoManager.getKeyUserId(), targetUserId, targetNickName);
                finish();
            }
        }, 1500);


    }


}
