/*
 * Plays a gift special effect as an SVGA animation inside a layout that is inflated into this
 * RelativeLayout. initData takes the effect URL from the banner task and decodes it through
 * SvgaUtils. On success the view is shown, the animation starts, and a main-thread message is
 * posted after the animation's length. That message, a decode error, or a thrown exception hides
 * the view and calls ThreadPoolUtil's removeBanner with 5 and 0.0D. stopGif and stopSvga share the
 * same stop path.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.util.task.BannerTaskEntity;
import com.meltevia.chatroom.util.task.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 特效礼物布局
 */
public class ChatRoomSpecialGifView extends RelativeLayout {
    @BindView(R2.id.chatroom_gift_specialeffect_gif_giv)
    GifImageView mGifImageView;
    @BindView(R2.id.chatroom_gift_specialeffect_gif_tv)
    TextView mGifTv;
    @BindView(R2.id.chatroom_gift_specialeffect_svga_iv)
    SVGAImageView mSvgaImageView;
    private final String saveDirPath = Constants.GIFT_GIF_PATH;
    private final String fileType = "";
    private Context mContext;
    private int mDuration;
    /**
     * Bound to the main looper, so stopSvga can change views whatever thread posts the message.
     * Any message stops the effect and removes the banner; its what value is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            stopSvga();
            ThreadPoolUtil.getInstance().removeBanner(5, 0.0D);

        }
    };

    public ChatRoomSpecialGifView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomSpecialGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomSpecialGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.chatroom_gift_specialeffect_gif;
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent and then added, so the root's own layout attributes are dropped
        // and addView gives it default layout params.
        View mView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(mView);
        // Binds against the inflated view. The three view fields stay null until this runs, so
        // init must come before any play or stop call.
        ButterKnife.bind(this, mView);
    }

    public void initData(BannerTaskEntity bannerTaskEntity) {
        startGif(bannerTaskEntity);
    }

    private void startGif(BannerTaskEntity bannerTaskEntity) {
        // This value is handed to playSvga, so it must be something SvgaUtils.decodeFromUrl can
        // load.
        String gifUrl = bannerTaskEntity.simpleGiftBannerEntity.getSpecialEffectGif();
        MusicLogUtils.i("startGif:====  " + gifUrl);
        playSvga(mSvgaImageView, gifUrl);
    }

    private void playGif(GifImageView imageView, String url) {
        try {
            // Treats url as a local file path. An IOException is only printed, and the view's
            // background is left unchanged.
            GifDrawable gifDrawable = new GifDrawable(new File(url));
            imageView.setBackground(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playSvga(SVGAImageView imageView, String mUrl) {

        try {
            SvgaUtils.getInstance(mContext).decodeFromUrl(mUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                    // The length in seconds is frames divided by FPS; the 1.0f forces float
                    // division. Example: 50 frames at 20 fps gives 2.5 s, so mDuration is 2500 ms.
                    // Integer division would give 2 and lose 500 ms.
                    float duration = svgaVideoEntity.getFrames() * 1.0f / svgaVideoEntity.getFPS();
                    mDuration = (int) (duration * 1000);
                    // When this delay ends, the handler hides the view and releases the banner
                    // slot.
                    mHandler.sendEmptyMessageDelayed(0, mDuration);
                }

                @Override
                public void onError() {
                    // A decode failure hides the view and releases the slot just like the timeout
                    // does, so the banner queue is not left waiting.
                    setVisibility(GONE);
                    ThreadPoolUtil.getInstance().removeBanner(5, 0.0D);

                }
            });
        } catch (Exception e) {
            setVisibility(GONE);
            ThreadPoolUtil.getInstance().removeBanner(5, 0.0D);

        }

    }

    /**
     * GIF停止播放
     */
    public void stopGif() {
        stopSvga();
    }

    public void stopSvga() {
        // Passing true asks the player to clear the shown frame as well as stop.
        mSvgaImageView.stopAnimation(true);
        mSvgaImageView.setBackground(null);
        // Stopping here does not call removeBanner; only the handler and failure paths release the
        // banner slot.
        setVisibility(GONE);
    }
}
