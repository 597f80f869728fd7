/*
 * Renders a list of coin records as stacked rows in a vertical LinearLayout, inflating one row per
 * entry and coloring each amount by the entry's type. Each setter clears the existing rows and
 * rebuilds them all, so a second call replaces the rows instead of appending. Row taps report the
 * entry's index through the listener registered with setOnItemClickListener.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.BoxExploreRecordItemDetailListEntity;
import com.meltevia.chatroom.bean.BoxLaunchRecordItemDetailListEntity;

import java.util.List;

public class ExploreCusListView extends LinearLayout {

    /**
     * Read when a row is tapped, not when rows are built, so it may be registered before or after
     * a setter call.
     */
    OnItemClickListener itemClickListener;

    public ExploreCusListView(final Context context) {
        this(context, null);
    }

    public ExploreCusListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExploreCusListView(final Context context, final AttributeSet attrs, final int
            defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setListBoxLaunchRecord(final List<BoxLaunchRecordItemDetailListEntity> list) {
        // A null list throws. An empty list still clears all rows and leaves the view empty.
        if (list == null)
            throw new RuntimeException("list is null");
        final int count = list.size();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final BoxLaunchRecordItemDetailListEntity bean = list.get(i);
            // No parent is passed, so the row root's layout_ attributes are ignored and addView
            // gives the row this layout's default params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_nested_item, null);
            TextView nike_name = findChildView(view, R.id.tv_nike_name);
            TextView content = findChildView(view, R.id.tv_money);
            LinearLayout ll_list_item = findChildView(view, R.id.list_item);

            nike_name.setText(Html.fromHtml("<font color='#28233C'>" + bean.getNickname() + "</font>"));
            // The amount is the coin count followed by the unit. For example, money 50 gives
            // ':50金币' in #F3B40C, or in #EF6161 when the type is 2.
            String tag = "<font color='#28233C'>:</font><font color='#F3B40C'>" + bean
                    .getMoney() + "金币" + "</font>";
            if (2 == bean.getType()) {
                tag = "<font color='#28233C'>:</font><font color='#EF6161'>" + bean
                        .getMoney() + "金币" + "</font>";
            }
            content.setText(Html.fromHtml(tag));
            content.setVisibility(View.VISIBLE);
            // A final copy of the loop index is captured so each row reports its own position in
            // the list passed in; for example, the third row reports 2.
            final int position = i;
            ll_list_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.setCusOnItemClick(position);
                }
            });
            addView(view);
        }
    }

    public void setListBoxExploreRecord(final List<BoxExploreRecordItemDetailListEntity> list) {
        if (list == null)
            throw new RuntimeException("list is null");
        final int count = list.size();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final BoxExploreRecordItemDetailListEntity bean = list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_nested_item, null);
            TextView nike_name = findChildView(view, R.id.tv_nike_name);
            TextView content = findChildView(view, R.id.tv_money);
            // Explore rows show no nickname, and the description takes its place at the start of
            // the amount text.
            nike_name.setVisibility(View.GONE);
            LinearLayout ll_list_item = findChildView(view, R.id.list_item);
            int type = bean.getType();
            // A null or empty description becomes an empty string, so the text then starts with
            // the colon, as in ':50金币'.
            String desc = TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
            if (2 == type) {
                content.setText(Html.fromHtml("<font color='#28233C'>" + desc +
                        ":</font><font color='#EF6161'>" + bean
                        .getMoney() + "金币" + "</font>"));
            } else {
                content.setText(Html.fromHtml("<font color='#28233C'>" + desc +
                        ":</font><font color='#F3B40C'>" + bean
                        .getMoney() + "金币" + "</font>"));
            }
            content.setVisibility(View.VISIBLE);
            final int position = i;
            ll_list_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.setCusOnItemClick(position);
                }
            });
            addView(view);
        }
    }

    /**
     * Unchecked cast: the result type comes from the caller's assignment, and a mismatch with the
     * layout throws ClassCastException there.
     */
    private <T extends View> T findChildView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Receives the zero-based index of the tapped row within the last list passed to a setter.
     */
    public interface OnItemClickListener {
        void setCusOnItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
