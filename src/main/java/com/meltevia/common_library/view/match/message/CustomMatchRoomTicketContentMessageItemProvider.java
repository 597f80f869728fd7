/*
 * Renders a room-ticket chat message as a centered card with no portrait, showing the room cover,
 * title and host nickname. Tapping it asks the hosting activity to check whether the room is
 * locked. newView inflates the card, caches its child views in a ViewHolder set as the view's tag,
 * and stores the Context it receives. bindView reads that tag back, so it relies on the view
 * having come from newView, and onItemClick casts the stored Context to the activity type.
 */
package com.meltevia.common_library.view.match.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = BBRCMatchRoomTicketMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class CustomMatchRoomTicketContentMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCMatchRoomTicketMessage> {

    private static final String TAG = CustomMatchRoomTicketContentMessageItemProvider.class.getSimpleName();

    /**
     * Holds the Context from the latest newView call. onItemClick's cast succeeds only if it is a
     * VoiceBbBaseFragmentActivity.
     */
    private Context myContext;

    class ViewHolder {
        ImageView ivUserHead;
        TextView tvRoomDesc;
        TextView tvRoomTitle;
        TextView tvRoomCompereNickName;
        ImageView ivRoomUserHead;
    }

    @Override
    public View newView(final Context context, ViewGroup group) {
        this.myContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_match_room_ticket_content_message, null);

        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head_match_room);
        holder.tvRoomDesc = (TextView) view.findViewById(R.id.tv_room_desc);
        holder.ivRoomUserHead = (ImageView) view.findViewById(R.id.iv_room_head);
        holder.tvRoomTitle = (TextView) view.findViewById(R.id.tv_room_title);
        holder.tvRoomCompereNickName = (TextView) view.findViewById(R.id.tv_room_compere_nick_name);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final BBRCMatchRoomTicketMessage content, UIMessage message) {
        // The tag is the holder attached in newView, so views not built by newView have no holder
        // here.
        final ViewHolder holder = (ViewHolder) view.getTag();
        String userHeadImageUrl = content.getRoomCoverUrl();
        // The circular image and the rounded image both load the same room cover URL.
        GlideUtils.loadCircleImageByGlide(myContext, userHeadImageUrl, holder.ivUserHead);

        // The final argument 5 is passed to GlideUtils as the corner rounding.
        GlideUtils.loadRectRoundImageByGlide(myContext, content.getRoomCoverUrl(), holder.ivRoomUserHead, 5);
        String roomTitle = content.getRoomTitle();
        holder.tvRoomTitle.setText(roomTitle);

        String name = content.getNickname();
        // A null nickname is shown as empty text.
        holder.tvRoomCompereNickName.setText(name == null ? "" : name);
    }

    @Override
    public Spannable getContentSummary(BBRCMatchRoomTicketMessage mediaMessage) {
        String matchRoomContentSummary = "TA邀请你进房间玩耍，快去看看吧！";
        return new SpannableString(matchRoomContentSummary);
    }

    @Override
    public void onItemClick(View view, int position, BBRCMatchRoomTicketMessage content, UIMessage message) {
        // The current user's id and this message's room id are passed together to the activity's
        // lock-check request.
        String managerId = UserInfoManager.getKeyUserId();
        String roomId = content.getRoomId();

        // Throws ClassCastException if the stored Context is not a VoiceBbBaseFragmentActivity.
        VoiceBbBaseFragmentActivity centerActivity = (VoiceBbBaseFragmentActivity) myContext;
        centerActivity.sendCheckRoomIsLockRequest(managerId,roomId);
    }
}
