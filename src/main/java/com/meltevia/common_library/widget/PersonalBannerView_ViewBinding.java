/*
 * Wires a PersonalBannerView to its layout. The constructor looks up the banner, audio area, icon
 * and duration label by id, assigns them to the view's fields, and gives the audio area a click
 * listener that calls clickAudioRl. unbind reverses this once, nulling the fields and removing the
 * listener.
 */
package com.meltevia.common_library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.youth.banner.Banner;

public class PersonalBannerView_ViewBinding implements Unbinder {
  private PersonalBannerView target;

  private View audioRlView;

  @UiThread
  public PersonalBannerView_ViewBinding(PersonalBannerView target) {
    // The view itself serves as the source, so the ids are looked up among its own descendants.
    this(target, target);
  }

  @UiThread
  public PersonalBannerView_ViewBinding(final PersonalBannerView target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.playdetail_bannerview_banner, "field 'mBanner'", Banner.class);
    View view;
    // The audio area is both a bound field and the click target, so the raw view is kept in
    // audioRlView for unbind to clear its listener.
    view = Utils.findRequiredView(source, R.id.playdetail_bannerview_audio_rl, "field 'mAudioRl' and method 'clickAudioRl'");
    target.mAudioRl = Utils.castView(view, R.id.playdetail_bannerview_audio_rl, "field 'mAudioRl'", RelativeLayout.class);
    audioRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAudioRl();
      }
    });
    target.mAudioIv = Utils.findRequiredViewAsType(source, R.id.playdetail_bannerview_audio_iv, "field 'mAudioIv'", ImageView.class);
    target.mAudioDurationTv = Utils.findRequiredViewAsType(source, R.id.playdetail_bannerview_audio_duration_tv, "field 'mAudioDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalBannerView target = this.target;
    // Throws on a second call, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mAudioRl = null;
    target.mAudioIv = null;
    target.mAudioDurationTv = null;

    audioRlView.setOnClickListener(null);
    audioRlView = null;
  }
}
