/*
 * Renders a matched user's profile pane as a centered card: avatar, nickname, a sex-and-age badge,
 * level, a row of interest labels and a match percentage. newView inflates the card, keeps its
 * child views in a ViewHolder set as the view's tag, and stores its Context. bindView reads the
 * holder back and uses that Context for images, colors, string resources, dp conversion and
 * building label views. The label row is cleared and rebuilt on every bind, because the same view
 * can be bound again for another message.
 */
package com.meltevia.common_library.view.match.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hugebug.planent.utils.SizeUtils;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.LevelDispalyUtils;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

@ProviderTag(messageContent = BBRCMatchUserPane.class, showReadState = true, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class CustomMatchUserPaneContentMessageItemProvider extends IContainerItemProvider.MessageProvider<BBRCMatchUserPane> {

    private static final String TAG = CustomMatchUserPaneContentMessageItemProvider.class.getSimpleName();

    /**
     * Holds the Context from the latest newView call. bindView needs it to create label TextViews
     * and read resources.
     */
    private Context myContext;

    class ViewHolder {
        ImageView ivUserHead;
        TextView tvNickName;
        TextView tvSexAndAge;
        TextView tvLevel;
        TextView tvMatchDegree;
        LinearLayout flLabels;
    }

    @Override
    public View newView(final Context context, ViewGroup group) {
        this.myContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_match_percent_content_message, null);

        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head_match_percent);
        holder.tvNickName = (TextView) view.findViewById(R.id.tv_nick_name_pane);
        holder.tvSexAndAge = (TextView) view.findViewById(R.id.tv_sex_and_age);
        holder.tvLevel = (TextView) view.findViewById(R.id.tv_level);
        holder.tvMatchDegree = (TextView) view.findViewById(R.id.tv_match_degree);
        holder.flLabels = (LinearLayout) view.findViewById(R.id.layout_labels);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final BBRCMatchUserPane content, UIMessage message) {
        // Relies on the holder that newView attached as the view's tag.
        final ViewHolder holder = (ViewHolder) view.getTag();
        String userHeadImageUrl = content.getHeadImageIcon();
        GlideUtils.loadCircleImageByGlide(myContext, userHeadImageUrl, holder.ivUserHead);

        String name = content.getNickname();
        // A null nickname is shown as empty text.
        holder.tvNickName.setText(name == null ? "" : name);

        String sex = content.getSex();

        // A null or empty sex leaves the badge's visibility, background and text color as they
        // were. "0" and "1" each pick one of two styles, and any other value hides the badge.
        if (!TextUtils.isEmpty(sex)){
            switch (sex){
                case "0":
                    holder.tvSexAndAge.setVisibility(View.VISIBLE);
                    holder.tvSexAndAge.setBackgroundResource(R.drawable.rng_big_boy_background);
                    holder.tvSexAndAge.setTextColor(myContext.getResources().getColor(R.color.color_5277DD));
                    break;
                case "1":
                    holder.tvSexAndAge.setVisibility(View.VISIBLE);
                    holder.tvSexAndAge.setBackgroundResource(R.drawable.rng_big_girl_background);
                    holder.tvSexAndAge.setTextColor(myContext.getResources().getColor(R.color.color_EA5858));
                    break;
                default:
                    holder.tvSexAndAge.setVisibility(View.GONE);
                    break;
            }

        }
        // The age text is set in every case, even when the badge has just been hidden.
        holder.tvSexAndAge.setText(Integer.toString(content.getAge()));

        int level = content.getLevel();
        // The level badge is drawn by LevelDispalyUtils from the view, the level number and the
        // Context.
        LevelDispalyUtils.levelDisplay(holder.tvLevel,level,myContext);

        // Clearing first stops labels from an earlier bind of this view from piling up in the row.
        holder.flLabels.removeAllViews();
        List<String> labelList = content.getLabelList();
        if (labelList!=null){
            for (String s : labelList) {
                // Each label is 19dp tall and sits 3dp before the next one. It has 5dp padding on
                // each side and at most 44dp width, so a long label is cut to a single line ending
                // in an ellipsis.
                LinearLayout.LayoutParams paramsLable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,SizeUtils.dp2px(myContext,19));
                paramsLable.setMargins(0,0, SizeUtils.dp2px(myContext,3),0);
                TextView textView = new TextView(myContext);
                textView.setLayoutParams(paramsLable);
                textView.setText(s);
                textView.setTextColor(myContext.getResources().getColor(R.color.color_523D25));
                textView.setPadding(SizeUtils.dp2px(myContext,5),0,SizeUtils.dp2px(myContext,5),0);

                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setMaxWidth(SizeUtils.dp2px(myContext,44));
                textView.setTextSize(SizeUtils.dp2px(myContext,4));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundResource(R.drawable.shape_bg_f6f6f6_two_corner);
                holder.flLabels.addView(textView);
            }
        }

        String degree = content.getDegree();
        // The degree string fills the match_percent format, and the unit_percent string is
        // appended after it. For a degree of "85", the text is the formatted string with 85
        // inserted, followed by the unit string.
        String matchPercent = String.format(myContext.getResources().getString(R.string.match_percent), degree);
        holder.tvMatchDegree.setText(matchPercent + myContext.getResources().getString(R.string.unit_percent));
    }

    @Override
    public Spannable getContentSummary(BBRCMatchUserPane mediaMessage) {
        // Returns fixed summary text, whatever the pane's contents.
        String matchRoomContentSummary = "匹配成功，赶快和他聊聊天吧";
        return new SpannableString(matchRoomContentSummary);
    }

    @Override
    public void onItemClick(View view, int position, BBRCMatchUserPane content, UIMessage message) {
    }
}
