/*
 * Hosts the chat-room bottom bar and swaps its contents between two child bars. The constructor
 * inflates the bar layout and binds contentLl inside it. checkShangmaiStatu then empties contentLl
 * and adds a new xiamai or shangmai bar, picked by the sign of type. The refresh and update
 * methods forward to whichever child exists and do nothing before the first checkShangmaiStatu
 * call. After that call, at most one of the two child references is non-null.
 */
package com.meltevia.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.common_library.bean.RoomInfoEntity;

import io.agora.rtc.RtcEngine;

/**
 * 聊天室底部操作栏view
 */
public class ChatRoomBottomBarView extends LinearLayout {
    //当前view
    private View view;

    /**
     * Container for the current child bar, filled by ButterKnife.bind in the constructor.
     */
    @BindView(R2.id.chatroom_bottom_bar_content_ll)
    LinearLayout contentLl;
    //填充的上麦之前view
    private ChatRoomBottomBarByShangmaiView chatRoomBottomBarByShangmaiView;
    //填充的上麦view
    private ChatRoomBottomBarByXiamaiView chatRoomBottomBarByXiamaiView;

    /**
     * Both values are overwritten on each checkShangmaiStatu call.
     */
    private RoomInfoEntity roomInfoEntity;
    private RtcEngine mRtcEngine;

    public ChatRoomBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as parent but not attached, and then added
        // explicitly on the next line.
        view= LayoutInflater.from(context).inflate(R.layout.chatroom_bottom_bar, this,false);
        addView(view);
        // Binding must run before checkShangmaiStatu, because that method relies on contentLl
        // being set.
        ButterKnife.bind(this,view);
    }

    /**
     * 刷新静音按钮
     * @param freshView
     */
    public void freshMike(boolean freshView){
        // This does nothing while the shangmai bar is showing, because only the xiamai bar has a
        // mike button.
        if(chatRoomBottomBarByXiamaiView!=null){
            chatRoomBottomBarByXiamaiView.freshMike(freshView);
        }
    }
    /**
     * 刷新排麦按钮
     * @param counts
     */
    public void freshPaiMaiCounts(int counts){
        if(chatRoomBottomBarByXiamaiView!=null){
            chatRoomBottomBarByXiamaiView.freshPaiMaiCounts(counts);
        }
    }

    /**
     * 刷新房间信息
     * @param roomInfoEntity
     */
    public void freshRoomInfo(RoomInfoEntity roomInfoEntity){
        // Calling both branches is harmless, because checkShangmaiStatu leaves at most one of the
        // bars in place.
        if(chatRoomBottomBarByShangmaiView!=null){
            chatRoomBottomBarByShangmaiView.freshRoomInfo(roomInfoEntity);
        }
        if(chatRoomBottomBarByXiamaiView!=null){
            chatRoomBottomBarByXiamaiView.freshRoomInfo(roomInfoEntity);
        }
    }

    /**
     * 发送
     * @param taUserId
     */
    public void sendTaMsg(String taUserId){
        if(chatRoomBottomBarByShangmaiView!=null){
            chatRoomBottomBarByShangmaiView.sendTaMsg(taUserId);
        }
        if(chatRoomBottomBarByXiamaiView!=null){
            chatRoomBottomBarByXiamaiView.sendTaMsg(taUserId);
        }
    }


    /**
     * 根据上麦状态填充不同的view
     * @param type
     * @param roomInfoEntity
     */
    public void checkShangmaiStatu(Activity activity, int type, RoomInfoEntity roomInfoEntity, RtcEngine mRtcEngine, int waittingCounts){
        this.mRtcEngine=mRtcEngine;
        this.roomInfoEntity=roomInfoEntity;
        //清空
        if(contentLl.getChildCount()>0){
            contentLl.removeAllViews();
        }
        if(chatRoomBottomBarByShangmaiView!=null){
            chatRoomBottomBarByShangmaiView=null;
        }
        if(chatRoomBottomBarByXiamaiView!=null){
            chatRoomBottomBarByXiamaiView=null;
        }
        // Any type of 0 or more builds the xiamai bar with the waiting count, and a negative type
        // builds the shangmai bar. For example, type -1 builds the shangmai bar and waittingCounts
        // is ignored.
        if(type>=0){
            chatRoomBottomBarByXiamaiView=new ChatRoomBottomBarByXiamaiView(activity,roomInfoEntity,mRtcEngine,waittingCounts);
            contentLl.addView(chatRoomBottomBarByXiamaiView);
        }else{
            chatRoomBottomBarByShangmaiView=new ChatRoomBottomBarByShangmaiView(activity,roomInfoEntity,mRtcEngine);
            contentLl.addView(chatRoomBottomBarByShangmaiView);
        }
    }

    /**
     * @desc 更新左下角未读消息数量  消息数量为0时不显示
     */
    public void updateUnreadDot(String unreadNumber){
        // Only null or exactly "0" hides the dot. Any other string, such as "3" or "00", shows it
        // with that text.
        if(unreadNumber==null
                || unreadNumber.equals("0")){
            // else-if is enough here, since only one bar can exist; the xiamai bar is checked
            // first.
            if(chatRoomBottomBarByXiamaiView!=null){
                chatRoomBottomBarByXiamaiView.updateUnreadDot(View.GONE,unreadNumber);
            }else if(chatRoomBottomBarByShangmaiView!=null){
                chatRoomBottomBarByShangmaiView.updateUnreadDot(View.GONE,unreadNumber);
            }
        }else{
            if(chatRoomBottomBarByXiamaiView!=null){
                chatRoomBottomBarByXiamaiView.updateUnreadDot(View.VISIBLE,unreadNumber);
            }else if(chatRoomBottomBarByShangmaiView!=null){
                chatRoomBottomBarByShangmaiView.updateUnreadDot(View.VISIBLE,unreadNumber);
            }
        }


    }

}
