package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

/**
 * Connects the four share rows of ChatRoomShareDialog to its click methods. Each row is found by
 * id as a required view, which throws if it is missing, and gets a ButterKnife
 * DebouncingOnClickListener that filters rapid repeated clicks before calling the matching dialog
 * method. The row views are kept in fields so that unbind can detach their listeners. unbind may
 * run only once; a second call throws IllegalStateException.
 */
public class ChatRoomShareDialog_ViewBinding implements Unbinder {
    private ChatRoomShareDialog target;
    private View wxLayout;
    private View friendsLayout;
    private View qqLayout;
    private View qzoneLayout;

    @UiThread
    public ChatRoomShareDialog_ViewBinding(ChatRoomShareDialog dialog) {
        // Uses the dialog's decor view as the search root, so the dialog's content must already be
        // set.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomShareDialog_ViewBinding(final ChatRoomShareDialog target, View view) {
        this.target = target;
        // The quoted text names the bound method in the exception thrown if the row id is absent.
        View wx = Utils.findRequiredView(view, R.id.chatroom_share_wx_ll, "method 'clickWX'");
        this.wxLayout = wx;
        wx.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickWX();
            }
        });
        View friends = Utils.findRequiredView(view, R.id.chatroom_share_friends_ll, "method 'clickFriends'");
        this.friendsLayout = friends;
        friends.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickFriends();
            }
        });
        View qq = Utils.findRequiredView(view, R.id.chatroom_share_qq_ll, "method 'clickQQ'");
        this.qqLayout = qq;
        qq.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickQQ();
            }
        });
        View qzone = Utils.findRequiredView(view, R.id.chatroom_share_qzone_ll, "method 'clickQzone'");
        this.qzoneLayout = qzone;
        qzone.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickQzone();
            }
        });
    }

    @CallSuper
    public void unbind() {
        // A null target means unbind already ran.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Removing each listener stops the rows from calling into the dialog after unbind, and
            // nulling the fields releases the views.
            this.wxLayout.setOnClickListener(null);
            this.wxLayout = null;
            this.friendsLayout.setOnClickListener(null);
            this.friendsLayout = null;
            this.qqLayout.setOnClickListener(null);
            this.qqLayout = null;
            this.qzoneLayout.setOnClickListener(null);
            this.qzoneLayout = null;
        }
    }
}
