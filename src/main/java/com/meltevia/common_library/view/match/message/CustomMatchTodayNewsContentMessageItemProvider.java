/*
 * Renders a today's-news message as a centered card with a title and a numbered list of content
 * lines. newView inflates the card and keeps its two text views in a ViewHolder set as the view's
 * tag. bindView fills them, joining the message's list items into one numbered, newline-separated
 * string. A tap has no effect.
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

import java.util.List;

@ProviderTag(messageContent = BBRCMatchTodayNewsMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class CustomMatchTodayNewsContentMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCMatchTodayNewsMessage> {

    private static final String TAG = CustomMatchTodayNewsContentMessageItemProvider.class.getSimpleName();

    /**
     * Set by each newView call.
     */
    private Context myContext;

    class ViewHolder {
        TextView tvContentTitle;
        TextView tvContent;
    }

    @Override
    public View newView(final Context context, ViewGroup group) {
        this.myContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_match_today_news_content_message, null);

        ViewHolder holder = new ViewHolder();

        holder.tvContentTitle = (TextView) view.findViewById(R.id.tv_today_news_title);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_today_news_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final BBRCMatchTodayNewsMessage content, UIMessage message) {
        // Uses the holder that newView attached as the tag.
        final ViewHolder holder = (ViewHolder) view.getTag();

        String tvTitle = content.getTitle();
        // A null title is shown as empty text.
        holder.tvContentTitle.setText(tvTitle == null ? "" : tvTitle);

        List<String> contentNews = content.getContent();

        // When the list is null, this call does not update the content text view.
        if(contentNews!=null){

            StringBuilder stringBuilder = new StringBuilder();
            // Numbering starts at 1, and a newline follows every item except the last. So ["a",
            // "b"] becomes "1. a\n2. b" with no trailing newline, and an empty list yields empty
            // text.
            for(int i = 0; i < contentNews.size(); i++){
                stringBuilder.append((i+1)+". ");
                stringBuilder.append(contentNews.get(i));
                if(i != contentNews.size()-1){
                    stringBuilder.append("\n");
                }
            }
            holder.tvContent.setText(stringBuilder.toString());
        }
    }

    @Override
    public Spannable getContentSummary(BBRCMatchTodayNewsMessage mediaMessage) {
        // The summary text is fixed and does not depend on the message's title or items.
        String matchRoomContentSummary = "TA给你分享了今日话题，点击查看下吧！";
        return new SpannableString(matchRoomContentSummary);
    }

    @Override
    public void onItemClick(View view, int position, BBRCMatchTodayNewsMessage content, UIMessage message) {

    }
}
