/*
 * Shows a list of strings in a popup anchored below a view, reports the tapped row's index to a
 * caller-supplied listener, then closes itself. The constructor sets up the window and inflates
 * the layout. It then binds the list view through the generated binding, and only after that fills
 * the list in initData, which needs the bound view. Callers construct the popup and then call show
 * to display it.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSendTimePopWindow extends PopupWindow {


    @BindView(R2.id.choice_send_time_pop_window_list_view)
    ListView mListView;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    private String[] mContentArray;

    private Context mContext;

    private String mChooseContent = "";
    private OnItemClickListener onItemClickListener;

    /**
     * Sizes the window to wrap its content in both directions.
     */
    public ChoiceSendTimePopWindow(Context context, String[] contentArray, OnItemClickListener onItemClickListener) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentArray, onItemClickListener);
    }

    public ChoiceSendTimePopWindow(Context context, int width, int height, String[] contentArray, OnItemClickListener onItemClickListener) {
        mContext = context;
        mContentArray = contentArray;
        this.onItemClickListener = onItemClickListener;

        this.setWidth(width);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.choice_send_time_pop_window, null);
        this.setContentView(view);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_round_rect_bg));

        // Binding must run before initData, since mListView is null until it does.
        ButterKnife.bind(this, view);

        initData();
    }

    /**
     * Copies the array in order, so a list position equals the array index; for example, tapping
     * the third row reports 2, which the caller can read back as contentArray[2].
     */
    private void initData() {
        List<String> contentList = new ArrayList<>();
        for (int i = 0; i < mContentArray.length; i++) {
            contentList.add(mContentArray[i]);
        }
        ChoiceSendTimePopWindowItemAdapter adapter = new ChoiceSendTimePopWindowItemAdapter(mContext, contentList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag holds the adapter's view holder; when the tag is missing the
                // listener is skipped, yet the popup still closes below.
                ChoiceSendTimePopWindowItemAdapter.ViewHolder viewHolder = (ChoiceSendTimePopWindowItemAdapter.ViewHolder) view.getTag();
                if (viewHolder != null) {
                    mChooseContent = viewHolder.entity;
                    onItemClickListener.onItemClick(position);
                }
                ChoiceSendTimePopWindow.this.dismiss();

            }
        });

    }





    /**
     * Opens below the anchor view, shifted by x and y pixels.
     */
    public void show(View view, int x, int y) {
        showAsDropDown(view, x, y);
    }
}
