/*
 * Shows a full-width dialog at the bottom of the screen that offers four share targets: WeChat
 * chat, WeChat timeline, QQ and Qzone. A showDialog overload stores the share title, content,
 * image URL and target URL and then shows the dialog. The click handlers, bound through
 * ButterKnife in init, first check by package name that the target app is installed. The QQ paths
 * pass the image URL on as it is. The WeChat paths first load a 40 by 40 thumbnail through
 * loadBitmap and then call shareWX, which falls back to a bundled drawable. Each share that goes
 * through dismisses the dialog.
 */
package com.meltevia.chatroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.WXShareManager;
import com.meltevia.common_library.util.share.QQBaseUiListener;
import com.meltevia.common_library.util.share.QQShareManager;

public class ChatRoomShareDialog extends Dialog {

    /**
     * Cached WeChat thumbnail. It is null until a load succeeds, and each showDialog call resets
     * it so a new showing never reuses the previous image.
     */
    private Bitmap shareBitmap;
    private Activity mContext;
    private String shareTitle, shareContent, shareImgUrl, shareTargetUrl;
    private QQBaseUiListener mBaseUiListener;
    /**
     * Bundled image that is passed to the thumbnail loader and is decoded in shareWX when no
     * thumbnail was loaded.
     */
    private final int mDefaultResId = R.drawable.rng_shanyan_logo;


    public ChatRoomShareDialog(@NonNull Activity context) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_share_dialog;
    }

    /**
     * The content view is set before the window attributes are changed and before ButterKnife
     * binds, so the click targets exist when the bindings look them up.
     */
    private void init(Activity context) {
        mContext = context;
        Window dialogWindow = getWindow();
        View contentView = View.inflate(mContext, getLayoutId(), null);
        setContentView(contentView);

        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width and sits at the bottom, and the window background
        // is removed so only the layout's own background shows.
        lp.width = Utils.getScreenWidth(mContext);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, contentView);
        //默认设置
        shareTitle = mContext.getResources().getString(R.string.chatroom_share_tip_title_str);
        shareContent = mContext.getResources().getString(R.string.chatroom_share_tip_content_str);

    }

    /**
     * Takes the title, cover URL and share URL from the room but leaves shareContent unchanged.
     */
    public void showDialog(QQBaseUiListener qq, RoomInfoEntity entity) {
        mBaseUiListener = qq;
        shareBitmap = null;
        shareTitle = entity.getRoomTitle();
        shareImgUrl = entity.getRoomCoverUrl();
        shareTargetUrl = entity.getShareUrl();
        show();
    }

    /**
     * Replaces all four share strings. Null arguments are stored as given and passed on to the
     * share managers.
     */
    public void showDialog(QQBaseUiListener qq, String title, String content, String imgUrl, String targetUrl){
        mBaseUiListener = qq;
        shareBitmap = null;
        shareTitle = title;
        shareContent = content;
        this.shareImgUrl = imgUrl;
        shareTargetUrl = targetUrl;
        show();
    }

    @OnClick(R.id.chatroom_share_wx_ll)
    public void clickWX() {
        // When WeChat is missing, isAppExist has already shown a toast, and nothing else happens.
        if (isAppExist(true)) {
            loadBitmap(false);
        }
    }

    //点击分享到朋友圈
    @OnClick(R.id.chatroom_share_friends_ll)
    public void clickFriends() {
        if (isAppExist(true)) {
            loadBitmap(true);
        }
    }

    @OnClick(R.id.chatroom_share_qq_ll)
    public void clickQQ() {
        // The first argument selects the destination: false here shares to QQ, and true in
        // clickQzone shares to Qzone.
        if (isAppExist(false)) {
            QQShareManager.getInstance(mContext).shareUrlToQQ(false, mContext, mBaseUiListener, shareTitle, shareContent, shareImgUrl, shareTargetUrl);
            dismiss();
        }
    }

    @OnClick(R.id.chatroom_share_qzone_ll)
    public void clickQzone() {
        if (isAppExist(false)) {
            QQShareManager.getInstance(mContext).shareUrlToQQ(true, mContext, mBaseUiListener, shareTitle, shareContent, shareImgUrl, shareTargetUrl);
            dismiss();
        }
    }

    //判断app是否已经安装
    private boolean isAppExist(boolean isWeChat) {
        // Defaults to the QQ package and its toast text. The isWeChat flag switches both to
        // WeChat's values.
        String pkgName = "com.tencent.mobileqq";
        int toastId = R.string.chatroom_share_qqapp_uninstall_str;
        if (isWeChat) {
            pkgName = "com.tencent.mm";
            toastId = R.string.chatroom_share_wxapp_uninstall_str;
        }
        boolean isExist = MusicUtils.isAppExist(mContext, pkgName);
        if (!isExist) {
            RngToastUtil.toastShow(mContext, toastId, Toast.LENGTH_SHORT);
        }
        return isExist;
    }

    /**
     * The bitmap is loaded once per showDialog call and then reused for every later WeChat share
     * from that showing.
     */
    private void loadBitmap(final boolean isTimeline) {
        // On the first WeChat share after showDialog the thumbnail is loaded asynchronously and
        // shareWX runs from the callback. Later shares reuse the cached bitmap and run at once.
        if (shareBitmap == null) {
            MusicUtils.loadRectBitmap(mContext, shareImgUrl, mDefaultResId, 40, 40,
                    new SimpleTarget<BitmapDrawable>() {

                        @Override
                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                            // If the loaded drawable is null, shareBitmap stays null and shareWX
                            // substitutes the default image.
                            if (resource != null) {
                                shareBitmap = resource.getBitmap();
                            }
                            shareWX(isTimeline);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load still shares, using the default image decoded in
                            // shareWX.
                            shareWX(isTimeline);
                        }
                    });
        } else {
            shareWX(isTimeline);
        }
    }

    private void shareWX(boolean isTimeline) {
        // Sets the global flag before handing off to WeChat. This method only sets it and never
        // clears it.
        Constants.isWXShareing = true;
        Bitmap bitmap = shareBitmap;
        // Falls back to decoding the bundled image when no thumbnail was cached.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), mDefaultResId);
        }
        WXShareManager.getInstance(mContext).shareUrlToWX(isTimeline, shareTargetUrl, bitmap, shareTitle, shareContent);
        dismiss();
    }

}
