/*
 * Shows an image carousel of URLs and a voice clip control, both filled in by showBanner. Clicking
 * a banner image stops auto-play and opens a picture viewer at the clicked position. Clicks on the
 * audio area step a player status (stopped, playing, paused, error) through the shared
 * AudioManager singleton, and its callbacks onPrepared, onCompletion and onError move the status
 * and icon back. While a clip plays, mProgressRun polls the player position and shows the seconds
 * left; pause, completion, error and release each remove it from the handler.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldatia.framework.media.AudioManager;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalBannerView extends RelativeLayout implements OnBannerListener,
    AudioManager.AudioPlayCallback {
  @BindView(R.id.playdetail_bannerview_banner)
  Banner mBanner;
  @BindView(R.id.playdetail_bannerview_audio_rl)
  RelativeLayout mAudioRl;
  @BindView(R.id.playdetail_bannerview_audio_iv)
  ImageView mAudioIv;
  @BindView(R.id.playdetail_bannerview_audio_duration_tv)
  TextView mAudioDurationTv;
  private Context mContext;
  // 图片数据
  private ArrayList<String> mBannerList = new ArrayList<>();
  // 默认背景图
  private final int mDefaultBgId = R.drawable.tan_banner_default_shouye_bg;
  // 0 停止状态 1 播放状态 2 暂停状态 3错误状态
  private int mPlayerStatus;
  /**
   * Clip length in seconds, parsed from showBanner's time string; the countdown subtracts the
   * playback position from it.
   */
  private int mVoiceDuration;
  private String mVoiceUrl;
  private Handler mHandler = new Handler();
  // 更新语音剩余时长
  private final Runnable mProgressRun = new Runnable() {
    @Override
    public void run() {
      // The position is in milliseconds and is integer-divided to whole seconds: with a 10 s clip
      // at 4300 ms, curP is 4 and the label reads "6s". The task reposts itself every 800 ms until
      // no time is left, then stops after writing the last value.
      int curP = AudioManager.getInstance().getCurrentPosition() / 1000;
      if (mVoiceDuration - curP > 0) {
        mHandler.postDelayed(mProgressRun, 800);
      }
      mAudioDurationTv.setText((mVoiceDuration - curP) + "s");
    }
  };

  public PersonalBannerView(Context context) {
    super(context);
    init(context);
  }

  public PersonalBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PersonalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private int getLayoutId() {
    return R.layout.playdetail_banner_view;
  }

  private void init(Context context) {
    this.mContext = context;
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Inflating with a null root means the layout root's own layout_ attributes are not applied;
    // addView then attaches it with default parameters before the fields are bound from it.
    View view = mInflater.inflate(getLayoutId(), null, false);
    addView(view);
    ButterKnife.bind(this, view);
  }

  public void showBanner(List<String> list, String time, String voiceUrl) {
    if (list != null && list.size() > 0) {
      mBannerList.clear();
      mBannerList.addAll(list);
      //设置banner样式
      mBanner.setVisibility(VISIBLE);
      mBanner.setImageLoader(new GlideImageLoader());
      //设置图片集合
      mBanner.setImages(mBannerList);
      mBanner.setBannerStyle(1);
      //设置轮播时间
      mBanner.setOnBannerListener(this);
      mBanner.setDelayTime(3000);
      //banner设置方法全部调用完毕时最后调用
      mBanner.start();
    } else {
      mBanner.setVisibility(GONE);
    }
    mVoiceUrl = voiceUrl;
    // An empty or non-numeric time gives 0 seconds, so "15" shows "15s" and "abc" shows "0s".
    if (TextUtils.isEmpty(time)) {
      mVoiceDuration = 0;
    } else {
      try {
        mVoiceDuration = Integer.parseInt(time);
      } catch (Exception e) {
        mVoiceDuration = 0;
      }
    }
    // 语音
    if (TextUtils.isEmpty(voiceUrl)) {
      mAudioRl.setVisibility(GONE);
    } else {
      mAudioRl.setVisibility(VISIBLE);
      mAudioDurationTv.setText(mVoiceDuration + "s");
    }
  }

  // banner点击回调
  @Override
  public void OnBannerClick(int position) {
    // With no images there is nothing to show in the viewer, so the click is ignored.
    if (mBannerList.size() > 0) {
      stopBanner();
      ARouter.getInstance()
          .build("/moduleplay/picture_viewer")
          .withStringArrayList("key_photo_icon_list", mBannerList)
          .withInt("key_photo_selected_position", position)
          .withInt("key_photo_viewer_type", 1)
          .navigation(mContext);
    }
  }

  // 播放
  @SuppressWarnings("unused")
  @OnClick(R.id.playdetail_bannerview_audio_rl)
  public void clickAudioRl() {
    CommLogUtils.i("clickAudioRl------------  " + mPlayerStatus);
    switch (mPlayerStatus) {
      // Starting playback only sets the status; the play icon and countdown begin in onPrepared
      // once the player is ready.
      case 0:  // 停止状态
        AudioManager.getInstance().playNetVoice(mVoiceUrl, null, this);
        mPlayerStatus = 1;
        break;
      case 1:  // 1 播放状态
        AudioManager.getInstance().pauseAudioPlayer();
        mPlayerStatus = 2;
        mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_stop);
        removeCallback();
        break;
      case 2:  // 2 暂停状态
        AudioManager.getInstance().resStarAudioPlayer();
        mPlayerStatus = 1;
        mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_play);
        startPost();
        break;
      // In the error state a click only shows the failure toast and does not retry.
      default:  // 3错误状态
        RngToastUtil.toastShow(mContext, "播放失败");
        break;
    }
  }

  // 加载完毕
  @Override
  public void onPrepared() {
    CommLogUtils.i("onPrepared====================  ");
    startPost();
  }

  // 播放完毕
  @Override
  public void onCompletion() {
    // Back to stopped, so the next click plays the clip from the start, and the label shows the
    // full length again.
    mPlayerStatus = 0;
    mAudioDurationTv.setText(mVoiceDuration + "s");
    removeCallback();
    mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_stop);
  }

  // 播放错误
  @Override
  public void onError() {
    RngToastUtil.toastShow(mContext, "播放失败");
    mPlayerStatus = 3;
    removeCallback();
    mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_stop);
  }

  /**
   * 自定义图片加载器
   */
  public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
      // Placeholder, fallback and error all show the default background, so a missing or broken
      // URL still shows that image. path must be non-null because toString is called on it.
      RequestOptions cropOptions = new RequestOptions().placeholder(mDefaultBgId)
          .fallback(mDefaultBgId).error(mDefaultBgId);
      Glide.with(ContextUtils.getContext())
          .load(path.toString())
          .apply(cropOptions.transforms(new CenterCrop()))
          .into(imageView);
    }
  }

  /**
   * 释放banner
   */
  public void releaseBanner() {
    // Destroys the player held by the AudioManager singleton, which other users of it share, then
    // hides the whole view; restart shows it again.
    mBanner.releaseBanner();
    AudioManager.getInstance().destroyMediaPlayer();
    removeCallback();
    setVisibility(GONE);
  }

  public void restart() {
    setVisibility(VISIBLE);
    mBanner.start();
  }

  public void startBanner() {
    mBanner.startAutoPlay();
  }

  public void stopBanner() {
    mBanner.stopAutoPlay();
  }

  private void startPost() {
    if (mHandler != null) {
      // The first countdown tick runs one second after this call, while the icon switches to
      // playing right away.
      mHandler.postDelayed(mProgressRun, 1000);
    }
    mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_play);
  }

  private void removeCallback() {
    if (mHandler != null) {
      mHandler.removeCallbacks(mProgressRun);
    }
  }

  /**
   * 暂停播放
   */
  public void pausePlay() {
    // Acts only while playing. The label freezes at the seconds left, so a 30 s clip paused at
    // 12500 ms shows "18s", and a later click resumes through the paused case.
    if (mPlayerStatus == 1) {
      int curP = AudioManager.getInstance().getCurrentPosition() / 1000;
      int mTime = mVoiceDuration - curP;
      CommLogUtils.i("pausePlay ----- " + mTime);
      AudioManager.getInstance().pauseAudioPlayer();
      mPlayerStatus = 2;
      mAudioDurationTv.setText(mTime + "s");
      mAudioIv.setBackgroundResource(R.drawable.play_detail_audio_stop);
      removeCallback();
    }
  }
}
