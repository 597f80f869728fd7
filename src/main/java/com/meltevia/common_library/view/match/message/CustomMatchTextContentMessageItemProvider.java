/*
 * Renders a match text message as a centered line of text with no portrait. newView inflates the
 * layout and stores a ViewHolder as the view's tag, bindView copies the message's description into
 * it, and a tap has no effect.
 */
package com.meltevia.common_library.view.match.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevia.common_library.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = BBRCMatchTextMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class CustomMatchTextContentMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCMatchTextMessage> {

    private static final String TAG = CustomMatchTextContentMessageItemProvider.class.getSimpleName();

    private Context myContext;

    class ViewHolder {
        TextView desc;
    }

    @Override
    public View newView(final Context context, ViewGroup group) {
        this.myContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_match_flag_content_message, null);

        ViewHolder holder = new ViewHolder();
        holder.desc = (TextView) view.findViewById(R.id.text_flag);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final BBRCMatchTextMessage content, UIMessage message) {
        // Relies on the holder that newView attached as the view's tag.
        final ViewHolder holder = (ViewHolder) view.getTag();
        String desc = content.getDesc();
        // The description is set as it comes from the message, with no null fallback, unlike the
        // nickname handling in the sibling providers.
        holder.desc.setText(desc);
    }

    @Override
    public Spannable getContentSummary(BBRCMatchTextMessage mediaMessage) {
        String matchRoomContentSummary = "他就是你的命中注定，赶快去看看吧";
        return new SpannableString(matchRoomContentSummary);
    }

    @Override
    public void onItemClick(View view, int position, BBRCMatchTextMessage content, UIMessage message) {
    }
}
