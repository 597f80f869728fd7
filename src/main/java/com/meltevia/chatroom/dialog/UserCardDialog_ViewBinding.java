/*
 * Binds the user card dialog's layout views into fields of UserCardDialog and routes taps on nine
 * views to the dialog's handler methods, using ButterKnife helpers. The constructor looks up each
 * required view by id in the source view and casts it to the field's type. For each clickable view
 * it also keeps the view in a private field and installs a debouncing listener that calls the
 * matching dialog method. unbind reverses all of this: it clears the dialog's view fields,
 * detaches every listener and drops the kept views, and it can succeed only once per binding.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.HeadFrameView;

public class UserCardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserCardDialog target;

  /**
   * Each of the nine kept views below is held only so unbind can remove its click listener later;
   * the last three have no matching field on the dialog.
   */
  private View taView;

  private View xiaomaiView;

  private View privateLetterView;

  private View managementView;

  private View addAttentionView;

  private View reportView;

  private View closeView;

  private View homePageView;

  private View giveGiftView;

  @UiThread
  public UserCardDialog_ViewBinding(UserCardDialog target) {
    // Binds against the window's decor view, so the dialog's content must already be in its window
    // when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardDialog_ViewBinding(final UserCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_card_user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_card_name_tv, "field 'userNameTv'", TextView.class);
    target.headFrameView = Utils.findRequiredViewAsType(source, R.id.user_card_user_head_hfv, "field 'headFrameView'", HeadFrameView.class);
    target.sexAgeLl = Utils.findRequiredViewAsType(source, R.id.user_card_sex_age_ll, "field 'sexAgeLl'", LinearLayout.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.user_card_sex_iv, "field 'sexIv'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.user_card_age_tv, "field 'ageTv'", TextView.class);
    target.onlySexRl = Utils.findRequiredViewAsType(source, R.id.user_card_only_sex_rl, "field 'onlySexRl'", RelativeLayout.class);
    target.onlySexIv = Utils.findRequiredViewAsType(source, R.id.user_card_only_sex_iv, "field 'onlySexIv'", ImageView.class);
    target.userLevelRl = Utils.findRequiredViewAsType(source, R.id.user_card_user_level_rl, "field 'userLevelRl'", RelativeLayout.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.user_card_user_level_tv, "field 'userLevelTv'", TextView.class);
    target.userRoleIv = Utils.findRequiredViewAsType(source, R.id.user_card_user_role_iv, "field 'userRoleIv'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.user_card_id_tv, "field 'idTv'", TextView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.user_card_fans_counts_tv, "field 'fansCountTv'", TextView.class);
    target.attentionCountsTv = Utils.findRequiredViewAsType(source, R.id.user_card_attention_counts_tv, "field 'attentionCountsTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.user_card_message_tv, "field 'messageTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind, and then given its listener; the description names both members for error reporting.
    view = Utils.findRequiredView(source, R.id.user_card_ta_tv, "field 'taTv' and method 'ta'");
    target.taTv = Utils.castView(view, R.id.user_card_ta_tv, "field 'taTv'", TextView.class);
    taView = view;
    // DebouncingOnClickListener ignores further taps until the first has been handled on the main
    // thread, so a quick double tap calls target.ta() only once; the same holds for every listener
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ta();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_xiaomai_tv, "field 'xiaomaiTv' and method 'xiaoMai'");
    target.xiaomaiTv = Utils.castView(view, R.id.user_card_xiaomai_tv, "field 'xiaomaiTv'", TextView.class);
    xiaomaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaoMai();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_private_letter_tv, "field 'privateLetterTv' and method 'privateLetter'");
    target.privateLetterTv = Utils.castView(view, R.id.user_card_private_letter_tv, "field 'privateLetterTv'", TextView.class);
    privateLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateLetter();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_management_tv, "field 'managementTv' and method 'management'");
    target.managementTv = Utils.castView(view, R.id.user_card_management_tv, "field 'managementTv'", TextView.class);
    managementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.management();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_add_attention_tv, "field 'addAttentionTv' and method 'addAttention'");
    target.addAttentionTv = Utils.castView(view, R.id.user_card_add_attention_tv, "field 'addAttentionTv'", TextView.class);
    addAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_report_iv, "field 'userCardReportIv' and method 'reportTa'");
    // Cast to LinearLayout, so the view with this id in the layout must be a LinearLayout or
    // castView throws.
    target.userCardReportIv = Utils.castView(view, R.id.user_card_report_iv, "field 'userCardReportIv'", LinearLayout.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportTa();
      }
    });
    // The close, head area and gift views only receive listeners and fill no dialog field, but
    // they are still required, so a layout without them fails to bind.
    view = Utils.findRequiredView(source, R.id.user_card_close_iv, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_user_head_rl, "method 'homePage'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_card_give_gift_tv, "method 'giveGiftClick'");
    giveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveGiftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardDialog target = this.target;
    // After the first unbind, target is null, so any further call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to the bound views so they can be collected together with the
    // layout.
    target.userHeadIv = null;
    target.userNameTv = null;
    target.headFrameView = null;
    target.sexAgeLl = null;
    target.sexIv = null;
    target.ageTv = null;
    target.onlySexRl = null;
    target.onlySexIv = null;
    target.userLevelRl = null;
    target.userLevelTv = null;
    target.userRoleIv = null;
    target.idTv = null;
    target.fansCountTv = null;
    target.attentionCountsTv = null;
    target.messageTv = null;
    target.taTv = null;
    target.xiaomaiTv = null;
    target.privateLetterTv = null;
    target.managementTv = null;
    target.addAttentionTv = null;
    target.userCardReportIv = null;

    // The anonymous listeners capture the dialog, so removing them before dropping the views stops
    // the views from keeping the dialog reachable.
    taView.setOnClickListener(null);
    taView = null;
    xiaomaiView.setOnClickListener(null);
    xiaomaiView = null;
    privateLetterView.setOnClickListener(null);
    privateLetterView = null;
    managementView.setOnClickListener(null);
    managementView = null;
    addAttentionView.setOnClickListener(null);
    addAttentionView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    giveGiftView.setOnClickListener(null);
    giveGiftView = null;
  }
}
