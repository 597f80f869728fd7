/*
 * Connects OnlineMusicFragment's list field to its layout view for ButterKnife. The constructor
 * looks up the ListView by id and assigns it, failing if the view is missing or of another type.
 * unbind clears the field and throws if it is called a second time.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class OnlineMusicFragment_ViewBinding implements Unbinder {
    private OnlineMusicFragment target;

    @UiThread
    public OnlineMusicFragment_ViewBinding(OnlineMusicFragment target, View source) {
        this.target = target;

        target.mOnlineListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_music_online_list_lv, "field 'mOnlineListLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineMusicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnlineListLv = null;
    }
}
