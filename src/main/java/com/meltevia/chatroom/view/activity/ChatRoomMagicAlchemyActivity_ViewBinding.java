/*
 * Binds the magic alchemy screen's layout to its activity with Butter Knife. The main constructor
 * resolves eleven views by resource id into the activity's fields and attaches seven debounced
 * click listeners that forward to no-argument methods on the activity. mMoreIv is both stored and
 * clickable, while the other six clickable views are kept only in this object's fields. unbind is
 * the exact inverse: it clears the activity fields, detaches each listener and nulls the held
 * views, using a null target to reject a second call. The lookups must run on the UI thread after
 * the layout is in place.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.discretescrollview.DiscreteScrollView;

public class ChatRoomMagicAlchemyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so null means the bindings have already been
   * released.
   */
  private ChatRoomMagicAlchemyActivity target;

  /**
   * Holds a clicked view so unbind can detach its listener, and the other six View fields below
   * serve the same purpose.
   */
  private View view7f0c01fe;

  private View view7f0c00c2;

  private View view7f0c01ef;

  private View view7f0c0214;

  private View view7f0c01f2;

  private View view7f0c01f3;

  private View view7f0c0205;

  @UiThread
  public ChatRoomMagicAlchemyActivity_ViewBinding(ChatRoomMagicAlchemyActivity target) {
    // The decor view is used as the search root, which covers the whole window including the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomMagicAlchemyActivity_ViewBinding(final ChatRoomMagicAlchemyActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once, so if a layout change drops or retypes one
    // of these ids, binding fails with the field named in the message.
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.chat_room_magic_bottom, "field 'mBottomRl'", RelativeLayout.class);
    target.mImgBgIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_bg_iv, "field 'mImgBgIv'", ImageView.class);
    // DiscreteScrollView and SVGAImageView are cast the same way as platform widgets, so the
    // layout must declare these classes or a subclass of them.
    target.mDiscreteScrollView = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_dsv, "field 'mDiscreteScrollView'", DiscreteScrollView.class);
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_material_rv, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mSmeltAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_content_num_ll_num_tv, "field 'mSmeltAmountTv'", TextView.class);
    target.mPlayRl = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_play_rl, "field 'mPlayRl'", RelativeLayout.class);
    target.mMagicValueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_value_tv, "field 'mMagicValueTv'", TextView.class);
    target.mMyMaterialLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_my_material_ll, "field 'mMyMaterialLl'", LinearLayout.class);
    target.mMyMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_my_material_rv, "field 'mMyMaterialRecyclerView'", RecyclerView.class);
    // The view is found once and then cast, so the same object serves both the mMoreIv field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.chatroom_magic_more_iv, "field 'mMoreIv' and method 'moreClick'");
    target.mMoreIv = Utils.castView(view, R.id.chatroom_magic_more_iv, "field 'mMoreIv'", ImageView.class);
    view7f0c01fe = view;
    // Debouncing means a fast second tap is ignored instead of calling moreClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick();
      }
    });
    target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_magic_svga_iv, "field 'mSvgaImageView'", SVGAImageView.class);
    // Views bound only for clicks are not given to the activity, so their only reference lives in
    // this binding.
    view = Utils.findRequiredView(source, R.id.chat_room_magic_top_ll, "method 'otherClick'");
    view7f0c00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.otherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magic_close_iv, "method 'closeClick'");
    view7f0c01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magic_value_ll, "method 'magicValueClick'");
    view7f0c0214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.magicValueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magic_content_num_ll_dec_iv, "method 'decClick'");
    view7f0c01f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magic_content_num_ll_inc_iv, "method 'incClick'");
    view7f0c01f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.incClick();
      }
    });
    // playClick is attached to the play button container's id, not to mPlayRl, so only taps that
    // view receives reach it.
    view = Utils.findRequiredView(source, R.id.chatroom_magic_play_btn_ll, "method 'playClick'");
    view7f0c0205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMagicAlchemyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any repeat call hit the exception above rather
    // than touch the fields again.
    this.target = null;

    target.mBottomRl = null;
    target.mImgBgIv = null;
    target.mDiscreteScrollView = null;
    target.mMaterialRecyclerView = null;
    target.mSmeltAmountTv = null;
    target.mPlayRl = null;
    target.mMagicValueTv = null;
    target.mMyMaterialLl = null;
    target.mMyMaterialRecyclerView = null;
    target.mMoreIv = null;
    target.mSvgaImageView = null;

    // Detaching the listeners removes the path from each view back to the activity that the
    // anonymous listeners capture.
    view7f0c01fe.setOnClickListener(null);
    view7f0c01fe = null;
    view7f0c00c2.setOnClickListener(null);
    view7f0c00c2 = null;
    view7f0c01ef.setOnClickListener(null);
    view7f0c01ef = null;
    view7f0c0214.setOnClickListener(null);
    view7f0c0214 = null;
    view7f0c01f2.setOnClickListener(null);
    view7f0c01f2 = null;
    view7f0c01f3.setOnClickListener(null);
    view7f0c01f3 = null;
    view7f0c0205.setOnClickListener(null);
    view7f0c0205 = null;
  }
}
