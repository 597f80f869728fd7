/*
 * A bubble menu that builds one row for each usable data item in an inflated container and uses
 * that container as the popup content. Rows are built once, in the constructor. Each row keeps its
 * data item as its view tag, so a click can read the item back and find the previously selected
 * row by tag. lastSelectedPosition holds the index of the last item flagged selected when the rows
 * were built, or -1 if none was. Instances are made through Builder, which rejects a null context
 * or a null or empty list.
 */
package com.meltevia.common_library.view.match.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;

import java.util.List;

/**
 * 泡泡菜单列表
 */
public class BubblePopupMenu extends BaseMenu {

    private LinearLayout root;
    private BubbleMenuItemClickListener iBubbleMenuItemClickListener;
    /**
     * -1 means no item is selected; otherwise it is an index into bubbleMenuDataList.
     */
    private int lastSelectedPosition = -1;
    /**
     * 传递过来的List数据 Bean
     */
    private List<BubbleMenuData> bubbleMenuDataList;
    private int positionBuf;

    BubblePopupMenu(Builder builder) {
        super(builder.context);

        this.bubbleMenuDataList = builder.bubbleMenuDataList;
        this.iBubbleMenuItemClickListener = builder.iBubbleMenuItemClickListener;
        root = (LinearLayout) View.inflate(mContext, R.layout.layout_bubble_menu_container, null);
        // addView also sets the container as the popup content; the wrap-content size was already
        // set by setScreen during the superclass constructor.
        addView(root);
    }

    @Override
    protected void setScreen() {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private View addView(LinearLayout layout) {
        if (layout != null) {
            if (bubbleMenuDataList != null && bubbleMenuDataList.size() > 0) {
                final LinearLayout parent = layout.findViewById(R.id.parent);
                // Indexes follow the data list, including null entries, which are skipped without
                // a row, so a list index can differ from the container's child index.
                for (int i = 0; i < bubbleMenuDataList.size(); i++) {
                    positionBuf = i;
                    if (bubbleMenuDataList.get(i) == null) {
                        continue;
                    }
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_bubble_popu_menu, null);

                    // An item with null text still gets an inflated view, but that view is not
                    // added to the container.
                    if (bubbleMenuDataList.get(i).getText() != null) {
                        ((TextView) view.findViewById(R.id.tv_caption)).setText(bubbleMenuDataList.get(i).getText());
                        if (bubbleMenuDataList.get(i).isSelected()) {
                            ((TextView) view.findViewById(R.id.tv_caption)).setTextColor(mContext.getResources().getColor(R.color.menu_selected));
                            // If several items are selected, the last one wins: with items 1 and 3
                            // selected, this ends at 3.
                            lastSelectedPosition = i;
                        } else {
                            ((TextView) view.findViewById(R.id.tv_caption)).setTextColor(mContext.getResources().getColor(R.color.menu_unselected));
                        }
                        // A resId of -1 means no icon; the icon view is made visible only when a
                        // resource is given.
                        if (bubbleMenuDataList.get(i).getResId() != -1) {
                            ((ImageView) view.findViewById(R.id.iv_icon)).setBackgroundResource(bubbleMenuDataList.get(i).getResId());
                            ((ImageView) view.findViewById(R.id.iv_icon)).setVisibility(View.VISIBLE);
                        }
                        // The tag is the data item itself; getLastView finds this row again by
                        // passing that object to findViewWithTag.
                        view.setTag(bubbleMenuDataList.get(i));
                        parent.addView(view);
                        if (bubbleMenuDataList.size() == 1) {
                            view.findViewById(R.id.line).setVisibility(View.GONE);
                        }
                        // Hides the divider for the entry at the last list index, e.g. index 2 of
                        // a 3-item list.
                        if (i == bubbleMenuDataList.size() - 1) {
                            view.findViewById(R.id.line).setVisibility(View.GONE);
                        }
                    }
                    if (iBubbleMenuItemClickListener != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BubbleMenuData bubbleMenuData = (BubbleMenuData) v.getTag();
                                // Passes the tapped row's caption, the caption of the row at
                                // lastSelectedPosition and the tapped item. The click does not
                                // change lastSelectedPosition, so the caller updates it through
                                // setLastSelectedPosition.
                                iBubbleMenuItemClickListener.onItemClick((TextView) v.findViewById(R.id.tv_caption), getLastView(lastSelectedPosition), bubbleMenuData);
                            }
                        });
                    }
                }
            }
            setContentView(layout);
        }
        return layout;
    }

    /**
     * The position indexes the data list; the row whose tag is that item is returned.
     */
    private TextView getLastView(int position) {
        // findViewWithTag compares tags with equals, so the lookup depends on the item at position
        // being the object stored as a row tag.
        View childAt = root.findViewById(R.id.parent).findViewWithTag(bubbleMenuDataList.get(position));

        TextView tv_caption = childAt.findViewById(R.id.tv_caption);
        return tv_caption;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        // The selected flag on the old index is cleared only when that index is in range.
        if (this.lastSelectedPosition > -1 && this.lastSelectedPosition < bubbleMenuDataList.size()) {
            bubbleMenuDataList.get(this.lastSelectedPosition).setSelected(false);
        }
        if (lastSelectedPosition > -1 && lastSelectedPosition < bubbleMenuDataList.size()) {
            this.lastSelectedPosition = lastSelectedPosition;
        } else {
            this.lastSelectedPosition = 0;
        }
        // Only the data flag changes; the row text colours set in addView are not updated here.
        bubbleMenuDataList.get(this.lastSelectedPosition).setSelected(true);
    }

    public static class Builder {

        private Context context = null;
        private List<BubbleMenuData> bubbleMenuDataList = null;
        private BubbleMenuItemClickListener iBubbleMenuItemClickListener = null;

        public Builder() {

        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder bubbleMenuDataList(List<BubbleMenuData> bubbleMenuDataList) {
            this.bubbleMenuDataList = bubbleMenuDataList;
            return this;
        }

        public Builder bubbleMenuItemClickListener(BubbleMenuItemClickListener iBubbleMenuItemClickListener) {
            this.iBubbleMenuItemClickListener = iBubbleMenuItemClickListener;
            return this;
        }

        /**
         * The click listener is optional; without it, the rows get no click handler from this
         * class.
         */
        public BubblePopupMenu build() throws IllegalArgumentException {
            if (context == null) {
                throw new IllegalArgumentException("context为空");
            }
            if (bubbleMenuDataList == null) {
                throw new IllegalArgumentException("bubbleMenuDataList为空");
            }
            if (bubbleMenuDataList.size() == 0) {
                throw new IllegalArgumentException("bubbleMenuDataList size is 0");
            }

            return new BubblePopupMenu(this);
        }
    }
}
