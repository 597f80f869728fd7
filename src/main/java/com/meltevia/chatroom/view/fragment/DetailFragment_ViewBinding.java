/*
 * Connects DetailFragment to its layout. The constructor finds the title, type, id and
 * announcement text views and the cover image by id and assigns them to the fragment's fields, and
 * unbind nulls those fields once. findRequiredViewAsType throws when an id is missing or a view
 * has an unexpected type, with the field name in the message.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.mRoomDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_title_tv, "field 'mRoomDetailTitleTv'", TextView.class);
    target.mRoomTypeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_type_tv, "field 'mRoomTypeTv'", TextView.class);
    target.mRoomIdTv = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_id_tv, "field 'mRoomIdTv'", TextView.class);
    target.mRoomAnnouncementTv = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_public_announcement_tv, "field 'mRoomAnnouncementTv'", TextView.class);
    target.mRoomCoverIv = Utils.findRequiredViewAsType(source, R.id.chatroom_detail_icon_iv, "field 'mRoomCoverIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.mRoomDetailTitleTv = null;
    target.mRoomTypeTv = null;
    target.mRoomIdTv = null;
    target.mRoomAnnouncementTv = null;
    target.mRoomCoverIv = null;
  }
}
